/*
 * init must run before show, dismiss or getSelected, since it builds the dialog and finds the
 * wheel view. Confirm does not close the dialog, so closing it is left to the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.widget.RegionsPicker;

/**
 * A bottom dialog with the province, city and district wheels of RegionsPicker and a confirm
 * button, which tells the listener; getSelected then reads the chosen region.
 */
public class RegionPicker {

    private Dialog dialog;
    private RegionsPicker picker;

    public void init(Activity activity, final OnSelectListener listener) {
        dialog = new Dialog(activity);
        // Must come before setContentView, which Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_region_picker, null);
        picker = (RegionsPicker) view.findViewById(R.id.region_picker);
        view.findViewById(R.id.region_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, wrapped height, docked at the bottom; set on the window after the content
        // view.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks the wheel view on each call; nothing is stored when confirm is tapped.
     */
    public SelectRegion getSelected() {
        return picker.getData();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelected();
    }
}
