/*
 * Places a payment order: submitOrder sends the order number and body to payWxApp on the YJY-type
 * service and hands the returned WxPayInfo to the callback on the main thread. Server failures
 * pass through as their own Result, and other errors arrive as onError.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WxPayInfo;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class WechatAliPayModel extends PayModel {

    public WechatAliPayModel(Context context) {
        super(context);
    }

    /**
     * 下单，获取微信支付信息
     */
    public void submitOrder(String payOrderNo, String body, final BaseCallBack<WxPayInfo> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.YJY);
        // subscribeOn applies to the whole chain even when it comes after observeOn, so the
        // request still runs on the io scheduler.
        services.payWxApp(payOrderNo, body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<WxPayInfo>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(WxPayInfo wxPayInfo) {
                baseCallBack.onSuccess(wxPayInfo);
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
