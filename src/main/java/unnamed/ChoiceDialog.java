/*
 * Wraps a centered, full-width Dialog with confirm and cancel buttons that report to a
 * ChoiceListener. create stores the listener and builds the dialog without showing it; showDialog
 * and hideDialog then toggle it and do nothing before create. Neither button closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ChoiceDialog
implements DialogInterface.OnDismissListener, View.OnClickListener{
    /**
     * 提示框
     */
    private Dialog dialog;
    /**
     * 监听器
     */
    private ChoiceListener listener;

    public void create(Context context, ChoiceListener listener){
        this.listener = listener;
        dialog = new Dialog(context, R.style.CustomLayeredDialog);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by outside touch or back key is routed to onDismiss, which reports onCancel.
        // onDismiss is not registered with setOnDismissListener here, so hideDialog closes the
        // dialog without notifying the listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onDismiss(d);
            }
        });
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_help_dialog, null);
        contentView.findViewById(R.id.help_tv_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.help_tv_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
    public void showDialog(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
    public void hideDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Reached through the cancel listener set in create, so a tap outside and the cancel button
     * both end in onCancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(listener != null){
            listener.onCancel();
        }
    }
    public interface ChoiceListener{
        void onConfirm();
        void onCancel();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.help_tv_confirm:
                if(listener != null){
                    listener.onConfirm();
                }
                break;
            case R.id.help_tv_cancel:
                if(listener != null){
                    listener.onCancel();
                }
                break;
        }
    }
}
