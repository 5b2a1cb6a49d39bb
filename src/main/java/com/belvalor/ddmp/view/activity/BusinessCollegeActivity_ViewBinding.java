/*
 * Binds the business college activity's annotated fields and click handler to views inside a given
 * root view. The constructor looks up each required view by id, casts it to the field's type and
 * writes it into the activity. The five clickable views get debouncing listeners that all forward
 * to the activity's single onClick, which then branches on the view id. References to those
 * clickable views are kept so unbind can detach their listeners and clear every field, and unbind
 * may run only once per binding.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MyJzvdStd;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BusinessCollegeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private BusinessCollegeActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View videoMoreView;

  private View videoNormalView;

  private View articleMoreView;

  private View articleNormalView;

  private View backView;

  @UiThread
  public BusinessCollegeActivity_ViewBinding(final BusinessCollegeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.video_more_fl = Utils.findRequiredViewAsType(source, R.id.video_more_fl, "field 'video_more_fl'", FrameLayout.class);
    target.video_ll = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'video_ll'", LinearLayout.class);
    target.nodata_video_ll = Utils.findRequiredViewAsType(source, R.id.nodata_video_ll, "field 'nodata_video_ll'", LinearLayout.class);
    target.view_video = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'view_video'", MyJzvdStd.class);
    target.video_rlv = Utils.findRequiredViewAsType(source, R.id.video_rlv, "field 'video_rlv'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast into the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.video_more_ll, "field 'video_more_ll' and method 'onClick'");
    target.video_more_ll = Utils.castView(view, R.id.video_more_ll, "field 'video_more_ll'", LinearLayout.class);
    videoMoreView = view;
    // The debouncing listener drops a click that follows the previous one too closely, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_normal_ll, "field 'video_normal_ll' and method 'onClick'");
    target.video_normal_ll = Utils.castView(view, R.id.video_normal_ll, "field 'video_normal_ll'", LinearLayout.class);
    videoNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.article_more_fl = Utils.findRequiredViewAsType(source, R.id.article_more_fl, "field 'article_more_fl'", FrameLayout.class);
    target.article_ll = Utils.findRequiredViewAsType(source, R.id.article_ll, "field 'article_ll'", LinearLayout.class);
    target.nodata_article_ll = Utils.findRequiredViewAsType(source, R.id.nodata_article_ll, "field 'nodata_article_ll'", LinearLayout.class);
    target.article_rlv = Utils.findRequiredViewAsType(source, R.id.article_rlv, "field 'article_rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_more_ll, "field 'article_more_ll' and method 'onClick'");
    target.article_more_ll = Utils.castView(view, R.id.article_more_ll, "field 'article_more_ll'", LinearLayout.class);
    articleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_normal_ll, "field 'article_normal_ll' and method 'onClick'");
    target.article_normal_ll = Utils.castView(view, R.id.article_normal_ll, "field 'article_normal_ll'", LinearLayout.class);
    articleNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // back_img has no field in the activity, so it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCollegeActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above catches any later call.
    this.target = null;

    target.title_tv = null;
    target.video_more_fl = null;
    target.video_ll = null;
    target.nodata_video_ll = null;
    target.view_video = null;
    target.video_rlv = null;
    target.video_more_ll = null;
    target.video_normal_ll = null;
    target.article_more_fl = null;
    target.article_ll = null;
    target.nodata_article_ll = null;
    target.article_rlv = null;
    target.article_more_ll = null;
    target.article_normal_ll = null;

    // Removing the listeners stops these views from pointing back at the activity through the
    // forwarding listeners.
    videoMoreView.setOnClickListener(null);
    videoMoreView = null;
    videoNormalView.setOnClickListener(null);
    videoNormalView = null;
    articleMoreView.setOnClickListener(null);
    articleMoreView = null;
    articleNormalView.setOnClickListener(null);
    articleNormalView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
