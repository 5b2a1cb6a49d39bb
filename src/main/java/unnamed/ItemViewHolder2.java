/*
 * Caches a RecyclerView row's container, title and icon views, found once in the constructor so
 * each bind can use the public fields without repeating findViewById. It uses the same view ids as
 * ExpandableViewHolder but has no nested list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

/**
 * Recycler View 使用的viewHolder类
 */
public class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView titleView;
    public ImageView iconView;

    public ItemViewHolder2(View itemView) {
        super(itemView);

        container = (LinearLayout) itemView.findViewById(R.id.linear_group);
        titleView = (TextView) itemView.findViewById(R.id.txt_group_title);
        iconView = (ImageView) itemView.findViewById(R.id.img_expand);
    }
}
