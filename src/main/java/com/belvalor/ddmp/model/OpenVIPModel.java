/*
 * Creates a VIP membership order and asks for payment info for an order, each through its own
 * RxJava request on the io scheduler with results on the Android main thread. createOpenVIPOrder
 * sends a goods id and position and answers with an OrderNoDataBean. payWithAlipay sends an order
 * number to payByApp and answers with a PayInfoDataBean. Neither method stores anything, so a
 * caller that chains them has to carry the order number from one call to the next itself.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OpenVIPModel extends RXModel {


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public OpenVIPModel(Context context) {
        super(context);
    }

    /**
     * 创建开通VIP订单
     *
     * @param goodsId  goodsId
     * @param position position
     */
    public void createOpenVIPOrder(String goodsId, String position, final ApiCallback<OrderNoDataBean> callBack) {
        // The one-argument getServices is used here, without the PROJECT_TYPE that the
        // notification and pay models pass.
        getServices(ApiService.class)
                .createPaymentOrder(goodsId, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderNoDataBean>(mContext) {

                    @Override
                    public void succeed(OrderNoDataBean data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not passed on, so the caller only learns that an error
                        // happened.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }
                });
    }

    /**
     * order_no is forwarded unchanged to payByApp and is not checked here, so an empty or stale
     * number still produces a request.
     */
    public void payWithAlipay(String order_no, final ApiCallback<PayInfoDataBean> callBack) {
        getServices(ApiService.class)
                .payByApp(order_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PayInfoDataBean>(mContext) {
                    @Override
                    public void succeed(PayInfoDataBean data) {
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
}
