/*
 * Binds the title text, the confirm text and the list of SelectTheIndustryActivity from a root
 * view, and routes taps on the confirm text and the back image to the activity's onClick(View).
 * Both clickable views are kept in fields so unbind can detach their listeners. unbind may run
 * once and throws IllegalStateException if called again.
 */
package com.belvalor.ddmp.view.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectTheIndustryActivity_ViewBinding implements Unbinder {
  private SelectTheIndustryActivity target;

  private View headTextRightView;

  private View headImageBackView;

  @UiThread
  public SelectTheIndustryActivity_ViewBinding(SelectTheIndustryActivity target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_text_right, "field 'head_text_right' and method 'onClick'");
    target.head_text_right = Utils.castView(view, R.id.head_text_right, "field 'head_text_right'", TextView.class);
    headTextRightView = view;
    // The debounce flag in DebouncingOnClickListener is shared by all such listeners, so a tap on
    // back right after a tap on confirm can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", SwipeMenuRecyclerView.class);
    // The back image gets only a listener and no activity field, so headImageBackView is the
    // single reference used to detach it.
    view = Utils.findRequiredView(source, R.id.head_image_back, "method 'onClick'");
    headImageBackView = view;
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
    SelectTheIndustryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later call fail at the check above
    // instead of touching the activity again.
    this.target = null;

    target.head_text_title = null;
    target.head_text_right = null;
    target.list_lv = null;

    headTextRightView.setOnClickListener(null);
    headTextRightView = null;
    headImageBackView.setOnClickListener(null);
    headImageBackView = null;
  }
}
