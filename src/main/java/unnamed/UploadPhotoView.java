package unnamed;

import com.belvalor.ddmp.bean.CustumerData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface UploadPhotoView extends PermissionView {
    void onHeadpicUploaded(CustumerData custumerData);
}
