/*
 * Finds the single text view of a payment-method row by id, checks that it is a TextView, and
 * stores it into the row's holder; unbind nulls it again. A second unbind throws, because the
 * first one clears the holder reference.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class ReplanceMarketSelectPaymethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplanceMarketSelectPaymethodAdapter.ViewHolder target;

  @UiThread
  public ReplanceMarketSelectPaymethodAdapter$ViewHolder_ViewBinding(
      ReplanceMarketSelectPaymethodAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field \'item_tv\'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplanceMarketSelectPaymethodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_tv = null;
  }
}
