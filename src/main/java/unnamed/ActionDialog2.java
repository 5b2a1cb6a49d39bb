/*
 * Builds a centered popup with a skip button plus confirm and cancel buttons, and forwards the
 * last two to an ActionListener. show stores the listener and builds a new Dialog but does not
 * display it, so showDialog must follow; hideDialog dismisses it. Until show runs the dialog field
 * is null, so showDialog and hideDialog do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 操作框
 */
public class ActionDialog2
implements View.OnClickListener{
    /**
     * 操作框
     */
    private Dialog dialog;
    /**
     * 监听器
     */
    private ActionListener listener;

    public static ActionDialog2 create(){
        return new ActionDialog2();
    }

    /**
     * 显示
     * @param context 上下文
     * @param listener 监听器
     */
    public void show(Context context, ActionListener listener){
        this.listener = listener;
        // Each call replaces the stored Dialog, so showDialog and hideDialog act only on the one
        // built last.
        dialog = new Dialog(context, R.style.CustomLayeredDialog);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_dialog_2, null);
        AutoLayoutHelper.getInstance().autoLayout(contentView);
        contentView.findViewById(R.id.btn_skip).setOnClickListener(this);
        contentView.findViewById(R.id.btn_action_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.btn_action_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        // Width is 650 passed through AutoLayoutHelper.toPx; height follows the content.
        window.setLayout((int) AutoLayoutHelper.getInstance().toPx(650.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
    public interface ActionListener{
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        // Only the skip button closes the dialog here; confirm and cancel leave it open and report
        // to the listener, which must call hideDialog itself if the dialog should close.
        switch (v.getId()){
            case R.id.btn_skip://跳过
                hideDialog();
                break;
            case R.id.btn_action_confirm:
                if(listener != null){
                    listener.onConfirm();
                }
                break;
            case R.id.btn_action_cancel:
                if(listener != null){
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hideDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
