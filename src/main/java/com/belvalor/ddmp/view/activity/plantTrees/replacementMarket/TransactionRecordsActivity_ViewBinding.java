/*
 * Binds TransactionRecordsActivity's title, record list and empty view from a root view, and
 * forwards back clicks to its onClick through a debouncing listener. unbind clears those fields
 * and the listener once, and throws on a second call.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransactionRecordsActivity_ViewBinding implements Unbinder {
  private TransactionRecordsActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewBack;

  @UiThread
  public TransactionRecordsActivity_ViewBinding(final TransactionRecordsActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.records_recyclerView = Utils.findRequiredViewAsType(source, R.id.records_recyclerView, "field 'records_recyclerView'", RecyclerView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    // back has no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    TransactionRecordsActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.records_recyclerView = null;
    target.no_data_ll = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
