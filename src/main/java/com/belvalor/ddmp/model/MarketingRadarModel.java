/*
 * Sends four server requests: follow-up settings, the marketing radar list, a customer transfer
 * save and a customer action log. Each method gets the ApiService proxy from RXModel's
 * getServices, runs the request on the RxJava IO scheduler and delivers the outcome on the Android
 * main thread. There an ApiSubscriber passes succeed, failed, error and onCompleted on to the
 * caller's BaseCallBack. The class declares no fields of its own, so each call stands alone. Only
 * transferCS also sends CodeBean replies to callBack.failed.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.MarketingRadarInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.TransferCSResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MarketingRadarModel extends RXModel {
    /**
     * Hands the Context to RXModel; every ApiSubscriber below is built with the inherited
     * mContext.
     */
    public MarketingRadarModel(Context mContext) {
        super(mContext);
    }

    /**
     * Calls fetchFollowInfo with both arguments null, so the request carries no input from the
     * caller.
     */
    public void getDialogSet(final BaseCallBack<CustomerManageFollowInfoBean> callBack) {
        // subscribeOn(Schedulers.io()) moves the network call off the caller's thread.
        // observeOn(AndroidSchedulers.mainThread()) makes every callBack method run on the main
        // thread, so callers can update views directly from the callback.
        getServices(ApiService.class)
                .fetchFollowInfo(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageFollowInfoBean>(mContext) {
                    @Override
                    public void succeed(CustomerManageFollowInfoBean respBaseBean) {
                        callBack.succeed(respBaseBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    // The Throwable is dropped and callBack.error() gets no details, so callers
                    // cannot tell one exception from another.
                    @Override public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * spiType is sent to fetchMarketingRadar unchanged; the MarketingRadarInfoBean reaches
     * callBack as received.
     */
    public void getList(int spiType, final BaseCallBack<MarketingRadarInfoBean> callBack) {
        getServices(ApiService.class)
                .fetchMarketingRadar(spiType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MarketingRadarInfoBean>(mContext) {
                    @Override
                    public void succeed(MarketingRadarInfoBean respBaseBean) {
                        callBack.succeed(respBaseBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Builds the subscriber before the request so a CodeBean hook can be attached to it, then
     * sends saveCustomerTransfer.
     */
    public void transferCS(FollowSaveReqBean followSaveReqBean, final BaseCallBack<TransferCSResultBean> callBack) {
        // followSaveReqBean must be non-null. Its getters run on the calling thread before any
        // request is made, so a null throws NullPointerException here rather than reaching
        // callBack.error.
        int fpi_userid = followSaveReqBean.getUserId();
        String strEditStatus = followSaveReqBean.getType();
        String status = followSaveReqBean.getStatus();
        String follow_time = followSaveReqBean.getRatio();
        String opinion = followSaveReqBean.getSource();
        String next_follow_time = followSaveReqBean.getTags();
        // Kept as a local, not passed inline to subscribe, because setOnCodeBeanCallBack must be
        // called on it first.
        ApiSubscriber<TransferCSResultBean> subscriber = new ApiSubscriber<TransferCSResultBean>(mContext) {
            @Override
            public void succeed(TransferCSResultBean transferCSResultBean) {
                callBack.succeed(transferCSResultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.failed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

            @Override public void onCompleted() {
                callBack.onCompleted();
            }
        };
        // Set before subscribe, so the hook is in place before any reply can arrive. When
        // ApiSubscriber hands it a CodeBean, that bean's Result goes to callBack.failed, the same
        // method the failed override uses, so the caller has a single failure path.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // The six values read above fill the first six parameters in the order getUserId, getType,
        // getStatus, getRatio, getSource, getTags. The last four are always null. Reordering the
        // local reads does not matter, but reordering these arguments changes what the server
        // receives.
        getServices(ApiService.class)
                .saveCustomerTransfer(fpi_userid, strEditStatus, status, follow_time, opinion, next_follow_time, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The first argument of fetchCustomerActionLog is fixed at 1 and the second at null, so only
     * fpi_userid and spi_ftype change between calls.
     */
    public void getUserDetail(String fpi_userid, String spi_ftype, final BaseCallBack<CustomerManageCommListInfoBean> callBack) {
        getServices(ApiService.class)
                .fetchCustomerActionLog(1, null, fpi_userid, spi_ftype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageCommListInfoBean>(mContext) {
                    @Override
                    public void succeed(CustomerManageCommListInfoBean respBaseBean) {
                        callBack.succeed(respBaseBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }
}
