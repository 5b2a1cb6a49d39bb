/*
 * Holds the views of one expandable group row for a RecyclerView: the container, title, expand
 * icon and a nested RecyclerView. They are looked up once in the constructor, so binding code
 * reads the fields instead of searching the view tree on each bind.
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
public class ExpandableViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView titleView;
    ImageView iconView;
    public RecyclerView recyclerView;

    public ExpandableViewHolder(View itemView) {
        super(itemView);

        container = (LinearLayout) itemView.findViewById(R.id.linear_group);
        titleView = (TextView) itemView.findViewById(R.id.txt_group_title);
        iconView = (ImageView) itemView.findViewById(R.id.img_expand);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
    }
}
