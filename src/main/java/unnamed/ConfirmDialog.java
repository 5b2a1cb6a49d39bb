/*
 * Wraps an Android Dialog that shows a title, an area for extra views and one of two button rows,
 * and reports button presses to a ConfirmListener. The four-argument constructor inflates
 * layout_dialog_confirm, picks the row by type and wires all three buttons to onClick. The
 * one-argument constructor instead shows a dialog_load layout at once, with no title, buttons or
 * listener. show, dismiss and isShowing all act on the same Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

public class ConfirmDialog implements View.OnClickListener {

    private View contentView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private RelativeLayout typeOneLayout;
    private RelativeLayout typeTwoLayout ;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView dismissButton;
    private Dialog dialog;
    private Window window;
    private ConfirmListener listener;

    /**
     * Leaves every field null, so each instance method throws NullPointerException on an instance
     * made this way.
     */
    public ConfirmDialog() {
    }

    /**
     * @param type    1-含取消按钮
     *                2-不含取消按钮
     */
    public ConfirmDialog(Context context, String title, int type, ConfirmListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, 2131755214);
        // Back presses and outside touches do not close the dialog, so besides dismiss() only the
        // buttons close it, and each of them reaches the listener.
        dialog.setCancelable(false);
        window = dialog.getWindow();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_confirm, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.confirm_dialog_content);
        titleView = (TextView) contentView.findViewById(R.id.confirm_dialog_title);
        titleView.setText(title);
        typeOneLayout = (RelativeLayout) contentView.findViewById(R.id.confirm_dialog_bottom);
        typeTwoLayout = (RelativeLayout) contentView.findViewById(R.id.confirm_dialog_bottom_two);
        // Any type other than 1 or 2 leaves both bottom rows at the visibility set in the layout
        // file.
        if (type == 1) {//含取消按钮样式
            typeOneLayout.setVisibility(View.VISIBLE);
            typeTwoLayout.setVisibility(View.GONE);
        } else if (type == 2) {//仅确定按钮样式
            typeOneLayout.setVisibility(View.GONE);
            typeTwoLayout.setVisibility(View.VISIBLE);
        }
        confirmButton = (TextView) contentView.findViewById(R.id.confirm_dialog_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) contentView.findViewById(R.id.confirm_dialog_cancel);
        cancelButton.setOnClickListener(this);
        dismissButton = (TextView) contentView.findViewById(R.id.confirm_dialog_confirm_only);
        dismissButton.setOnClickListener(this);

        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context, 2131755214);
        dialog.setCancelable(false);
        // Shown before its content view is set, with no click listeners and not cancelable, so
        // only dismiss() closes this variant.
        dialog.show();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public static interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Appends below the existing children of confirm_dialog_content; contentLayout is set only by
     * the four-argument constructor.
     */
    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_dialog_cancel:
            case R.id.confirm_dialog_confirm_only:
                dialog.dismiss();
                listener.onCancel();
                break;
            case R.id.confirm_dialog_confirm:
                dialog.dismiss();
                listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
