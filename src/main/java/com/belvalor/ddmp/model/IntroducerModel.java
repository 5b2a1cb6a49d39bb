/*
 * Reads and saves an introducer through the YJY service. Each method sends the caller's string
 * with a fixed second argument, "1" for reading and "2" for saving. The request runs on the io
 * scheduler, and each outcome goes unchanged to the BaseCallBack on the Android main thread. The
 * class adds no fields and the two calls share nothing.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.IntroducerResultBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

public class IntroducerModel extends RXModel {
    public IntroducerModel(Context mContext){
        super(mContext);
    }

    /**
     * uname goes out with the constant "1"; only the first argument depends on the caller, and it
     * is not checked for null or empty here.
     */
    public void getIntroducer(String uname,final BaseCallBack<IntroducerResultBean> baseCallBack) {
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .getIntroducer(uname,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<IntroducerResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.completed();
                    }

                    @Override
                    public void succeed(IntroducerResultBean bean) {
                        baseCallBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        baseCallBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped, because baseCallBack.error() carries no
                        // argument.
                        baseCallBack.error();
                    }
                });
    }

    /**
     * Same pattern as getIntroducer but with the constant "2". A failed Result reaches
     * baseCallBack.failed unchanged, and no CodeBean handler is registered.
     */
    public void saveIntroducer(String inviter,final BaseCallBack<ResultBean> baseCallBack) {
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .saveIntroducer(inviter,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.completed();
                    }

                    @Override
                    public void succeed(ResultBean bean) {
                        baseCallBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        baseCallBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();
                    }
                });
    }
}
