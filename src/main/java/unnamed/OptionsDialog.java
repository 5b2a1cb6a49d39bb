/*
 * Shows a full-width bottom sheet with two action buttons and a cancel button. show() builds the
 * view and displays it at once, and ActionListener gets onFirstAction or onSecondAction on a tap.
 * The action buttons leave the sheet open, so the caller closes it with dismiss(); cancel closes
 * it without any callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OptionsDialog implements View.OnClickListener {

    private Dialog dialog;
    private ActionListener listener;

    public static OptionsDialog newInstance() {
        return new OptionsDialog();
    }

    /**
     * Each call creates and shows a new Dialog, replacing the listener.
     */
    public void show(Context context, ActionListener listener) {
        this.listener = listener;

        dialog = new Dialog(context, 2131755208);
        View contentView = LayoutInflater.from(context)
                .inflate(2131493164, null);
        TextView camera = (TextView) contentView.findViewById(R.id.dialog_Tv_camera);
        TextView gallery = (TextView) contentView.findViewById(R.id.dialog_option_Tv_gallery);
        TextView cancel = (TextView) contentView.findViewById(R.id.dialog_option_Tv_cancel);

        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog.setContentView(contentView);

        // The cast relies on the layout params set when setContentView attaches the view; the
        // width is then stretched to the screen width.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        mlp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(mlp);
        // Outside touches do not close the sheet, so only the cancel button, dismiss() or back
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(2131755209);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog and tells the listener nothing.
        switch (v.getId()) {
            case R.id.dialog_option_Tv_cancel:
                dismiss();
                break;
            case R.id.dialog_Tv_camera:
                if (listener != null)
                    listener.onFirstAction();
                break;
            case R.id.dialog_option_Tv_gallery:
                if (listener != null)
                    listener.onSecondAction();
                break;
        }
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    public interface ActionListener {
        void onFirstAction();

        void onSecondAction();
    }
}
