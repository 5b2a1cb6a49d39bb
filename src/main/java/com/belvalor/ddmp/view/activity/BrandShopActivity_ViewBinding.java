/*
 * Binds BrandShopActivity's recycler and empty-state layout to their views, and routes clicks on
 * one further view to BrandShopActivity.onClick through a DebouncingOnClickListener. The
 * constructor assigns the fields and attaches the listener. unbind clears them and detaches the
 * listener; because it nulls target on its first call, a second call throws.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrandShopActivity_ViewBinding implements Unbinder {
  private BrandShopActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view later.
   */
  private View backView;

  @UiThread
  public BrandShopActivity_ViewBinding(final BrandShopActivity target, View source) {
    this.target = target;

    View view;
    target.list_smrv = Utils.findRequiredViewAsType(source, R.id.list_smrv, "field 'list_smrv'", SwipeMenuRecyclerView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131296642, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandShopActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_smrv = null;
    target.no_data_ll = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
