/*
 * Looks up ReplacementMarketActivity's views in a root view, stores them in its fields, and routes
 * clicks on four views to its onClick through DebouncingOnClickListener. Every lookup is required
 * and fails when the id is missing, so the layout must already be set. unbind undoes this once: it
 * clears the target fields and the click listeners, and a second call throws
 * IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReplacementMarketActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private ReplacementMarketActivity target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View viewHeadTextRight;

  private View viewSortBottom;

  private View viewBack;

  private View viewOrderManagement;

  @UiThread
  public ReplacementMarketActivity_ViewBinding(final ReplacementMarketActivity target,
      View source) {
    this.target = target;

    View view;
    // The string argument is the description used in the exception message if the view is missing.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // head_text_right is both a bound field and a click source, so it is found once, cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.head_text_right, "field 'head_text_right' and method 'onClick'");
    target.head_text_right = Utils.castView(view, R.id.head_text_right, "field 'head_text_right'", TextView.class);
    viewHeadTextRight = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tab_tl = Utils.findRequiredViewAsType(source, R.id.tab_tl, "field 'tab_tl'", TabLayout.class);
    target.tab_select_list_lv = Utils.findRequiredViewAsType(source, R.id.tab_select_list_lv, "field 'tab_select_list_lv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.sort_bottom_tv, "field 'sort_bottom_tv' and method 'onClick'");
    target.sort_bottom_tv = Utils.castView(view, R.id.sort_bottom_tv, "field 'sort_bottom_tv'", TextView.class);
    viewSortBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.no_data_lv = Utils.findRequiredViewAsType(source, R.id.no_data_lv, "field 'no_data_lv'", LinearLayout.class);
    target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", SwipeMenuRecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    // back and order_management have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_management, "method 'onClick'");
    viewOrderManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes any second call hit the null check and throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReplacementMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.head_text_right = null;
    target.tab_tl = null;
    target.tab_select_list_lv = null;
    target.sort_bottom_tv = null;
    target.no_data_lv = null;
    target.list_lv = null;
    target.refresh_layout = null;

    // Removing the listeners stops the views from keeping the old target alive through the
    // anonymous classes.
    viewHeadTextRight.setOnClickListener(null);
    viewHeadTextRight = null;
    viewSortBottom.setOnClickListener(null);
    viewSortBottom = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOrderManagement.setOnClickListener(null);
    viewOrderManagement = null;
  }
}
