package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard: show and hide it, and remember its height per orientation so input panels can
 * open at that size before the keyboard has been measured again.
 */
public class KeyboardUtils {
    private static final String PREFS = "keyboard_height";
    private static final String KEY_PORTRAIT = "portrait";
    private static final String KEY_LANDSCAPE = "landscape";
    /** Used until a height has been measured: about the size of a phone keyboard. */
    private static final float DEFAULT_HEIGHT_DP = 260f;

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /** Opens the keyboard for whatever has focus in the activity. */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null && focus.onCheckIsTextEditor()) {
            imm(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // No edit field of the activity has focus, e.g. the field is in a dialog.
            imm(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getPortraitKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY_PORTRAIT, dpToPx(context, DEFAULT_HEIGHT_DP));
    }

    public static int getLandscapeKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY_LANDSCAPE, dpToPx(context, DEFAULT_HEIGHT_DP));
    }

    public static void savePortraitKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt(KEY_PORTRAIT, height).apply();
    }

    public static void saveLandscapeKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt(KEY_LANDSCAPE, height).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Height of the system navigation bar, 0 when the device has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
