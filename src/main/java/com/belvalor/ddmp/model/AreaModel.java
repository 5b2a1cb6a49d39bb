/*
 * Reads the areas already chosen and uploads a newly chosen one. Each is a single ApiService
 * request run on the io scheduler and answered on the Android main thread through a BaseCallBack.
 * Only the upload attaches a CodeBean listener, which reports such outcomes through onFailed.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SelectedAreaInfoBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Describe: 城市选择model
 */
public class AreaModel extends RXModel {

    public AreaModel(Context context) {
        super(context);
    }

    /**
     * Describe: 获取已选择的区域
     */
    public void getSelectedAreaList(final BaseCallBack<SelectedAreaInfoBean> callBack) {
        // Forwards the SelectedAreaInfoBean reply unchanged. The callback's onSuccess is the only
        // place the list becomes available.
        getServices(ApiService.class)
                .fetchSelectedArea()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SelectedAreaInfoBean>(mContext) {

                    @Override
                    public void succeed(SelectedAreaInfoBean data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe: 上传已选择的区域
     *
     * @param cityId 区域ID
     */
    public void uploadSelectedArea(String cityId,
                                   final BaseCallBack<ResultBean> callBack) {
        // cityId is passed to chooseCity as given, with no format check. The subscriber is created
        // first so its listener can be set before the request starts.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };

        // Turns a CodeBean into an ordinary onFailed call using getResult(), so the caller handles
        // one failure type.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {

            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });
        getServices(ApiService.class)
                .chooseCity(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
