/*
 * Sends two kinds of login request through the ApiService that the RXModel base supplies, and
 * hands each outcome to a BaseCallBack. login sends phone-based credentials to the
 * PROJECT_TYPE.YJY service. ddLogin sends WeChat token and profile data to the PROJECT_TYPE.DD
 * service. Each request runs on the RxJava io scheduler, and the ApiSubscriber's success, failure,
 * error and completion hooks are forwarded one to one on the Android main thread.
 */
package com.belvalor.ddmp.model.login;

import android.content.Context;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LoginLifeModel extends RXModel {
    public LoginLifeModel(Context context) {
        super(context);
    }

    /**
     * All five strings go to loginCustomer unchanged and in this order, with no checks here. The
     * method returns at once, and results arrive later through callBack.
     */
    public void login(String request_phone_num, String request_encrypt_code, String request_deviceToken, String request_device_code, String request_device_model, BaseCallBack<LoginBean> callBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .loginCustomer(request_phone_num, request_encrypt_code, request_deviceToken, request_device_code, request_device_model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(LoginBean loginBean) {

                        callBack.onSuccess(loginBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not handed on because BaseCallBack.onError takes no
                        // argument, so callers learn only that an error happened.
                        callBack.onError();
                    }
                });
    }

    /**
     * Both beans are read while the request is built, so a null wxAccessTokenBean or
     * wxUserInfoBean throws a NullPointerException before any request is sent or any callback
     * runs.
     */
    public void ddLogin(String companyId, WXAccessTokenBean wxAccessTokenBean, WXUserInfoBean wxUserInfoBean, BaseCallBack<DDUserInfo> callBack) {
        // Here observeOn comes before subscribeOn, the reverse of login, but the effect is the
        // same. subscribeOn moves the subscription to the io scheduler wherever it sits in the
        // chain, and observeOn still switches delivery to the main thread.
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .loginByThirdParty(wxAccessTokenBean.getUnionid(), wxAccessTokenBean.getOpenid(),  wxUserInfoBean.getNickname(), wxUserInfoBean.getHeadimgurl(),  companyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DDUserInfo>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(DDUserInfo info) {
                        callBack.onSuccess(info);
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
