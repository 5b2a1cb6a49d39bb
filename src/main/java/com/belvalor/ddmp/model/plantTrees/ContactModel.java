/*
 * Sends the requests that add or edit a saved wallet-address contact, and passes the outcome to a
 * BaseCallBack supplied by the caller. Both methods build their call on the ApiService returned by
 * the inherited getServices. The subscription runs on the RxJava IO scheduler, and results are
 * observed on the Android main thread. An anonymous ApiSubscriber forwards its completion,
 * success, failure and error hooks one-to-one to the callback, so callers handle the same four
 * outcomes for both operations.
 */
package com.belvalor.ddmp.model.plantTrees;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Declares no fields. Both methods return nothing, so the callback is the only way results reach
 * the caller.
 */
public class ContactModel extends RXModel {

    public ContactModel(Context context) {
        super(context);
    }

    /**
     * The five values reach addWalletAddress in the order they are received, with no null or empty
     * checks. The Subscription returned by subscribe is not kept, so this class cannot cancel the
     * request once it has started.
     */
    public void addContact(String userName, String accAddr, String remark, String type, String token, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .addWalletAddress(userName,accAddr,remark,type,token)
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

                    // The server's failure payload is passed on unchanged as a Result, which keeps
                    // it separate from transport errors.
                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The Throwable is not passed on, so the callback learns only that an error
                    // happened and not its cause.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * Follows the same flow as addContact, but the record id comes first and no type is sent,
     * matching the argument list of editWalletAddress.
     */
    public void editContact(String id, String userName, String accAddr, String remark, String token, BaseCallBack<ResultBean> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .editWalletAddress(id,userName,accAddr,remark,token)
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

                    // As in addContact, onError receives no details of the exception.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }
}
