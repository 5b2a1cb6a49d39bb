/*
 * Contract a permission screen implements so presenters can show messages, hints and loading
 * state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface PermissionView {
    void showMessage(String msg);
    void showHint(String hint);
    Activity getActivity();
    void showLoading();
    void hideLoading();
    Context getContext();

}
