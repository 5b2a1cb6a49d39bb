/*
 * Fetches the rules for converting DDC to DDB and submits a conversion for a given minerId,
 * sending each result to a BaseCallBack. Both requests are subscribed on the RxJava IO scheduler
 * and observed on the Android main thread. The four ApiSubscriber hooks map straight onto the
 * callback's onCompleted, onSuccess, onFailed and onError. This class enforces no order between
 * the two calls, so fetching the rules before converting is left to the caller.
 */
package com.belvalor.ddmp.model.plantTrees;

import android.content.Context;

import com.belvalor.ddmp.bean.DDCToDDBRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DDCToDDBModel extends RXModel {

    public DDCToDDBModel(Context context) {
        super(context);
    }

    /**
     * Takes nothing from the caller except the callback, and ddc2ddbRule is given a fixed constant
     * argument. The parsed DDCToDDBRuleBean is what onSuccess receives.
     */
    public void ddc2ddbRule(BaseCallBack<DDCToDDBRuleBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .ddc2ddbRule("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DDCToDDBRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(DDCToDDBRuleBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The exception is dropped, and the callback is only told that the request
                    // errored.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * minerId is forwarded unchanged. No check for null or empty happens before the request is
     * sent, so any validation belongs to the caller.
     */
    public void ddc2Ddb(String minerId, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .ddc2Ddb(minerId)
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

                    // A failure reported by the server arrives here as a Result and goes to
                    // onFailed untouched.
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

}
