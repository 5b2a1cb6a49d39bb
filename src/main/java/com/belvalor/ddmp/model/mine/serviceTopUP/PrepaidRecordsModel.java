/*
 * Reads a user's prepaid recharge records and the transaction flow of a recharge card from the YJY
 * API. Each method sends its request on the io scheduler and delivers the outcome on the Android
 * main thread. The outcome goes to the caller's BaseCallBack, mapped one to one from
 * ApiSubscriber's completion, success, failure and error hooks. The model holds no results of its
 * own, so each call issues a fresh request.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.PrepaidRecordsBean;
import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预付款充值记录
 */

public class PrepaidRecordsModel extends RXModel {
    public PrepaidRecordsModel(Context context) {
        super(context);
    }

    /**
     * user_id goes straight to fetchRechargeRecords with no check, so 0 or a negative value is
     * sent as is.
     */
    public void prepaidRecords(int user_id, final BaseCallBack<PrepaidRecordsBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchRechargeRecords(user_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<PrepaidRecordsBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(PrepaidRecordsBean data) {
                        baseCallBack.succeed(data);

                    }

                    // The Result is handed on untouched, leaving any reading of its contents to
                    // the callback.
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
     * Identical in request and callbacks to CreditRecordModel.waterRecord. Both models read the
     * same card transaction flow by the string id.
     */
    public void waterRecord(String id, final BaseCallBack<RechargeCardWaterBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchRechargeCardWater(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<RechargeCardWaterBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(RechargeCardWaterBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // Only the fact of an error reaches the caller, because the Throwable is
                        // not forwarded.
                        baseCallBack.error();

                    }
                });
    }
}
