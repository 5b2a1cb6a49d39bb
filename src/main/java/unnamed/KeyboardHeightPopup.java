package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通过软键盘高度弹出框获取高度
 */
public class KeyboardHeightPopup extends PopupWindow {

    private int portraitHeight;
    private int landscapeHeight;
    private Activity activity;
    private View contentView;
    private int statusBarOffset;

    private View anchorView;

    private KeyboardHeightListener listener;


    /**
     * Zero-width, full-height popup that resizes with the keyboard. The bottom of its visible
     * frame gives the keyboard height.
     */
    public KeyboardHeightPopup(Activity activity, boolean hasTransparentStatusBar) {
        super(activity);
        this.activity = activity;
        // With a transparent status bar, its height is added to every nonzero keyboard height.
        statusBarOffset = hasTransparentStatusBar ? DisplayUtils.getStatusBarHeightCompat(activity) : 0;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_input_listen, null, false);
        setContentView(contentView);
        //弹出窗和软键盘的位置关系
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The popup window is resized by the keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        anchorView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup out of sight, while the MATCH_PARENT height lets it follow
        // the keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView != null) {
                    updateKeyboardHeight();
                }
            }
        });
    }

    public void show() {
        // Showing needs the content view's window token. Calls made before the activity window is
        // attached are ignored.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            //设置透明背景
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Update keyboard height according to current device orientation
     */
    private void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();

        // w/o the status bar (AKA thumb bar) height.
        int keyboardHeight = screenSize.y - rect.bottom;

        // Zero is reported as is, without the offset, so listeners see 0 when the keyboard is
        // closed.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The last height is kept per orientation, but only the current value is reported.
            portraitHeight = keyboardHeight + statusBarOffset;
            notifyKeyboardHeight(portraitHeight, orientation);
        } else {
            landscapeHeight = keyboardHeight + statusBarOffset;
            notifyKeyboardHeight(landscapeHeight, orientation);
        }
    }

    private void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

}
