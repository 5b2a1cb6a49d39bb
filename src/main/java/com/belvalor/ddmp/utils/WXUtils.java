/*
 * Singleton front for WeChat login through the application's shared API object. It reports whether
 * WeChat is installed and sends an authorization request for the user-info scope. As soon as the
 * request is sent, it marks a red packet as pending in the main life activity. A login listener
 * can be stored in the public listener field.
 */
package com.belvalor.ddmp.utils;

import android.content.Context;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.model.WXModel;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import unnamed.LogFactory;

public class WXUtils {

    private Context context;
    private WXModel model;
    public WXLoginListener listener;

    private static WXUtils instance;

    protected static LogFactory logger = LogFactory.getLogger(WXUtils.class);

    private WXUtils(Context context) {
        this.context = context;
        model = new WXModel(this.context);
    }

    /**
     * Double-checked locking; the context of the first caller is kept for the life of the process,
     * and contexts passed later are ignored.
     */
    public static WXUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (WXUtils.class) {
                if (instance == null) {
                    instance = new WXUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean isWXInstalled() {
        if (BaseApplication.wxApi.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }

    public void sendLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state value back in its authorization reply, so a handler can match
        // the reply to this request.
        req.state = "diandi_wx_login";
        BaseApplication.wxApi.sendReq(req);
        MainLifeNewActivity.setRedPacketPending(true);
    }

    public void setOnLgWXListener(WXLoginListener listener) {
        this.listener = listener;
    }

    public interface WXLoginListener {
        void onSuccess(String result);

        void onFailure(String string);
    }
}
