/*
 * Connects RedPacketDetailsActivity's annotated fields and its click method to the views inside
 * source. The constructor finds each required view by id and casts it to the field's type. For the
 * six click ids, it installs a DebouncingOnClickListener that forwards to target.onClick. It keeps
 * the clicked views so that unbind can remove their listeners. unbind also nulls the activity's
 * fields and may run only once.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RedPacketDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as released.
   */
  private RedPacketDetailsActivity target;

  private View leftIvView;

  private View recordsTvView;

  private View clickTvView;

  private View invitedIv3View;

  private View confirmView;

  @UiThread
  public RedPacketDetailsActivity_ViewBinding(final RedPacketDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.head_back_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.head_back_iv, "field 'left_iv'", ImageView.class);
        leftIvView = view;
        // The debouncing listener drops a click that arrives right after another, so one tap runs
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.records_tv, "field 'records_tv' and method 'onClick'");
        target.records_tv = Utils.castView(view, R.id.records_tv, "field 'records_tv'", TextView.class);
        recordsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // notice_ll is bound by type only, because no click method is attached to it.
    target.notice_ll = Utils.findRequiredViewAsType(source, R.id.notice_ll, "field 'notice_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.click_tv, "field 'click_tv' and method 'onClick'");
        target.click_tv = Utils.castView(view, R.id.click_tv, "field 'click_tv'", ImageView.class);
        clickTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.invited_iv1 = Utils.findRequiredViewAsType(source, R.id.invited_iv1, "field 'invited_iv1'", ImageView.class);
    target.invited_iv2 = Utils.findRequiredViewAsType(source, R.id.invited_iv2, "field 'invited_iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invited_iv3, "field 'invited_iv3' and method 'onClick'");
        target.invited_iv3 = Utils.castView(view, R.id.invited_iv3, "field 'invited_iv3'", ImageView.class);
        invitedIv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.done_fl = Utils.findRequiredViewAsType(source, R.id.done_fl, "field 'done_fl'", FrameLayout.class);
    // done_tv and confirm_tv have no field, only the click method, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
        confirmView = view;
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
    RedPacketDetailsActivity target = this.target;
    // A second unbind call throws here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.records_tv = null;
    target.notice_ll = null;
    target.click_tv = null;
    target.invited_iv1 = null;
    target.invited_iv2 = null;
    target.invited_iv3 = null;
    target.done_fl = null;

    // Removing the listeners stops these views from calling back into the released activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    recordsTvView.setOnClickListener(null);
    recordsTvView = null;
    clickTvView.setOnClickListener(null);
    clickTvView = null;
    invitedIv3View.setOnClickListener(null);
    invitedIv3View = null;
    doneView.setOnClickListener(null);
    doneView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }

  /**
   * Java allows a field to be declared after the methods, so the constructor and unbind use it
   * like the other view references.
   */
  private View doneView;
}
