package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

/**
 * ButterKnife looks this class up from the holder's class name. Each required view must exist in
 * item_business_college with the declared type.
 */
public class BusinessCollegeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BusinessCollegeAdapter.ViewHolder holder;

    @UiThread
    public BusinessCollegeAdapter$ViewHolder_ViewBinding(BusinessCollegeAdapter.ViewHolder target, View source) {
        this.holder = target;
        // Each quoted string names the field in the message for a missing or mistyped view.
        target.item_ll = ViewFinder.findRequiredViewAsType(source, R.id.item_ll, "field 'item_ll'", LinearLayout.class);
        target.img_iv = ViewFinder.findRequiredViewAsType(source, R.id.img_iv, "field 'img_iv'", ImageView.class);
        target.play_iv = ViewFinder.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
        target.title_tv = ViewFinder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    }
}
