/*
 * Binds VipInterestsActivity's header views. The constructor finds the title and left image in the
 * source view and puts a ButterKnife debouncing click listener on the image that calls backClick.
 * unbind reverses this by nulling the fields and removing the listener, and may be called only
 * once.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipInterestsActivity_ViewBinding implements Unbinder {
    private VipInterestsActivity target;

    private View headImgLeftView;

    @UiThread
    public VipInterestsActivity_ViewBinding(final VipInterestsActivity target, View source) {
        this.target = target;

        View view;
        target.head_text_title = Utils.findRequiredViewAsType(source, 2131297292, "field 'head_text_title'", TextView.class);
        // One lookup serves both the field and the click method, so the view is kept in
        // headImgLeftView and unbind can detach the listener later.
        view = Utils.findRequiredView(source, 2131297282, "field 'head_img_left' and method 'backClick'");
        target.head_img_left = Utils.castView(view, 2131297282, "field 'head_img_left'", ImageView.class);
        headImgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }


    @Override
    public void unbind() {
        VipInterestsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_text_title = null;
        target.head_img_left = null;

        headImgLeftView.setOnClickListener(null);
        headImgLeftView = null;

    }
}
