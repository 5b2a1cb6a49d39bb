/*
 * Binds the photo and name views of HasDevelopedUserAdapter.ViewHolder for Butter Knife. The
 * constructor stores each view, found by id, in the holder's field, and unbind clears the fields
 * again.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HasDevelopedUserAdapter$ViewHolder_ViewBinding implements Unbinder {

    private HasDevelopedUserAdapter.ViewHolder target;

    @UiThread
    public HasDevelopedUserAdapter$ViewHolder_ViewBinding(HasDevelopedUserAdapter.ViewHolder target, View source) {

        this.target = target;

        // Each lookup throws, naming the quoted field, if the view is absent or has another type.
        target.photo_iv = Utils.findRequiredViewAsType(source, 2131298314, "field \'photo_iv\'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, 2131298133, "field \'name_tv\'", TextView.class);
    }

    @Override
    public void unbind() {
        HasDevelopedUserAdapter.ViewHolder target = this.target;
        // Nulling target first makes a repeated unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photo_iv = null;
        target.name_tv = null;
    }
}
