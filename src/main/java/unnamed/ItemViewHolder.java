/*
 * Caches the views of an item row, namely title, subtitle, price, icon and the RelativeLayout
 * container, found by id when the holder is built, so adapters bind data without repeated lookups.
 * Each cast throws ClassCastException if its id names a view of another type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public ImageView iconView;

    public ItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131299194);
        this.subtitleView = (TextView) view.findViewById(2131299188);
        this.iconView = (ImageView) view.findViewById(2131299190);
        this.priceView = (TextView) view.findViewById(2131297695);
        this.container = (RelativeLayout) view.findViewById(2131297574);
    }
}
