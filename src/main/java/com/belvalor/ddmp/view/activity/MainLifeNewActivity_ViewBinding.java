/*
 * Binds and clears the two view fields of a MainLifeNewActivity. The one-argument constructor
 * searches the window's decor view; the two-argument one searches the given root and fails if a
 * required id is missing or has the wrong type. unbind nulls both fields and the stored target, so
 * a second call throws.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MySlideView;

import butterknife.internal.Utils;

/**
 * Fills the slide view and its head, the two fields MainLifeNewActivity binds.
 */
public class MainLifeNewActivity_ViewBinding implements Unbinder {
  private MainLifeNewActivity target;

  @UiThread
  public MainLifeNewActivity_ViewBinding(MainLifeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLifeNewActivity_ViewBinding(MainLifeNewActivity target, View source) {
    this.target = target;

    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.horizontal_slide_view, "field 'mSlideView'", MySlideView.class);
    target.head = Utils.findRequiredView(source, R.id.horizontal_slide_view_head, "field 'head'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLifeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideView = null;
    target.head = null;
  }
}
