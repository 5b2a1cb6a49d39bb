/*
 * Sends an image URL through ApiService.saveHeadPic on the YJY-type service and forwards each
 * ApiSubscriber event to the matching BaseCallBack method. The request runs on the io scheduler
 * and is observed on the main thread, so all four callbacks run there; in RxJava the place of
 * subscribeOn in the chain does not change which scheduler the request uses.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CustumerData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UploadPhotoModel extends RXModel {


    public UploadPhotoModel(Context context) {
        super(context);
    }

    public void uploadPhoto(String imgUrl, final BaseCallBack<CustumerData> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.YJY);
        services.saveHeadPic(imgUrl).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<CustumerData>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(CustumerData custumerData) {
                baseCallBack.onSuccess(custumerData);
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
