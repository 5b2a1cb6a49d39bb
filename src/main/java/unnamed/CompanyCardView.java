/*
 * Callbacks for editing a company card: the loaded card, the photo lists returned after an image
 * or video upload, and the success of a modification or a sync.
 */
package unnamed;

import com.belvalor.ddmp.bean.CompanyCardBean;
import com.belvalor.ddmp.bean.PhotoBean;
import java.util.ArrayList;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CompanyCardView extends PermissionView {
    void onCompanyCardLoaded(CompanyCardBean companyCard);
    void onImagesUploaded(ArrayList<PhotoBean> photoList);
    void onVideoUploaded(ArrayList<PhotoBean> photoList);
    void onModifySuccess();
    void onSyncSuccess();
}
