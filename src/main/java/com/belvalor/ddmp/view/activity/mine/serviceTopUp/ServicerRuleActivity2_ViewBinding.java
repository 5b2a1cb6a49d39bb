/*
 * Connects ServicerRuleActivity2 to its layout with ButterKnife. The constructor fills three view
 * fields. It also sends clicks on the recharge text and the back image to the activity's onClick
 * through debouncing listeners. unbind clears the fields, removes both listeners and drops the
 * target, so calling it again throws IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServicerRuleActivity2_ViewBinding implements Unbinder {
  private ServicerRuleActivity2 target;

  /**
   * Holds recharge_tv, which is both a bound field and a click source.
   */
  private View view2131298575;

  /**
   * Holds the back image, which has a click handler but no field.
   */
  private View view2131297282;

  @UiThread
  public ServicerRuleActivity2_ViewBinding(final ServicerRuleActivity2 target, View source) {
    this.target = target;

    View view;
    // The field title_tv is bound from the head_text_title id; a missing-view error names the
    // field, not the id.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'title_tv'", TextView.class);
    // recharge_tv is found once as a plain View so it can get the listener and then be cast into
    // the typed field.
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'recharge_tv' and method 'onClick'");
    target.recharge_tv = Utils.castView(view, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    view2131298575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.servicer_rule_pwv = Utils.findRequiredViewAsType(source, R.id.servicer_rule_pwv, "field 'servicer_rule_pwv'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.head_back_iv, "method 'onClick'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicerRuleActivity2 target = this.target;
    // A null target means an earlier unbind has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.recharge_tv = null;
    target.servicer_rule_pwv = null;

    // Each listener holds the activity, so it is removed before its holder is cleared.
    view2131298575.setOnClickListener(null);
    view2131298575 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
  }
}
