/*
 * Reads the recharge rules for an id and creates service-provider orders from a recharge id and a
 * cash account. Every request goes through the YJY ApiService, subscribes on the io scheduler and
 * reports on the main thread via the caller's BaseCallBack. Nothing here requires the rules to be
 * read before an order is created. The order step has two overloads that call different endpoints,
 * so the overload chosen decides which request is sent.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务商线路充值
 */

public class LinesTopUpModel extends RXModel {
    public LinesTopUpModel(Context context) {
        super(context);
    }

    /**
     * Reads the rule set through fetchServicerRechargeRule and forwards the bean as is, so
     * choosing a recharge entry is left to the caller.
     */
    public void linesTopUp(String id, final BaseCallBack<LinesTopUpBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchServicerRechargeRule(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<LinesTopUpBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(LinesTopUpBean data) {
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
     * Three-argument form: sends rechargeId and cashAccount to createServicerOrder. The created
     * order comes back through succeed, and whatever ApiSubscriber treats as a failure arrives as
     * a Result in failed.
     */
    public void servicerCreateOrder(String rechargeId, String cashAccount, final BaseCallBack<ServicerCreateOrder> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .createServicerOrder(rechargeId, cashAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ServicerCreateOrder>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(ServicerCreateOrder data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // As in every method here, the Throwable is not passed on, so the caller
                        // cannot tell a timeout from a parsing error.
                        baseCallBack.error();

                    }
                });

    }

    /**
     * Four-argument form: adds from and switches to the createRechargeOrder endpoint instead of
     * createServicerOrder, while keeping the ServicerCreateOrder result type. Supplying from
     * therefore changes which request is sent, not just one field of it.
     */
    public void servicerCreateOrder(String rechargeId, String cashAccount, String from, final BaseCallBack<ServicerCreateOrder> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .createRechargeOrder(rechargeId, cashAccount, from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ServicerCreateOrder>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(ServicerCreateOrder data) {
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
}
