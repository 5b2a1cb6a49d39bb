package unnamed;

import android.widget.Switch;
import com.belvalor.ddmp.bean.NewMsgStatusInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface NewMsgView extends PermissionView {
    void onStatusLoaded(NewMsgStatusInfoBean bean);
    void setSwitchChecked(Switch toggle, boolean checked);
}
