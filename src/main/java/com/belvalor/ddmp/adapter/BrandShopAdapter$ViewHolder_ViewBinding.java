/*
 * ButterKnife binder for BrandShopAdapter.ViewHolder: the constructor looks up the shop image and
 * name views by id and type and stores them on the holder, failing if either is missing, and
 * unbind drops both references.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class BrandShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BrandShopAdapter.ViewHolder holder;

    @UiThread
    public BrandShopAdapter$ViewHolder_ViewBinding(BrandShopAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
        target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        BrandShopAdapter.ViewHolder target = this.holder;
        // A second unbind throws, because the first call clears the holder reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.image_iv = null;
        target.shop_name_tv = null;
    }
}
