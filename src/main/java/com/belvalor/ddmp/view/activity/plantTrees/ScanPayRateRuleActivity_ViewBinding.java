/*
 * Binds ScanPayRateRuleActivity's webview_pv field and routes clicks on one view to its onClick
 * through a DebouncingOnClickListener. That view is kept here so that unbind can later detach the
 * listener.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanPayRateRuleActivity_ViewBinding implements Unbinder {
  private ScanPayRateRuleActivity target;

  private View finishView;

  @UiThread
  public ScanPayRateRuleActivity_ViewBinding(final ScanPayRateRuleActivity target, View source) {
    this.target = target;

    View view;
    target.webview_pv = Utils.findRequiredViewAsType(source, R.id.webview_pv, "field 'webview_pv'", ProgressWebView.class);
    view = Utils.findRequiredView(source, 2131296642, "method 'onClick'");
    finishView = view;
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
    // Can run only once: a second call throws IllegalStateException because target was already
    // cleared. Otherwise it nulls the web view field, removes the click listener and drops the
    // held view.
    ScanPayRateRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_pv = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
