/*
 * Wraps four OAuth-style requests made through the WX-type service: exchanging an authorization
 * code for an access token, reading user info, checking a token and refreshing one. Each runs on
 * the io scheduler and reports on the main thread through a WxApiSubscriber, whose failed()
 * receives no server Result. So each method builds a new Result with a fixed message and code 0
 * for onFailed. The four calls share no state, and which token, openid or code goes to each is
 * left to the caller.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXTokenOK;
import com.belvalor.ddmp.bean.WXUserInfoBean;

import unnamed.AppConstants;
import unnamed.ApiService;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.WxApiSubscriber;

/**
 * 去服务端获取微信token
 *
 */
public class WXModel extends RXModel {
    public WXModel(Context context) {
        super(context);
    }

    /**
     * Sends the app id and secret from AppConstants together with the given code and the OAuth
     * grant type "authorization_code"; success yields a WXAccessTokenBean.
     */
    public void getAccessToken(String code, final BaseCallBack<WXAccessTokenBean> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.WX);
        services.fetchWxAccessToken(AppConstants.wxAppId, AppConstants.wxSecret, code, "authorization_code").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxApiSubscriber<WXAccessTokenBean>(mContext) {

            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(WXAccessTokenBean wxAccessTokenBean) {
                baseCallBack.onSuccess(wxAccessTokenBean);
            }

            @Override
            public void failed() {
                // The Result is made here with code 0, so onFailed gets a fixed message naming the
                // step and no detail from the reply.
                baseCallBack.onFailed(new Result("获取微信token失败",0));
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }
        });
    }

    /**
     * Takes an access token and openid as given and returns a WXUserInfoBean; failures are
     * reported with a fixed Result, just as in getAccessToken.
     */
    public void getWxUserInfo(String accessToken, String openid, final BaseCallBack<WXUserInfoBean> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.WX);
        services.fetchWxUserInfo(accessToken, openid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxApiSubscriber<WXUserInfoBean>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(WXUserInfoBean wxUserInfoBean) {
                baseCallBack.onSuccess(wxUserInfoBean);
            }

            @Override
            public void failed() {
                baseCallBack.onFailed(new Result("获取微信用户信息失败",0));
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }
        });
    }

    /**
     *
     * @param accessToken  token
     * @param openId openid
     */
    public void checkWxToken(String accessToken, String openId, final BaseCallBack<WXTokenOK> baseCallBack) {
        // Only checks the given token and openid pair; success yields a WXTokenOK, and since the
        // failure Result is built locally, callers cannot learn from onFailed why the check
        // failed.
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.WX);
        services.checkWxAuth(accessToken,openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxApiSubscriber<WXTokenOK>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(WXTokenOK result) {
                baseCallBack.onSuccess(result);
            }

            @Override
            public void failed() {
                baseCallBack.onFailed(new Result("检查微信token失败",0));
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }
        });
    }

    public void refrshAccessToken(String refrshToken, final BaseCallBack<WXAccessTokenBean> baseCallBack) {
        ApiService services = getServices(ApiService.class, PROJECT_TYPE.WX);
        // Uses grant type "refresh_token" with the app id and the given refresh token, and no
        // secret; success returns a new WXAccessTokenBean, the same type getAccessToken returns.
        services.refreshWxAccessToken(AppConstants.wxAppId, "refresh_token", refrshToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxApiSubscriber<WXAccessTokenBean>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(WXAccessTokenBean wxAccessTokenBean) {
                baseCallBack.onSuccess(wxAccessTokenBean);

            }

            @Override
            public void failed() {
                baseCallBack.onFailed(new Result("刷新微信token失败",0));
            }

            @Override
            public void error(Throwable e) {
                baseCallBack.onError();
            }
        });
    }

}
