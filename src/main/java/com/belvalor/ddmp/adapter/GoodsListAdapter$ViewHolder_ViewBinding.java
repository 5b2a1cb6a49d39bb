/*
 * Binds the five views of GoodsListAdapter.ViewHolder for Butter Knife. The constructor looks up
 * each view by id in the row and stores it in the holder's matching field, and unbind clears those
 * fields. ButterKnife.bind in the holder's constructor reaches this class once for each created
 * row.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GoodsListAdapter.ViewHolder target;

    @UiThread
    public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder target, View source) {

        this.target = target;

        // A missing view or a view of another type makes the lookup throw, and the message is
        // built from the quoted field description.
        target.iv_img = Utils.findRequiredViewAsType(source, 2131297609, "field \'iv_img\'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, 2131299142, "field \'tv_title\'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, 2131299041, "field \'tv_price\'", TextView.class);
        target.change_integral = Utils.findRequiredViewAsType(source, 2131296776, "field \'change_integral\'", TextView.class);
        target.tv_buy_num = Utils.findRequiredViewAsType(source, 2131298857, "field \'tv_buy_num\'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsListAdapter.ViewHolder target = this.target;
        // target is nulled first, so calling unbind twice raises IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.tv_title = null;
        target.tv_price = null;
        target.change_integral = null;
        target.tv_buy_num = null;
    }
}
