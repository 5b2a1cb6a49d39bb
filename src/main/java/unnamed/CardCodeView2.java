package unnamed;

import com.belvalor.ddmp.bean.MineCardCodeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CardCodeView2 extends PermissionView {
    void onCardCodeLoaded(MineCardCodeBean bean);
}
