/*
 * Shows a bottom sheet with a scrolling picker over a list of strings and reports the chosen
 * string when confirmed. setData fills the picker and preselects an entry. Confirm reads the
 * picker's current text and passes it to the listener, and cancel dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.util.ArrayList;

public class NumberPickerDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private ScrollerNumberPicker picker;
    private ArrayList<String> items;

    public NumberPickerDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        ThemeManager.getInstance().applyTheme((ViewGroup) contentView);
        initViews();
    }

    private void initViews() {
        picker = (ScrollerNumberPicker) contentView.findViewById(R.id.np);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The list reference is stored and handed to the picker as is. A null or empty selectedItem
     * leaves the picker's default position. Otherwise indexOf finds the first equal entry, and a
     * value not in the list yields -1, which is passed on unchanged.
     */
    public void setData(ArrayList<String> data, String selectedItem) {
        this.items = data;
        picker.setData(items);
        if (selectedItem != null && selectedItem.length() > 0) {
            picker.setDefault(items.indexOf(selectedItem));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Confirm does not dismiss the dialog; the listener or the caller must close it.
                String selectedItem = picker.getSelectedText();
                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
                break;
            case R.id.tv_picker_cancel:
                dismiss();
                break;
        }
    }

    public interface OnSelectListener {
        void onItemSelected(String item);
    }

    private OnSelectListener listener;

    /**
     * There is a single listener slot, and a new call replaces the previous listener.
     */
    public void setOnSelectTypeListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
