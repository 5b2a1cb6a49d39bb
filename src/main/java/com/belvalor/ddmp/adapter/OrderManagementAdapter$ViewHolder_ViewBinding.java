/*
 * Binds the view fields of the order-list row holder from an inflated row view and clears them
 * again. The constructor looks up each of the eleven required views by id and casts it to the
 * field's widget type. unbind drops the holder reference first and then nulls every field. Each
 * binding is built once per holder, and unbind may run only once: a second call finds no target
 * and throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class OrderManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a later call can
   * tell that the bindings were already cleared.
   */
  private OrderManagementAdapter.ViewHolder target;

  @UiThread
  public OrderManagementAdapter$ViewHolder_ViewBinding(OrderManagementAdapter.ViewHolder target, View source) {
    // Stored before the lookups so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is absent from source.
    // The row layout must therefore contain all eleven ids, or building the holder fails.
    target.item_ll = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'item_ll'", LinearLayout.class);
    target.profile_pic_iv = Utils.findRequiredViewAsType(source, R.id.profile_pic_iv, "field 'profile_pic_iv'", ImageView.class);
    target.profile_name_tv = Utils.findRequiredViewAsType(source, R.id.profile_name_tv, "field 'profile_name_tv'", TextView.class);
    target.message_iv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'message_iv'", ImageView.class);
    target.publish_status_tv = Utils.findRequiredViewAsType(source, R.id.publish_status_tv, "field 'publish_status_tv'", TextView.class);
    target.need_num_tv = Utils.findRequiredViewAsType(source, R.id.need_num_tv, "field 'need_num_tv'", TextView.class);
    target.per_price_tv = Utils.findRequiredViewAsType(source, R.id.per_price_tv, "field 'per_price_tv'", TextView.class);
    target.total_price_tv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'total_price_tv'", TextView.class);
    target.addtime_tv = Utils.findRequiredViewAsType(source, R.id.addtime_tv, "field 'addtime_tv'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.pay_tv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'pay_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagementAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above rejects any later call even though
    // the holder's own fields are reset only afterwards.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's widgets. After this the holder
    // must not be bound or clicked again.
    target.item_ll = null;
    target.profile_pic_iv = null;
    target.profile_name_tv = null;
    target.message_iv = null;
    target.publish_status_tv = null;
    target.need_num_tv = null;
    target.per_price_tv = null;
    target.total_price_tv = null;
    target.addtime_tv = null;
    target.cancel_tv = null;
    target.pay_tv = null;
  }
}
