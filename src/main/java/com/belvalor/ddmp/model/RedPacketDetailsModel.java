/*
 * Makes two YJY red packet requests: reading the red packet detail and opening a red packet for a
 * given inviter. Both build a fresh service with the current login parameters, run on the io
 * scheduler and report to a BaseCallBack on the main thread. The model keeps no state, so the two
 * calls do not depend on each other.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.RedPacketDetailBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RedPacketDetailsModel extends RXModel {
    public RedPacketDetailsModel(Context context) {
        super(context);
    }

    //获取红包详情
    public void redPacketDetail(final BaseCallBack<RedPacketDetailBean> baseCallBack) {
        // The argument is always an empty string, so beyond the login parameters attached by
        // getServices, nothing from the caller goes into this request.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .fetchRedPacketDetail("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<RedPacketDetailBean>(mContext) {
                    @Override
                    public void succeed(RedPacketDetailBean redPacketDetailBean) {
                        baseCallBack.onSuccess(redPacketDetailBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // onError receives nothing, and the Throwable goes no further.
                        baseCallBack.onError();
                    }


                });
    }

    //红包开启
    public void redPacketOpen(String packetInviter, final BaseCallBack<ResultBean> baseCallBack) {
        // packetInviter goes to openRedPacket unchanged. On success, the caller gets a ResultBean
        // rather than a packet detail.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .openRedPacket(packetInviter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void succeed(ResultBean data) {
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        baseCallBack.onError();
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }
                });
    }
}
