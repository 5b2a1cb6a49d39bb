/*
 * Sends one conversion request, convertDdbToDda, with a caller-given amount string and relays its
 * outcome to an ApiCallback on the main thread. Because the class extends SviExchangeOtherModel
 * instead of RXModel, every instance also offers the inherited sviToOther.
 */
package com.belvalor.ddmp.model.asset;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeDDAModel extends SviExchangeOtherModel {
    public ExchangeDDAModel(Context context) {
        super(context);
    }

    public void ddbToDda(String num, final ApiCallback<ResultBean> baseCallBack) {
        // num goes through unchanged. The request is built with getBarterServices rather than
        // getServices, and it runs on Schedulers.io() with callbacks on the main thread.
        getBarterServices(ApiService.class).convertDdbToDda(num)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultInfo) {
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not forwarded, because onError has no parameter.
                        baseCallBack.onError();
                    }
                });
    }
}
