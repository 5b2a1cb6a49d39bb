/*
 * RecyclerView holder that finds a title TextView and an icon ImageView once, in its constructor,
 * and exposes them as final fields for the adapter that binds them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final ImageView iconView;

    public ImageTextHolder(View view) {
        super(view);

        titleText = (TextView) view.findViewById(2131296661);
        iconView = (ImageView) view.findViewById(2131296674);
    }
}
