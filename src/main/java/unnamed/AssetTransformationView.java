package unnamed;

import com.belvalor.ddmp.bean.AssetTransformationBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AssetTransformationView extends PermissionView {
    void showAssets(AssetTransformationBean assetsBeans);
}
