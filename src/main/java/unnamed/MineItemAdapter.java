/*
 * Fills a menu-like list from MineItemList entries, showing each entry's name and the image whose
 * resource id getImg returns. Rows are inflated against the parent without attaching, scaled once
 * by AutoLayoutHelper, and reused through a MineItemViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.MineItemList;

import java.util.ArrayList;

public class MineItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MineItemList> items;
    private LayoutInflater inflater;
    public MineItemAdapter(Context context,ArrayList<MineItemList> items){
        this.context=context;
        this.items=items;
        this.inflater= LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Needs the non-null list passed to the constructor.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MineItemViewHolder itemViewHolder;
        if(view==null){
            itemViewHolder=new MineItemViewHolder();
            view=inflater.inflate(2131493463,viewGroup,false);
            // Scaling happens only at inflation, so reused rows keep their adjusted sizes without
            // a second pass.
            AutoLayoutHelper.getInstance().adjust(view);
            itemViewHolder.iconView=(ImageView)view.findViewById(2131297331);
            itemViewHolder.nameText=(TextView)view.findViewById(2131298133);
            view.setTag(itemViewHolder);
        }else{
            itemViewHolder=(MineItemViewHolder)view.getTag();
        }
        MineItemList itemList=items.get(i);
        itemViewHolder.nameText.setText(itemList.getName());
        // getImg is used directly as a drawable resource id, not as a URL or path.
        itemViewHolder.iconView.setImageResource(itemList.getImg());
        return view;
    }

    class MineItemViewHolder{
        TextView nameText;
        ImageView iconView;
    }
}
