/*
 * Holds a RecyclerView row's title text, icon and container, looking each one up by id once when
 * the holder is built, so bind code can use the fields directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleViewHolder extends RecyclerView.ViewHolder{

    public TextView titleText;
    public ImageView icon;
    /**
     * Package-private, unlike the two public fields, so only code in this package can reach it.
     */
    LinearLayout container;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView)itemView.findViewById(2131298133);
        icon = (ImageView)itemView.findViewById(2131297435);
        container = (LinearLayout)itemView.findViewById(2131297437);
    }
}
