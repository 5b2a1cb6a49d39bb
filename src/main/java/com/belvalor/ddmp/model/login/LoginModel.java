/*
 * Logs in through loginByThirdParty with a WeChat union id, open id and profile, running the
 * request on the io scheduler and delivering each ApiSubscriber outcome to a BaseCallBack on the
 * main thread.
 */
package com.belvalor.ddmp.model.login;

import android.content.Context;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModel extends RXModel {

    public LoginModel(Context context) {
        super(context);
    }
    /**
     * Unlike the other models, this one fetches the service without a PROJECT_TYPE and builds the
     * subscriber with the context argument instead of the inherited mContext. A null
     * wxUserInfoBean throws before any request is sent.
     */
    public void login(Context context, String unionId, String openId, WXUserInfoBean wxUserInfoBean, String companyId, final BaseCallBack<DDUserInfo> callBack){
         getServices(ApiService.class)
                .loginByThirdParty(unionId, openId, wxUserInfoBean.getNickname(), wxUserInfoBean.getHeadimgurl(), companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DDUserInfo>(context) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(DDUserInfo data) {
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
                });
    }
}
