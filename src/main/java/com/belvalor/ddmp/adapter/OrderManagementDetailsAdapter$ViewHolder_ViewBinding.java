/*
 * Binds the view fields of the order-detail row holder from an inflated row view and clears them
 * again. The constructor looks up each of the thirteen required views by id, including the row
 * containers whose visibility the adapter switches and the text views inside them. unbind drops
 * the holder reference first and then nulls every field. The binding is built once per holder, and
 * a second unbind throws because the target is already gone.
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

public class OrderManagementDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Null after unbind, which is how a later call detects
   * that the bindings were already cleared.
   */
  private OrderManagementDetailsAdapter.ViewHolder target;

  @UiThread
  public OrderManagementDetailsAdapter$ViewHolder_ViewBinding(OrderManagementDetailsAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can reach the same holder that the lookups below filled.
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing from source.
    // The detail layout must hold all thirteen ids, including the time, orderer and hint
    // containers.
    target.orderer_ll = Utils.findRequiredViewAsType(source, R.id.orderer_ll, "field 'orderer_ll'", LinearLayout.class);
    target.order_name_tv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'order_name_tv'", TextView.class);
    target.message_iv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'message_iv'", ImageView.class);
    target.addtime_tv = Utils.findRequiredViewAsType(source, R.id.addtime_tv, "field 'addtime_tv'", TextView.class);
    target.ordertime_ll = Utils.findRequiredViewAsType(source, R.id.ordertime_ll, "field 'ordertime_ll'", LinearLayout.class);
    target.ordertime_tv = Utils.findRequiredViewAsType(source, R.id.ordertime_tv, "field 'ordertime_tv'", TextView.class);
    target.paytime_ll = Utils.findRequiredViewAsType(source, R.id.paytime_ll, "field 'paytime_ll'", LinearLayout.class);
    target.paytime_tv = Utils.findRequiredViewAsType(source, R.id.paytime_tv, "field 'paytime_tv'", TextView.class);
    target.dealtime_ll = Utils.findRequiredViewAsType(source, R.id.dealtime_ll, "field 'dealtime_ll'", LinearLayout.class);
    target.dealtime_tv = Utils.findRequiredViewAsType(source, R.id.dealtime_tv, "field 'dealtime_tv'", TextView.class);
    target.order_status_tv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'order_status_tv'", TextView.class);
    target.hint_ll = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'hint_ll'", LinearLayout.class);
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagementDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above already rejects a repeated call.
    this.target = null;

    // After this, every widget field of the holder is null, and binding the holder again would
    // dereference null fields.
    target.orderer_ll = null;
    target.order_name_tv = null;
    target.message_iv = null;
    target.addtime_tv = null;
    target.ordertime_ll = null;
    target.ordertime_tv = null;
    target.paytime_ll = null;
    target.paytime_tv = null;
    target.dealtime_ll = null;
    target.dealtime_tv = null;
    target.order_status_tv = null;
    target.hint_ll = null;
    target.hint_tv = null;
  }
}
