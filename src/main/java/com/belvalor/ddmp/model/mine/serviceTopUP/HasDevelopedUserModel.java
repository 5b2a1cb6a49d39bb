/*
 * Loads the users a service provider has developed through two requests that share one result
 * type, DevelopmentPeopleBean. Both take the numeric user id and call the YJY ApiService on the io
 * scheduler. Each hands the reply to the caller's BaseCallBack on the main thread. The two methods
 * share no state, and neither needs the other to have run.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.DevelopmentPeopleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已发展用户
 */

public class HasDevelopedUserModel extends RXModel {
    public HasDevelopedUserModel(Context context) {
        super(context);
    }

    /**
     * Uses the fetchServicerPid endpoint. The DevelopmentPeopleBean it yields goes to succeed
     * unchanged, without filtering or merging with the indirectDeveloped result.
     */
    public void directDeveloped(int userId, final BaseCallBack<DevelopmentPeopleBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchServicerPid(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DevelopmentPeopleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(DevelopmentPeopleBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // The exception is discarded before the argument-less error callback, so
                        // any detail about a network or parsing failure stops here.
                        baseCallBack.error();

                    }
                });

    }

    /**
     * Same flow as directDeveloped but against fetchServicerDepth. Because the result type
     * matches, one callback implementation can serve both lists.
     */
    public void indirectDeveloped(int userId, final BaseCallBack<DevelopmentPeopleBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchServicerDepth(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DevelopmentPeopleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(DevelopmentPeopleBean data) {
                        baseCallBack.succeed(data);

                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();

                    }
                });
    }
}
