/*
 * Shows a centered, full-width confirm/cancel dialog. The constructor inflates and scales the
 * layout, binds the fields to its views with ButterKnife, then installs it as the window content.
 * Clicks on the cancel and confirm views reach onClice, which forwards them to the optional
 * ConfirmCancelListener given through setListener. The dialog does not dismiss itself on either
 * click, so the listener must do that.
 */
package com.belvalor.ddmp.dialog.product;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

/**
 * 第二种形式的确认取消Dialog。
 */

public class ConfirmCancleDialogTwo extends Dialog {

    /**
     * These fields are filled by ButterKnife from contentView in the constructor, and the
     * generated binding's unbind sets them back to null.
     */
    @BindView(R.id.title_tv)
    protected TextView title_tv;
    @BindView(R.id.content_ll)
    protected LinearLayout content_ll;
    @BindView(R.id.line_tv)
    protected TextView line_tv;
    @BindView(R.id.cancle_tv)
    protected TextView cancle_tv;
    @BindView(R.id.confirm_tv)
    protected TextView confirm_tv;
    @BindView(R.id.confirm_and_cancle_rl)
    protected RelativeLayout confirm_and_cancle_rl;

    protected Context context;
    private View contentView;

    /**
     * This stays null until setListener is called, and clicks are ignored while it is null.
     */
    private ConfirmCancelListener listener;

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public ConfirmCancleDialogTwo(@NonNull Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with no parent, so its root layout params are not applied here;
        // the size comes from window.setLayout in initWindow.
        contentView = LayoutInflater.from(this.context).inflate(2131493117, null);
        AutoLayoutHelper.getInstance().scaleView(contentView);
        // Binding runs against contentView rather than the window, so it works before the view is
        // attached, and it must follow inflation and scaling.
        ButterKnife.bind(this, contentView);
        initWindow();
    }

    private void initWindow() {

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        // 更改对话框长宽
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 若需要设置背景透明必须加下面这一句代码
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.cancle_tv, R.id.confirm_tv})
    public void onClice(View v) {
        // Only the two ids registered in @OnClick reach this method, so there is no default case.
        switch (v.getId()) {
            case R.id.cancle_tv:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.confirm_tv:
                if (listener != null)
                    listener.onConfirm();
                break;
        }
    }
}
