/*
 * Loads a list of exchange orders for a token and runs the same order actions as
 * OrderManagementDetailsModel: payment, cancellation and payment confirmation. Every request is
 * built on the ApiService from getServices, subscribed on the RxJava IO scheduler and observed on
 * the Android main thread. Its ApiSubscriber hooks are forwarded one-to-one to a BaseCallBack. The
 * class keeps no list or page state, so moving to another page means calling orderManagement again
 * with a different index. Actions do not refresh the list themselves.
 */
package com.belvalor.ddmp.model.plantTrees.replancementMarket;

import android.content.Context;

import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderManagementModel extends RXModel {

    public OrderManagementModel(Context context) {
        super(context);
    }

    /**
     * index and token are both strings and are forwarded unchanged. By contrast,
     * exchangeMarketIndex in ReplancementMarketModel takes an int index, so the caller here must
     * convert the number to text first. For example, page 1 would be passed as "1".
     */
    public void orderManagement(String index, String token, BaseCallBack<OrderManagementBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .orderManagement(index,token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<OrderManagementBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    // onSuccess receives the OrderManagementBean for the requested index.
                    @Override
                    public void succeed(OrderManagementBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The Throwable is dropped, and the callback sees only that an error happened.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * Sends only the order id. The result arrives as OrderManagementPaymentData, the same type
     * used by the details model.
     */
    public void payment(String orderID, BaseCallBack<OrderManagementPaymentData> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .payment(orderID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<OrderManagementPaymentData>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(OrderManagementPaymentData data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * string and orderId are passed to cancelExchangeOrder in that order. The list shown to the
     * user stays stale until orderManagement is called again.
     */
    public void cancelOrder(String string, String orderId, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .cancelExchangeOrder(string,orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    // The server's failure Result is handed through untouched.
                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * The confirmation reply arrives as OrderManagementConfirmPaymentData. This class does not
     * check whether payment was called first.
     */
    public void confirmPayment(String orderID, BaseCallBack<OrderManagementConfirmPaymentData> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .confirmPayment(orderID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<OrderManagementConfirmPaymentData>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(OrderManagementConfirmPaymentData data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // As in the other methods, no error detail reaches the caller.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
