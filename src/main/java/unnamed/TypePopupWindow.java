package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.List;

/**
 * The drop-down list of search types under the type selector of the search bar: it spans from the
 * screen's left edge to the selector's arrow, lines the titles up with the selector and marks the
 * selected type. show builds it; showPopup opens it.
 */
public class TypePopupWindow {

    private Dialog dialog;
    private SelectableListAdapter adapter;
    private int anchorBottom;

    /** The popup's width: from the screen's left edge to the arrow's right edge. */
    public int measureWidth(Activity activity, View arrowIcon) {
        int[] location = new int[2];
        arrowIcon.getLocationOnScreen(location);
        return location[0] + arrowIcon.getWidth();
    }

    /** The selector's width, from its left edge to the arrow's right edge; notes its bottom. */
    public int measureAnchorWidth(View container, View arrowIcon) {
        int[] containerLocation = new int[2];
        int[] arrowLocation = new int[2];
        container.getLocationOnScreen(containerLocation);
        arrowIcon.getLocationOnScreen(arrowLocation);
        anchorBottom = containerLocation[1] + container.getHeight();
        return arrowLocation[0] + arrowIcon.getWidth() - containerLocation[0];
    }

    public void show(Activity activity, List<String> items, SelectableListAdapter.OnItemClickListener listener,
                     int popupWidth, int anchorWidth) {
        float density = activity.getResources().getDisplayMetrics().density;
        adapter = new SelectableListAdapter(items, popupWidth - anchorWidth, popupWidth - (int) (24 * density));
        adapter.setOnItemClickListener(listener);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(listView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = anchorBottom;
        params.width = popupWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void showPopup() {
        dialog.show();
    }

    public void selectItem(int position) {
        adapter.setSelectedPosition(position);
    }

    public String getSelectedText() {
        return adapter.getSelectedItem();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
