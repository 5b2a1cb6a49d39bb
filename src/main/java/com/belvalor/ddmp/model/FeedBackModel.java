package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SetResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class FeedBackModel extends RXModel {

    public FeedBackModel(Context context) {
        super(context);
    }

    /**
     * Sends the feedback fields in the order given. content, fkjd, fklx, phone and zjwt are all
     * Strings, so a swapped argument still compiles. Nothing is checked here, so empty or null
     * values reach submitFeedback unchanged.
     */
    public void comitFeedBack(String content, String fkjd, String fklx, String phone, String zjwt, final BaseCallBack<SetResultBean> callBack) {
        getServices(ApiService.class).submitFeedback(content, fkjd, fklx, phone, zjwt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SetResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(SetResultBean setResultBean) {
                        callBack.onSuccess(setResultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }
}
