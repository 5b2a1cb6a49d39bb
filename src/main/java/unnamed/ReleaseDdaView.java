/*
 * Screen callbacks for releasing: the list of release types, the chosen free type, or an error
 * message about the free type.
 */
package unnamed;

import com.belvalor.ddmp.bean.ReleaseDdaTypeListBean;
import com.belvalor.ddmp.bean.SelectFreeTypeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ReleaseDdaView extends PermissionView {
    void showReleaseTypes(ReleaseDdaTypeListBean data);
    void showFreeType(SelectFreeTypeBean selectFreeTypeBean);
    void showFreeTypeError(String msg);
}
