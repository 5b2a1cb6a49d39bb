/*
 * Connects EscrowUSDTActivity's annotated fields and its single onClick method to views in the
 * inflated layout. The constructor looks up each view by id, fails if one is missing, casts it and
 * stores it on the target. Every clickable view gets a DebouncingOnClickListener that forwards to
 * target.onClick. Each clickable view is also kept in a private field here, so that a single call
 * to unbind can detach its listener and drop all references.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EscrowUSDTActivity_ViewBinding implements Unbinder {
  private EscrowUSDTActivity target;

  private View rightIvView;

  private View finishView;

  private View contactView;

  private View maxView;

  private View escrowView;

  private View recordView;

  private View ruleView;

  /**
   * Annotated for the UI thread because it reads views and registers listeners on them.
   */
  @UiThread
  public EscrowUSDTActivity_ViewBinding(final EscrowUSDTActivity target, View source) {
    // target is stored first so that unbind can later tell whether the bindings are still live.
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // right_iv is both a bound field and a click source, so it is fetched with findRequiredView
    // and then cast, which keeps the raw View for unbind.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvView = view;
    // The listener forwards the tapped view, and onClick dispatches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.right_fl = Utils.findRequiredViewAsType(source, R.id.right_fl, "field 'right_fl'", FrameLayout.class);
    target.wallet_address_et = Utils.findRequiredViewAsType(source, R.id.wallet_address_et, "field 'wallet_address_et'", EditText.class);
    target.escrow_number_et = Utils.findRequiredViewAsType(source, R.id.escrow_number_et, "field 'escrow_number_et'", EditText.class);
    target.escrow_usable_hint_tv = Utils.findRequiredViewAsType(source, R.id.escrow_usable_hint_tv, "field 'escrow_usable_hint_tv'", TextView.class);
    target.note_et = Utils.findRequiredViewAsType(source, R.id.note_et, "field 'note_et'", EditText.class);
    target.escrow_hint_tv = Utils.findRequiredViewAsType(source, R.id.escrow_hint_tv, "field 'escrow_hint_tv'", TextView.class);
    // The click-only views from here on are not stored on the activity; only the holder fields in
    // this class reference them.
    view = Utils.findRequiredView(source, R.id.finish_ll, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298540, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296605, "method 'onClick'");
    maxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297061, "method 'onClick'");
    escrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298792, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297446, "method 'onClick'");
    ruleView = view;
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
    // Works only once: a second call finds target null and throws IllegalStateException. The
    // activity's fields are nulled before each click view loses its listener and its reference
    // here.
    EscrowUSDTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.right_iv = null;
    target.right_fl = null;
    target.wallet_address_et = null;
    target.escrow_number_et = null;
    target.escrow_usable_hint_tv = null;
    target.note_et = null;
    target.escrow_hint_tv = null;

    rightIvView.setOnClickListener(null);
    rightIvView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    maxView.setOnClickListener(null);
    maxView = null;
    escrowView.setOnClickListener(null);
    escrowView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
