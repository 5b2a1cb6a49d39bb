/*
 * Fetches daily poster data on the io scheduler and hands the result, failure or error to a
 * BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.DailPostersData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class DailPostModel extends RXModel {

    public DailPostModel(Context context) {
        super(context);
    }

    /**
     * Takes no request arguments, so every call builds the same request. It uses getServices
     * without a PROJECT_TYPE, unlike the YJY-based models.
     */
    public void getData(final BaseCallBack<DailPostersData> callBack) {
        getServices(ApiService.class)
                .getDailPostersData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DailPostersData>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(DailPostersData dailPostersData) {
                        callBack.onSuccess(dailPostersData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not passed on, so callers only learn that an error
                        // happened.
                        callBack.onError();
                    }
                });
    }

}
