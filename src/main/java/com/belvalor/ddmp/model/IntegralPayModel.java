/*
 * Sends a single integralPay request for an id through the YJY service and relays its outcome to
 * the caller's BaseCallBack on the Android main thread. Construction is left to PayModel; this
 * class adds only integralPay.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

public class IntegralPayModel extends PayModel {

    public IntegralPayModel(Context mContext) {
        super(mContext);
    }

    public void integralPay(String id, final BaseCallBack<ResultBean> baseCallBack) {
        // observeOn comes before subscribeOn here, unlike the other models. In RxJava that order
        // does not change the threads: the request still runs on io and the callbacks still run on
        // the main thread.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .integralPay(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.completed();
                    }

                    @Override
                    public void succeed(ResultBean bean) {
                        baseCallBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        baseCallBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();
                    }
                });
    }
}
