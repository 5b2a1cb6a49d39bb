/*
 * Loads one page of the develop list, filtered by a type string, from the DD host reached through
 * the no-type getServices. The request runs on the io scheduler and the result goes to a
 * BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.DevelopListData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取推荐列表 获取会员列表
 */

public class RecommendUsersModel extends RXModel {
    public RecommendUsersModel(Context context) {
        super(context);
    }

    /**
     * page and type are forwarded unchanged. Each call builds a new service carrying the current
     * DD token, if one is stored.
     */
    public void getDevelopList(int page, String type, final BaseCallBack<DevelopListData> callBack) {
        getServices(ApiService.class).fetchDevelopList(page,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DevelopListData>(mContext) {
                    @Override
                    public void succeed(DevelopListData developListData) {
                        callBack.onSuccess(developListData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is not passed on, so the caller's onError gets no cause.
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                });
    }

}
