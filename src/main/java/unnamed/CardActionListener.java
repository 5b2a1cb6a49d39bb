/*
 * Callbacks the own business card screen receives: its card details, a reset, a like result, album
 * and video changes, a ready bitmap, a chosen top photo, a status string and an empty state.
 */
package unnamed;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;
import android.graphics.Bitmap;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CardActionListener extends PermissionView {
    void onOwnCardDetails(CardDetailsBean data);
    void onCardReset();
    void onGiveLike(GiveLikeBean bean);
    void onPhotosChanged();
    void onVideosChanged();
    void onBitmapReady(Bitmap data);
    void onTopPhotoSelected(PhotoBean bean);
    void showStatus(String data);
    void showEmptyView();
}
