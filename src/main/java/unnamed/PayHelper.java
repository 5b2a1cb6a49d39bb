/*
 * Drives an in-app Alipay payment. requestPayInfo fetches the order string through Volley, and pay
 * runs the SDK's blocking payV2 on a new thread. payHandler then receives the result on the thread
 * that created this object and reports it with a toast and, on success, an EventBus post. The
 * singleton holds the current Activity only as a weak reference, which getInstance repoints. The
 * dialog passed to requestPayInfo is kept in loadingView so the result handler can dismiss it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.PayResult;
import com.belvalor.ddmp.bean.WxPayInfoData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import org.greenrobot.eventbus.EventBus;

public class PayHelper {
    /**
     * Filled from activityRef on the payment thread and read by payHandler for toasts. It is null
     * if the Activity has been collected.
     */
    private Activity activity;
    private WeakReference<Activity> activityRef;
    private static PayHelper instance;
    private ConfirmDialog4 loadingView;

    public PayHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The first call creates the single instance. Later calls return it and point it at their
     * Activity argument.
     */
    public static PayHelper getInstance(Activity activity) {
        if (instance != null) {
            instance.activityRef = new WeakReference<>(activity);
            return instance;
        } else {
            synchronized (PayHelper.class) {
                if (instance == null) {
                    instance = new PayHelper(activity);
                }
            }
        }
        return instance;
    }

    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (activityRef == null) {
                    return;
                }
                // payV2 blocks until the payment UI finishes, which is why it runs on its own
                // thread. Its result map reaches payHandler under what = 1, the value of
                // Constant.ALI_PAY.
                activity = activityRef.get();
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PayHelper.Constant.ALI_PAY: {

                    // activity is refreshed from the weak reference only when the payment thread
                    // has already set it.
                    if (activity != null) {
                        activity = activityRef.get();
                    }
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger2.info("resultInfo=" + resultInfo);
                    Logger2.info("resultStatus=" + resultStatus);
                    // Status "9000" takes the success branch: the dialog is dismissed, an Errcode
                    // built with 0 is posted to the default EventBus, and the success toast is
                    // shown. Every other status also dismisses the dialog, then shows the pending
                    // toast for "8000", the cancelled toast for "6001", or the failure toast for
                    // anything else.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (loadingView != null && loadingView.isShowing()){
                            loadingView.dismiss();
                        }
                        Errcode errcode = new Errcode(0);
                        EventBus.getDefault().post(errcode);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadingView != null && loadingView.isShowing()){
                            loadingView.dismiss();
                        }
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private interface Constant {
        public static final int ALI_PAY = 1;
    }

    /**
     * With a null dialog, only the pay_failed toast is shown and nothing is requested. Otherwise
     * the dialog is shown and remembered, and the common params plus order_sn and ptid 24 are
     * posted to ApiUrls.payWxAppPay.
     */
    public void requestPayInfo(final Context context, RequestQueue requestQueue, String orderNum, final ConfirmDialog4 dialog) {
        if (null != dialog) {
            dialog.show();
            this.loadingView = dialog;
            HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
            params.put("order_sn", orderNum);
            params.put("ptid", 24+"");
            Toast.makeText(context,"获取订单中...",Toast.LENGTH_SHORT).show();
            GsonRequest<WxPayInfoData> request = new GsonRequest<WxPayInfoData>(ApiUrls.payWxAppPay, WxPayInfoData.class, new Response.Listener<WxPayInfoData>() {
                @Override
                public void onResponse(WxPayInfoData datax) {
                    // Only result code 10000 goes on to payment. payInfo is parsed as JSON, its
                    // "orderInfo" string goes to pay, and the dialog stays up until payHandler
                    // dismisses it through loadingView. Any other code dismisses the dialog and
                    // shows pay_error.
                    if (datax.getResult().getCode() == 10000) {
                        String payInfo = datax.getData().getPayInfo();
                        if (null != payInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(payInfo);
                                String orderInfo = jsonObject.getString("orderInfo");
                                Logger2.info("payinfo=" + orderInfo);
                                pay(orderInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (null != dialog) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        Toast.makeText(context, context.getResources().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error ends the same way as a rejected code: the dialog is dismissed
                    // and the pay_error toast is shown.
                    if (null != dialog) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                }
            }, params, context);
            requestQueue.add(request);
        } else {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            Toast.makeText(context, context.getResources().getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
