/*
 * Fetches the escrow rules for USDT and submits a DDC-to-USDT conversion, forwarding each result
 * to a BaseCallBack. Both calls are subscribed on the RxJava IO scheduler and observed on the
 * Android main thread. Their ApiSubscriber hooks map one-to-one onto the callback methods. The
 * class keeps no state, so it does not carry the rule data into the conversion request; whatever
 * the rules imply has to be applied by the caller.
 */
package com.belvalor.ddmp.model.plantTrees;

import android.content.Context;

import com.belvalor.ddmp.bean.EscrowUSDTRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class EscrowUSDTModel extends RXModel {

    public EscrowUSDTModel(Context context) {
        super(context);
    }

    /**
     * Only the callback comes from the caller, and escrowUSDTRule receives a fixed constant
     * argument. onSuccess gets the parsed EscrowUSDTRuleBean.
     */
    public void escrowUSDTRule (BaseCallBack<EscrowUSDTRuleBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .escrowUSDTRule("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<EscrowUSDTRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(EscrowUSDTRuleBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The Throwable is discarded here, and onError carries no detail.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * num, money, token and chain go to convertDdcToUsdt in that order and stay strings
     * throughout. Nothing here parses or checks the amounts, so formatting and validation are the
     * caller's responsibility.
     */
    public void ddcToUsdt(String num, String money, String token, String chain, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .convertDdcToUsdt(num,money,token,chain)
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

                    // As in escrowUSDTRule, the error cause is not passed on.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
