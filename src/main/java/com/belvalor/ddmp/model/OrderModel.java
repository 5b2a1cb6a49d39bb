/*
 * Fetches an order list for one type through a single RxJava request that runs on the io
 * scheduler. The OrderManageListBean, a failure Result, an error signal or completion then reaches
 * the caller's ApiCallback on the Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.OrderManageListBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderModel extends RXModel {

    /**
     * Instantiates a new Order model.
     *
     * @param context the context
     */
    public OrderModel(Context context) {
        super(context);
    }

    /***
     * 获取我的订单
     */
    public void getMineOrderData(int type, final ApiCallback<OrderManageListBean> callBack) {
        // type goes to fetchOrderManageList as given, and no range is checked here.
        getServices(ApiService.class)
                .fetchOrderManageList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderManageListBean>(mContext) {
                    @Override
                    public void succeed(OrderManageListBean data) {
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

                    // onComplete follows the RxJava onCompleted signal, which the Observer
                    // contract never sends after onError. A caller that gets onError should not
                    // wait for onComplete.
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }
                });
    }

}
