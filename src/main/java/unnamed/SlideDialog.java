/*
 * Places a dialog window next to an anchor view at show time: the sheet, anchor, offset and
 * direction set beforehand are read only in show, so calling the setters after it has no effect
 * until the next show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that shows a sheet view next to the view it is attached to (below it for BOTTOM, above
 * it for TOP), moved by an offset; without an anchor it sits at the bottom of the screen.
 */
public class SlideDialog extends Dialog {

    public enum SlideDirection {LEFT, TOP, RIGHT, BOTTOM}

    private View anchor;
    private View sheetView;
    private int offsetY;
    /**
     * Only the first element is read; TOP opens the sheet above the anchor, any other value below
     * it.
     */
    private SlideDirection[] directions = {SlideDirection.BOTTOM};

    public SlideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOutsideDismissible(boolean dismissible) {
        setCanceledOnTouchOutside(dismissible);
    }

    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setSlideDirections(SlideDirection[] directions) {
        this.directions = directions;
    }

    public void setSheetView(View sheetView) {
        this.sheetView = sheetView;
        setContentView(sheetView);
    }

    public void attachTo(View anchor) {
        this.anchor = anchor;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (anchor == null) {
            params.gravity = Gravity.BOTTOM;
        } else {
            // The anchor's top-left corner in screen pixels; TOP|START gravity makes x and y count
            // from the screen's top-left corner.
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            if (directions[0] == SlideDirection.TOP) {
                // The sheet is not laid out yet, so it is measured here to learn its height, and
                // setSheetView must have run first. Example: anchor top 300, sheet height 200,
                // offset 10 gives y 110.
                sheetView.measure(
                        View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                params.y = location[1] - sheetView.getMeasuredHeight() + offsetY;
            } else {
                // Example: anchor top 300, anchor height 50, offset 10 gives y 360, just under the
                // anchor.
                params.y = location[1] + anchor.getHeight() + offsetY;
            }
        }
        getWindow().setAttributes(params);
        super.show();
    }
}
