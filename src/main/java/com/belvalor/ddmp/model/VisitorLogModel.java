/*
 * Fetches paged records for one customer: getVisitorList uses fetchCardVisitLog and getZanList
 * uses fetchCardLikeLog, both returning VisitorLogData. Each request is subscribed on the io
 * scheduler and observed on the main thread, and its succeed, failed, error and completed events
 * go to the matching BaseCallBack method. Both methods call getServices without a project type
 * argument, unlike the other models here.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.VisitorLogData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 访客日志获取
 *
 */
public class VisitorLogModel extends RXModel {
    public VisitorLogModel(Context context) {
        super(context);
    }

    /**
     * pageno and customerID are passed to the service unchanged; no range or null check happens
     * here.
     */
    public void getVisitorList(int pageno, String customerID, final BaseCallBack<VisitorLogData> baseCallBack) {
        ApiService services = getServices(ApiService.class);
        services.fetchCardVisitLog(pageno, customerID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VisitorLogData>(mContext) {
            @Override
            public void succeed(VisitorLogData visitorLogData) {
                baseCallBack.onSuccess(visitorLogData);
            }

            @Override
            public void failed(Result result) {
                baseCallBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }

            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }
        });
    }

    /**
     * Same flow as getVisitorList but through fetchCardLikeLog; since both return VisitorLogData,
     * one callback type serves both lists.
     */
    public void getZanList(int pageno, String customerID, final BaseCallBack<VisitorLogData> baseCallBack) {
        ApiService services = getServices(ApiService.class);
        services.fetchCardLikeLog(pageno, customerID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VisitorLogData>(mContext) {
            @Override
            public void succeed(VisitorLogData zanListData) {
                baseCallBack.onSuccess(zanListData);
            }

            @Override
            public void failed(Result result) {
                baseCallBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }

            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }
        });
    }
}
