/*
 * Binds the views of Ddc2USDTDetailActivity to its fields and sends clicks on the trade URL text
 * and the back area to the activity's onClick. The constructor looks up every view in the given
 * source, and unbind() reverses it. unbind() nulls the same fields and detaches the two click
 * listeners, so the binding holds no views afterwards. The two click views are kept in fields only
 * so that unbind() can reach them; unbind() may run once per binding.
 */
package com.belvalor.ddmp.view.activity;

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

public class Ddc2USDTDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null in unbind(), which is what makes a second
   * unbind() call fail.
   */
  private Ddc2USDTDetailActivity target;

  /**
   * Back area view, kept only so unbind() can remove its click listener.
   */
  private View backView;

  /**
   * Trade URL view, kept for the same reason as backView.
   */
  private View tradeUrlView;

  @UiThread
  public Ddc2USDTDetailActivity_ViewBinding(final Ddc2USDTDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.ddc_num_tv = Utils.findRequiredViewAsType(source, R.id.ddc_num_tv, "field 'ddc_num_tv'", TextView.class);
    target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.payment_address_ll = Utils.findRequiredViewAsType(source, R.id.payment_address_ll, "field 'payment_address_ll'", LinearLayout.class);
    target.payment_address_tv = Utils.findRequiredViewAsType(source, R.id.payment_address_tv, "field 'payment_address_tv'", TextView.class);
    target.receive_address_tv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receive_address_tv'", TextView.class);
    target.fee_tv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'fee_tv'", TextView.class);
    target.trade_no_ll = Utils.findRequiredViewAsType(source, R.id.trade_no_ll, "field 'trade_no_ll'", LinearLayout.class);
    target.trade_no_tv = Utils.findRequiredViewAsType(source, R.id.trade_no_tv, "field 'trade_no_tv'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both.
    view = Utils.findRequiredView(source, R.id.trade_url_tv, "field 'trade_url_tv' and method 'onClick'");
    target.trade_url_tv = Utils.castView(view, R.id.trade_url_tv, "field 'trade_url_tv'", TextView.class);
    tradeUrlView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the tapped view to the
    // activity, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addtime_tv = Utils.findRequiredViewAsType(source, R.id.addtime_tv, "field 'addtime_tv'", TextView.class);
    target.finishtime_ll = Utils.findRequiredViewAsType(source, R.id.finishtime_ll, "field 'finishtime_ll'", LinearLayout.class);
    target.finishtime_tv = Utils.findRequiredViewAsType(source, R.id.finishtime_tv, "field 'finishtime_tv'", TextView.class);
    target.remark_ll = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remark_ll'", LinearLayout.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    // The back area gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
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
    // Copied to a local because the field is cleared before the activity's fields are reset.
    Ddc2USDTDetailActivity target = this.target;
    // Calling unbind() twice throws here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.ddc_num_tv = null;
    target.status_iv = null;
    target.status_tv = null;
    target.payment_address_ll = null;
    target.payment_address_tv = null;
    target.receive_address_tv = null;
    target.fee_tv = null;
    target.trade_no_ll = null;
    target.trade_no_tv = null;
    target.trade_url_tv = null;
    target.addtime_tv = null;
    target.finishtime_ll = null;
    target.finishtime_tv = null;
    target.remark_ll = null;
    target.remark_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    tradeUrlView.setOnClickListener(null);
    tradeUrlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
