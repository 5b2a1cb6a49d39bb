package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the first child of the activity's content frame so it ends above the soft keyboard.
 * Create it through attach().
 */
public class SoftKeyboardResizer {

    private int lastVisibleHeight;

    private boolean firstLayout = true;

    private int fullHeight;

    private int statusBarHeight;

    private View contentView;

    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity) {
        statusBarHeight = getStatusBarHeight(activity);
        FrameLayout container = activity.findViewById(android.R.id.content);
        contentView = container.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height from the first layout pass counts as the keyboard-closed height, and
                // it is restored whenever the keyboard is judged closed.
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }

                resizeContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        // Nothing keeps a reference to the new object except the layout listener registered in the
        // constructor.
        new SoftKeyboardResizer(activity);
    }

    private void resizeContent() {
        int visibleHeight = this.getVisibleHeight();
        // requestLayout below triggers another global layout. Acting only when the visible height
        // changes stops that pass from resizing again.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;

            // the keyboard counts as open once it hides more than a quarter of the root view
            if (keyboardHeight > (rootHeight / 4)) {
                // Example: root 1920, visible 1000 gives keyboard 920, which is more than 480.
                // From API 19 the height is 1000 plus the status bar height; below that it is
                // 1000.
                if (Build.VERSION.SDK_INT >= 19) {
                    contentParams.height = rootHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentParams.height = rootHeight - keyboardHeight;
                }

            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // If the dimen is not found, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = activity.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

}
