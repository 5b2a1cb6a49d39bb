package unnamed;

import com.belvalor.ddmp.bean.SelectedAreaDataBean;
import java.util.List;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AreaSelectView extends PermissionView {
    void showAreas(List<SelectedAreaDataBean> areas);
    void onSelectFinished();
}
