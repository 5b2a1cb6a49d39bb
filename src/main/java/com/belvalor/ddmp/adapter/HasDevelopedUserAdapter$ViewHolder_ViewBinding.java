package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class HasDevelopedUserAdapter$ViewHolder_ViewBinding implements Unbinder {

    private HasDevelopedUserAdapter.ViewHolder target;

    @UiThread
    public HasDevelopedUserAdapter$ViewHolder_ViewBinding(HasDevelopedUserAdapter.ViewHolder target, View source) {

        this.target = target;

        target.photo_iv = ViewFinder.findRequiredViewAsType(source, 2131298314, "field \'photo_iv\'", ImageView.class);
        target.name_tv = ViewFinder.findRequiredViewAsType(source, 2131298133, "field \'name_tv\'", TextView.class);
    }
}
