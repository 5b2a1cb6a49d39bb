/*
 * Reads the service-provider rules, submits an application to become a provider, and checks
 * whether a cash account is enough. Each method is a one-shot request to the YJY ApiService that
 * subscribes on the io scheduler and delivers on the main thread. Each maps ApiSubscriber's four
 * outcomes one to one onto the caller's BaseCallBack. The methods share no state beyond the
 * Context held by RXModel, so they can be called in any order.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ServicerRuleBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务商规则
 */

public class ServicerRuleModel extends RXModel {
    public ServicerRuleModel(Context context) {
        super(context);
    }

    /**
     * Takes no parameters; the request carries an empty string, and the ServicerRuleBean reply
     * reaches succeed unchanged.
     */
    public void servicerRule(final BaseCallBack<ServicerRuleBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchServicerRule("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ServicerRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(ServicerRuleBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();

                    }
                });


    }

    /**
     * Submits the application through applyServicer without any data from the caller and forwards
     * the ApplyServicerData reply to succeed. Calling it twice sends two requests, because nothing
     * here prevents repeats.
     */
    public void applyServicer(final BaseCallBack<ApplyServicerData> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .applyServicer("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ApplyServicerData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(ApplyServicerData data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();

                    }
                });
    }

    /**
     * Asks checkServicerEnough about cashAccount and returns a generic ResultBean. This method
     * only forwards that bean, so the caller reads the answer from it.
     */
    public void isServicerEnough(String cashAccount, final BaseCallBack<ResultBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .checkServicerEnough(cashAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(ResultBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // The error callback takes no argument, so the exception from the request
                        // ends here.
                        baseCallBack.error();

                    }
                });
    }
}
