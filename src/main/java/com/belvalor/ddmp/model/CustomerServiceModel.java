/*
 * Loads ServiceData from the PROJECT_TYPE.YJY service and forwards completion, success, failure
 * and error to one BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ServiceData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class CustomerServiceModel extends RXModel {

    public CustomerServiceModel(Context context) {
        super(context);
    }

    /**
     * customerService is called with a fixed empty String rather than any caller value. observeOn
     * comes before subscribeOn, but RxJava runs the request on the io scheduler wherever
     * subscribeOn sits, so callbacks still arrive on the main thread.
     */
    public void customerService(final BaseCallBack<ServiceData> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .customerService("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ServiceData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ServiceData serviceData) {
                        baseCallBack.onSuccess(serviceData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped; onError carries no details.
                        baseCallBack.onError();
                    }
                });
    }
}
