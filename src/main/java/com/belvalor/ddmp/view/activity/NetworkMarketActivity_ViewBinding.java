/*
 * Binds NetworkMarketActivity's @OnClick method to the text_left, text_right and ll_search views
 * found under source. Each view gets a debouncing listener that forwards the clicked view to
 * target.onClick. unbind detaches those listeners and drops every reference.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetworkMarketActivity_ViewBinding implements Unbinder {
    private NetworkMarketActivity target;
    private View textLeftView;
    private View textRightView;
    private View searchView;

    @UiThread
    public NetworkMarketActivity_ViewBinding(final NetworkMarketActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, and uses this description of
        // the bound method in its error message.
        textLeftView = Utils.findRequiredView(source, R.id.text_left, "method 'onClick'");
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // one's re-enable runs on the main thread, so a fast double tap runs onClick once.
        textLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        textRightView = Utils.findRequiredView(source, R.id.text_right, "method 'onClick'");
        textRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        searchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. The listeners captured the constructor's target parameter, so
        // they are detached here as well.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field is nulled after its listener is removed, so the binding no longer holds
        // the activity's views.
        textLeftView.setOnClickListener(null);
        textLeftView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
