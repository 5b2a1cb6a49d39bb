/*
 * Fetches the rules for posting a want and submits such a post, handing each result to a
 * BaseCallBack. Both requests are subscribed on the RxJava IO scheduler and observed on the
 * Android main thread. The four ApiSubscriber hooks map directly onto onCompleted, onSuccess,
 * onFailed and onError. The rule data is not kept, so anything it constrains has to be applied by
 * the caller before postWant is called.
 */
package com.belvalor.ddmp.model.plantTrees.replancementMarket;

import android.content.Context;

import com.belvalor.ddmp.bean.PostWantRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PostWantModel extends RXModel {

    public PostWantModel(Context context) {
        super(context);
    }

    /**
     * Only the callback is supplied, and postWantRule receives a fixed constant argument.
     * onSuccess gets the parsed PostWantRuleBean.
     */
    public void postWantRule(BaseCallBack<PostWantRuleBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .postWantRule("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<PostWantRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(PostWantRuleBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The exception itself is discarded before the callback is informed.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * eID, dID and token are forwarded to postWant in that order, with no null or empty checks.
     * The reply is a plain ResultBean.
     */
    public void postWant(String eID, String dID, String token, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .postWant(eID,dID,token)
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

                    // onError receives no cause, same as in postWantRule.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
