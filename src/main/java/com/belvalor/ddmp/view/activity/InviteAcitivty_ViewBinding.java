/*
 * Binds the invite screen's views into the fields of an InviteAcitivty and wires its clickable
 * views, in the ButterKnife Unbinder style. The constructor looks up each view by resource id in
 * the given source hierarchy, casts it to its declared widget type and stores it on the target.
 * Five of the views also get a debouncing click listener that forwards to the target's single
 * OnClick method. The binding must be created on the UI thread after the target's layout is in
 * place, because every lookup is required.
 */
package com.belvalor.ddmp.view.activity;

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

/**
 * 邀请
 * <p>
 */
public class InviteAcitivty_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled here and whose OnClick receives every bound click.
     */
    private InviteAcitivty target;
    /**
     * References to each view that was given a click listener, held by the binding alongside the
     * target.
     */
    private View backView;
    private View sharePyqView;
    private View shareFriendView;
    private View saveView;
    private View copyView;

    @UiThread
    public InviteAcitivty_ViewBinding(final InviteAcitivty target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field when the id is missing
        // from source, so a layout change that drops a view fails here instead of leaving a null
        // field.
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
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

        // copy_tv is both stored as a field and given a click handler, so it is fetched untyped
        // first and then cast, with a description that names both uses.
        view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copy_tv' and method 'OnClick'");
        target.copy_tv = Utils.castView(view, R.id.copy_tv, "field 'copy_tv'", TextView.class);
        copyView = view;
        // The debouncing listener drops a click that arrives while a previous one is still
        // pending, then calls doClick. Every handler here forwards to the same OnClick, so the
        // activity tells the buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
        target.share_code_iv = Utils.findRequiredViewAsType(source, R.id.share_code_iv, "field 'share_code_iv'", ImageView.class);

        target.share_ll = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'share_ll'", LinearLayout.class);

        // These four views are only click targets and are not stored on the target, so they are
        // looked up without a type cast.
        view = Utils.findRequiredView(source, R.id.back_lit, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_pyq_btn, "method 'OnClick'");
        sharePyqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_friend_btn, "method 'OnClick'");
        shareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.save_btn, "method 'OnClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {


    }
}
