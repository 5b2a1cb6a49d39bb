/*
 * Offers two conversion requests that end in the same result type, each taking an amount string
 * and relaying the ResultBean outcome to an ApiCallback on the main thread. The two methods build
 * their service differently: one uses getBarterServices and the other uses getServices. Apart from
 * that they share only the callback wiring, so a change to one does not affect the other.
 */
package com.belvalor.ddmp.model.asset;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeDDBModel extends RXModel {
    public ExchangeDDBModel(Context context) {
        super(context);
    }

    public void ddaToDdb(String num, final ApiCallback<ResultBean> baseCallBack) {
        // num is forwarded unchanged to convertDdaToDdb on the service from getBarterServices.
        // Work is on Schedulers.io() and callbacks are on the main thread.
        getBarterServices(ApiService.class).convertDdaToDdb(num)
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
                        baseCallBack.onError();
                    }
                });
    }

    public void ddToDdb(String num, final ApiCallback<ResultBean> baseCallBack) {
        // This method uses getServices, not getBarterServices, and calls convertDddToDdb, so the
        // endpoint differs from ddaToDdb even though the signatures match.
        getServices(ApiService.class).convertDddToDdb(num)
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
                        // As in ddaToDdb, only the fact of the error reaches the caller; the
                        // Throwable itself is dropped.
                        baseCallBack.onError();
                    }
                });
    }
}
