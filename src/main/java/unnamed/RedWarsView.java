package unnamed;

import com.belvalor.ddmp.bean.MineRedWarsLogData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RedWarsView extends PermissionView {
    void showLogData(MineRedWarsLogData data);
    void updateViewState(int state);
}
