/*
 * Reports the soft keyboard appearing or disappearing by checking the window's visible height on
 * every global layout of the activity's decor view. A drop of more than 200 pixels counts as shown
 * and a rise of more than 200 as hidden, each reported with the size of the change. attach builds
 * the watcher, which registers itself at once, and then sets the callback, since the setter is
 * private.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度、隐藏监听器
 */
 public class KeyboardVisibilityListener {

    /**
     * Height at the last reported change. A value of 0 means no layout has been seen, so the first
     * reading only becomes the baseline.
     */
    int lastVisibleHeight;
    private SoftKeyBoardListener listener;
    private View decorView;

    public KeyboardVisibilityListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 获取当前窗口实际的可见区域
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                System.out.println(visibleHeight + "");
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // 可见区域高度没有改变(和上次一样)，则直接返回
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }

                // Changes of 200 pixels or less are ignored and leave the baseline as it was. For
                // example, 2000 falling to 1200 calls onKeyboardShown(800), and the rise back
                // calls onKeyboardHidden(800).
                if (lastVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * 设置键盘状态的监听
     *
     * @param listener
     */
    private void setOnSoftKeyBoardChangeListener(SoftKeyBoardListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, SoftKeyBoardListener listener) {
        new KeyboardVisibilityListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    public interface SoftKeyBoardListener {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int height);
    }
}
