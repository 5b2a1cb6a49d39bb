/*
 * Submits identity-card certification. The card number and the front and back image values go to
 * submitCertification, and the SetResultBean reply is forwarded to the caller's BaseCallBack on
 * the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SetResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AuthenticationModel extends RXModel{
    public AuthenticationModel(Context context) {
        super(context);
    }

    /**
     *Describe:设置认证 身份证保存
     */
    public void saveAutPicture(String cardNo,String cardHeadImage,String cardBackImage,final BaseCallBack<SetResultBean> baseCallBack){
        // The three strings are passed by position: number, then front image, then back image. The
        // method only sees strings, so the images must already be in the form the request expects.
        // No CodeBean listener is attached here.
        getServices(ApiService.class)
                .submitCertification(cardNo,cardHeadImage,cardBackImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SetResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(SetResultBean result) {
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
