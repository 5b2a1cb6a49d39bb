/*
 * ButterKnife binder for BusinessCollegeAdapter.ViewHolder: the constructor finds the row
 * container, cover image, play icon and title by id and type and stores them on the holder,
 * failing on any missing view. unbind clears all four fields and refuses to run a second time.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class BusinessCollegeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BusinessCollegeAdapter.ViewHolder holder;

    @UiThread
    public BusinessCollegeAdapter$ViewHolder_ViewBinding(BusinessCollegeAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.item_ll = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'item_ll'", LinearLayout.class);
        target.img_iv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'img_iv'", ImageView.class);
        target.play_iv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        BusinessCollegeAdapter.ViewHolder target = this.holder;
        // Clearing the holder reference first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.item_ll = null;
        target.img_iv = null;
        target.play_iv = null;
        target.title_tv = null;
    }
}
