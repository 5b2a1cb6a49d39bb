/*
 * Fills the fourteen view fields of MyMicroShopAdapter.ViewHolder from a goods row and clears them
 * again on unbind. Each lookup passes Utils.findRequiredViewAsType the field's id, the description
 * used in its error message and the expected class. A layout that lacks one of these ids, or holds
 * a different view type under it, therefore fails as soon as the holder is created.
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

public class MyMicroShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMicroShopAdapter.ViewHolder target;

  @UiThread
  public MyMicroShopAdapter$ViewHolder_ViewBinding(MyMicroShopAdapter.ViewHolder target,
      View source) {
    // The target is stored so that unbind can reach the same holder later.
    this.target = target;

    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
    target.to_details_ll = Utils.findRequiredViewAsType(source, R.id.to_details_ll, "field 'to_details_ll'", LinearLayout.class);
    target.pic_iv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'pic_iv'", ImageView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    target.price_tv2 = Utils.findRequiredViewAsType(source, R.id.price_tv2, "field 'price_tv2'", TextView.class);
    target.price_tv3 = Utils.findRequiredViewAsType(source, R.id.price_tv3, "field 'price_tv3'", TextView.class);
    target.strok_tv = Utils.findRequiredViewAsType(source, R.id.strok_tv, "field 'strok_tv'", TextView.class);
    target.up_ll = Utils.findRequiredViewAsType(source, R.id.up_ll, "field 'up_ll'", LinearLayout.class);
    target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
    target.edit_iv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
    target.down_ll = Utils.findRequiredViewAsType(source, R.id.down_ll, "field 'down_ll'", LinearLayout.class);
    target.up_iv = Utils.findRequiredViewAsType(source, R.id.up_iv, "field 'up_iv'", ImageView.class);
    target.edi_iv = Utils.findRequiredViewAsType(source, R.id.edi_iv, "field 'edi_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyMicroShopAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and a repeated call is reported with an exception
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, the holder no longer refers to the row's views.
    target.select_iv = null;
    target.to_details_ll = null;
    target.pic_iv = null;
    target.des_tv = null;
    target.price_tv2 = null;
    target.price_tv3 = null;
    target.strok_tv = null;
    target.up_ll = null;
    target.code_iv = null;
    target.share_iv = null;
    target.edit_iv = null;
    target.down_ll = null;
    target.up_iv = null;
    target.edi_iv = null;
  }
}
