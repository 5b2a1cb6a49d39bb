/*
 * Loads a page of the exchange market, optionally narrowed by keywords, and accepts a posted order
 * by id, passing each result to a BaseCallBack. Both calls are subscribed on the RxJava IO
 * scheduler and observed on the Android main thread, with the ApiSubscriber hooks forwarded
 * one-to-one. The class keeps no page or keyword state, so the caller tracks the current index and
 * search text between calls. Accepting an order does not reload the market page.
 */
package com.belvalor.ddmp.model.plantTrees.replancementMarket;

import android.content.Context;

import com.belvalor.ddmp.bean.ReplancementMarketBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReplancementMarketModel extends RXModel {

    public ReplancementMarketModel(Context context) {
        super(context);
    }

    /**
     * The index is passed as an int, unlike the string index in OrderManagementModel. token and
     * keywords are forwarded unchanged, and nothing here handles a null or empty keywords value.
     */
    public void exchangeMarketIndex(int index, String token,String keywords, BaseCallBack<ReplancementMarketBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .exchangeMarketIndex(index,token,keywords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ReplancementMarketBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    // onSuccess receives the ReplancementMarketBean for the requested page.
                    @Override
                    public void succeed(ReplancementMarketBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * postId names the listing to take and is sent as it is. On success the caller gets a plain
     * ResultBean and must call exchangeMarketIndex to see the updated market.
     */
    public void receiveOrder(String postId, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .receiveOrder(postId)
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

                    // A server-side rejection arrives as a Result and is passed on untouched.
                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The Throwable is dropped, and onError signals only that the request errored.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
