/*
 * Wires the activity's layout to AddOrEditCardActivity. The constructor looks up each bound view
 * by id, stores it in the activity's field, and gives ten clickable views a debouncing listener
 * that forwards every click to the activity's onClick. References to those ten views are kept so
 * unbind can remove their listeners, after which it clears all sixteen activity view fields. The
 * target reference marks whether the binding is live, so unbind can run only once.
 */
package com.belvalor.ddmp.view.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.TheRingImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * AddOrEditCardActivity 的视图绑定实现
 */

public class AddOrEditCardActivity_ViewBinding implements Unbinder {
    // 绑定的目标界面
    private AddOrEditCardActivity target;

    // 点击图片：修改电子名片的头像
    private View photoFxIvView;

    // 点击图片：修改形象头像
    private View photoIvView;

    // 点击下拉：展开/收缩可选项
    private View topDownIvView;

    // 点击按钮：删除电子名片
    private View deleteTvView;

    // 点击按钮：关闭当前编辑界面
    private View closeView;

    // 点击按钮：修改电子名片的行业
    private View industryView;

    // 点击按钮：修改电子名片的地址
    private View locationView;

    // 点击按钮：切换可选项的展开状态
    private View optionalToggleView;

    // 点击按钮：切换电子名片的开放状态
    private View selectView;

    // 点击按钮：提交修改后的数据
    private View submitView;

    /**
     * Every lookup searches sourceRootView, so this must run after the layout is set. A missing id
     * makes the required lookup throw, using the description string to name the field or method.
     */
    @UiThread
    public AddOrEditCardActivity_ViewBinding(AddOrEditCardActivity targetActivity,
                                             View sourceRootView) {
        // 保存目标界面的引用
        target = targetActivity;

        // 查找标题视图并赋值
        targetActivity.head_text_title = Utils
                .findRequiredViewAsType(
                        sourceRootView,
                        R.id.head_text_title,
                        "field 'head_text_title'",
                        TextView.class
                );

        // 查找图片视图(头像图片)并赋值
        View photoFxView = Utils
                .findRequiredView(
                        sourceRootView,
                        R.id.photo_fx_iv,
                        "field 'photo_fx_iv' and method 'onClick'"
                );

        // photo_fx_iv is both a field and a click target, so the view is found once untyped for
        // the listener and then cast for the field. castView fails with the description if the
        // view is not an ImageView.
        targetActivity.photo_fx_iv = Utils.castView(photoFxView, R.id.photo_fx_iv,
                "field 'photo_fx_iv'", ImageView.class
        );

        // Kept in a field only so unbind can remove the listener later.
        photoFxIvView = photoFxView;
        // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables
        // it with a posted task. A second tap on this or any other bound view before that task
        // runs is dropped.
        photoFxIvView.setOnClickListener(new DebouncingOnClickListener() {
                                             @Override
                                             public void doClick(View p0) {
                                                 // All ten listeners call the same onClick, which
                                                 // tells the views apart by id.
                                                 targetActivity.onClick(p0);
                                             }
                                         }
        );

        // 查找图片视图(形象头像)并赋值
        View photoView = Utils
                .findRequiredView(
                        sourceRootView,
                        R.id.photo_iv,
                        "field 'photo_iv' and method 'onClick'"
                );

        // Cast to TheRingImageView, the avatar view the activity shows when editType is 1.
        targetActivity.photo_iv = Utils.castView(
                photoView,
                R.id.photo_iv,
                "field 'photo_iv'",
                TheRingImageView.class
        );

        photoIvView = photoView;
        photoIvView.setOnClickListener(new DebouncingOnClickListener() {
                                           @Override
                                           public void doClick(View p0) {
                                               targetActivity.onClick(p0);
                                           }
                                       }
        );

        // 查找文本输入视图(姓名)并赋值
        targetActivity.name_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.name_et,
                "field 'name_et'",
                EditText.class
        );

        // 查找文本输入视图(公司)并赋值
        targetActivity.company_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.company_et,
                "field 'company_et'",
                EditText.class
        );

        // 查找文本输入视图(职位)并赋值
        targetActivity.position_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.position_et,
                "field 'position_et'",
                EditText.class
        );

        // 查找文本视图(所属行业)并赋值
        targetActivity.industry_tv = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.industry_tv,
                "field 'industry_tv'",
                TextView.class
        );

        // 查找文本输入视图(手机号)并赋值
        targetActivity.mobile_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.mobile_et,
                "field 'mobile_et'",
                EditText.class
        );

        // 查找布局视图(可选项容器)并赋值
        targetActivity.optional_ll = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.optional_ll,
                "field 'optional_ll'",
                LinearLayout.class
        );

        // 查找图片视图(下拉按钮)并赋值
        View topDownView = Utils.findRequiredView(
                sourceRootView,
                R.id.top_down_iv,
                "field 'top_down_iv' and method 'onClick'"
        );

        // The cast is needed because the field is typed ImageView, while the same view also
        // carries the click that toggles the optional section.
        targetActivity.top_down_iv = Utils.castView(
                topDownView,
                R.id.top_down_iv,
                "field 'top_down_iv'",
                ImageView.class
        );

        topDownIvView = topDownView;
        topDownIvView.setOnClickListener(new DebouncingOnClickListener() {
                                             @Override
                                             public void doClick(View p0) {
                                                 targetActivity.onClick(p0);
                                             }
                                         }
        );

        // 查找文本输入视图(微信号)并赋值
        targetActivity.wechat_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.wechat_et,
                "field 'wechat_et'",
                EditText.class
        );

        // 查找文本输入视图(邮箱)并赋值
        targetActivity.email_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.email_et,
                "field 'email_et'",
                EditText.class
        );

        // 查找文本输入视图(地址)并赋值
        targetActivity.address_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.address_et,
                "field 'address_et'",
                EditText.class
        );

        // 查找文本输入视图(简介)并赋值
        targetActivity.introduction_et = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.introduction_et,
                "field 'introduction_et'",
                EditText.class
        );

        // 查找图片视图(选择开关)并赋值
        targetActivity.select_iv = Utils.findRequiredViewAsType(
                sourceRootView,
                R.id.select_iv,
                "field 'select_iv'",
                ImageView.class
        );

        // 查找按钮视图(删除电子名片)并赋值
        View deleteView = Utils.findRequiredView(
                sourceRootView,
                R.id.delete_tv,
                "field 'delete_tv' and method 'onClick'"
        );

        // delete_tv is both a TextView field and a click target; the activity changes its
        // visibility in fillCardData.
        targetActivity.delete_tv = Utils.castView(
                deleteView,
                R.id.delete_tv,
                "field 'delete_tv'",
                TextView.class
        );

        deleteTvView = deleteView;
        deleteTvView.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View p0) {
                                                targetActivity.onClick(p0);
                                            }
                                        }
        );

        // 查找按钮视图(关闭)并设置点击监听
        View closeView = Utils.findRequiredView(
                sourceRootView,
                R.id.head_text_back,
                "method 'onClick'"
        );

        // The local variable shadows the field of the same name, so "this." is needed to keep it
        // for unbind.
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
                                         @Override
                                         public void doClick(View p0) {
                                             targetActivity.onClick(p0);
                                         }
                                     }
        );

        // 查找按钮视图(行业选择)并设置点击监听
        View industryView = Utils.findRequiredView(
                sourceRootView,
                R.id.industry_ll,
                "method 'onClick'"
        );

        // Same shadowing as closeView; the local is copied to the field for unbind.
        this.industryView = industryView;
        industryView.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View p0) {
                                                targetActivity.onClick(p0);
                                            }
                                        }
        );

        // 查找按钮视图(地址定位)并设置点击监听
        View locationView = Utils.findRequiredView(
                sourceRootView,
                R.id.address_ll,
                "method 'onClick'"
        );

        // The activity answers this click by opening the location screen for a result.
        this.locationView = locationView;
        locationView.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View p0) {
                                                targetActivity.onClick(p0);
                                            }
                                        }
        );

        // 查找按钮视图(可选项切换)并设置点击监听
        View optionalToggleView = Utils.findRequiredView(
                sourceRootView,
                R.id.top_down_ll,
                "method 'onClick'"
        );

        // top_down_ll and top_down_iv both toggle the optional section, so two listeners lead to
        // the same onClick case.
        this.optionalToggleView = optionalToggleView;
        optionalToggleView.setOnClickListener(new DebouncingOnClickListener() {
                                          @Override
                                          public void doClick(View p0) {
                                              targetActivity.onClick(p0);
                                          }
                                      }
        );

        // 查找按钮视图(开关选择)并设置点击监听
        View selectView = Utils.findRequiredView(
                sourceRootView,
                R.id.select_ll,
                "method 'onClick'"
        );

        // Tapping the select row, not select_iv itself, flips isOpen in the activity.
        this.selectView = selectView;
        selectView.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View p0) {
                                                targetActivity.onClick(p0);
                                            }
                                        }
        );

        // 查找按钮视图(提交)并设置点击监听
        View submitView = Utils.findRequiredView(
                sourceRootView,
                R.id.submit_tv,
                "method 'onClick'"
        );

        // The activity's onClick validates the form before any save request is made.
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
                                          @Override
                                          public void doClick(View p0) {
                                              targetActivity.onClick(p0);
                                          }
                                      }
        );
    }

    // 解除视图绑定并移除点击监听
    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first while the old target is still
        // reachable for nulling its views.
        AddOrEditCardActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any repeat call hits the check above.
        this.target = null;

        // Nulling the activity's fields drops its references to the old view tree; any later use
        // of them in the activity would throw NullPointerException.
        target.head_text_title = null;
        target.photo_fx_iv = null;
        target.photo_iv = null;
        target.name_et = null;
        target.company_et = null;
        target.position_et = null;
        target.industry_tv = null;
        target.mobile_et = null;
        target.optional_ll = null;
        target.top_down_iv = null;
        target.wechat_et = null;
        target.email_et = null;
        target.address_et = null;
        target.introduction_et = null;
        target.select_iv = null;
        target.delete_tv = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the old target activity.
        photoFxIvView.setOnClickListener(null);
        photoFxIvView = null;
        photoIvView.setOnClickListener(null);
        photoIvView = null;
        topDownIvView.setOnClickListener(null);
        topDownIvView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        industryView.setOnClickListener(null);
        industryView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        optionalToggleView.setOnClickListener(null);
        optionalToggleView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        // submitView is the last of the ten views that received a listener in the constructor.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
