/*
 * Loads cash-bank data: getBankData calls fetchCashBankInfo with no arguments, while getBankList
 * calls fetchBankList for one customer ID. Both use the YJY-type service, are subscribed on the io
 * scheduler and observed on the main thread. Each ApiSubscriber event is forwarded to the matching
 * BaseCallBack method, so every callback runs on the main thread and may update views.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BankListInfoBean;
import com.belvalor.ddmp.bean.CashBankData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取银行列表
 *
 */
public class WithdrawBankModel extends RXModel {

    public WithdrawBankModel(Context context) {
        super(context);
    }

    /**
     * Takes no input; the whole CashBankData reply goes to onSuccess, and server-side failures
     * reach onFailed with the server's own Result.
     */
    public void getBankData(final BaseCallBack<CashBankData> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.YJY);
        services.fetchCashBankInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CashBankData>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(CashBankData cashBankData) {
                baseCallBack.onSuccess(cashBankData);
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
     * customerID is passed unchanged; a null or empty id is not checked here and reaches the
     * service as given, with the reply delivered as BankListInfoBean.
     */
    public void getBankList(String customerID,final BaseCallBack<BankListInfoBean> baseCallBack){
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.YJY);
        services.fetchBankList(customerID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BankListInfoBean>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(BankListInfoBean bankListInfoBean) {
                baseCallBack.onSuccess(bankListInfoBean);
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
