/*
 * RecyclerView holder that finds three TextViews in its constructor, a title, a subtitle and a
 * tag, and exposes them as public fields for the adapter that binds them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TextTripleHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public TextView tagText;

    public TextTripleHolder(View view) {
        super(view);

        titleText = (TextView) view.findViewById(2131297678);
        subtitleText = (TextView) view.findViewById(R.id.road_tv);
        tagText = (TextView) view.findViewById(R.id.default_tv);
    }
}
