/*
 * Finds the title text view and the selection image view of a tab-list row and stores them into
 * that row's holder, then nulls them again on unbind. A missing id or a wrong widget type fails at
 * once, with an error naming the field. A second unbind throws, because the first clears the
 * holder reference before the fields.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class ReplacementMarketTabItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplacementMarketTabItemAdapter.ViewHolder target;

  @UiThread
  public ReplacementMarketTabItemAdapter$ViewHolder_ViewBinding(
      ReplacementMarketTabItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field \'title_tv\'", TextView.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field \'select_iv\'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplacementMarketTabItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.select_iv = null;
  }
}
