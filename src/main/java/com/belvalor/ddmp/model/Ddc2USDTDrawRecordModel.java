/*
 * Fetches the Ddc2USDT draw record list from the PROJECT_TYPE.YJY service and forwards each
 * outcome to a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Ddc2USDTDrawRecordListBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class Ddc2USDTDrawRecordModel extends RXModel {

    public Ddc2USDTDrawRecordModel(Context context) {
        super(context);
    }

    /**
     * Takes no caller arguments: ddc2USDTDrawRecord always receives a fixed empty String, so every
     * call builds the same request. The observeOn-then-subscribeOn order still leaves the request
     * on io and the callbacks on the main thread.
     */
    public void ddc2USDTDrawRecord(final BaseCallBack<Ddc2USDTDrawRecordListBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .ddc2USDTDrawRecord("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Ddc2USDTDrawRecordListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(Ddc2USDTDrawRecordListBean ddc2USDTDrawRecordListBean) {
                        baseCallBack.onSuccess(ddc2USDTDrawRecordListBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is discarded; callers get onError with no cause.
                        baseCallBack.onError();
                    }
                });
    }
}
