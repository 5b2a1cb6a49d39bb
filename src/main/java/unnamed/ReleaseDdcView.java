package unnamed;

import com.belvalor.ddmp.bean.ReleaseDdcData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ReleaseDdcView extends BaseView {
    void showReleaseResult(ReleaseDdcData data);
}
