/*
 * Holds a row's two text views, found by id once when the holder is built, so binding code can set
 * them directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DualTextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public DualTextViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(2131298133);
        subtitleView = (TextView) itemView.findViewById(2131298370);
    }
}
