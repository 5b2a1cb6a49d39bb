/*
 * Assigns GoodsListAcitivity's bound fields from views found inside source, and routes clicks on
 * the back image to onBackClick. unbind undoes both. The constructor must run before the activity
 * reads any bound field, and after unbind those fields are null again.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.tencent.liteav.demo.play.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoodsListAcitivity_ViewBinding implements Unbinder {
    private GoodsListAcitivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View headImgLeftView;

    @UiThread
    public GoodsListAcitivity_ViewBinding(final GoodsListAcitivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.head_img_left, "field 'head_img_left' and method 'onBackClick'");
        target.head_img_left = Utils.castView(view, R.id.head_img_left, "field 'head_img_left'", ImageView.class);
        headImgLeftView = view;
        // A debouncing listener ignores a tap that follows another too closely, so rapid taps
        // reach onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });

        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
        target.nodata_iv = Utils.findRequiredViewAsType(source, R.id.nodata_iv, "field 'nodata_iv'", ImageView.class);
        target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tv_noData'", TextView.class);
        target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsListAcitivity target = this.target;
        // A second call finds target already null and returns, so calling unbind twice is
        // harmless.
        if (target == null) {
            return;
        }
        this.target = null;

        target.head_img_left = null;
        target.head_text_title = null;
        target.no_data = null;
        target.nodata_iv = null;
        target.tv_noData = null;
        target.list_lv = null;

        headImgLeftView.setOnClickListener(null);
        headImgLeftView = null;
    }

}
