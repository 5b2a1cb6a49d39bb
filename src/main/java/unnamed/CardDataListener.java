/*
 * Callbacks of a card screen: the list from a photographed card, the case with no card data, a
 * recognition result and loaded card details.
 */
package unnamed;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CardDataListener extends PermissionView {
    void onCardListLoaded(TakeCardResponseBean response);
    void onNoCardData();
    void onCardRecognized(ResultBean response);
    void onCardDetailLoaded(CardDetailsBean response);
}
