package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class MyMicroShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMicroShopAdapter.ViewHolder target;

  @UiThread
  public MyMicroShopAdapter$ViewHolder_ViewBinding(MyMicroShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.select_iv = ViewFinder.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
    target.to_details_ll = ViewFinder.findRequiredViewAsType(source, R.id.to_details_ll, "field 'to_details_ll'", LinearLayout.class);
    target.pic_iv = ViewFinder.findRequiredViewAsType(source, R.id.pic_iv, "field 'pic_iv'", ImageView.class);
    target.des_tv = ViewFinder.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    target.price_tv2 = ViewFinder.findRequiredViewAsType(source, R.id.price_tv2, "field 'price_tv2'", TextView.class);
    target.price_tv3 = ViewFinder.findRequiredViewAsType(source, R.id.price_tv3, "field 'price_tv3'", TextView.class);
    target.strok_tv = ViewFinder.findRequiredViewAsType(source, R.id.strok_tv, "field 'strok_tv'", TextView.class);
    target.up_ll = ViewFinder.findRequiredViewAsType(source, R.id.up_ll, "field 'up_ll'", LinearLayout.class);
    target.code_iv = ViewFinder.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.share_iv = ViewFinder.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
    target.edit_iv = ViewFinder.findRequiredViewAsType(source, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
    target.down_ll = ViewFinder.findRequiredViewAsType(source, R.id.down_ll, "field 'down_ll'", LinearLayout.class);
    target.up_iv = ViewFinder.findRequiredViewAsType(source, R.id.up_iv, "field 'up_iv'", ImageView.class);
    target.edi_iv = ViewFinder.findRequiredViewAsType(source, R.id.edi_iv, "field 'edi_iv'", ImageView.class);
  }
}
