/*
 * Connects the three text fields of MyBrandTradersAdapter.ViewHolder to views in a row and clears
 * them later. The constructor looks up each field by id with Utils.findRequiredViewAsType, which
 * fails with the quoted field description when a view is missing or of another type.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class MyBrandTradersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBrandTradersAdapter.ViewHolder target;

  @UiThread
  public MyBrandTradersAdapter$ViewHolder_ViewBinding(MyBrandTradersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appName, "field 'tvAppName'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBrandTradersAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvAppName = null;
    target.tvIntegral = null;
  }
}
