/*
 * Finds the name, edit-icon and address views of one contact row by id, stores them on an
 * EnvironmentalContackListAdapter.ViewHolder, and nulls them again in unbind.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class EnvironmentalContackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this field. A null value marks the binding as already released.
   */
  private EnvironmentalContackListAdapter.ViewHolder target;

  @UiThread
  public EnvironmentalContackListAdapter$ViewHolder_ViewBinding(
      EnvironmentalContackListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.edit_iv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    EnvironmentalContackListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_tv = null;
    target.edit_iv = null;
    target.address_tv = null;
  }
}
