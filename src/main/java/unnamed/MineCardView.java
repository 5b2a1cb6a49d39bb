/*
 * Reports card data, an int for the empty state, deletions by list position, and first-show and
 * operation-success signals.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineCardInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MineCardView extends PermissionView {
    void setEmptyState(int visibility);
    void showCards(MineCardInfoBean data);
    void onFirstShow();
    void onPaperDeleted(int position);
    void onCollectionDeleted(int position);
    void onOperateSuccess();
}
