/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager obtained from the
 * view's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils3 {

    public static void showKeyboard(View panelView) {
        InputMethodManager imm = (InputMethodManager) panelView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(panelView, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideKeyboard(View panelView) {
        InputMethodManager imm = (InputMethodManager) panelView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(panelView.getWindowToken(), 0);
        }
    }
}
