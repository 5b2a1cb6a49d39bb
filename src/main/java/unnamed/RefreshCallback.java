/*
 * Callback that adds only a refresh signal to what PermissionView declares.
 */
package unnamed;

public interface RefreshCallback extends PermissionView {

    void onRefresh();

}
