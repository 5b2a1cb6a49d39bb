/*
 * Supplies the big-data screens: aggregated staff figures for a date range and a receiver, a page
 * of staff, and the address of a big-data web page for a user. Each method issues one ApiService
 * request on the io scheduler and switches to the Android main thread. It then forwards the four
 * subscriber events to the caller's BaseCallBack, dropping the Throwable in error. The methods are
 * independent and keep no state of their own.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BigDataStaffData;
import com.belvalor.ddmp.bean.BigDataWebUrlBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.StaffListData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Describe: 大数据Model
 */
public class BigDataModel extends RXModel {

    /**
     * Forwards the context; the subscribers read it back as mContext.
     */
    public BigDataModel(Context context) {
        super(context);
    }

    /**
     * Describe: 获取所有员工的数据
     */
    public void getBigData(int stat_date, String end_date, String rec_id,
                           String rec_type, final BaseCallBack<BigDataStaffData> callBack) {
        // stat_date is an int while end_date, rec_id and rec_type are strings. All four go to
        // fetchBigDataStaffTotal by position and unconverted, so date formatting and range checks
        // are left to the caller and the server.
        getServices(ApiService.class)
                .fetchBigDataStaffTotal(stat_date, end_date, rec_id, rec_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BigDataStaffData>(mContext) {

                    @Override
                    public void succeed(BigDataStaffData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe:员工列表数据
     */
    public void getStaffList(int userId, String level,
                             String offset, String limit, String name, final BaseCallBack<StaffListData> callBack) {
        // Same request and wiring as AdminSetModel.getStaffList. The two copies are separate, so a
        // change to one does not reach the other.
        getServices(ApiService.class)
                .fetchStaffList(userId, level, offset, limit, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<StaffListData>(mContext) {

                    @Override
                    public void succeed(StaffListData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe: 获取大数据的地址
     */
    public void getBigDataUrl(String userId, final BaseCallBack<BigDataWebUrlBean> callBack) {
        // Returns only the web-address bean for userId. Opening that address in a view is left to
        // the caller.
        getServices(ApiService.class)
                .fetchBigDataUrl(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BigDataWebUrlBean>(mContext) {
                    @Override
                    public void succeed(BigDataWebUrlBean result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The error cause is discarded; only a bare onError reaches the caller.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }
}
