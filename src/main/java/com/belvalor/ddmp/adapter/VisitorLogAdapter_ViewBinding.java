/*
 * Attaches two views from the source view to the adapter's iv_access and itemMineCard_rl_access
 * fields by resource id, failing if either is missing or of another type; unbind sets both back to
 * null.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class VisitorLogAdapter_ViewBinding implements Unbinder {
    private VisitorLogAdapter target;

    @UiThread
    public VisitorLogAdapter_ViewBinding(VisitorLogAdapter target, View source) {
        this.target = target;

        target.iv_access = Utils.findRequiredViewAsType(source, 2131297578, "field 'iv_access'", ImageView.class);
        target.itemMineCard_rl_access = Utils.findRequiredViewAsType(source, 2131297531, "field 'itemMineCard_rl_access'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitorLogAdapter target = this.target;
        // Nulling target first makes a second unbind throw, so the binding is cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_access = null;
        target.itemMineCard_rl_access = null;
    }
}
