/*
 * Confirms a payment by id and reports the outcome to a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class FreezingModel extends RXModel {

    public FreezingModel(Context context) {
        super(context);
    }

    /**
     * Uses getBarterServices instead of getServices, so the request goes through whichever service
     * that inherited method returns. id is a String sent unchecked, and no CodeBean hook is set,
     * so only the four forwarding overrides report back.
     */
    public void confirmPay(String id, final BaseCallBack<ResultBean> baseCallBack) {

        getBarterServices(ApiService.class).confirmPay(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        baseCallBack.onSuccess(resultBean);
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
