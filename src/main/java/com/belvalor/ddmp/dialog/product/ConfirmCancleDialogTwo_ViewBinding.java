/*
 * Wires a ConfirmCancleDialogTwo to views found under a given source view. The constructor looks
 * up each bound id, failing if a view is missing or of the wrong type, and attaches debounced
 * click listeners that call onClice for the cancel and confirm views. unbind reverses this exactly
 * once, clearing the dialog's fields and both listeners.
 */
package com.belvalor.ddmp.dialog.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmCancleDialogTwo_ViewBinding implements Unbinder {
  private ConfirmCancleDialogTwo target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are cleared.
   */
  private View cancelView;

  private View confirmView;

  /**
   * This must run on the UI thread because it touches views and sets listeners.
   */
  @UiThread
  public ConfirmCancleDialogTwo_ViewBinding(final ConfirmCancleDialogTwo target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    target.line_tv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'line_tv'", TextView.class);
    // The view is found once as a plain View so the same reference serves both the typed field and
    // the click listener; the description string is used only in the error message when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.cancle_tv, "field 'cancle_tv' and method 'onClice'");
    target.cancle_tv = Utils.castView(view, R.id.cancle_tv, "field 'cancle_tv'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until the previous one is released, so a
    // quick double tap does not call onClice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClice(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv' and method 'onClice'");
    target.confirm_tv = Utils.castView(view, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClice(clickedView);
      }
    });
    // This layout is bound as a field only and gets no listener.
    target.confirm_and_cancle_rl = Utils.findRequiredViewAsType(source, R.id.confirm_and_cancle_rl, "field 'confirm_and_cancle_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCancleDialogTwo target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.content_ll = null;
    target.line_tv = null;
    target.cancle_tv = null;
    target.confirm_tv = null;
    target.confirm_and_cancle_rl = null;

    // Removing the listeners stops the views from holding references back to the dialog through
    // the anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
