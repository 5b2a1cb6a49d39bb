package unnamed;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.PhotoBean;

/**
 * Card add/edit screens. The add screen takes the card and photo results, the edit screen the
 * loaded card and its refresh callbacks; each ignores the others.
 */
public interface CardEditView extends PermissionView {
    default void openEditCard(CardList cardList) {
    }
    default void showPhoto(PhotoBean avatar) {
    }
    default void onCardDeleted(CardList cardList) {
    }
    default void onCardSaved() {
    }
    default void onCardDetailsLoaded(CardDetailsBean bean) {
    }
    default void onCardRefresh() {
    }
    default void onCardReload() {
    }
    default void onMessage(String s) {
    }
    default void onLoadStart() {
    }
    default void onLoadFailed() {
    }
}
