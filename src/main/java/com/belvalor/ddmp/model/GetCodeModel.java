/*
 * Requests verification codes and related SMS or pay-code actions through ApiService and reports
 * each outcome on a BaseCallBack. All five methods use the same forwarding subscriber, which maps
 * onCompleted, succeed, failed and error to onComplete, onSuccess, onFailed and onError.
 * getSmsCode targets the service chosen by PROJECT_TYPE.DD, while the other four target
 * PROJECT_TYPE.YJY. Only registerSmsCode adds a value the caller does not pass, Constants.apiKey.
 * Nothing is stored between calls, so each call is independent.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.config.Constants;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class GetCodeModel extends RXModel {

    public GetCodeModel(Context context) {
        super(context);
    }

    /**
     * phoneNum is sent as given; neither its format nor an empty value is checked before the
     * request.
     */
    public void getSmsCode(String phoneNum, final BaseCallBack<ResultBean> callBack) {
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .getSmsCode(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.onSuccess(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped, as in every error override here, so the cause
                        // never reaches the caller.
                        callBack.onError();
                    }
                });
    }

    /**
     * Constants.apiKey goes first and mobile second. The key comes from config, not from the
     * caller, so every registration request carries the same key.
     */
    public void registerSmsCode(String mobile, final BaseCallBack<ResultBean> callBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .registerSmsCode(Constants.apiKey,mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.onSuccess(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * Sends only mobile, with no key, unlike registerSmsCode, even though both go to the
     * PROJECT_TYPE.YJY service.
     */
    public void resetPasswordCode(String mobile, final BaseCallBack<ResultBean> callBack){
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .resetPasswordCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.onSuccess(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * Five Strings are sent in this order to payCode, so a swapped pair still compiles. observeOn
     * is placed before subscribeOn here. In RxJava the position of subscribeOn does not change
     * where the request runs, so results still arrive on the main thread.
     */
    public void payCode(String customerId, String uuid, String token, String mode, String ddcNumber, final BaseCallBack<ResultBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .payCode(customerId, uuid, token, mode, ddcNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        baseCallBack.onSuccess(resultBean);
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
     * Sends customerId only, with the same scheduler order as payCode and the same forwarding of
     * all four outcomes.
     */
    public void smsDevice(String customerId,final BaseCallBack<ResultBean> baseCallBack){
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .smsDevice(customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        baseCallBack.onSuccess(resultBean);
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
