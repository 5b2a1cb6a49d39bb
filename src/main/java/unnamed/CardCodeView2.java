package unnamed;

import com.belvalor.ddmp.bean.MineCardCodeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CardCodeView2 {
    void onCardCodeLoaded(MineCardCodeBean bean);
}
