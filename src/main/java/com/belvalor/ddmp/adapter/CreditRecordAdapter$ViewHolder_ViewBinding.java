/*
 * Connects the five TextView fields of CreditRecordAdapter.ViewHolder to record_desc_tv, time_tv,
 * value_tv, type_desc_tv and line_tv inside one item view, and clears them on unbind. Every lookup
 * is required, so the item layout must contain all five ids as TextViews. Unbind nulls the fields
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class CreditRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditRecordAdapter.ViewHolder target;

  @UiThread
  public CreditRecordAdapter$ViewHolder_ViewBinding(CreditRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.record_desc_tv = Utils.findRequiredViewAsType(source, R.id.record_desc_tv, "field 'record_desc_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.value_tv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'value_tv'", TextView.class);
    target.type_desc_tv = Utils.findRequiredViewAsType(source, R.id.type_desc_tv, "field 'type_desc_tv'", TextView.class);
    target.line_tv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'line_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRecordAdapter.ViewHolder target = this.target;
    // A null target shows the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_desc_tv = null;
    target.time_tv = null;
    target.value_tv = null;
    target.type_desc_tv = null;
    target.line_tv = null;
  }
}
