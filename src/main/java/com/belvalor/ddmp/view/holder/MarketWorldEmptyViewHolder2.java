/*
 * Shows a fixed empty-feed message in a list row and pushes it down by 15% of the screen height.
 * inflate4 builds the holder from its layout, and bindEmpty fills in the text and margin.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;

public class MarketWorldEmptyViewHolder2 extends RecyclerView.ViewHolder {
    private Context context;
    private LinearLayout container;
    private TextView emptyText;

    public MarketWorldEmptyViewHolder2(View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = (LinearLayout) itemView.findViewById(R.id.empty_view_container);
        emptyText = (TextView) itemView.findViewById(R.id.empty_tip);
    }

    public static MarketWorldEmptyViewHolder2 inflate4(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_item_market_world_empty_4, parent, false);
        AutoLayoutHelper.getInstance().autoSize(view);
        MarketWorldEmptyViewHolder2 holder = new MarketWorldEmptyViewHolder2(view);
        return holder;
    }

    /**
     * A screen height of 1920 px gives a topMargin of 288. The cast requires the container's
     * parent to be a RelativeLayout, and setLayoutParams is called again so the changed margin
     * takes effect on the next layout.
     */
    public void bindEmpty() {
        emptyText.setText("暂无动态!");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.topMargin = (int) (DisplayUtils.getScreenHeight(context) * 0.15f);
        container.setLayoutParams(lp);
    }
}
