package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GoodsListAdapter.ViewHolder target;

    @UiThread
    public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder target, View source) {

        this.target = target;

        target.iv_img = ViewFinder.findRequiredViewAsType(source, 2131297609, "field \'iv_img\'", ImageView.class);
        target.tv_title = ViewFinder.findRequiredViewAsType(source, 2131299142, "field \'tv_title\'", TextView.class);
        target.tv_price = ViewFinder.findRequiredViewAsType(source, 2131299041, "field \'tv_price\'", TextView.class);
        target.change_integral = ViewFinder.findRequiredViewAsType(source, 2131296776, "field \'change_integral\'", TextView.class);
        target.tv_buy_num = ViewFinder.findRequiredViewAsType(source, 2131298857, "field \'tv_buy_num\'", TextView.class);
    }
}
