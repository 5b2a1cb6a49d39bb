/*
 * Butter Knife binding for MyMicroShopActivity. The constructor looks up each required view in
 * source and casts it into the matching activity field. For the clickable views it also installs a
 * debouncing listener that forwards to target.onClick, and keeps the view in a private field.
 * unbind reverses all of this by nulling the activity's fields and detaching those listeners. It
 * may be called only once per binding.
 */
package com.belvalor.ddmp.view.activity.microShop;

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

public class MyMicroShopActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared first thing in unbind, so
   * null means the bindings are already gone.
   */
  private MyMicroShopActivity target;

  /**
   * Each of these View fields keeps one view that received a click listener, so unbind can remove
   * it. view2131297282 holds the btn_cancel view, which has no field on the activity.
   */
  private View view2131297282;

  private View view2131298455;

  private View view2131298119;

  private View view2131298116;

  private View view2131298117;

  private View view2131298115;

  private View view2131298114;

  private View view2131298124;

  private View view2131298096;

  private View view2131298118;

  private View view2131298095;

  private View view2131298091;

  /**
   * Runs on the UI thread once source holds the inflated layout. If an id is missing, or a view is
   * not of the expected class, the Utils lookup throws with the quoted description and
   * construction stops at that view.
   */
  @UiThread
  public MyMicroShopActivity_ViewBinding(final MyMicroShopActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The right_iv field is filled from the tv_share_app view. Activity code that touches right_iv
    // therefore acts on that view, and its clicks reach onClick with that view's id.
    view = Utils.findRequiredView(source, R.id.tv_share_app, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.tv_share_app, "field 'right_iv'", ImageView.class);
    view2131298455 = view;
    // Every handler here forwards to the same target.onClick, so the activity must tell the
    // buttons apart by view id. DebouncingOnClickListener drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'setting_ll' and method 'onClick'");
    target.setting_ll = Utils.castView(view, R.id.btn_set, "field 'setting_ll'", LinearLayout.class);
    view2131298119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'preview_ll' and method 'onClick'");
    target.preview_ll = Utils.castView(view, R.id.btn_preview, "field 'preview_ll'", LinearLayout.class);
    view2131298116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'publish_ll' and method 'onClick'");
    target.publish_ll = Utils.castView(view, R.id.btn_publish, "field 'publish_ll'", LinearLayout.class);
    view2131298117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_manage, "field 'order_manage_ll' and method 'onClick'");
    target.order_manage_ll = Utils.castView(view, R.id.btn_order_manage, "field 'order_manage_ll'", LinearLayout.class);
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // notice_ll is filled from the tv_share_detail view and cast to LinearLayout, so that id must
    // belong to a LinearLayout in the layout or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_share_detail, "field 'notice_ll' and method 'onClick'");
    target.notice_ll = Utils.castView(view, R.id.tv_share_detail, "field 'notice_ll'", LinearLayout.class);
    view2131298114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uped_tv, "field 'uped_tv' and method 'onClick'");
    target.uped_tv = Utils.castView(view, R.id.uped_tv, "field 'uped_tv'", TextView.class);
    view2131298124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downed_tv, "field 'downed_tv' and method 'onClick'");
    target.downed_tv = Utils.castView(view, R.id.downed_tv, "field 'downed_tv'", TextView.class);
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_scroller is bound as a plain View, so no cast is done and any view class is accepted.
    target.v_scroller = Utils.findRequiredView(source, R.id.v_scroller, "field 'v_scroller'");
    target.up_down_fl = Utils.findRequiredViewAsType(source, R.id.up_down_fl, "field 'up_down_fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all_iv, "field 'select_all_iv' and method 'onClick'");
    target.select_all_iv = Utils.castView(view, R.id.select_all_iv, "field 'select_all_iv'", ImageView.class);
    view2131298118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'down_tv' and method 'onClick'");
    target.down_tv = Utils.castView(view, R.id.btn_down, "field 'down_tv'", TextView.class);
    view2131298095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'delete_tv' and method 'onClick'");
    target.delete_tv = Utils.castView(view, R.id.btn_del, "field 'delete_tv'", TextView.class);
    view2131298091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_cancel gets only a listener. Its description names just the method because no activity
    // field receives it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared before any other work. The activity's view
   * fields are nulled so it stops referencing views, and subclasses that override this must call
   * it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMicroShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_iv = null;
    target.head_iv = null;
    target.name_tv = null;
    target.setting_ll = null;
    target.preview_ll = null;
    target.publish_ll = null;
    target.order_manage_ll = null;
    target.notice_ll = null;
    target.uped_tv = null;
    target.downed_tv = null;
    target.v_scroller = null;
    target.up_down_fl = null;
    target.select_all_iv = null;
    target.down_tv = null;
    target.delete_tv = null;

    // Removing each listener breaks the link from the view back to target, which the anonymous
    // listener captured.
    view2131298455.setOnClickListener(null);
    view2131298455 = null;
    view2131298119.setOnClickListener(null);
    view2131298119 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298117.setOnClickListener(null);
    view2131298117 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
    view2131298114.setOnClickListener(null);
    view2131298114 = null;
    view2131298124.setOnClickListener(null);
    view2131298124 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131298118.setOnClickListener(null);
    view2131298118 = null;
    view2131298095.setOnClickListener(null);
    view2131298095 = null;
    view2131298091.setOnClickListener(null);
    view2131298091 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
  }
}
