/*
 * Wraps two notification-switch requests as RxJava calls: one reads the list of switch states and
 * the other sets a single switch. Both methods pass PROJECT_TYPE.YJY to getServices, run the
 * request on the io scheduler and deliver its outcome on the Android main thread. There an
 * ApiSubscriber built with the inherited mContext forwards each outcome to the caller's
 * ApiCallback. No state is kept between calls, so the two methods can be called in any order and
 * each call starts its own request.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.NewMsgStatusInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NewMsgNotificationModel extends RXModel {

    /**
     * The context is handed to RXModel, and every subscriber below is created with the inherited
     * mContext.
     */
    public NewMsgNotificationModel(Context context) {
        super(context);
    }

    /***
     * 获取开关状态列表
     */
    public void getStatusList(final ApiCallback<NewMsgStatusInfoBean> callBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchOpenMsgList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NewMsgStatusInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(NewMsgStatusInfoBean data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callBack.onFailed(data);
                    }

                    // Only the fact of an error reaches the caller, because onError takes no
                    // argument and the Throwable is dropped here.
                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }


    /***
     * 设置单个开关
     */
    public void set(String id, boolean newsState, final ApiCallback<ResultBean> callBack) {
        // The boolean is mapped to a string before sending, so true goes out as "1" and false as
        // "2". No other value can reach openMessageNotice.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .openMessageNotice(id, (newsState ? "1" : "2"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

}
