/*
 * Connects a slide-menu row holder to its views: the constructor looks up item_iv, jt_iv and
 * name_tv in the source view by resource id and stores them on the holder, failing if one is
 * missing or of another type, and unbind later drops those references.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SlideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SlideMenuAdapter.ViewHolder target;

    @UiThread
    public SlideMenuAdapter$ViewHolder_ViewBinding(SlideMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.item_iv = Utils.findRequiredViewAsType(source, 2131298637, "field 'item_iv'", ImageView.class);
        target.jt_iv = Utils.findRequiredViewAsType(source, 2131298638, "field 'jt_iv'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, 2131298639, "field 'name_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SlideMenuAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw here, so each binding is
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_iv = null;
        target.jt_iv = null;
        target.name_tv = null;
    }
}
