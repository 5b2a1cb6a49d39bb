/*
 * Fetches one Ddc2USDTDetail by id from the PROJECT_TYPE.YJY service and forwards each outcome to
 * a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Ddc2USDTDetail;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class Ddc2USDTDetailModel extends RXModel {

    public Ddc2USDTDetailModel(Context context) {
        super(context);
    }

    /**
     * id is a String and is sent unchecked. observeOn precedes subscribeOn, which in RxJava still
     * runs the request on io and delivers the callbacks on the main thread.
     */
    public void ddc2USDTDetail(String id, final BaseCallBack<Ddc2USDTDetail> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .ddc2USDTDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Ddc2USDTDetail>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(Ddc2USDTDetail ddc2USDTDetail) {
                        baseCallBack.onSuccess(ddc2USDTDetail);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped here; onError takes no argument.
                        baseCallBack.onError();
                    }
                });
    }
}
