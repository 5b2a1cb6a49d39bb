/*
 * Groups the requests for becoming a circle owner: applying, reading the owner's department data,
 * creating a payment order, fetching the Alipay payment info for an order number, and recording a
 * tap on the apply button. Every method runs its request on the io scheduler and returns to the
 * Android main thread. Each forwards the subscriber's four events to the caller's BaseCallBack
 * unchanged. Unlike the write calls in AdminSetModel, none of these attaches a CodeBean listener.
 * The methods keep no state between calls.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ApplyDukeData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ApplyDukeModel extends RXModel {
    /**
     * Only forwards the context. The subscribers read it back as mContext.
     */
    public ApplyDukeModel(Context context) {
        super(context);
    }

    /**
     * Describe: 成为圈主
     */
    public void applyCityLord(int userId, final BaseCallBack<ApplyDukeData> callBack) {
        // Sends applyCityLord for the int userId. The reply is passed on as ApplyDukeData without
        // inspection.
        getServices(ApiService.class)
                .applyCityLord(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApplyDukeData>(mContext) {

                    @Override
                    public void succeed(ApplyDukeData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The cause is discarded here; the callback gets a bare onError.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe: 圈主部门信息
     */
    public void getCityLordDepList(int userId, final BaseCallBack<CityLordDepData> callBack) {
        // Reads the department data for userId and forwards the CityLordDepData as it arrives.
        getServices(ApiService.class)
                .fetchCityLordDepList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CityLordDepData>(mContext) {

                    @Override
                    public void succeed(CityLordDepData data) {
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
     * Describe: 创建圈主订单号
     *
     * @param userId        用户id
     * @param paymentIdType 支付方式
     */
    public void createCityLordOrder(String userId, String paymentIdType, final BaseCallBack<OrderNoDataBean> callBack) {
        // userId and paymentIdType go to createPaymentOrder in that order, both as strings and
        // unchecked. The endpoint is the general createPaymentOrder, not one specific to this
        // class.
        getServices(ApiService.class)
                .createPaymentOrder(userId, paymentIdType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderNoDataBean>(mContext) {

                    @Override
                    public void succeed(OrderNoDataBean data) {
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
     * Describe: 获取支付宝订单信息
     *
     * @param orderNo 订单号
     */
    public void payWithAlipay(String orderNo, final BaseCallBack<PayInfoDataBean> callBack) {
        // Only an order number is sent, so this method creates no order itself;
        // createCityLordOrder is the method here that requests one. The PayInfoDataBean is
        // forwarded as is, and starting the actual payment with it is left to the caller.
        getServices(ApiService.class)
                .payByApp(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PayInfoDataBean>(mContext) {

                    @Override
                    public void succeed(PayInfoDataBean data) {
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
     * Describe: 圈主点击申请按钮
     */
    public void cilyLordClickApply(final BaseCallBack<ResultBean> baseCallBack) {
        // Takes no arguments and sends clickCityLordApply. The ResultBean reply goes straight to
        // baseCallBack.
        getServices(ApiService.class)
                .clickCityLordApply()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean result) {
                        baseCallBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }
}
