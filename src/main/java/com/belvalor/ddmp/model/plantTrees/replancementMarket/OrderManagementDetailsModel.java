/*
 * Loads the details of one exchange order and runs the actions on it: payment, cancellation and
 * payment confirmation. Each action is a separate request, and its outcome goes to a BaseCallBack.
 * Every method builds its call on the ApiService from getServices, subscribes on the RxJava IO
 * scheduler and observes on the Android main thread. No state is kept between calls, so this class
 * does not know which step an order has reached; the caller decides which action is valid.
 * payment, cancelOrder and confirmPayment send the same service calls as their counterparts in
 * OrderManagementModel.
 */
package com.belvalor.ddmp.model.plantTrees.replancementMarket;

import android.content.Context;

import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderManagementDetailsModel extends RXModel {

    public OrderManagementDetailsModel(Context context) {
        super(context);
    }

    /**
     * The parameter named string is forwarded as the first argument of fetchExchangeOrderDetail,
     * and id as the second. Neither is checked before the request is sent.
     */
    public void orderManagementDetails(String string, String id, BaseCallBack<OrderManagementDetailsData> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchExchangeOrderDetail(string,id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<OrderManagementDetailsData>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    // onSuccess receives the OrderManagementDetailsData exactly as the subscriber
                    // hands it over.
                    @Override
                    public void succeed(OrderManagementDetailsData data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    // A failure from the server reaches the caller as an unchanged Result.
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
     * Only the order id is sent. The reply type is OrderManagementPaymentData rather than a plain
     * ResultBean, so the caller gets payment-specific data back.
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

                    // The Throwable is not forwarded.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * string and orderId go to cancelExchangeOrder in that order. The reply is a plain ResultBean,
     * and the order details are not reloaded afterwards; a caller that needs them calls
     * orderManagementDetails again.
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
     * Sends the order id to confirmPayment and returns OrderManagementConfirmPaymentData through
     * onSuccess. Any order in which payment and confirmation must happen is not enforced here.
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

                    // onError receives no information about the cause.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
