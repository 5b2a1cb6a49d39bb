/*
 * A bottom-anchored chooser offering three filters plus cancel, which remembers the last choice as
 * a string key. show only builds the dialog and stores the listener; showDialog must follow to
 * display it. Each option click updates selectedFilter before notifying the listener, so getFilter
 * and getFilterLabel called from the callback already see the new choice. No click closes the
 * dialog; hideDialog does that.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class FilterDialog implements View.OnClickListener {

    private Dialog dialog;
    private OnFilterSelectListener listener;
    /**
     * The all-records choice is stored as null, so getFilter returns null for it and before any
     * click.
     */
    private static final String defaultFilter = null;
    private String selectedFilter = defaultFilter;

    public void show(Context context, OnFilterSelectListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, 2131755216);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(2131493586, null);
        view.findViewById(2131296948).setOnClickListener(this);
        view.findViewById(2131296950).setOnClickListener(this);
        view.findViewById(2131296951).setOnClickListener(this);
        view.findViewById(2131296949).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(2131755209);
        window.setGravity(Gravity.BOTTOM);
    }

    public String getFilter() {
        return selectedFilter;
    }

    public String getFilterLabel() {
        final String filter = getFilter();
        // The constant is compared first, so a null filter raises no exception. "staff_follow"
        // gives the first label, and null or any unknown key falls through to the last one.
        if ("staff_follow".equals(filter)) {
            return "跟进记录";
        }
        if ("except_staff".equals(filter)) {
            return "客户";
        }
        return "全部";
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296948:
                selectedFilter = defaultFilter;
                if (listener != null) {
                    listener.onAllSelected();
                }
                break;
            // Cancel leaves selectedFilter unchanged, so the previous choice remains.
            case 2131296949:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case 2131296951:
                selectedFilter = "staff_follow";
                if (listener != null) {
                    listener.onStaffFollow();
                }
                break;
            case 2131296950:
                selectedFilter = "except_staff";
                if (listener != null) {
                    listener.onExceptStaff();
                }
                break;

        }
    }

    public interface OnFilterSelectListener {
        void onAllSelected();

        void onStaffFollow();

        void onExceptStaff();

        void onCancel();
    }
}
