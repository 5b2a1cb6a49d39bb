/*
 * Connects DDCToDDBActivity to its layout. The constructor assigns four view fields and attaches
 * debouncing listeners to back_imv, max_amount_tv, submit_tv and replacement_records_tv, each
 * forwarding to the activity's onClick, which switches on the view id. unbind clears the fields
 * and listeners and then refuses to run a second time.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DDCToDDBActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as gone.
   */
  private DDCToDDBActivity target;

  /**
   * The four view fields keep the clickable views only so unbind can detach their listeners, since
   * the activity has no fields for them.
   */
  private View viewBackImv;

  private View viewMaxAmountTv;

  private View viewSubmitTv;

  private View viewReplacementRecordsTv;

  @UiThread
  public DDCToDDBActivity_ViewBinding(DDCToDDBActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the error message uses the quoted description.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.hint_number_tv = Utils.findRequiredViewAsType(source, R.id.hint_number_tv, "field 'hint_number_tv'", TextView.class);
    target.into_number_et = Utils.findRequiredViewAsType(source, R.id.into_number_et, "field 'into_number_et'", EditText.class);
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
    // The debouncing listener lets one click through and ignores any repeat that arrives before
    // that click is handled on the main thread.
    view = Utils.findRequiredView(source, R.id.back_imv, "method 'onClick'");
    viewBackImv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.max_amount_tv, "method 'onClick'");
    viewMaxAmountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replacement_records_tv, "method 'onClick'");
    viewReplacementRecordsTv = view;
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
    DDCToDDBActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.hint_number_tv = null;
    target.into_number_et = null;
    target.hint_tv = null;

    // Detaching the listeners removes the anonymous listeners, which reference the old target,
    // from the views.
    viewBackImv.setOnClickListener(null);
    viewBackImv = null;
    viewMaxAmountTv.setOnClickListener(null);
    viewMaxAmountTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewReplacementRecordsTv.setOnClickListener(null);
    viewReplacementRecordsTv = null;
  }
}
