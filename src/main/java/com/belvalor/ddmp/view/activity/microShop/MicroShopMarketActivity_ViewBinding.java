/*
 * Binds MicroShopMarketActivity's title text, right image, refresh layout and recycler view from
 * the given root view. Back-button clicks go through a debouncing listener to the activity's
 * onClick. Each lookup is required and type-checked, so a missing or mistyped view fails during
 * binding. unbind clears those fields and the listener once, and throws IllegalStateException if
 * called again.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MicroShopMarketActivity_ViewBinding implements Unbinder {
    private MicroShopMarketActivity target;
    /**
     * The back button has no field in the activity, so its view is kept here for unbind to detach
     * its listener.
     */
    private View backView;

    @UiThread
    public MicroShopMarketActivity_ViewBinding(final MicroShopMarketActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'title_tv'", TextView.class);
        target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", SwipeMenuRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.back_ib, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void unbind() {
        MicroShopMarketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes any later unbind fail the check above.
        this.target = null;
        target.title_tv = null;
        target.right_iv = null;
        target.srl = null;
        target.rlv = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
