/*
 * Lists cards page by page and adds a card to, or removes it from, the collection. getList passes
 * on a page of NetworkMarketInfoBean results. collection and unfollowCard build their
 * ApiSubscriber as a local, attach an OnCodeBeanCallBack that turns a CodeBean's Result into
 * callBack.failed, and only then subscribe. All requests run on the IO scheduler and report on the
 * main thread through the caller's BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NetworkMarketModel extends RXModel {
    public NetworkMarketModel(Context mContext) {
        super(mContext);
    }

    /**
     * pageNum and userName fill the first and third arguments of fetchCardList, and the second is
     * always null. userName is sent as given, null included.
     */
    public void getList(int pageNum, String userName, final BaseCallBack<NetworkMarketInfoBean> callBack){
        getServices(ApiService.class)
                .fetchCardList(pageNum, null, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NetworkMarketInfoBean>(mContext) {
                    @Override
                    public void succeed(NetworkMarketInfoBean networkMarketInfoBean) {
                        callBack.succeed(networkMarketInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped; the callback gets no error details.
                        callBack.error();
                    }

                    @Override public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Sends addCardCollection with the card id and the caller's remark. collection and
     * unfollowCard are not coordinated, so if both are called for one id, the callbacks arrive in
     * whatever order the replies do.
     */
    public void collection(int id, String remark, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean resultBean) {
                callBack.succeed(resultBean);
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
        // Set before subscribe so the hook exists before any reply. A CodeBean's Result then
        // reaches the same callBack.failed as the failed override.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .addCardCollection(id,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same request and handling as MineCardModel.unfollowCard: deleteCardCollection with the int
     * id and the same CodeBean hook.
     */
    public void unfollowCard(int id, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean resultBean) {
                callBack.succeed(resultBean);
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
        // Without this hook being set before subscribe, a CodeBean reply would not reach
        // callBack.failed through this method.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteCardCollection(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
