/*
 * Supplies a service provider's quota data: line information and the recharge card index, each
 * from its own YJY endpoint. Neither method takes input, and each sends an empty string as its
 * only request argument. Each runs on the io scheduler and reports on the main thread through the
 * caller's BaseCallBack. The two requests share no state and can be issued in any order, each with
 * its own callback.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.LinesInfoBean;
import com.belvalor.ddmp.bean.RechargeCardIndexData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务商额度管理
 */

public class QuotaManagementModel extends RXModel {
    public QuotaManagementModel(Context context) {
        super(context);
    }

    /**
     * Calls fetchServicerIndex and passes the LinesInfoBean to succeed. The model keeps no copy,
     * so a second call issues a fresh request.
     */
    public void linesInfo(final BaseCallBack<LinesInfoBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchServicerIndex("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<LinesInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(LinesInfoBean data) {
                        baseCallBack.succeed(data);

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

    /**
     * Calls fetchRechargeCardIndex and forwards the RechargeCardIndexData unchanged. Like every
     * method here, its error path drops the Throwable before calling the argument-less error.
     */
    public void rechargeCard(final BaseCallBack<RechargeCardIndexData> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchRechargeCardIndex("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<RechargeCardIndexData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(RechargeCardIndexData data) {
                        baseCallBack.succeed(data);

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
