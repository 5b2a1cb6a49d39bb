/*
 * Binds BrandTradersActivity's web view and title, and sends clicks on the web view and the back
 * view to onViewClicked through DebouncingOnClickListeners. Each clickable view is kept in its own
 * field so that unbind can remove its listener. unbind nulls target on its first call, so a second
 * call throws.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrandTradersActivity_ViewBinding implements Unbinder {
  private BrandTradersActivity target;

  private View webViewSource;

  private View backView;

  @UiThread
  public BrandTradersActivity_ViewBinding(final BrandTradersActivity target, View source) {
    this.target = target;

    View view;
    // The web view is looked up once as a plain View, then cast for the field, so the same view
    // serves as both the field and a click source.
    view = Utils.findRequiredView(source, R.id.web_view, "field 'webview' and method 'onViewClicked'");
    target.webview = Utils.castView(view, R.id.web_view, "field 'webview'", WebView.class);
    webViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headTextTitle = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'headTextTitle'", TextView.class);
    // The back view gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandTradersActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.headTextTitle = null;

    // Both listeners are detached so the views no longer hold a reference back to the activity.
    webViewSource.setOnClickListener(null);
    webViewSource = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
