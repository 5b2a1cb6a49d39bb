package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.Map;
import java.util.Set;

/**
 * Holder-based singleton. The callback is the one from the latest pay call.
 */
public class AlipayHelper {

    private PayCallback callback;

    public interface PayCallback {
        void onPaySuccess();
    }

    private AlipayHelper() {
    }

    public static AlipayHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The handler binds to the looper of the thread that first calls getInstance, so that thread
     * needs a Looper. Results are handled on it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 233:
                    PayResult2 payResult = new PayResult2((Map<String, String>) msg.obj);
                    String result = payResult.result;
                    String resultStatus = payResult.resultStatus;
                    Logger.log("AlipayUtil", result);
                    // "9000" is success, "8000" means the result is still being confirmed, "6001"
                    // means cancelled, and anything else means failure.
                    if (TextUtils.equals("9000", resultStatus)) {
                        if (callback != null) {
                            callback.onPaySuccess();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals("8000", resultStatus)) {
                            ToastUtils2.showToast("支付结果确认中");
                        } else if (TextUtils.equals("6001", resultStatus)) {
                            ToastUtils2.showToast("已取消支付");
                        } else {
                            ToastUtils2.showToast("支付失败");
                        }
                    }
                    break;
            }
            return false;
        }
    });

    public void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        this.callback = callback;
        // With a null activity or empty orderInfo nothing is started, but the callback is still
        // replaced.
        if (activity != null && !TextUtils.isEmpty(orderInfo)) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                    // thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = handler.obtainMessage();
                    msg.what = 233;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    static final class PayResult2 {
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * Unknown keys are ignored. A null map leaves every field null, which leads to the failure
         * toast.
         */
        PayResult2(Map<String, String> rawResult) {
            if (rawResult != null) {
                Set<String> keys = rawResult.keySet();
                for (String key : keys) {
                    if ("resultStatus".equals(key)) {
                        this.resultStatus = rawResult.get(key);
                    } else if ("result".equals(key)) {
                        this.result = rawResult.get(key);
                    } else if ("memo".equals(key)) {
                        this.memo = rawResult.get(key);
                    }
                }
            }
        }
    }

    static final class InstanceHolder {
        private static final AlipayHelper instance = new AlipayHelper();
    }
}
