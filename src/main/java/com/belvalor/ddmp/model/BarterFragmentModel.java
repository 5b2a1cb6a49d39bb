/*
 * Serves the barter screen with three independent requests. A conversion price and a user-info
 * lookup by token both go through getBarterServices. Binding an online-shopping phone number with
 * a code goes through getServices. Each runs on the io scheduler, calls back on the Android main
 * thread, and forwards its bean unchanged to the caller's BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BarterBaseBean;
import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Describe: 以货易货
 */

public class BarterFragmentModel extends RXModel {
    public BarterFragmentModel(Context context) {
        super(context);
    }

    /**
     * Describe:资产转化换算价格
     */
    public void getPrice(final BaseCallBack<DdaPriceBean> baseCallBack) {
        // The argument to fetchDdaPrice is a constant, so each call asks for the same price data.
        // The DdaPriceBean is forwarded without conversion.
        getBarterServices(ApiService.class)
                .fetchDdaPrice("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DdaPriceBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(DdaPriceBean result) {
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

    /**
     * Describe:获取用户信息
     */
    public void login(String token, final BaseCallBack<BarterBaseBean> baseCallBack) {
        // Despite its name, this sends no credentials: it passes only the given token to
        // fetchUserInfo and returns the BarterBaseBean reply.
        getBarterServices(ApiService.class)
                .fetchUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BarterBaseBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(BarterBaseBean result) {
                        baseCallBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped; the callback cannot tell a network failure
                        // from any other error.
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * Describe: 绑定网购号
     */
    public void bindingMobile(String mobile, String code,
                              final BaseCallBack<BindMobileBean> baseCallBack) {
        // mobile and code go to bindYiGouMobile unchanged. This request uses getServices rather
        // than getBarterServices, unlike the other two methods here.
        getServices(ApiService.class)
                .bindYiGouMobile(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BindMobileBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(BindMobileBean result) {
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
