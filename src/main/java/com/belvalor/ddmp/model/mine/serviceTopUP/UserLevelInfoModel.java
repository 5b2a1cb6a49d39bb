/*
 * Fetches user level information from the YJY API in one request. The request is sent on the io
 * scheduler with an empty string argument, and the UserLevelBean goes to the caller's BaseCallBack
 * on the main thread.
 */
package com.belvalor.ddmp.model.mine.serviceTopUP;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.UserLevelBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户等级信息
 */

public class UserLevelInfoModel extends RXModel {
    public UserLevelInfoModel(Context context) {
        super(context);
    }

    /**
     * Returns immediately. Completion, success, failure or error arrive later through
     * baseCallBack, and the error path drops the Throwable.
     */
    public void getUserLevel(final BaseCallBack<UserLevelBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchUserLevelInfo("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<UserLevelBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();

                    }

                    @Override
                    public void succeed(UserLevelBean data) {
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
