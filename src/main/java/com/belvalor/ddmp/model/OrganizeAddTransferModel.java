/*
 * Wraps three staff requests: reading a company's staff list with name, sex and sort filters,
 * removing one staff member from a company, and an exit call that sends no ids. The two removal
 * methods first keep their ApiSubscriber in a local variable. They then attach an
 * OnCodeBeanCallBack that turns a received CodeBean into onFailed with its Result, and only after
 * that subscribe to the request. Every call runs on the io scheduler and reports to the caller's
 * ApiCallback on the Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Staff list and leaving a company. All three calls forward throwables to onError.
 */
public class OrganizeAddTransferModel extends RXModel {


    public OrganizeAddTransferModel(Context context) {
        super(context);
    }

    /***
     * 获取员工名单
     */
    public void getStaffList(int companyId, String name, String sortType, String sortKey, String sex, final ApiCallback<StaffListData> callBack) {
        // All five filters are passed to fetchStaffList in the declared order with no defaults, so
        // null or empty strings go out exactly as the caller gave them.
        getServices(ApiService.class)
                .fetchStaffList(companyId, name, sortType, sortKey, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<StaffListData>(mContext) {
                    @Override
                    public void succeed(StaffListData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }
                });
    }

    /***
     * 员工 退出
     */
    public void removeStaff(String company_id, String user_id, final ApiCallback<ResultBean> callBack) {
        // The subscriber is held in a local variable, rather than created inline in subscribe, so
        // that the CodeBean hook can be attached to it before the request starts.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {

            // A Throwable here is reported to callBack through onError.
            @Override
            public void error(Throwable e) {
                callBack.onError();
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }
        };
        // The hook is registered before subscribe below, so it is in place for the whole life of
        // this request.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                // A CodeBean is reported as a failure carrying its Result. The caller therefore
                // handles it through the same onFailed path used by failed().
                callBack.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .exitCompanyStaff(company_id, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /***
     * 自己 退出
     */
    public void exitCompany(final ApiCallback<ResultBean> callBack) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {

            // Same as removeStaff: a Throwable is reported through onError.
            @Override
            public void error(Throwable e) {
                callBack.onError();
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }
        };
        // Same hook as in removeStaff: a coded reply reaches the caller as onFailed with the
        // CodeBean's Result.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });
        // Unlike removeStaff, no company or user id is sent with this request.
        getServices(ApiService.class)
                .exitCompany()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
