package unnamed;

import com.belvalor.ddmp.bean.CardMouldData;
import com.belvalor.ddmp.bean.ResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CardMouldView extends PermissionView {
    void onMouldsLoaded(CardMouldData data);
    void onMouldOpened(ResultBean resultBean);
}
