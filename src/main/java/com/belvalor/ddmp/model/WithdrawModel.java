/*
 * Four requests (withdrawal settings, submitting a withdrawal, and the paged withdrawal and fund
 * records) are each started as a fire-and-forget call. The result reaches the caller only through
 * the ApiCallback passed in. The methods return nothing and keep no state between calls. Each
 * method gives the inherited mContext to its own ApiSubscriber. withdraw is the only method that
 * also registers a CodeBean hook on its subscriber, which gives its callback's onSuccess a second
 * way in.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.MoneyRecordInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.WithdrawRecordInfoBean;
import com.belvalor.ddmp.bean.WithdrawSettingInfoBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each method starts one request through getServices, runs it on the Schedulers.io() scheduler
 * and forwards every ApiSubscriber outcome to the caller's ApiCallback on the main thread.
 */
public class WithdrawModel extends RXModel {

    /**
     * The Context goes to RXModel. The inherited mContext is the value each ApiSubscriber below
     * receives, so whatever ApiSubscriber does with a Context depends on what is passed here.
     */
    public WithdrawModel(Context context) {
        super(context);
    }

    //提现设置
    public void getWithDrawSetting(final ApiCallback<WithdrawSettingInfoBean> callBack) {
        // fetchWithdrawSettings takes no request arguments, and the bean delivered to succeed is
        // handed to onSuccess unchanged.
        getServices(ApiService.class).fetchWithdrawSettings()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WithdrawSettingInfoBean>(mContext) {
                    @Override
                    public void succeed(WithdrawSettingInfoBean resultInfo) {
                        callBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        callBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        // onError takes no argument, so the Throwable ends here and callers learn
                        // only that an error happened, not which one.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    //提现发起
    public void withdraw(String card_id, final String credit, final ApiCallback<ResultBean> callBack) {
        // Unlike the other methods, the subscriber is held in a local first, because
        // setOnCodeBeanCallBack has to be called on it before it is passed to subscribe.
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void succeed(ResultBean resultInfo) {
                callBack.onSuccess(resultInfo);
            }

            @Override
            public void failed(Result info) {
                callBack.onFailed(info);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        // The hook is registered before subscribe, so it is already in place when the response is
        // handled. It sends codeBean.getResult() to the same onSuccess that succeed uses, so a
        // caller's onSuccess can be reached by either route.
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onSuccess(codeBean.getResult());
            }
        });

        // card_id and credit are passed to withdrawAmount exactly as given; nothing here parses,
        // trims or checks them.
        getServices(ApiService.class).withdrawAmount(card_id, credit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    //提现记录
    public void getWithdrawRecord(int page, final ApiCallback<WithdrawRecordInfoBean> callBack) {
        // page goes to fetchWithdrawList unchanged, with no bounds check, so a zero or negative
        // page is sent as is.
        getServices(ApiService.class).fetchWithdrawList(page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WithdrawRecordInfoBean>(mContext) {
                    @Override
                    public void succeed(WithdrawRecordInfoBean recordInfoBean) {
                        callBack.onSuccess(recordInfoBean);
                    }

                    @Override
                    public void failed(Result info) {
                        callBack.onFailed(info);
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

    //资金明细
    public void getMoneyRecord(int page, final ApiCallback<MoneyRecordInfoBean> callBack) {
        // The paging rule matches getWithdrawRecord: page is forwarded unchanged, and the
        // MoneyRecordInfoBean from succeed reaches onSuccess without any change.
        getServices(ApiService.class).fetchMoneyDetail(page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MoneyRecordInfoBean>(mContext) {
                    @Override
                    public void succeed(MoneyRecordInfoBean recordInfoBean) {
                        callBack.onSuccess(recordInfoBean);
                    }

                    @Override
                    public void failed(Result info) {
                        callBack.onFailed(info);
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
}
