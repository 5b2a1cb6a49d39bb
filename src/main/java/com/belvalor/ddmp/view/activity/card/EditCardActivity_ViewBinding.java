/*
 * Looks up the views of the card-editing layout inside a given root view, stores them in fields of
 * an EditCardActivity, and sends clicks on twenty-two of them to the activity's single
 * onClick(View). The constructor does every lookup in one pass through ButterKnife's Utils. Utils
 * throws IllegalStateException, using the quoted description text, when an id is absent from
 * source or a view is not of the expected class. Views that get a listener are also kept in this
 * object's own fields so their listeners can be detached later. unbind reverses the work and may
 * be called only once, because the target reference doubles as the "still bound" flag.
 */
package com.belvalor.ddmp.view.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.TheRingImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields; the constructor sets it and unbind sets it to null,
   * so null here means the bindings were already cleared.
   */
  private EditCardActivity target;

  /**
   * Each View field from here down holds one view that got a click listener, so unbind can detach
   * exactly those listeners. The activity's own fields are not enough, because seven of these
   * views have no activity field at all.
   */
  private View editIvView;

  private View zanLlView;

  private View collectionIvView;

  private View unfollowIvView;

  private View mobileLlView;

  private View wechatLlView;

  private View emailLlView;

  private View uploadVideoIvView;

  private View addVideoFlView;

  private View videoPlayView;

  private View startPlayIvView;

  private View uploadImageIvView;

  private View addPhotoLlView;

  private View addDynamicIvView;

  private View moreDynamicTvView;

  // Views bound only for their click handler
  private View firstClickOnlyView;

  private View secondClickOnlyView;

  private View thirdClickOnlyView;

  private View fourthClickOnlyView;

  private View fifthClickOnlyView;

  private View sixthClickOnlyView;

  private View seventhClickOnlyView;

  /**
   * Must run on the main thread with source already holding the inflated layout, since every id
   * below is required. The first missing or mistyped view aborts the constructor with an
   * exception, so the binding object is never returned, though activity fields assigned before
   * that point keep their values.
   */
  @UiThread
  public EditCardActivity_ViewBinding(EditCardActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: it is read by castView and
    // setOnClickListener, copied into the matching field, then overwritten by the next lookup.
    View view;
    // The quoted text only feeds the exception message; it names both the field and the method
    // because this view is stored on the activity and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.edit_iv, "field 'edit_iv' and method 'onClick'");
    target.edit_iv = Utils.castView(view, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
    editIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread after the previous click. That flag is shared by every such listener, so two
    // fast taps on different views here give one onClick call. The anonymous class captures the
    // constructor's target parameter, not the field, which is why unbind must remove the listener
    // instead of relying on nulling this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need to be reachable from the activity use findRequiredViewAsType, which
    // does the lookup and the class check in one call and keeps no reference in this object.
    target.circle_fl = Utils.findRequiredViewAsType(source, R.id.circle_fl, "field 'circle_fl'", FrameLayout.class);
    target.top_photo_iv = Utils.findRequiredViewAsType(source, R.id.top_photo_iv, "field 'top_photo_iv'", TheRingImageView.class);
    // This id is an integer literal instead of an R.id constant; the lookup works the same way,
    // but nothing ties the number to the layout at compile time, so a mismatch only shows up as
    // the exception thrown here.
    target.rz_iv = Utils.findRequiredViewAsType(source, 2131298775, "field 'rz_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.position_tv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);
    target.compay_tv = Utils.findRequiredViewAsType(source, R.id.compay_tv, "field 'compay_tv'", TextView.class);
    target.industry_tv = Utils.findRequiredViewAsType(source, R.id.industry_tv, "field 'industry_tv'", TextView.class);
    target.curb_fl = Utils.findRequiredViewAsType(source, R.id.curb_fl, "field 'curb_fl'", FrameLayout.class);
    target.top_photo_fx_iv = Utils.findRequiredViewAsType(source, R.id.top_photo_fx_iv, "field 'top_photo_fx_iv'", ImageView.class);
    target.rz_fx_iv = Utils.findRequiredViewAsType(source, 2131298774, "field 'rz_fx_iv'", ImageView.class);
    target.name_fx_tv = Utils.findRequiredViewAsType(source, R.id.name_fx_tv, "field 'name_fx_tv'", TextView.class);
    target.position_fx_tv = Utils.findRequiredViewAsType(source, R.id.position_fx_tv, "field 'position_fx_tv'", TextView.class);
    target.compay_fx_tv = Utils.findRequiredViewAsType(source, R.id.compay_fx_tv, "field 'compay_fx_tv'", TextView.class);
    target.industry_fx_tv = Utils.findRequiredViewAsType(source, R.id.industry_fx_tv, "field 'industry_fx_tv'", TextView.class);
    target.see_ll = Utils.findRequiredViewAsType(source, R.id.see_ll, "field 'see_ll'", LinearLayout.class);
    // castView uses the id only when building its error message, so the type check depends
    // entirely on the view found on the line above with the same literal.
    view = Utils.findRequiredView(source, 2131299313, "field 'zan_ll' and method 'onClick'");
    target.zan_ll = Utils.castView(view, 2131299313, "field 'zan_ll'", LinearLayout.class);
    zanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.zan_iv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'zan_iv'", ImageView.class);
    target.zaned_iv = Utils.findRequiredViewAsType(source, R.id.zaned_iv, "field 'zaned_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collection_iv, "field 'collection_iv' and method 'onClick'");
    target.collection_iv = Utils.castView(view, R.id.collection_iv, "field 'collection_iv'", ImageView.class);
    collectionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unfollow_iv, "field 'unfollow_iv' and method 'onClick'");
    target.unfollow_iv = Utils.castView(view, R.id.unfollow_iv, "field 'unfollow_iv'", ImageView.class);
    unfollowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.see_number_tv = Utils.findRequiredViewAsType(source, R.id.see_number_tv, "field 'see_number_tv'", TextView.class);
    target.zang_number_tv = Utils.findRequiredViewAsType(source, R.id.zang_number_tv, "field 'zang_number_tv'", TextView.class);
    target.collection_number_tv = Utils.findRequiredViewAsType(source, R.id.collection_number_tv, "field 'collection_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_ll, "field 'mobile_ll' and method 'onClick'");
    target.mobile_ll = Utils.castView(view, R.id.mobile_ll, "field 'mobile_ll'", LinearLayout.class);
    mobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechat_ll' and method 'onClick'");
    target.wechat_ll = Utils.castView(view, R.id.wechat_ll, "field 'wechat_ll'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wechat_tv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_ll, "field 'email_ll' and method 'onClick'");
    target.email_ll = Utils.castView(view, R.id.email_ll, "field 'email_ll'", LinearLayout.class);
    emailLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'email_tv'", TextView.class);
    target.address_lll = Utils.findRequiredViewAsType(source, R.id.address_lll, "field 'address_lll'", LinearLayout.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.into_shop_ll = Utils.findRequiredViewAsType(source, R.id.into_shop_ll, "field 'into_shop_ll'", LinearLayout.class);
    target.the_introduction_ll = Utils.findRequiredViewAsType(source, R.id.the_introduction_ll, "field 'the_introduction_ll'", LinearLayout.class);
    target.the_introduction_tv = Utils.findRequiredViewAsType(source, R.id.the_introduction_tv, "field 'the_introduction_tv'", TextView.class);
    target.video_ll = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'video_ll'", LinearLayout.class);
    target.video_play_fl = Utils.findRequiredViewAsType(source, R.id.video_play_fl, "field 'video_play_fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_video_iv, "field 'upload_video_iv' and method 'onClick'");
    target.upload_video_iv = Utils.castView(view, R.id.upload_video_iv, "field 'upload_video_iv'", ImageView.class);
    uploadVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video_fl, "field 'add_video_fl' and method 'onClick'");
    target.add_video_fl = Utils.castView(view, R.id.add_video_fl, "field 'add_video_fl'", RelativeLayout.class);
    addVideoFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onClick'");
    // The video surface must be a TXCloudVideoView or the cast fails here; its taps reach onClick
    // just like those of any other bound view.
    target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", TXCloudVideoView.class);
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_play_iv, "field 'start_play_iv' and method 'onClick'");
    target.start_play_iv = Utils.castView(view, R.id.start_play_iv, "field 'start_play_iv'", ImageView.class);
    startPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.photo_ll = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photo_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_image_iv, "field 'upload_image_iv' and method 'onClick'");
    target.upload_image_iv = Utils.castView(view, R.id.upload_image_iv, "field 'upload_image_iv'", ImageView.class);
    uploadImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_ll, "field 'add_photo_ll' and method 'onClick'");
    target.add_photo_ll = Utils.castView(view, R.id.add_photo_ll, "field 'add_photo_ll'", LinearLayout.class);
    addPhotoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the SwipeMenuRecyclerView reference is stored; layout managers, adapters and swipe
    // handling are left to the activity.
    target.image_list_lv = Utils.findRequiredViewAsType(source, R.id.image_list_lv, "field 'image_list_lv'", SwipeMenuRecyclerView.class);
    target.dynamic_ll = Utils.findRequiredViewAsType(source, R.id.dynamic_ll, "field 'dynamic_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_dynamic_iv, "field 'add_dynamic_iv' and method 'onClick'");
    target.add_dynamic_iv = Utils.castView(view, R.id.add_dynamic_iv, "field 'add_dynamic_iv'", ImageView.class);
    addDynamicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dynamic_list_lv = Utils.findRequiredViewAsType(source, R.id.dynamic_list_lv, "field 'dynamic_list_lv'", SwipeMenuRecyclerView.class);
    target.dynamic_hint_ll = Utils.findRequiredViewAsType(source, R.id.dynamic_hint_ll, "field 'dynamic_hint_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_dynamic_tv, "field 'more_dynamic_tv' and method 'onClick'");
    target.more_dynamic_tv = Utils.castView(view, R.id.more_dynamic_tv, "field 'more_dynamic_tv'", TextView.class);
    moreDynamicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom_photo_iv = Utils.findRequiredViewAsType(source, R.id.bottom_photo_iv, "field 'bottom_photo_iv'", ImageView.class);
    target.bottom_photo_ring_iv = Utils.findRequiredViewAsType(source, R.id.bottom_photo_ring_iv, "field 'bottom_photo_ring_iv'", TheRingImageView.class);
    target.bottom_text_tv = Utils.findRequiredViewAsType(source, R.id.bottom_text_tv, "field 'bottom_text_tv'", TextView.class);
    // From here on, seven views get a listener but no activity field, so the description names
    // only the method, and this object's fields are the only reference kept to them.
    view = Utils.findRequiredView(source, 2131296642, "method 'onClick'");
    firstClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296806, "method 'onClick'");
    secondClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298584, "method 'onClick'");
    thirdClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298493, "method 'onClick'");
    fourthClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296584, "method 'onClick'");
    fifthClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298618, "method 'onClick'");
    sixthClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296779, "method 'onClick'");
    seventhClickOnlyView = view;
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
    // The target is copied to a local because the field is nulled next, and the activity fields
    // are then cleared through the local.
    EditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field up front marks the binding as cleared even if a later statement throws, so
    // a second call fails at the check instead of repeating half-done work.
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree; activity code that reads
    // these fields after unbind gets null.
    target.edit_iv = null;
    target.circle_fl = null;
    target.top_photo_iv = null;
    target.rz_iv = null;
    target.name_tv = null;
    target.position_tv = null;
    target.compay_tv = null;
    target.industry_tv = null;
    target.curb_fl = null;
    target.top_photo_fx_iv = null;
    target.rz_fx_iv = null;
    target.name_fx_tv = null;
    target.position_fx_tv = null;
    target.compay_fx_tv = null;
    target.industry_fx_tv = null;
    target.see_ll = null;
    target.zan_ll = null;
    target.zan_iv = null;
    target.zaned_iv = null;
    target.collection_iv = null;
    target.unfollow_iv = null;
    target.see_number_tv = null;
    target.zang_number_tv = null;
    target.collection_number_tv = null;
    target.mobile_ll = null;
    target.mobile_tv = null;
    target.wechat_ll = null;
    target.wechat_tv = null;
    target.email_ll = null;
    target.email_tv = null;
    target.address_lll = null;
    target.address_tv = null;
    target.into_shop_ll = null;
    target.the_introduction_ll = null;
    target.the_introduction_tv = null;
    target.video_ll = null;
    target.video_play_fl = null;
    target.upload_video_iv = null;
    target.add_video_fl = null;
    target.video_play = null;
    target.start_play_iv = null;
    target.photo_ll = null;
    target.upload_image_iv = null;
    target.add_photo_ll = null;
    target.image_list_lv = null;
    target.dynamic_ll = null;
    target.add_dynamic_iv = null;
    target.dynamic_list_lv = null;
    target.dynamic_hint_ll = null;
    target.more_dynamic_tv = null;
    target.bottom_photo_iv = null;
    target.bottom_photo_ring_iv = null;
    target.bottom_text_tv = null;

    // Each listener still references the activity through its captured target, so a view that
    // outlives this binding would keep calling onClick unless its listener is removed. Nulling the
    // field afterwards drops this object's own reference.
    editIvView.setOnClickListener(null);
    editIvView = null;
    zanLlView.setOnClickListener(null);
    zanLlView = null;
    collectionIvView.setOnClickListener(null);
    collectionIvView = null;
    unfollowIvView.setOnClickListener(null);
    unfollowIvView = null;
    mobileLlView.setOnClickListener(null);
    mobileLlView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    emailLlView.setOnClickListener(null);
    emailLlView = null;
    uploadVideoIvView.setOnClickListener(null);
    uploadVideoIvView = null;
    addVideoFlView.setOnClickListener(null);
    addVideoFlView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    startPlayIvView.setOnClickListener(null);
    startPlayIvView = null;
    uploadImageIvView.setOnClickListener(null);
    uploadImageIvView = null;
    addPhotoLlView.setOnClickListener(null);
    addPhotoLlView = null;
    addDynamicIvView.setOnClickListener(null);
    addDynamicIvView = null;
    moreDynamicTvView.setOnClickListener(null);
    moreDynamicTvView = null;
    // The seven click-only views are detached the same way; they were never stored on the
    // activity, so these fields are the only handle for removing their listeners.
    firstClickOnlyView.setOnClickListener(null);
    firstClickOnlyView = null;
    secondClickOnlyView.setOnClickListener(null);
    secondClickOnlyView = null;
    thirdClickOnlyView.setOnClickListener(null);
    thirdClickOnlyView = null;
    fourthClickOnlyView.setOnClickListener(null);
    fourthClickOnlyView = null;
    fifthClickOnlyView.setOnClickListener(null);
    fifthClickOnlyView = null;
    sixthClickOnlyView.setOnClickListener(null);
    sixthClickOnlyView = null;
    seventhClickOnlyView.setOnClickListener(null);
    seventhClickOnlyView = null;
  }
}
