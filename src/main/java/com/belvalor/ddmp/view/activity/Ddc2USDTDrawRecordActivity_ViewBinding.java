/*
 * Binds the title, record list and empty-state views of Ddc2USDTDrawRecordActivity and sends
 * back-area clicks to its onClick. The constructor fills four fields and one listener. unbind()
 * nulls the fields, removes the listener and throws if called again.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Ddc2USDTDrawRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null value marks the binding as already released.
   */
  private Ddc2USDTDrawRecordActivity target;

  /**
   * Back area view, kept only so unbind() can detach its listener.
   */
  private View backView;

  @UiThread
  public Ddc2USDTDrawRecordActivity_ViewBinding(final Ddc2USDTDrawRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // Throws at bind time if the RecyclerView id is missing, rather than failing later in
    // initRecyclerView.
    target.ddc_to_usdt_draw_record_rlv = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_rlv, "field 'ddc_to_usdt_draw_record_rlv'", RecyclerView.class);
    target.nodata_iv = Utils.findRequiredViewAsType(source, R.id.nodata_iv, "field 'nodata_iv'", ImageView.class);
    target.nodata_tv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodata_tv'", TextView.class);
    // The back area is only bound for clicks, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    // The debouncing listener filters rapid repeat taps, so setResult and finish are not reached
    // twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Ddc2USDTDrawRecordActivity target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.ddc_to_usdt_draw_record_rlv = null;
    target.nodata_iv = null;
    target.nodata_tv = null;

    // The listener is removed so the view no longer references the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
