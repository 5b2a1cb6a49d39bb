/*
 * Binds the title text and progress web view of Ddc2USDTDetailWebActivity and sends back-area
 * clicks to its onClick. unbind() nulls both fields and detaches the back listener. It throws if
 * called a second time, because the target field is cleared on the first call.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Ddc2USDTDetailWebActivity_ViewBinding implements Unbinder {
  private Ddc2USDTDetailWebActivity target;

  /**
   * Kept only so unbind() can remove the click listener it sets.
   */
  private View backView;

  @UiThread
  public Ddc2USDTDetailWebActivity_ViewBinding(final Ddc2USDTDetailWebActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // Throws if web_pwv is absent or is not a ProgressWebView.
    target.web_pwv = Utils.findRequiredViewAsType(source, R.id.web_pwv, "field 'web_pwv'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    // Debounced, so rapid repeat taps on back are filtered before onClick runs.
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
    Ddc2USDTDetailWebActivity target = this.target;
    // The second call ends here with an exception, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.web_pwv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
