/*
 * Fetches a service provider's credit records and the transaction flow of a recharge card from the
 * YJY API. Each method takes its ApiService from RXModel.getServices. It runs the request on the
 * RxJava io scheduler and reports on the Android main thread. Results reach the caller only
 * through the BaseCallBack it passes in. An ApiSubscriber drives that callback, one callback
 * method per outcome.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.CreditRecordBean;
import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务商充值记录
 */

public class CreditRecordModel extends RXModel {

    public CreditRecordModel(Context context) {
        super(context);
    }

    /**
     * Requests the records for userId and returns at once. The outcome arrives later on the main
     * thread, so no data is available when this method returns.
     */
    public void creditRecord(int userId, final BaseCallBack<CreditRecordBean> baseCallBack) {
        // subscribeOn still moves the request onto the io scheduler even though it is placed after
        // observeOn, because in RxJava 1 it acts on the subscription wherever it sits in the
        // chain.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchCreditRecords(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<CreditRecordBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(CreditRecordBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped here because BaseCallBack.error takes no
                        // argument, so the caller learns that an error happened but not its cause.
                        baseCallBack.error();

                    }
                });
    }


    /**
     * Sends the same fetchRechargeCardWater request, with the same callbacks, as
     * PrepaidRecordsModel.waterRecord, keyed by the string id rather than a numeric user id.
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
                        baseCallBack.error();

                    }
                });
    }
}
