/*
 * Fetches the free DDC water list from the YJY service and passes the result to a BaseCallBack.
 * The request runs on the io scheduler and the callbacks run on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ReleaseDdcData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 免费领取DDC列表
 */

public class ReleaseDdcModel extends RXModel {
    public ReleaseDdcModel(Context context) {
        super(context);
    }
    //代币列表
    public void releaseDdcWater(final BaseCallBack<ReleaseDdcData> baseCallBack){
        // The only argument is a fixed empty string, so the request carries nothing from the
        // caller beyond the login parameters that getServices attaches.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .fetchFreeDdcWater("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ReleaseDdcData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ReleaseDdcData data) {
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped, and the caller's onError gets no cause.
                        baseCallBack.onError();
                    }

                });
    }
}
