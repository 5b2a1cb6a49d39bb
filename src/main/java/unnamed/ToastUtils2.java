/*
 * Shows short centred toasts from any thread by posting to the main looper. One static Toast is
 * reused, so later calls change its text and show it again, and messages replace each other
 * instead of queuing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belvalor.ddmp.application.BaseApplication;

public class ToastUtils2 {
    private static Toast toast;

    /**
     * 显示Toast Message
     *
     * @param resId 资源文件ID
     */
    public static void showToast(final int resId) {
        // Because of the post, the toast appears after this method returns, even when it is called
        // on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            @SuppressLint("ShowToast")
            public void run() {
                // toast is read and written only inside posted runnables, so its creation and
                // reuse all happen on the main thread.
                if (toast == null) {
                    toast = Toast.makeText(BaseApplication.getInstance(),
                            resId, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(resId);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 显示Toast Message
     *
     * @param message 提示文字
     */
    public static void showToast(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            @SuppressLint("ShowToast")
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(BaseApplication.getInstance(),
                            message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }
}
