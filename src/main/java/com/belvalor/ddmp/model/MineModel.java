/*
 * Fetches order count data (MineOrderNumData) through getServices with PROJECT_TYPE.YJY and passes
 * the ApiSubscriber outcome to a BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.MineOrderNumData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MineModel extends RXModel {
    public MineModel(Context mContext) {
        super(mContext);
    }

    public void getOrderNumber(final BaseCallBack<MineOrderNumData> baseCallBack){
        // observeOn comes before subscribeOn here, the reverse of most models in this package. In
        // RxJava, subscribeOn applies to the upstream source wherever it sits in the chain, so the
        // request still runs on the IO scheduler and the callbacks still run on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY).fetchOrderNumbers("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<MineOrderNumData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(MineOrderNumData orderNumData) {
                        baseCallBack.succeed(orderNumData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();
                    }
                });
    }
}
