/*
 * Wires a RedPacketDialog to its open view and close icon under a given source view. Each view is
 * stored in its field and gets a debounced click listener that calls the dialog's onClick. unbind
 * clears both fields and listeners once and throws on a second call.
 */
package com.belvalor.ddmp.dialog.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RedPacketDialog_ViewBinding implements Unbinder {
  private RedPacketDialog target;

  private View openView;

  private View closeView;

  @UiThread
  public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
    this.target = target;

    View view;
    // open_v is declared as a plain View, so no cast is needed, unlike close_iv.
    view = Utils.findRequiredView(source, R.id.open_v, "field 'open_v' and method 'onClick'");
    target.open_v = view;
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onClick'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDialog target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_v = null;
    target.close_iv = null;

    // Removing the listeners stops the views from keeping the dialog reachable.
    openView.setOnClickListener(null);
    openView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
