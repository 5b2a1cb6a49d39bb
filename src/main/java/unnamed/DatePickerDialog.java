/*
 * Wraps a styled Dialog whose content is inflated from dialog_date_picker and scaled by
 * AutoLayoutHelper. setup must run before any other method, because setDate, getSelectedDate, show
 * and dismiss all use the dialog or picker it creates. The cancel and confirm texts only notify
 * the listener. Reading the date and closing the dialog are left to the listener's own calls to
 * getSelectedDate and dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvalor.ddmp.widget.DatePicker;

/**
 * Bottom dialog with a year/month/day picker. setup builds it for a screen and a listener; the
 * listener decides what confirm and cancel do, including closing it.
 */
public class DatePickerDialog {
    private Dialog dialog;
    private DatePicker datePicker;

    public void setup(Context context, final OnDateListener listener) {
        dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        AutoLayoutHelper.getInstance().adapt(view);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        view.findViewById(R.id.date_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        view.findViewById(R.id.date_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        // The content goes on the window, which is placed at the bottom and stretched to full
        // width with wrapped height.
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only presets the picker; the date the user settles on is read back with getSelectedDate.
     */
    public void setDate(DatePicker.Date date) {
        datePicker.setDefaultDate(date);
    }

    public DatePicker.Date getSelectedDate() {
        return datePicker.getSelectedDate();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnDateListener {
        void onConfirm();

        void onCancel();
    }
}
