/*
 * Checks for a newer app version. It sends the current version code and a fixed client value to
 * checkVersionUpgrade, then forwards the VersionUpBean reply to a BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.VersionUpBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ToastUtils;

/**
 * Describe: 基础界面的基础逻辑
 */

public class BaseActivityModel extends RXModel {
    public BaseActivityModel(Context context) {
        super(context);
    }

    /**
     * Describe: 检查新版本
     */
    public void checkVersion(final BaseCallBack<VersionUpBean> callBack) {
        // The version code from ToastUtils becomes text by concatenation, so 37 becomes "37"; the
        // request takes strings.
        String currentVersion = ToastUtils.getVersionCode() + "";
        // The same constant string on every call; it is not read from the device.
        String client = "1";
        getServices(ApiService.class)
                .checkVersionUpgrade(currentVersion,client)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VersionUpBean>(mContext) {
                    @Override
                    public void succeed(VersionUpBean result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

}
