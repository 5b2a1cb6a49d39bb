/*
 * Fetches the asset-conversion totals through getBarterServices rather than getServices, and
 * passes the AssetTransformationBean to a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.AssetTransformationBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AssetTransformationModel extends RXModel {
    public AssetTransformationModel(Context context) {
        super(context);
    }
    /**
     *Describe:获取资产转化信息
     */
    public void getInfo(final BaseCallBack<AssetTransformationBean> baseCallBack){
        // The argument to fetchAssetTotal is a constant, so every call sends the same request. The
        // call runs on the io scheduler and every callback returns on the main thread.
        getBarterServices(ApiService.class)
                .fetchAssetTotal("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AssetTransformationBean>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onCompleted();
            }

            @Override
            public void succeed(AssetTransformationBean result) {
                baseCallBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                baseCallBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }
        });
    }
}
