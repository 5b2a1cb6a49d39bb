package unnamed;

import com.belvalor.ddmp.bean.Result;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RemoveBindingView extends SmsCodeView {
    void onUnbindSuccess();
    void onMessage(Result result);
}
