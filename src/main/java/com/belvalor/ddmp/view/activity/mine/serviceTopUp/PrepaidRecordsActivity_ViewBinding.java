/*
 * Connects PrepaidRecordsActivity to its layout with ButterKnife. The constructor finds three
 * required views by id and stores them in the activity's fields. It also gives the back image a
 * click listener that calls the activity's onClick. unbind clears those fields, removes the
 * listener and drops the target, so a second call throws.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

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

public class PrepaidRecordsActivity_ViewBinding implements Unbinder {
  private PrepaidRecordsActivity target;

  /**
   * Holds the back image so unbind can remove its listener.
   */
  private View view2131297282;

  @UiThread
  public PrepaidRecordsActivity_ViewBinding(final PrepaidRecordsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is not in the layout; the quoted text names
    // the field in that error.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.list_slv = Utils.findRequiredViewAsType(source, R.id.list_slv, "field 'list_slv'", SwipeMenuRecyclerView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_back_iv, "method 'onClick'");
    view2131297282 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepaidRecordsActivity target = this.target;
    // target is null only after an earlier unbind, so this guard stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.list_slv = null;
    target.no_data_ll = null;

    // Removing the listener lets go of the anonymous class, which still holds the activity.
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
  }
}
