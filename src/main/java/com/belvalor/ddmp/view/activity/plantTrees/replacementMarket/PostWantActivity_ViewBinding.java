/*
 * Binds the posting screen's views to the activity's fields by view id and routes clicks on three
 * views to the activity's onClick through debouncing listeners. unbind clears the fields and the
 * listeners, and it can succeed only once per binding.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostWantActivity_ViewBinding implements Unbinder {
  private PostWantActivity target;

  private View unitPriceTypeView;
  private View cancelView;
  private View postWantView;

  @UiThread
  public PostWantActivity_ViewBinding(final PostWantActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, and the message names the field.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.total_type = Utils.findRequiredViewAsType(source, R.id.total_type, "field 'total_type'", TextView.class);
    target.want_quantity = Utils.findRequiredViewAsType(source, R.id.want_quantity, "field 'want_quantity'", EditText.class);
    target.unit_price = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unit_price'", EditText.class);
    target.unit_price_round_tv = Utils.findRequiredViewAsType(source, R.id.unit_price_round_tv, "field 'unit_price_round_tv'", TextView.class);
    target.present_price = Utils.findRequiredViewAsType(source, R.id.present_price, "field 'present_price'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    // The same view is both a field and a click target, so it is looked up once, cast, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.unit_price_type, "field 'unit_price_type' and method 'onClick'");
    target.unit_price_type = Utils.castView(view, R.id.unit_price_type, "field 'unit_price_type'", TextView.class);
    unitPriceTypeView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cancel and post_want only need click listeners, so neither is stored on the activity.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_want, "method 'onClick'");
    postWantView = view;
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
    PostWantActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.total_type = null;
    target.want_quantity = null;
    target.unit_price = null;
    target.unit_price_round_tv = null;
    target.present_price = null;
    target.total_price = null;
    target.unit_price_type = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    unitPriceTypeView.setOnClickListener(null);
    unitPriceTypeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    postWantView.setOnClickListener(null);
    postWantView = null;
  }
}
