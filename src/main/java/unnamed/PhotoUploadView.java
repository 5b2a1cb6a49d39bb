package unnamed;

import com.belvalor.ddmp.bean.SetResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface PhotoUploadView {
    void onUploadSuccess(SetResultBean o);
}
