/*
 * Connects QuotaManagementActivity to its layout with ButterKnife. The constructor fills five view
 * fields and sends clicks from four views to the activity's onClick through debouncing listeners.
 * unbind undoes this in the same order: fields first, then each listener. After one unbind the
 * target is null, so a second call throws IllegalStateException.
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

public class QuotaManagementActivity_ViewBinding implements Unbinder {
  private QuotaManagementActivity target;

  /**
   * Holds head_text_right, which is both a bound field and a click source.
   */
  private View view2131297291;

  /**
   * Holds the back image, which has a click handler but no field.
   */
  private View view2131297282;

  /**
   * Holds credit_record_ll so unbind can remove its listener.
   */
  private View view2131296783;

  /**
   * Holds lines_top_up_tv so unbind can remove its listener.
   */
  private View view2131298327;

  @UiThread
  public QuotaManagementActivity_ViewBinding(final QuotaManagementActivity target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // head_text_right is looked up once as a plain View so the same object can get the listener
    // and then be cast into the typed field; the quoted text names both uses in a missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.head_text_right, "field 'head_text_right' and method 'onClick'");
    target.head_text_right = Utils.castView(view, R.id.head_text_right, "field 'head_text_right'", TextView.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historical_combination_tv = Utils.findRequiredViewAsType(source, R.id.historical_combination_tv, "field 'historical_combination_tv'", TextView.class);
    target.the_remaining_amount_tv = Utils.findRequiredViewAsType(source, R.id.the_remaining_amount_tv, "field 'the_remaining_amount_tv'", TextView.class);
    target.web_pwv = Utils.findRequiredViewAsType(source, R.id.web_pwv, "field 'web_pwv'", ProgressWebView.class);
    // The back image, credit record row and top-up button get listeners only; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.head_back_iv, "method 'onClick'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_record_ll, "method 'onClick'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lines_top_up_tv, "method 'onClick'");
    view2131298327 = view;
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
    QuotaManagementActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the views after unbinding.
    target.head_text_title = null;
    target.head_text_right = null;
    target.historical_combination_tv = null;
    target.the_remaining_amount_tv = null;
    target.web_pwv = null;

    // Each stored click view has its listener removed and its holder cleared, because each
    // listener still holds the activity.
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131298327.setOnClickListener(null);
    view2131298327 = null;
  }
}
