/*
 * Shows applicants as a grid of round avatars with names, one cell per ApplyDukeListBean. Each
 * cell is sized to a seventh of the screen width. When the list holds exactly 20 entries, getCount
 * adds one extra cell drawn with a "more" icon and label. Only that extra cell is clickable, and
 * it forwards its position to the ItemClickListener given through setOnItemClickListener. Rows
 * reuse their child views through an ApplyDukeViewHolder kept as the view tag.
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

public class ApplyDukeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApplyDukeListBean> items;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public ApplyDukeAdapter(Context context, ArrayList<ApplyDukeListBean> list){
        this.context = context;
        this.items = list;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // a full page gets an extra trailing "more" item
        if (items.size() == 20){
            // With 20 items the count is 21, so position 20 becomes the extra cell; lists of 19 or
            // 21 items get no extra cell.
            return items.size() + 1;
        }
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApplyDukeViewHolder holder;
        if(convertView==null){
            holder = new ApplyDukeViewHolder();
            convertView=inflater.inflate(R.layout.apply_duke_item, null);

            holder.image=(ImageView)convertView.findViewById(R.id.ivAvatar);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.container = (LinearLayout) convertView.findViewById(R.id.apply_duke_container);
            convertView.setTag(holder);
        }else{
            holder = (ApplyDukeViewHolder) convertView.getTag();
        }
        // If getScreenWidth returns 1080, itemSize is 154 and the avatar becomes 114 by 114. The
        // cast below only works while the ImageView's parent in apply_duke_item is a LinearLayout.
        int itemSize = DisplayUtils.getScreenWidth(context) / 7;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = itemSize - 40;
        layoutParams.height = itemSize - 40;
        holder.image.setLayoutParams(layoutParams);
        // Positions past the data can only be the extra cell from getCount; with 20 items,
        // position 20 takes the else branch.
        if (position < items.size()) {
            ApplyDukeListBean bean = items.get(position);
            ImageLoader2.getInstance().loadCircleWithPlaceholder(context, bean.getUrl(), holder.image, R.drawable.user_small);
            holder.label.setText(bean.getName());
        } else {
            holder.image.setImageResource(R.drawable.more);
            holder.label.setText("更多");
        }

        // Only the extra cell gets a listener, and onClick calls itemClickListener directly, so
        // setOnItemClickListener must have been called before that cell can be tapped.
        if (position == items.size()) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        } else {
            // A recycled view may still hold the extra cell's listener, so it is cleared here.
            // setClickable(false) is also needed because setOnClickListener leaves the view
            // clickable even when given null.
            holder.container.setOnClickListener(null);
            holder.container.setClickable(false);
        }
        return convertView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }


    class ApplyDukeViewHolder {
        ImageView image;
        TextView label;
        LinearLayout container;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
