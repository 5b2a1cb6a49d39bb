/*
 * Connects CardMouldNewActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view in source, casts it and assigns it to the activity's
 * fields. It also gives the two frames, the back button and the add-card row a debouncing listener
 * that forwards to the activity's onClick. unbind undoes this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardMouldNewActivity_ViewBinding implements Unbinder {
  private CardMouldNewActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners. The back button and the add-card row have no field in the activity.
   */
  private View moduleFl1View;

  private View moduleFl2View;

  private View backView;

  private View addCardView;

  @UiThread
  public CardMouldNewActivity_ViewBinding(final CardMouldNewActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.module_fl1, "field 'module_fl1' and method 'onClick'");
    target.module_fl1 = Utils.castView(view, R.id.module_fl1, "field 'module_fl1'", FrameLayout.class);
    moduleFl1View = view;
    // DebouncingOnClickListener drops clicks that arrive before a previous click has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.select_iv1 = Utils.findRequiredViewAsType(source, R.id.select_iv1, "field 'select_iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.module_fl2, "field 'module_fl2' and method 'onClick'");
    target.module_fl2 = Utils.castView(view, R.id.module_fl2, "field 'module_fl2'", FrameLayout.class);
    moduleFl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.select_iv2 = Utils.findRequiredViewAsType(source, R.id.select_iv2, "field 'select_iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_card, "method 'onClick'");
    addCardView = view;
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
    CardMouldNewActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.module_fl1 = null;
    target.select_iv1 = null;
    target.module_fl2 = null;
    target.select_iv2 = null;

    // Listeners are removed from the views kept here, because the activity holds no field for the
    // back button or the add-card row.
    backView.setOnClickListener(null);
    backView = null;
    moduleFl1View.setOnClickListener(null);
    moduleFl1View = null;
    moduleFl2View.setOnClickListener(null);
    moduleFl2View = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
