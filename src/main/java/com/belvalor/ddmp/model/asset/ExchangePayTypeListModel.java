/*
 * Fetches a list of payment types for two conversion directions. Both methods deliver the same
 * ChangeDdbPayTypeBean type to an ApiCallback on the main thread. Neither method takes request
 * input from the caller: each sends a fixed argument, and they differ in how the service is
 * obtained (getServices with PROJECT_TYPE.YG versus getBarterServices).
 */
package com.belvalor.ddmp.model.asset;

import android.content.Context;

import com.belvalor.ddmp.bean.ChangeDdbPayTypeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangePayTypeListModel extends RXModel {
    public ExchangePayTypeListModel(Context context) {
        super(context);
    }

    //DDA支付方式
    public void changeDdaPayType(final ApiCallback<ChangeDdbPayTypeBean> baseCallBack) {
        // The argument is fixed, so callers cannot pass their own. observeOn is written before
        // subscribeOn here, but subscribeOn affects the subscription wherever it sits. The request
        // therefore still runs on Schedulers.io() and results still arrive on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YG).changeDdaPayType("")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ChangeDdbPayTypeBean>(mContext) {
                    // The four overrides only relay; the ApiSubscriber base decides which of them
                    // runs for a given response.
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ChangeDdbPayTypeBean resultInfo) {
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

    //DDB支付方式
    public void changeDdbPayType(final ApiCallback<ChangeDdbPayTypeBean> baseCallBack) {
        // A fixed "a" is sent here, while changeDdaPayType sends its own fixed value. The
        // operators are chained in the conventional order, but the threading is the same as in the
        // method above.
        getBarterServices(ApiService.class).changeDdbPayType("a")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ChangeDdbPayTypeBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ChangeDdbPayTypeBean resultInfo) {
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is discarded, because onError takes no argument.
                        baseCallBack.onError();
                    }
                });
    }
}
