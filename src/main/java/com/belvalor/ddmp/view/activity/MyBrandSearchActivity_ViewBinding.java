/*
 * Assigns the annotated view fields of MyBrandSearchActivity from a source view and routes its
 * back and search button clicks to onViewClicked, then undoes all of this in unbind.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyBrandSearchActivity_ViewBinding implements Unbinder {
  private MyBrandSearchActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131297282;

  /**
   * Kept only so unbind can remove the search button's click listener.
   */
  private View view2131298525;

  /**
   * Each required lookup throws if the id is missing or the view has another type, so the layout
   * must hold all three fields and both buttons. Clicks go through a debouncing listener that
   * filters rapid repeated taps.
   */
  @UiThread
  public MyBrandSearchActivity_ViewBinding(MyBrandSearchActivity target, View source) {
    this.target = target;

    View view;
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.noDataLl, "field 'noDataLl'", LinearLayout.class);
    target.listLv = Utils.findRequiredViewAsType(source, R.id.listLv, "field 'listLv'", ListView.class);
    target.headEt = Utils.findRequiredViewAsType(source, R.id.headEt, "field 'headEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onViewClicked'");
    view2131298525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrandSearchActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLl = null;
    target.listLv = null;
    target.headEt = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity.
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131298525.setOnClickListener(null);
    view2131298525 = null;
  }
}
