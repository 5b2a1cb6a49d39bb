/*
 * Connects CustomerServiceActivity's four view fields to views found under the given root, and
 * sends clicks on the call, menu and copy views to its onClick. The constructor does the binding
 * and unbind reverses it. unbind clears the fields, removes the three listeners and drops its own
 * references, so it may run only once.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View callView;

  private View menuView;

  private View copyView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type. The quoted
    // text names the member in that error.
    target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", SwipeMenuRecyclerView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.weichat_num = Utils.findRequiredViewAsType(source, R.id.weichat_num, "field 'weichat_num'", TextView.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    callView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
    copyView = view;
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
    CustomerServiceActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_lv = null;
    target.phone_number = null;
    target.weichat_num = null;
    target.work_time = null;

    callView.setOnClickListener(null);
    callView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
