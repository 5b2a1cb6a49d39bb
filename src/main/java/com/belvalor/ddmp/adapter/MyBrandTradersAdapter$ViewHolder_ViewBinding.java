package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class MyBrandTradersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBrandTradersAdapter.ViewHolder target;

  @UiThread
  public MyBrandTradersAdapter$ViewHolder_ViewBinding(MyBrandTradersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCompany = ViewFinder.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAppName = ViewFinder.findRequiredViewAsType(source, R.id.tv_appName, "field 'tvAppName'", TextView.class);
    target.tvIntegral = ViewFinder.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'tvIntegral'", TextView.class);
  }
}
