package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvalor.ddmp.view.activity.BaseActivity;

import unnamed.AutoLayoutHelper;
import unnamed.BaseView;

/**
 * 所有页面碎片的基类：加载 getLayoutId 给出的布局（按设计稿适配），然后调用 initView。
 * rootView and context are set before initView runs. isFragmentVisible follows
 * onHiddenChanged. As the view of a presenter, it shows messages as toasts and loading through
 * the host screen's loading dialog.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected View rootView;
    protected Context context;
    /** Set by a subclass when its data must be fetched again on the next resume. */
    protected boolean needRefresh;
    /** Set by a subclass when the loading view must show again on the next resume. */
    protected boolean needReload;
    protected boolean isFragmentVisible = true;

    public abstract int getLayoutId();

    /** Finds the views and loads the data; rootView is ready. */
    public void initView(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);
        AutoLayoutHelper.getInstance().adapt(rootView);
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentVisible = !hidden;
    }

    /** Called by a subclass each time it comes into view. */
    protected void onFragmentShown() {
        isFragmentVisible = true;
    }

    /** Fetches the page's data again; subclasses that keep data override it. */
    public void refreshData() {
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showHint(String hint) {
        showToast(hint);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    private void setLoadingVisible(boolean visible) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setLoadingVisible(visible);
        }
    }
}
