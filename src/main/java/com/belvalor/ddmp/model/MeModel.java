/*
 * Fetches the user's base data, balance and share code from the server. All three methods follow
 * one pattern: get the ApiService proxy from getServices, subscribe on the IO scheduler, observe
 * on the main thread, and pass each ApiSubscriber outcome straight to the matching BaseCallBack
 * method. Nothing is cached, so every call sends a new request and hands the fresh bean to the
 * caller.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.MineDetailBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ShareCodeBean;
import com.belvalor.ddmp.bean.UserBalanceBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MeModel extends RXModel {
    /**
     * Passes the Context up to RXModel, which supplies mContext for the subscribers.
     */
    public MeModel(Context mContext) {
        super(mContext);
    }

    // 获取用户数据
    public void getData(final BaseCallBack<MineDetailBean> callBack) {
        // fetchUserBase takes no arguments, so this method has no say in which record comes back.
        getServices(ApiService.class).fetchUserBase()
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(new ApiSubscriber<MineDetailBean>(mContext) {
                                         // onCompleted goes to callBack separately from succeed
                                         // and failed. The callback therefore sees completion as
                                         // its own event, in whatever order ApiSubscriber raises
                                         // it.
                                         @Override
                                         public void onCompleted() {
                                             callBack.onCompleted();
                                         }

                                         @Override
                                         public void succeed(MineDetailBean mineDetailBean) {
                                             // The MineDetailBean reaches callBack exactly as
                                             // ApiSubscriber delivered it, with no copying or
                                             // checks.
                                             callBack.succeed(mineDetailBean);

                                         }

                                         @Override
                                         public void failed(Result result) {
                                             callBack.failed(result);

                                         }

                                         @Override
                                         public void error(Throwable e) {
                                             // Only the fact of an error is passed on; the
                                             // Throwable itself is discarded.
                                             callBack.error();
                                         }
                                     });
    }


    /**
     * senderId is already a String and goes to fetchUserBalance unchanged. There is no int-to-text
     * step, unlike MineAddressModel.getAddressList.
     */
    public void getUserBalance(String senderId, final BaseCallBack<UserBalanceBean> callBack) {
        // Same threading as getData: the request runs on the IO scheduler and the callbacks run on
        // the main thread.
        getServices(ApiService.class).fetchUserBalance(senderId)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(new ApiSubscriber<UserBalanceBean>(mContext) {
                                         @Override
                                         public void onCompleted() {
                                             callBack.onCompleted();
                                         }

                                         @Override
                                         public void succeed(UserBalanceBean userBalanceBean) {
                                             callBack.succeed(userBalanceBean);
                                         }

                                         @Override
                                         public void failed(Result result) {
                                             callBack.failed(result);
                                         }

                                         @Override
                                         public void error(Throwable e) {
                                             // As in the other methods here, callBack.error() is
                                             // called without the Throwable.
                                             callBack.error();
                                         }
                                     });
    }

    /**
     * 获取分享CODE
     */
    public void getShareCode(final BaseCallBack<ShareCodeBean> callBack) {
        // fetchShareCode takes no caller input; each call asks the server again rather than
        // reusing an earlier ShareCodeBean.
        getServices(ApiService.class).fetchShareCode()
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(new ApiSubscriber<ShareCodeBean>(mContext) {
                                         @Override
                                         public void onCompleted() {
                                             callBack.onCompleted();
                                         }

                                         @Override
                                         public void succeed(ShareCodeBean shareCodeBean) {
                                             callBack.succeed(shareCodeBean);

                                         }

                                         @Override
                                         public void failed(Result result) {
                                             callBack.failed(result);

                                         }

                                         @Override
                                         public void error(Throwable e) {
                                             callBack.error();
                                         }
                                     });
    }


}
