/*
 * Binds the three views of MyMicroShopUpedFragment from an inflated root by resource id and clears
 * them on unbind. Utils.findRequiredViewAsType fails if a view is missing or has the wrong type,
 * and its error message names the field.
 */
package com.belvalor.ddmp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;

import butterknife.internal.Utils;

public class MyMicroShopUpedFragment_ViewBinding implements Unbinder {
  private MyMicroShopUpedFragment target;

  @UiThread
  public MyMicroShopUpedFragment_ViewBinding(MyMicroShopUpedFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, 2131298122, "field 'srl'", SwipeRefreshLayout.class);
    target.nsl = Utils.findRequiredViewAsType(source, 2131298121, "field 'nsl'", NestedScrollView.class);
    target.srlv = Utils.findRequiredViewAsType(source, 2131298123, "field 'srlv'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMicroShopUpedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind call fails with IllegalStateException
    // instead of silently doing nothing.
    this.target = null;

    target.srl = null;
    target.nsl = null;
    target.srlv = null;
  }
}
