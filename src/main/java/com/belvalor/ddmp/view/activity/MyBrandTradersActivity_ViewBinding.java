/*
 * Assigns numberTv and llNoPinpai of MyBrandTradersActivity from a source view and clears them on
 * unbind; the activity finds its other views itself.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class MyBrandTradersActivity_ViewBinding implements Unbinder {
  private MyBrandTradersActivity target;

  /**
   * Both lookups throw if the layout lacks the id or the view has another type.
   */
  @UiThread
  public MyBrandTradersActivity_ViewBinding(MyBrandTradersActivity target, View source) {
    this.target = target;

    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.llNoPinpai = Utils.findRequiredViewAsType(source, R.id.llNoPinpai, "field 'llNoPinpai'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrandTradersActivity target = this.target;
    // Calling unbind a second time throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.llNoPinpai = null;
  }
}
