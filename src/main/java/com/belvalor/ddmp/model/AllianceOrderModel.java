/*
 * Requests order-confirmation data for a goods purchase and hands the ConfirmOrderData to a
 * BaseCallBack. It uses the getServices variant that takes PROJECT_TYPE.YJY.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ConfirmOrderData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AllianceOrderModel extends RXModel {

    public AllianceOrderModel(Context context) {
        super(context);
    }

    public void getData(String user_id, String ddmp_goods_id, String quantity, final BaseCallBack<ConfirmOrderData> baseCallBack) {
        // user_id, ddmp_goods_id and quantity are sent as strings without checks. In this chain
        // observeOn comes before subscribeOn, but in RxJava subscribeOn moves the upstream call
        // wherever it sits. So the request still runs on the io scheduler and every callback still
        // lands on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .prepareGoodsOrder(user_id, ddmp_goods_id, quantity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ConfirmOrderData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ConfirmOrderData result) {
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
