package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

/**
 * Publishes one blog post through the one-argument getServices.
 */
public class MarketSendDynamicModel extends RXModel {

    public MarketSendDynamicModel(Context context) {
        super(context);
    }

    /**
     * All six strings go to blogPublish unchanged and in this order. Because they share one type,
     * swapping two still compiles but sends the values under the wrong names. A CodeBean reply
     * (a refusal) counts as failed with its result.
     */
    public void blogPublish(String type, String content, String image, String temp, String address, String landlordId, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // a refusal delivered as a CodeBean goes to the caller as a failure with its result
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // The handler is attached before the subscriber is passed on, so it covers every reply.
        getServices(ApiService.class)
                .publishBlog(type, content, image, temp, address, landlordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }
}
