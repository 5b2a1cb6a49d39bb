/*
 * Wraps the administrator-settings requests: loading the admin settings, loading a filtered page
 * of staff, transferring the admin role, adding or removing an operator, and dissolving the
 * company. Each method builds one request from getServices(ApiService.class), runs it on the
 * RxJava io scheduler and delivers its events on the Android main thread. The subscriber's four
 * events go to the caller's BaseCallBack without changing the data. The four write operations also
 * attach a CodeBean listener, so that outcome reaches the callback through onFailed. No method
 * here depends on another having run first, and the only shared state is the inherited mContext.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.AdminSetData;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Describe: 管理员设置
 */
public class AdminSetModel extends RXModel {

    /**
     * Hands the context to RXModel. Every anonymous subscriber below reads it back as mContext
     * when its request is made.
     */
    public AdminSetModel(Context context) {
        super(context);
    }

    /**
     * Describe: 管理员设置数据
     */
    public void getAdminSetList(int userId, final BaseCallBack<AdminSetData> callBack) {
        // Requests the admin-settings data for the int userId. subscribeOn(Schedulers.io()) keeps
        // the network call off the main thread, and observeOn(AndroidSchedulers.mainThread())
        // brings every callback back onto it, so a callback may update views directly. Nothing is
        // returned; the data arrives only through callBack.
        getServices(ApiService.class)
                .fetchAdminSetList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AdminSetData>(mContext) {

                    @Override
                    public void succeed(AdminSetData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped here because onError takes no argument. Callers
                        // learn only that the request broke, not why.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        // Under the RxJava contract, a stream that ends in an error does not also
                        // complete. Cleanup that must run after a failure therefore cannot rely on
                        // onCompleted alone.
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe:员工列表数据
     */
    public void getStaffList(int userId,String level ,
                             String offset, String limit, String name, final BaseCallBack<StaffListData> callBack) {
        // Fetches one page of staff for userId. level, offset, limit and name go through unchanged
        // as strings, so paging arithmetic and the handling of an empty name filter are left to
        // the caller and the server.
        getServices(ApiService.class)
                .fetchStaffList(userId,level,offset, limit, name)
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
     *Describe:转让管理员
     */
    public void transferAdmin(String userId, final BaseCallBack<ResultBean> callBack){
        // The subscriber is built first and kept in a local variable, unlike in the read methods.
        // A CodeBean listener has to be attached to it before it is subscribed.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        // Registered before subscribe, so the listener is in place before any response can arrive.
        // A CodeBean delivered here is unwrapped with getResult() and reported through onFailed,
        // so callers see it exactly like an ordinary failed Result and need only one failure path.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });

        // userId is a String here, while the read methods take an int. It goes to setAdmin exactly
        // as given.
        getServices(ApiService.class)
                .setAdmin(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     *Describe:添加经营人
     */
    public void addOperate(String userId, final BaseCallBack<ResultBean> callBack){
        // Same subscriber-plus-listener setup as transferAdmin, but the request sent is
        // setOperator for userId.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });

        getServices(ApiService.class)
                .setOperator(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     *Describe:删除经营人
     */
    public void removeOperate(String userId, final BaseCallBack<ResultBean> callBack){
        // Mirror of addOperate that sends removeOperator. The four callbacks and the CodeBean
        // listener are wired the same way in every write method, so a change to failure handling
        // in one should be repeated in the others.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });
        getServices(ApiService.class)
                .removeOperator(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     *Describe:解散公司
     */
    public void dismissCompany(final BaseCallBack<ResultBean> callBack){
        // Takes no user or company id. dismissCompany() is sent with no arguments, so nothing in
        // this call names which company is dissolved.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        // As in the other write calls, a CodeBean outcome becomes onFailed with its inner Result.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });
        getServices(ApiService.class)
                .dismissCompany()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
