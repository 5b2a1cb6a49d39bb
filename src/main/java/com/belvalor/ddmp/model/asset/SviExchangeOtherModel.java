/*
 * Sends one transfer request that takes a pay password and a phone number and relays its
 * ResultBean outcome to an ApiCallback on the main thread. ExchangeDDAModel extends this class, so
 * this request is also available through that model.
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

public class SviExchangeOtherModel extends RXModel {
    public SviExchangeOtherModel(Context context) {
        super(context);
    }


    public void sviToOther(String pay_password, final String phone, final ApiCallback<ResultBean> baseCallBack) {
        // Both strings go to giveDdb unchanged, using the PROJECT_TYPE.YJY variant of getServices.
        // Although observeOn is written first, the call still runs on Schedulers.io(), and its
        // outcome is delivered on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY).giveDdb(pay_password, phone)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
                        // The caller is told only that an error happened; the Throwable stays
                        // here.
                        baseCallBack.onError();
                    }
                });
    }
}
