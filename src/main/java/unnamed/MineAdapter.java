/*
 * Binds a list of MineItemList entries to ListView rows that each hold an icon and a name. getView
 * inflates item_mine once per row view, passes it through AutoLayoutHelper, and caches its views
 * in a MineViewHolder stored as the tag. Each bind then sets the name, icon resource and text
 * color. getItem and getItemId return fixed values, so only getCount and getView carry data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MineItemList;

import java.util.ArrayList;

/**
 * “己”的listView的Adapter
 */
public class MineAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MineItemList> items;
    private LayoutInflater inflater;

    public MineAdapter(Context context, ArrayList<MineItemList> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; a caller that needs an entry must read the list it
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineViewHolder holder;
        if (convertView == null) {
            holder = new MineViewHolder();
            convertView = inflater.inflate(R.layout.item_mine, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_mine);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // Runs only for newly inflated rows; recycled rows skip it.
            AutoLayoutHelper.getInstance().adjust(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MineViewHolder) convertView.getTag();

        }
        MineItemList mineItemList = items.get(position);
        //“点亮会员”字符串变色
        if (mineItemList.getName().equals("点亮会员")) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorRedOrange));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        holder.nameView.setText(mineItemList.getName());
        holder.iconView.setImageResource(mineItemList.getImg());
        return convertView;
    }

    class MineViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
