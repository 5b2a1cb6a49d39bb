/*
 * Looks up the nine child views of a replacement-market row and stores them into the holder's
 * fields: six text views and three image views. unbind clears them again. Each lookup checks both
 * that the view exists and its type. A layout that lacks one of these ids, or has a different
 * widget class under it, therefore fails when the holder is built and not at first use. unbind
 * nulls the stored holder before the fields, so a second call throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class ReplacementMarketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplacementMarketAdapter.ViewHolder target;

  @UiThread
  public ReplacementMarketAdapter$ViewHolder_ViewBinding(ReplacementMarketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the exception raised when the view is missing or of
    // another type.
    target.photo_iv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field \'photo_iv\'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field \'name_tv\'", TextView.class);
    target.message_iv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field \'message_iv\'", ImageView.class);
    target.receiver_tv = Utils.findRequiredViewAsType(source, R.id.receiver_tv, "field \'receiver_tv\'", TextView.class);
    target.demand_tv = Utils.findRequiredViewAsType(source, R.id.demand_tv, "field \'demand_tv\'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field \'price_tv\'", TextView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field \'total_tv\'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field \'time_tv\'", TextView.class);
    target.receiver_hint_iv = Utils.findRequiredViewAsType(source, R.id.receiver_hint_iv, "field \'receiver_hint_iv\'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplacementMarketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above catches any repeated call.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.photo_iv = null;
    target.name_tv = null;
    target.message_iv = null;
    target.receiver_tv = null;
    target.demand_tv = null;
    target.price_tv = null;
    target.total_tv = null;
    target.time_tv = null;
    target.receiver_hint_iv = null;
  }
}
