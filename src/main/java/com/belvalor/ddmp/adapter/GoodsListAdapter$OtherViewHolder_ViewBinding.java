package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class GoodsListAdapter$OtherViewHolder_ViewBinding implements Unbinder {

    private GoodsListAdapter.OtherViewHolder target;

    @UiThread
    public GoodsListAdapter$OtherViewHolder_ViewBinding(GoodsListAdapter.OtherViewHolder target, View source) {

        this.target = target;

        target.image_iv = ViewFinder.findRequiredViewAsType(source, 2131297329, "field \'image_iv\'", ImageView.class);
        target.name_tv = ViewFinder.findRequiredViewAsType(source, 2131298133, "field \'name_tv\'", TextView.class);
        target.price_tv = ViewFinder.findRequiredViewAsType(source, 2131298333, "field \'price_tv\'", TextView.class);
        target.pay_num_tv = ViewFinder.findRequiredViewAsType(source, 2131298294, "field \'pay_num_tv\'", TextView.class);
        target.line_tv = ViewFinder.findRequiredViewAsType(source, 2131297695, "field \'line_tv\'", TextView.class);
    }
}
