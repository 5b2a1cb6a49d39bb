/*
 * Binds a phone number through ApiService.bindYiGouMobile and relays the outcome to the caller's
 * BaseCallBack. The request goes through the DD service returned by getServices, runs on RxJava's
 * io scheduler and reports back on the Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BindMobileModel extends RXModel {
    public BindMobileModel(Context mContext) {
        super(mContext);
    }

    /**
     * phone and code are sent to the server unchanged. The four ApiSubscriber hooks map one to one
     * onto complete, success, failed and error.
     */
    public void bindingMobile(String phone, String code, final BaseCallBack<BindMobileBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.DD).bindYiGouMobile(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BindMobileBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.complete();
                    }

                    @Override
                    public void succeed(BindMobileBean bindMobileBean) {
                        baseCallBack.success(bindMobileBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        // The Throwable is dropped here, so the caller learns only that an error
                        // happened, not what it was.
                        baseCallBack.error();
                    }
                });
    }
}
