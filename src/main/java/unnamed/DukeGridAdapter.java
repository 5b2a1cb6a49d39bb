/*
 * Binds a list of ApplyDukeListBean entries to grid cells that show a round avatar and a name,
 * reusing each cell's views through a DukeHolder kept in the view tag. When the list holds exactly
 * 13 entries, a fourteenth cell is appended with a fixed icon and label. Only that cell passes
 * taps to the ItemClickListener registered through setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ApplyDukeListBean;

import java.util.ArrayList;

public class DukeGridAdapter extends BaseAdapter {

    private ArrayList<ApplyDukeListBean> items;
    private Context context;
    private LayoutInflater inflater;
    public DukeGridAdapter(Context context, ArrayList<ApplyDukeListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Only a list of exactly 13 gets the extra trailing cell. With 12 items there are 12 cells
        // and with 14 there are 14, so in those cases position never reaches items.size() and no
        // cell is clickable.
        if (items.size() == 13) {
            return  items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DukeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_duke_list, null);
            holder = new DukeHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.head_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (DukeHolder) convertView.getTag();
        }
        // The avatar side is a seventh of the screen width minus 40; for a width of 1080 that is
        // 154 - 40 = 114.
        int width = DisplayUtils.getScreenWidth(context) / 7;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        params.width = width - 40;
        params.height = width - 40;
        holder.image.setLayoutParams(params);
        if (position < items.size()) {
            ApplyDukeListBean bean = items.get(position);
            ImageLoader2.getInstance().loadCircleWithPlaceholder(context,bean.getUrl(),holder.image,R.drawable.icon_headimg_default);
            holder.nameText.setText(bean.getName());
        } else {
            holder.image.setImageResource(R.drawable.dreamlog_more);
            holder.nameText.setText("更多");
        }
        // Recycled cells may still carry the trailing cell's listener, so every other cell clears
        // it and turns clicks off. The listener must be registered before the trailing cell is
        // tapped.
        if (position == items.size()) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        } else {
            holder.container.setOnClickListener(null);
            holder.container.setClickable(false);
        }
        return convertView;
    }

    class DukeHolder{
        ImageView image;
        TextView nameText;
        LinearLayout container;
    }

    /**
     * Receives the position of the trailing cell, which equals items.size().
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }

}
