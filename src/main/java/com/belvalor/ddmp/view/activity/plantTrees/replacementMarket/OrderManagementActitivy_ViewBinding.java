/*
 * Binds the order list screen's title and its two tab labels to fields, and wires clicks on the
 * tabs and the back image to the activity's onClick. Each click listener is a debounced listener.
 * The constructor must run after the layout is set, because the library's required-view lookups
 * throw when a view is absent. unbind clears the fields and listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderManagementActitivy_ViewBinding implements Unbinder {
  private OrderManagementActitivy target;

  private View publishView;

  private View orderView;

  private View backView;

  @UiThread
  public OrderManagementActitivy_ViewBinding(final OrderManagementActitivy target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // Each tab view is bound to a field and also gets a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publish_tv' and method 'onClick'");
    target.publish_tv = Utils.castView(view, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tv, "field 'order_tv' and method 'onClick'");
    target.order_tv = Utils.castView(view, R.id.order_tv, "field 'order_tv'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image gets a listener only and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.head_img_left, "method 'onClick'");
    backView = view;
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
    OrderManagementActitivy target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.publish_tv = null;
    target.order_tv = null;

    // Removes each listener so that it no longer refers to the activity.
    publishView.setOnClickListener(null);
    publishView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
