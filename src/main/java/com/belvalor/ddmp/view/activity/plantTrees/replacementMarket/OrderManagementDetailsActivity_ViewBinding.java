/*
 * Binds the order details screen's header, profile, price, status and list views to the activity's
 * fields. It installs debounced click listeners that forward to onClick on the message icon, the
 * service contact label, the status label and the back image. Required-view lookups throw if the
 * layout lacks any of these ids. unbind clears every field and listener and may run only once; a
 * second call throws IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderManagementDetailsActivity_ViewBinding implements Unbinder {
  private OrderManagementDetailsActivity target;

  private View messageView;

  private View contactServicerView;

  private View payStatusView;

  private View backView;

  @UiThread
  public OrderManagementDetailsActivity_ViewBinding(final OrderManagementDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.profile_pic_iv = Utils.findRequiredViewAsType(source, R.id.profile_pic_iv, "field 'profile_pic_iv'", ImageView.class);
    target.profile_name_tv = Utils.findRequiredViewAsType(source, R.id.profile_name_tv, "field 'profile_name_tv'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast, and kept so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.message_iv, "field 'message_iv' and method 'onClick'");
    target.message_iv = Utils.castView(view, R.id.message_iv, "field 'message_iv'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are display-only fields with no listener.
    target.rest_time_ll = Utils.findRequiredViewAsType(source, R.id.rest_time_ll, "field 'rest_time_ll'", LinearLayout.class);
    target.rest_time_tv = Utils.findRequiredViewAsType(source, R.id.rest_time_tv, "field 'rest_time_tv'", TextView.class);
    target.need_num_tv = Utils.findRequiredViewAsType(source, R.id.need_num_tv, "field 'need_num_tv'", TextView.class);
    target.per_price_tv = Utils.findRequiredViewAsType(source, R.id.per_price_tv, "field 'per_price_tv'", TextView.class);
    target.total_price_tv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'total_price_tv'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contact_servicer_tv, "field 'contact_servicer_tv' and method 'onClick'");
    target.contact_servicer_tv = Utils.castView(view, R.id.contact_servicer_tv, "field 'contact_servicer_tv'", TextView.class);
    contactServicerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_status_tv, "field 'pay_status_tv' and method 'onClick'");
    target.pay_status_tv = Utils.castView(view, R.id.pay_status_tv, "field 'pay_status_tv'", TextView.class);
    payStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image gets a listener only and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.head_img_left, "method 'onClick'");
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
    OrderManagementDetailsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.profile_pic_iv = null;
    target.profile_name_tv = null;
    target.message_iv = null;
    target.rest_time_ll = null;
    target.rest_time_tv = null;
    target.need_num_tv = null;
    target.per_price_tv = null;
    target.total_price_tv = null;
    target.rlv = null;
    target.contact_servicer_tv = null;
    target.pay_status_tv = null;

    // Removes each listener so that it no longer refers to the activity.
    messageView.setOnClickListener(null);
    messageView = null;
    contactServicerView.setOnClickListener(null);
    contactServicerView = null;
    payStatusView.setOnClickListener(null);
    payStatusView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
