/*
 * Builds and shows a bottom-anchored confirmation dialog with a confirm button and a cancel
 * button. show() stores a string and an int supplied by the caller and hands the same pair back
 * through ConfirmListener.onConfirm, so the caller can tell which item was confirmed. Neither
 * button closes the dialog itself, so the caller must call dismiss() from its listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 提示对话框<br>
 * 请使用newInstance()创建实例
 */
public class ConfirmDialog3 implements View.OnClickListener {

    private Dialog dialog;
    private ConfirmListener listener;
    private int position;
    private String value;

    public static ConfirmDialog3 newInstance() {
        return new ConfirmDialog3();
    }

    /**
     * Each call creates and shows a new Dialog and overwrites the stored listener, value and
     * position, so only the latest call's data is reported.
     */
    public void show(Context context, ConfirmListener listener, String value, int position) {
        this.listener = listener;
        this.value = value;
        this.position = position;
        dialog = new Dialog(context, 2131755208);
        View contentView = LayoutInflater.from(context)
                .inflate(2131493157, null);

        TextView delete = (TextView) contentView.findViewById(R.id.dialog_addcustomer_dateselect_Tv_sure);
        TextView cancel = (TextView) contentView.findViewById(R.id.dialog_option_Tv_cancel);

        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog.setContentView(contentView);

        // The view only gets layout params once setContentView attaches it, because it was
        // inflated with a null parent, so the cast must come after that call; widening it to the
        // screen width makes the sheet span the display.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        mlp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(mlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(2131755209);
        dialog.show();
    }

    /**
     * Clicks are told apart by view id; a null listener turns both buttons into no-ops.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_addcustomer_dateselect_Tv_sure:
                if (listener != null)
                    listener.onConfirm(value, position);
                break;
            case R.id.dialog_option_Tv_cancel:
                if (listener != null)
                    listener.onCancel();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    public interface ConfirmListener {
        void onConfirm(String content, int id);

        void onCancel();
    }
}
