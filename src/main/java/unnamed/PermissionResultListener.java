/*
 * Callback that receives the list of denied permission names.
 */
package unnamed;

import java.util.List;

public interface PermissionResultListener {
	void onPermissionsResult(List<String> deniedList);
}
