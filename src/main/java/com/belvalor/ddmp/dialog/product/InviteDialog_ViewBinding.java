/*
 * Wires an InviteDialog to views found under a given source view. The constructor looks up each
 * field by id, failing on a missing or mistyped view, and attaches debounced click listeners that
 * all route to the dialog's OnClick, which branches on the view id. Five views get listeners:
 * copy, cancel, WeChat, WeChat moments and save. Only copy is also stored as a field. unbind
 * clears the fields and listeners once.
 */
package com.belvalor.ddmp.dialog.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View copyView;

  private View cancelView;

  private View wechatView;

  private View wechatQuanView;

  private View saveView;

  /**
   * This must run on the UI thread. Any required id missing from source throws here, before the
   * dialog's loadData runs.
   */
  @UiThread
  public InviteDialog_ViewBinding(final InviteDialog target, View source) {
    this.target = target;

    View view;
    target.scroll_sv = Utils.findRequiredViewAsType(source, R.id.scroll_sv, "field 'scroll_sv'", ScrollView.class);
    target.photo_iv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photo_iv'", ImageView.class);
    target.qr_photo_iv = Utils.findRequiredViewAsType(source, R.id.qr_photo_iv, "field 'qr_photo_iv'", ImageView.class);
    target.share_photo_iv = Utils.findRequiredViewAsType(source, R.id.share_photo_iv, "field 'share_photo_iv'", ImageView.class);
    target.share_qr_photo_iv = Utils.findRequiredViewAsType(source, R.id.share_qr_photo_iv, "field 'share_qr_photo_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.share_name_tv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'share_name_tv'", TextView.class);
    target.name_two_tv = Utils.findRequiredViewAsType(source, R.id.name_two_tv, "field 'name_two_tv'", TextView.class);
    target.share_name_two_tv = Utils.findRequiredViewAsType(source, R.id.share_name_two_tv, "field 'share_name_two_tv'", TextView.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.share_mobile_tv = Utils.findRequiredViewAsType(source, R.id.share_mobile_tv, "field 'share_mobile_tv'", TextView.class);
    // copy_tv is both a field and a click target, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copy_tv' and method 'OnClick'");
    target.copy_tv = Utils.castView(view, R.id.copy_tv, "field 'copy_tv'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // These bindings come after the copy listener, but all lookups finish inside this constructor,
    // so the order has no effect on the dialog.
    target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.share_code_iv = Utils.findRequiredViewAsType(source, R.id.share_code_iv, "field 'share_code_iv'", ImageView.class);
    target.share_ll = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'share_ll'", LinearLayout.class);
    // The cancel, WeChat, WeChat moments and save views have no matching field, so they are looked
    // up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.cancle_tv, "method 'OnClick'");
    cancelView = view;
    // Every listener calls the same OnClick. The dialog tells the buttons apart by view id, so the
    // listener instances themselves are interchangeable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tv, "method 'OnClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_quan_tv, "method 'OnClick'");
    wechatQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The save view is bound last but handled like the others.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'OnClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDialog target = this.target;
    // Because target is cleared next, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields lets the views be collected even if the dialog object is still
    // referenced.
    target.scroll_sv = null;
    target.photo_iv = null;
    target.qr_photo_iv = null;
    target.share_photo_iv = null;
    target.share_qr_photo_iv = null;
    target.name_tv = null;
    target.share_name_tv = null;
    target.name_two_tv = null;
    target.share_name_two_tv = null;
    target.mobile_tv = null;
    target.share_mobile_tv = null;
    target.copy_tv = null;
    target.code_iv = null;
    target.share_code_iv = null;
    target.share_ll = null;

    // Detaching each listener breaks the reference from the view back to the dialog held by the
    // anonymous listener.
    copyView.setOnClickListener(null);
    copyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatQuanView.setOnClickListener(null);
    wechatQuanView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
