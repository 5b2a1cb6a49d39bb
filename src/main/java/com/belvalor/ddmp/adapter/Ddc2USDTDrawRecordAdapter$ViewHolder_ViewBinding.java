/*
 * Binds the views of one draw-record row to the fields of a Ddc2USDTDrawRecordAdapter.ViewHolder,
 * and later clears them. The constructor finds each view by id inside the row's root view and
 * stores it on the holder. unbind nulls the same six fields and drops the holder reference, so
 * each binding can be released only once.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class Ddc2USDTDrawRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private Ddc2USDTDrawRecordAdapter.ViewHolder target;

  @UiThread
  public Ddc2USDTDrawRecordAdapter$ViewHolder_ViewBinding(Ddc2USDTDrawRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted description goes into the error raised when the id is not found in the row. A
    // layout that loses one of these ids therefore fails as soon as the row is created.
    target.ddc_to_usdt_draw_record_id = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_id, "field 'ddc_to_usdt_draw_record_id'", LinearLayout.class);
    target.ddc_to_usdt_draw_record_desc = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_desc, "field 'ddc_to_usdt_draw_record_desc'", TextView.class);
    target.ddc_to_usdt_draw_record_ddc_num = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_ddc_num, "field 'ddc_to_usdt_draw_record_ddc_num'", TextView.class);
    target.ddc_to_usdt_draw_record_status = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_status, "field 'ddc_to_usdt_draw_record_status'", TextView.class);
    target.ddc_to_usdt_draw_record_addtime = Utils.findRequiredViewAsType(source, R.id.ddc_to_usdt_draw_record_addtime, "field 'ddc_to_usdt_draw_record_addtime'", TextView.class);
    // The divider is kept as a plain View, so it is only looked up by id and no type cast is done.
    target.ddc_to_usdt_draw_record_diliver_view = Utils.findRequiredView(source, R.id.ddc_to_usdt_draw_record_diliver_view, "field 'ddc_to_usdt_draw_record_diliver_view'");
  }

  @CallSuper
  public void unbind() {
    Ddc2USDTDrawRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddc_to_usdt_draw_record_id = null;
    target.ddc_to_usdt_draw_record_desc = null;
    target.ddc_to_usdt_draw_record_ddc_num = null;
    target.ddc_to_usdt_draw_record_status = null;
    target.ddc_to_usdt_draw_record_addtime = null;
    target.ddc_to_usdt_draw_record_diliver_view = null;
  }
}
