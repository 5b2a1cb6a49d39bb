/*
 * Connects a RemoveBindingActivity to its layout: the constructor copies the title text, the three
 * edit fields and the countdown button into the activity's fields. It also routes clicks on the
 * countdown button, the back image and the confirm button to the activity's single onClick. Each
 * lookup is required, so a layout lacking any of these ids fails during binding rather than later.
 * unbind reverses all of this once; a second call throws IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.CountDownButton;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemoveBindingActivity_ViewBinding implements Unbinder {
    private RemoveBindingActivity target;
    /**
     * Each holds a view whose click listener was set here, so unbind can detach it. getCodeView is
     * kept as well, because unbind nulls the activity's get_code_cdb field before clearing
     * listeners.
     */
    private View confirmView;
    private View getCodeView;
    private View backView;

    @UiThread
    public RemoveBindingActivity_ViewBinding(final RemoveBindingActivity target, View source) {
        this.target = target;
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
        target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
        // One lookup serves both the field and the listener: findRequiredView fetches the view
        // untyped, then castView checks that it is a CountDownButton before the field is set.
        View view = Utils.findRequiredView(source, R.id.get_code_cdb, "field 'get_code_cdb' and method 'onClick'");
        target.get_code_cdb = Utils.castView(view, R.id.get_code_cdb, "field 'get_code_cdb'", CountDownButton.class);
        this.getCodeView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // head_img_back and confirm_btn get no field in the activity, only a listener, so their views
        // are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.head_img_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void unbind() {
        // Reading target into a local and nulling the field first makes any later unbind call fail
        // the null check instead of running the cleanup again.
        RemoveBindingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.head_text_title = null;
        target.mobile_et = null;
        target.password_et = null;
        target.code_et = null;
        target.get_code_cdb = null;
        // Clearing the listeners drops the anonymous listeners' references to the activity, so
        // these views no longer keep it reachable.
        this.getCodeView.setOnClickListener(null);
        this.getCodeView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
