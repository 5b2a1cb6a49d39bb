/*
 * Loads the main page data through the PROJECT_TYPE.YJY service and forwards the YJYMainBean to a
 * BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.YJYMainBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BargainBuyMainModel extends RXModel {
    public BargainBuyMainModel(Context context) {
        super(context);
    }

    public void getMainData(final BaseCallBack<YJYMainBean> baseCallBack) {
        // The argument to fetchHomeIndex is a constant, so the request never varies between calls.
        // The data reaches the caller only through baseCallBack.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchHomeIndex("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<YJYMainBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(YJYMainBean result) {
                        baseCallBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }
}
