/*
 * Loads the list of saved wallet-address contacts and deletes a single entry, handing each outcome
 * to a BaseCallBack. Each request is built on the ApiService from getServices, subscribed on the
 * RxJava IO scheduler and observed on the Android main thread. The two methods share no state.
 * Deleting does not reload the list, so a caller that needs the updated contacts calls
 * walletAddressList again after a successful delete.
 */
package com.belvalor.ddmp.model.plantTrees;

import android.content.Context;

import com.belvalor.ddmp.bean.EnvironmentalContactListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class EnvironmentalContactListModel extends RXModel {

    public EnvironmentalContactListModel(Context context) {
        super(context);
    }


    /**
     * The int tokens becomes a decimal string through string concatenation before it is sent. For
     * example, 2 becomes "2" and -1 becomes "-1", and no range check is applied. onSuccess
     * receives the parsed EnvironmentalContactListBean.
     */
    public void walletAddressList (int tokens, BaseCallBack<EnvironmentalContactListBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .walletAddressList(tokens + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<EnvironmentalContactListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(EnvironmentalContactListBean data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // Only the fact that an error occurred reaches the callback, not the Throwable
                    // itself.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * cid identifies the entry to remove and is sent as it is. The reply is a plain ResultBean,
     * not a new list.
     */
    public void deleteWalletAddress(String cid, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .deleteWalletAddress(cid)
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

                    // The server's failure Result is passed through, so the caller can show its
                    // message.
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
