/*
 * Binds the five views of GoodsListAdapter.OtherViewHolder for Butter Knife. The constructor looks
 * up each view by id in the inflated row and stores it in the holder's matching field. unbind
 * clears those fields again. ButterKnife.bind in the holder's constructor resolves to this class,
 * so the lookups run once for each created row.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GoodsListAdapter$OtherViewHolder_ViewBinding implements Unbinder {

    private GoodsListAdapter.OtherViewHolder target;

    @UiThread
    public GoodsListAdapter$OtherViewHolder_ViewBinding(GoodsListAdapter.OtherViewHolder target, View source) {

        this.target = target;

        // Each required lookup throws an exception that names the field if the row has no view
        // with that id or the view has another type, so a layout without one of these views fails
        // when the holder is created.
        target.image_iv = Utils.findRequiredViewAsType(source, 2131297329, "field \'image_iv\'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, 2131298133, "field \'name_tv\'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, 2131298333, "field \'price_tv\'", TextView.class);
        target.pay_num_tv = Utils.findRequiredViewAsType(source, 2131298294, "field \'pay_num_tv\'", TextView.class);
        target.line_tv = Utils.findRequiredViewAsType(source, 2131297695, "field \'line_tv\'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsListAdapter.OtherViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_iv = null;
        target.name_tv = null;
        target.price_tv = null;
        target.pay_num_tv = null;
        target.line_tv = null;
    }
}
