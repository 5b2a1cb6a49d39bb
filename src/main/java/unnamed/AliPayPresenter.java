/*
 * Drives an Alipay checkout in two stages. submitOrder asks AliPayModel for a WxPayInfo, reads the
 * orderInfo string from its JSON payInfo and passes it to runPayTask. runPayTask runs
 * PayTask.payV2 on a new background thread and posts the SDK's result map to handler as a Message
 * tagged SDK_PAY_FLAG. The handler turns the map's resultStatus into a tip for the view and, on
 * success only, posts an Errcode(0) event. The payText flow is inherited from PayPresenter2, whose
 * constructor receives the same view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.PayResult;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WxPayInfo;
import com.belvalor.ddmp.model.AliPayModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class AliPayPresenter extends PayPresenter2 {

    private AliPayView aliPayView;
    private AliPayModel aliPayModel;

    public AliPayPresenter(PermissionView view) {
        super(view);
        // The view must implement AliPayView here and PayView for the superclass constructor, or
        // one of the two casts throws ClassCastException.
        aliPayView = (AliPayView) view;
        aliPayModel = new AliPayModel(view.getContext());
    }

    /**
     * 阿里支付-提交订单
     * @param token
     * @param orderType
     */
    public void submitOrder(String token, String orderType) {
        // Loading stays visible until the handler receives the pay result; only the failure
        // branches below hide it earlier.
        aliPayView.showLoading();
        aliPayModel.submitOrder(token, orderType, new ApiCallback<WxPayInfo>() {
            @Override
            public void onSuccess(WxPayInfo data) {
                try {
                    // A malformed payInfo string or a missing orderInfo key throws JSONException,
                    // which hides loading and shows no message to the user.
                    JSONObject jsonObject = new JSONObject(data.getPayInfo());
                    String orderInfo = jsonObject.getString("orderInfo");
                    runPayTask(orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    aliPayView.hideLoading();
                }
            }

            @Override
            public void onFailure(Result result) {
                aliPayView.hideLoading();
                aliPayView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                aliPayView.hideLoading();
                aliPayView.showHint("");
            }

            // onComplete does nothing, so each branch above hides loading itself.
            @Override
            public void onComplete() {

            }
        });
    }

    public void runPayTask(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the checkout, which is why it
                // runs on a separate thread and not the caller's.
                PayTask alipay = new PayTask(aliPayView.getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The no-argument Handler is bound to the Looper of the thread that built this
                // presenter, so the result map is handled there and not on the pay thread.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags pay results sent to handler; messages with any other what value fall to the default
     * branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    aliPayView.hideLoading();
                    // msg.obj is the raw map returned by payV2; PayResult reads resultStatus and
                    // result out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger3.logError("resultInfo=" + resultInfo);
                    Logger3.logError("resultStatus=" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    String tip = "";
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The Errcode(0) event on the default EventBus is the only success signal
                        // sent beyond this view; the other statuses post nothing.
                        EventBus.getDefault().post(new Errcode(0));
                        tip = "支付成功";
                    } else {
                        // "8000"代表支付结果确认中，"6001"代表已取消支付
                        if (TextUtils.equals(resultStatus, "8000")) {
                            tip = "支付结果确认中";

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            tip = "已取消支付";
                        } else {
                            tip = "支付失败";
                        }
                    }
                    aliPayView.showMessage(tip);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
