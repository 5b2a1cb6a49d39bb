/*
 * RecyclerView row holder that looks up a title TextView and a subtitle TextView once, when the
 * row is created, so its adapter can bind them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.good_name);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_settings_subtitle_view);
    }
}
