package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.belvalor.ddmp.bean.WxPayInfoData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Singleton for WeChat app payment. It fetches the order's pay info from the server, then hands a
 * PayReq to the WeChat SDK.
 */
public class WxPayManager {
    private static WxPayManager instance = null;
    /**
     * The dialog from the latest pay() call. It is dismissed just before the request goes to
     * WeChat.
     */
    private ConfirmDialog4 payCallback = null;
    private IWXAPI wxApi = null;

    private WxPayManager() {
    }

    public static WxPayManager getInstance() {
        if (instance == null) {
            synchronized (WxPayManager.class) {
                if (instance == null) {
                    instance = new WxPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs sendReq on a new thread. wxApi is the instance created by the most recent
     * checkWxPaySupport call.
     */
    private void sendPayRequest(final Context context, final PayReq req, String appId) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (payCallback != null) {
                    if (payCallback.isShowing()) {
                        payCallback.dismiss();
                    }
                }
                wxApi.sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void pay(final Context context, final RequestQueue mRequestQueue, String orderSn, final ConfirmDialog4 callback) {
        // checkWxPaySupport also creates and registers wxApi, so it must run before
        // sendPayRequest.
        if (checkWxPaySupport(context)) {
            if (callback != null) {
                callback.show();
            }
            payCallback = callback;
            HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
            params.put("order_sn", orderSn);
            params.put("ptid", "22");
            Toast.makeText(context, "获取订单中...", Toast.LENGTH_SHORT).show();
            mRequestQueue.add(new GsonRequest(ApiUrls.payWxAppPay, WxPayInfoData.class, new Response.Listener<WxPayInfoData>() {
                @Override
                public void onResponse(WxPayInfoData result) {
                    // Only code 10000 continues. A null payInfo just dismisses the dialog, with no
                    // toast.
                    if (result.getResult().getCode() == 10000) {
                        String payInfoStr = result.getData().getPayInfo();
                        if (payInfoStr != null) {
                            try {
                                // All seven PayReq fields come from the payInfo JSON. A missing
                                // key throws JSONException, which is only printed, so no request
                                // is sent.
                                JSONObject payObj = new JSONObject(payInfoStr);
                                PayReq req = new PayReq();
                                req.appId = payObj.getString("appid");
                                req.partnerId = payObj.getString("partnerid");
                                req.prepayId = payObj.getString("prepayid");
                                req.nonceStr = payObj.getString("noncestr");
                                req.timeStamp = payObj.getString("timestamp");
                                req.packageValue = payObj.getString("package");
                                req.sign = payObj.getString("sign");
                                sendPayRequest(context, req, payObj.getString("appid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (callback != null) {
                                if (callback.isShowing()) {
                                    callback.dismiss();
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            if (callback.isShowing()) {
                                callback.dismiss();
                            }
                        }
                        Toast.makeText(context, context.getResources().getString(R.string.order_failed), Toast.LENGTH_SHORT).show();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        if (callback.isShowing()) {
                            callback.dismiss();
                        }
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.order_failed), Toast.LENGTH_SHORT).show();
                }
            }, params, context));
        } else {
            // Reached when WeChat support is too low. The user sees the no_wei_xin message.
            if (callback != null) {
                if (callback.isShowing()) {
                    callback.dismiss();
                }
            }
            Toast.makeText(context, context.getResources().getString(R.string.no_wei_xin), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkWxPaySupport(Context context) {
        boolean flag = false;
        // A new API object is created and registered on every call, replacing the previous one.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(AppConstants.wxAppIdAlt);
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // The app's reported API level must be at least this value; anything lower means no
        // payment.
        if (wxSdkVersion >= 570425345) {
            flag = true;
        }
        return flag;
    }
}
