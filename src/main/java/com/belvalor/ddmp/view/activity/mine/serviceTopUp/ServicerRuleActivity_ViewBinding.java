/*
 * Connects ServicerRuleActivity to its layout. The constructor looks up each view by id inside the
 * root view and writes it into the activity's fields. Six clickable views get a debouncing
 * listener, and each listener forwards to the activity's single onClick, which can tell the views
 * apart by id. unbind undoes the work: it clears the activity fields and detaches every listener.
 * It can succeed only once, because it clears target first and throws when target is already null.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServicerRuleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays set from construction until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private ServicerRuleActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener later,
   * including views the activity has no field for.
   */
  private View viewVipsLl;

  private View viewRechargeTv;

  private View viewHbdrsLl;

  private View viewLoginTv;

  private View viewBackImv;

  private View viewSecondaryAcCheckedTv;

  @UiThread
  public ServicerRuleActivity_ViewBinding(ServicerRuleActivity target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // The view is fetched once and then cast, because the same instance must go both into the
    // typed field and into the listener field.
    view = Utils.findRequiredView(source, R.id.vips_ll, "field 'vips_ll' and method 'onClick'");
    target.vips_ll = Utils.castView(view, R.id.vips_ll, "field 'vips_ll'", LinearLayout.class);
    viewVipsLl = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views like this one are only assigned to fields and get no listener.
    target.update_tv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'update_tv'", TextView.class);
    target.vips_iv = Utils.findRequiredViewAsType(source, R.id.vips_iv, "field 'vips_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'recharge_tv' and method 'onClick'");
    target.recharge_tv = Utils.castView(view, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    viewRechargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hbdrs_ll, "field 'hbdrs_ll' and method 'onClick'");
    target.hbdrs_ll = Utils.castView(view, R.id.hbdrs_ll, "field 'hbdrs_ll'", LinearLayout.class);
    viewHbdrsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.identity_tv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identity_tv'", TextView.class);
    target.hbdrs_iv = Utils.findRequiredViewAsType(source, R.id.hbdrs_iv, "field 'hbdrs_iv'", ImageView.class);
    target.hbdrs_tv = Utils.findRequiredViewAsType(source, R.id.hbdrs_tv, "field 'hbdrs_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onClick'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.check_ll = Utils.findRequiredViewAsType(source, R.id.check_ll, "field 'check_ll'", LinearLayout.class);
    // head_back_iv and check_tv get only a listener. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.head_back_iv, "method 'onClick'");
    viewBackImv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_tv, "method 'onClick'");
    viewSecondaryAcCheckedTv = view;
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
    ServicerRuleActivity target = this.target;
    // A second unbind fails here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.vips_ll = null;
    target.update_tv = null;
    target.vips_iv = null;
    target.recharge_tv = null;
    target.hbdrs_ll = null;
    target.identity_tv = null;
    target.hbdrs_iv = null;
    target.hbdrs_tv = null;
    target.login_tv = null;
    target.check_ll = null;

    // Removing the listeners drops the anonymous classes' references to the old target from the
    // views.
    viewVipsLl.setOnClickListener(null);
    viewVipsLl = null;
    viewRechargeTv.setOnClickListener(null);
    viewRechargeTv = null;
    viewHbdrsLl.setOnClickListener(null);
    viewHbdrsLl = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewBackImv.setOnClickListener(null);
    viewBackImv = null;
    viewSecondaryAcCheckedTv.setOnClickListener(null);
    viewSecondaryAcCheckedTv = null;
  }
}
