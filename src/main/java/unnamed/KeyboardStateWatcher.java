/*
 * Detects the soft keyboard from layout changes. On each global layout of the root view, it
 * measures how far the visible window frame falls short of the root's height and turns that gap
 * into shown, hidden and height-changed events for a single listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private Context context;
    private View rootView;
    private int lastHeight;
    private boolean keyboardShown;
    private boolean fullscreen;
    private KeyboardListener listener;

    public KeyboardStateWatcher(View rootView, boolean isFullscreen) {
        this.rootView = rootView;
        fullscreen = isFullscreen;
        context = this.rootView.getContext();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Only one listener is kept; a later call replaces it, and events with no listener set are
     * dropped.
     */
    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getHeight();
        // Example: a root of 2000 px, a visible bottom of 1100 and a 100 px navigation bar outside
        // fullscreen give a gap of 800. With 150dp being 450 px at density 3, that counts as open.
        int heightDiff = screenHeight - r.bottom;
        if (!fullscreen) {
            int navigationBarHeight = KeyboardUtils.getNavigationBarHeight(context);
            heightDiff -= navigationBarHeight;
        }
        // A gap exactly at the threshold matches neither branch, so no event fires.
        if (heightDiff > KeyboardUtils.dpToPx(context, 150.0f)) {
            if (!keyboardShown) {
                keyboardShown = true;
                updateLastHeight(heightDiff);
                notifyKeyboardShown(heightDiff);
                Log.e("KeyboardStateWatcher", "软键盘打开");
            } else {
                // While the keyboard is open, only a changed gap raises a height change; repeated
                // layouts with the same gap are ignored.
                if (lastHeight != heightDiff) {
                    updateLastHeight(heightDiff);
                    notifyKeyboardHeightChanged(heightDiff);
                    Log.e("KeyboardStateWatcher", "软键盘已经打开,并且高度发生了变化");
                }
            }
        } else {
            // Hidden fires once per opening. lastHeight is kept, and the next opening sets it
            // again.
            if (keyboardShown && heightDiff < KeyboardUtils.dpToPx(context, 150.0f)) {
                Log.e("KeyboardStateWatcher", "软键盘关闭");
                keyboardShown = false;
                notifyKeyboardHidden(heightDiff);
            }
        }
    }

    private void notifyKeyboardShown(int height) {
        if (listener != null) {
            listener.onKeyboardShown(height);
        }
    }

    private void notifyKeyboardHidden(int height) {
        if (listener != null) {
            listener.onKeyboardHidden(height);
        }
    }

    private void notifyKeyboardHeightChanged(int height) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(height);
        }
    }

    private void updateLastHeight(int height) {
        if (lastHeight != height) {
            lastHeight = height;
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);

        void onKeyboardHeightChanged(int height);
    }
}
