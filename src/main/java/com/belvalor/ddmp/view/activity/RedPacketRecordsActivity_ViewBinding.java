/*
 * Binds the three view fields of RedPacketRecordsActivity by id and type, and routes head_back_iv
 * clicks through a DebouncingOnClickListener to onClick. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RedPacketRecordsActivity_ViewBinding implements Unbinder {
  private RedPacketRecordsActivity target;

  /**
   * The back button has no field in the activity; it is kept only so unbind can remove its
   * listener.
   */
  private View backView;

  @UiThread
  public RedPacketRecordsActivity_ViewBinding(final RedPacketRecordsActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.red_packet_records_smrv = Utils.findRequiredViewAsType(source, R.id.red_packet_records_smrv, "field 'red_packet_records_smrv'", SwipeMenuRecyclerView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_back_iv, "method 'onClick'");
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
    RedPacketRecordsActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.red_packet_records_smrv = null;
    target.no_data_ll = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
