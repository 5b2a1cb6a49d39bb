/*
 * Fills the icon, name and selection-mark views of a payment-method row holder from the row view,
 * checking each view's type, and nulls them on unbind. A missing id or a wrong widget class fails
 * while the holder is built. unbind clears the stored holder first, so calling it twice throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class SelectPayMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPayMethodAdapter.ViewHolder target;

  @UiThread
  public SelectPayMethodAdapter$ViewHolder_ViewBinding(SelectPayMethodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field \'image_iv\'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field \'name_tv\'", TextView.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field \'select_iv\'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPayMethodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_iv = null;
    target.name_tv = null;
    target.select_iv = null;
  }
}
