/*
 * Holds a row with a title and an inner RecyclerView, found by id in the constructor, so an outer
 * adapter can bind a nested list into each row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class NestedListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView recyclerView;

    public NestedListViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(2131298133);
        recyclerView = (RecyclerView) itemView.findViewById(2131297710);
    }
}
