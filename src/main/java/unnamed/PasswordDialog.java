/*
 * Asks for a payment password in a full-width centered Dialog and passes it to a PasswordListener.
 * The constructor inflates and auto-lays out the view, then initViews binds the input and buttons
 * and configures the window. The input, container and buttons are public, so callers can change
 * them directly. Neither button dismisses the dialog; closing is left to the listener.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码对话框
 */

public class PasswordDialog
extends Dialog
implements View.OnClickListener{
    /**
     * 视图
     */
    private View rootView;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 支付密码输入
     */
    public EditText passwordInput;
    /**
     * 容器视图
     */
    public LinearLayout container;
    /**
     * 确认按钮
     */
    public TextView confirmButton;
    /**
     * 取消按钮
     */
    public TextView cancelButton;
    /**
     * 监听器
     */
    private PasswordListener listener;

    public PasswordDialog(@NonNull Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input_pwt, null);
        // Auto-layout runs on the inflated tree before the views are bound and the window is set
        // up.
        AutoLayoutHelper.getInstance().autoLayout((ViewGroup)rootView);
        this.context = context;
        initViews();
    }
    private void initViews(){
        //绑定组件
        passwordInput = rootView.findViewById(R.id.edit_password);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        container = rootView.findViewById(R.id.ll_content);
        //初始化窗口
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * The listener is optional; without one, both buttons do nothing beyond the empty-input toast.
     */
    public void withListener(PasswordListener listener){
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel only reports to the listener and leaves the dialog open.
            case R.id.tv_cancel:
                if(listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                String text = passwordInput.getText().toString();
                // Only empty input is rejected, with a toast and no callback, even when no
                // listener is set; spaces count as input.
                if(text.length() == 0){
                    ToastUtils2.showToast("请输入支付密码");
                    return;
                }
                if(listener != null){
                    listener.onSubmit(text);
                }
                break;
        }
    }
    public interface PasswordListener{
        void onCancel();
        void onSubmit(String password);
    }
}
