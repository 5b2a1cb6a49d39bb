/*
 * Binds ExchangeDDAActivity to its layout. Four views go into the activity's @BindView fields.
 * back_ib, max_btn, submit_btn and transactionRecords_tv each get a debounced listener that calls
 * the activity's onClick, which tells them apart by view id. None of those four clickable views is
 * an activity field, so the binder keeps its own references, and unbind uses them to detach the
 * listeners after nulling the fields. A second unbind throws, since target is cleared first.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MyListView;

import butterknife.internal.Utils;

public class ExchangeDDAActivity_ViewBinding implements Unbinder {
  private ExchangeDDAActivity target;

  private View backView;

  private View maxView;

  private View submitView;

  private View recordsView;

  @UiThread
  public ExchangeDDAActivity_ViewBinding(final ExchangeDDAActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or holds a different view type, so the
    // layout must contain all of these.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
    target.type_lv = Utils.findRequiredViewAsType(source, R.id.type_lv, "field 'type_lv'", MyListView.class);
    target.into_number_et = Utils.findRequiredViewAsType(source, R.id.into_number_et, "field 'into_number_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_ib, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.max_btn, "method 'onClick'");
    maxView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.transactionRecords_tv, "method 'onClick'");
    recordsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeDDAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the null check above rejects any later call.
    this.target = null;

    target.head_text_title = null;
    target.hint_tv = null;
    target.type_lv = null;
    target.into_number_et = null;

    backView.setOnClickListener(null);
    backView = null;
    maxView.setOnClickListener(null);
    maxView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    recordsView.setOnClickListener(null);
    recordsView = null;
  }
}
