/*
 * Sends clicks from four views of EnvironmentalAssetsActivity to its onClick, each through a
 * debouncing listener. The activity has no @BindView fields, so the constructor only attaches
 * listeners, and unbind only detaches them after clearing target. A second unbind throws.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnvironmentalAssetsActivity_ViewBinding implements Unbinder {
  private EnvironmentalAssetsActivity target;

  /**
   * The four view fields hold the clicked views only so unbind can reach them.
   */
  private View viewBack;

  private View viewEscrowTv;

  private View viewDdcToDdbTv;

  private View viewReleaseDdcTv;

  @UiThread
  public EnvironmentalAssetsActivity_ViewBinding(EnvironmentalAssetsActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the same numeric id that the activity's onClick handles, and throws if the layout
    // lacks it.
    view = Utils.findRequiredView(source, 2131296642, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.escrow_tv, "method 'onClick'");
    viewEscrowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddc_to_ddb_tv, "method 'onClick'");
    viewDdcToDdbTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_ddc_tv, "method 'onClick'");
    viewReleaseDdcTv = view;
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
    EnvironmentalAssetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before detaching, so the guard above rejects any later call.
    this.target = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the old target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEscrowTv.setOnClickListener(null);
    viewEscrowTv = null;
    viewDdcToDdbTv.setOnClickListener(null);
    viewDdcToDdbTv = null;
    viewReleaseDdcTv.setOnClickListener(null);
    viewReleaseDdcTv = null;
  }
}
