/*
 * Fetches one customer's user info by ouid from the YJY service and relays the result to a
 * BaseCallBack. The request is subscribed on the io scheduler and its results are observed on the
 * Android main thread, so every callback runs on the UI thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.QueryUserInfoData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class QueryUserInfoModel extends RXModel {
    public QueryUserInfoModel(Context context) {
        super(context);
    }

    /**
     * Builds a new YJY service on each call, so the request parameters come from the login stored
     * at that moment. The four subscriber hooks map one to one onto the BaseCallBack methods.
     */
    public void getUserInfo(String ouid, final BaseCallBack<QueryUserInfoData> baseCallBack) {
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY).fetchCustomerUserInfo(ouid)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<QueryUserInfoData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(QueryUserInfoData queryUserInfoData) {
                        baseCallBack.onSuccess(queryUserInfoData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped because onError takes no argument, so callers
                        // learn only that an error happened, not its cause.
                        baseCallBack.onError();
                    }

                });
    }

}
