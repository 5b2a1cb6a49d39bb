package unnamed;

import com.belvalor.ddmp.bean.IntroducerResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface IntroducerView extends PermissionView {
    void onIntroducerResult(IntroducerResultBean bean);
    void onSetIntroducerSuccess();
}
