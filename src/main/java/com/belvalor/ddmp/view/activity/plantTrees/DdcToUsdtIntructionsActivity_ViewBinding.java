/*
 * Connects DdcToUsdtIntructionsActivity's title and web view fields and sends back_imv clicks to
 * its onClick through a debouncing listener. unbind clears the fields, detaches the listener and
 * can run only once.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DdcToUsdtIntructionsActivity_ViewBinding implements Unbinder {
  private DdcToUsdtIntructionsActivity target;

  private View viewBackImv;

  @UiThread
  public DdcToUsdtIntructionsActivity_ViewBinding(DdcToUsdtIntructionsActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.web_pwv = Utils.findRequiredViewAsType(source, R.id.web_pwv, "field 'web_pwv'", ProgressWebView.class);
    // back_imv gets a listener only, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_imv, "method 'onClick'");
    viewBackImv = view;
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
    DdcToUsdtIntructionsActivity target = this.target;
    // A repeat call fails because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.web_pwv = null;

    // Detaching removes the listener, which captures the old target, from the view.
    viewBackImv.setOnClickListener(null);
    viewBackImv = null;
  }
}
