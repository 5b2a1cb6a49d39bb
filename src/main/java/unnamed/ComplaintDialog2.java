/*
 * Collects a complaint reason in a full-width centered popup and hands it to a ComplaintListener,
 * while a separate StateListener hears each real show and hide. The factory is the only way to
 * create it; show stores both listeners, builds a fresh Dialog and displays it at once. showDialog
 * and hideDialog fire onShow or onHide just before the change, and only when the showing state
 * actually flips. Neither the submit nor the cancel button closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 投诉对话框
 */

public class ComplaintDialog2
implements View.OnClickListener{
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * 理由输入
     */
    private EditText reasonInput;
    /**
     * 监听回调
     */
    private ComplaintListener listener;
    /**
     * 状态监听回调
     */
    private StateListener stateListener;
    /**
     * 静态构造工厂
     * @return
     */
    public static ComplaintDialog2 create(){
        return new ComplaintDialog2();
    }
    /**
     * 私有化构造
     */
    private ComplaintDialog2(){

    }
    /**
     * 显示
     * @param context 上下文
     * @param listener 回调
     */
    public void show(Context context, ComplaintListener listener, StateListener stateListener){
        this.listener = listener;
        this.stateListener = stateListener;
        dialog = new Dialog(context, R.style.CustomLayeredDialog);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_complaint_dialog_2, null);
        AutoLayoutHelper.getInstance().autoLayout(contentView);
        reasonInput = contentView.findViewById(R.id.edit_reason);
        contentView.findViewById(R.id.btn_submit).setOnClickListener(this);
        contentView.findViewById(R.id.btn_complaint_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        //显示
        showDialog();
    }
    /**
     * 显示对话框
     */
    public void showDialog(){
        if(dialog != null && !dialog.isShowing()){
            // onShow runs before dialog.show, so the listener sees the dialog not yet visible.
            if(stateListener != null){
                stateListener.onShow();
            }
            dialog.show();
        }
    }
    /**
     * 隐藏对话框
     */
    public void hideDialog(){
        if(dialog != null && dialog.isShowing()){
            if(stateListener != null){
                stateListener.onHide();
            }
            dialog.dismiss();
        }
    }
    /**
     * 清理输入
     */
    public void clearInput(){
        // reasonInput is assigned only in show, so this must not be called before show.
        reasonInput.setText("");
    }
    /**
     * 获取输入的理由
     * @return
     */
    private String getReason(){
        return reasonInput.getText().toString();
    }
    /**
     * 验证理由
     * @return
     */
    private boolean validateReason(){
        String reason = getReason();
        // TextUtils.isEmpty rejects only null and empty text; a reason made of spaces, such as "
        // ", passes.
        if(TextUtils.isEmpty(reason)){
            ToastUtils2.showToast("投诉理由不能为空");
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel only reports; closing is left to the listener.
            case R.id.btn_complaint_cancel:
                if(listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.btn_submit:
                // With no listener the check short-circuits, so validation and its toast are
                // skipped; on a valid reason the text is read a second time for the callback.
                if(listener != null && validateReason()){
                    listener.onSubmit(getReason());
                }
                break;
        }
    }
    public interface ComplaintListener{
        void onCancel();
        void onSubmit(String reason);
    }

    public interface StateListener{
        void onShow();
        void onHide();
    }
}
