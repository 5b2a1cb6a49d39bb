/*
 * Connects an EnvironmentalAssetsCaptureActivity to its layout. The constructor looks up each
 * required view under source and stores it in the activity's fields. It also routes clicks on
 * head_text_right and back_ib to the activity's onClick through debounced listeners. unbind
 * reverses this: it nulls the activity fields and detaches both listeners. It works once per
 * binding, because a second call finds target already null and throws.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.function.zxing.view.ViewfinderView;
import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class EnvironmentalAssetsCaptureActivity_ViewBinding implements Unbinder {
  private EnvironmentalAssetsCaptureActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's head_text_right field points at
   * the same view.
   */
  private View headTextRightView;

  /**
   * back_ib is bound for clicks only, so this is the binder's sole reference to it.
   */
  private View backView;

  @UiThread
  public EnvironmentalAssetsCaptureActivity_ViewBinding(final EnvironmentalAssetsCaptureActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // Looked up as a plain View first because one view serves both as a field and as a click
    // source; the description string names both roles in the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.head_text_right, "field 'head_text_right' and method 'onClick'");
    target.head_text_right = Utils.castView(view, R.id.head_text_right, "field 'head_text_right'", TextView.class);
    headTextRightView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
    target.viewfinder_content = Utils.findRequiredViewAsType(source, R.id.viewfinder_content, "field 'viewfinder_content'", ViewfinderView.class);
    target.open_or_close = Utils.findRequiredViewAsType(source, R.id.open_or_close, "field 'open_or_close'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_ib, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EnvironmentalAssetsCaptureActivity target = this.target;
    // target doubles as the bound flag and is cleared before anything else, so a repeated call
    // fails here instead of reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.head_text_right = null;
    target.preview_view = null;
    target.viewfinder_content = null;
    target.open_or_close = null;

    headTextRightView.setOnClickListener(null);
    headTextRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
