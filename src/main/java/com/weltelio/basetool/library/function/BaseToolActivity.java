package com.weltelio.basetool.library.function;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvalor.ddmp.R;

import unnamed.LoadingDialog;

/**
 * 所有界面的基类：提示、加载框、标题栏和状态栏。
 * The members of the presenters' view contract (showMessage, showHint, showLoading, hideLoading,
 * getContext, getActivity) live here, so a screen only has to implement its own callbacks.
 */
public class BaseToolActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    /**
     * The head view already padded for the status bar; onStart may call initStatusBar again.
     */
    private View statusBarHead;

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Presenters call this with "" when a request failed without a server message, so an empty
     * hint shows the network hint.
     */
    public void showHint(String hint) {
        showToast(TextUtils.isEmpty(hint) ? getString(R.string.net_problemretry) : hint);
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading view with this id in the screen's own layout; a layout without it shows
     * nothing.
     */
    public void showLoading(int loadingViewId) {
        View view = findViewById(loadingViewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading(int loadingViewId) {
        View view = findViewById(loadingViewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏标题栏 (the head_top bar of head_top_basetool)
     */
    public void setTitleBarVisible(boolean visible) {
        View titleBar = findViewById(R.id.head_top);
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 沉浸式状态栏：the window draws under a translucent status bar and the head view with this id
     * is pushed down by the status bar's height.
     */
    public void initStatusBar(int headViewId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View head = findViewById(headViewId);
        if (head != null && head != statusBarHead) {
            statusBarHead = head;
            head.setPadding(head.getPaddingLeft(), head.getPaddingTop() + getStatusBarHeight(),
                    head.getPaddingRight(), head.getPaddingBottom());
        }
    }

    public void initStatusBar() {
        initStatusBar(R.id.head_top);
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
