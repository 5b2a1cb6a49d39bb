/*
 * Offers several ways to build a centered Dialog, each constructor picking its own layout and
 * setup, plus setters that retouch the buttons and a click handler that forwards to a
 * ConfirmListener. The two selector constructors and the no-argument one only build, and callers
 * then use show and dismiss. The real-name, progress and custom-view constructors show the dialog
 * immediately. Any button click dismisses the dialog before calling the listener, and the cancel
 * and dismiss buttons both report onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 确认框
 */

public class ConfirmDialog4
implements View.OnClickListener{
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * 对话框视图
     */
    private View rootView;
    /**
     * 容器视图
     */
    private LinearLayout container;
    /**
     * 内容文本
     */
    private TextView messageView;
    /**
     * 类型1时显示的布局
     */
    private RelativeLayout firstLayout;
    /**
     * 类型2时显示的布局
     */
    private RelativeLayout secondLayout;
    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 关闭按钮
     */
    private TextView dismissButton;
    /**
     * 对话框窗口
     */
    private Window window;
    /**
     * 按钮监听器
     */
    private ConfirmListener listener;

    /**
     * Builds the selector dialog from dialog_selector_1 with title as its message; type 1 shows
     * the first option layout and type 2 the second.
     */
    public ConfirmDialog4(Context context, String title, int type, final ConfirmListener listener){
        //初始化
        this.listener = listener;
        dialog = new Dialog(context, R.style.MyDialog);
        // Not cancelable, so the back key and outside touch cannot close it; only the buttons do.
        dialog.setCancelable(false);
        window = dialog.getWindow();
        //初始化视图
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_selector_1, null);
        container = rootView.findViewById(R.id.linear_container);
        messageView = rootView.findViewById(R.id.text_message);
        messageView.setText(title);
        firstLayout = rootView.findViewById(R.id.select_layout_1);
        secondLayout = rootView.findViewById(R.id.select_layout_2);
        // A type other than 1 or 2 leaves both layouts as the layout file sets them.
        if(type==1){
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout .setVisibility(View.GONE);
        }else if(type ==2){
            firstLayout.setVisibility(View.GONE);
            secondLayout .setVisibility(View.VISIBLE);
        }

        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        dismissButton = rootView.findViewById(R.id.btn_dismiss);
        dismissButton.setOnClickListener(this);
        //其它设置
        window.setGravity(Gravity.CENTER);
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Same as the titled selector constructor but inflates dialog_selector_2 and sets no message,
     * so messageView stays null here.
     */
    public ConfirmDialog4(Context context, int type,  final ConfirmListener listener){
        //初始化
        this.listener = listener;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(false);
        window = dialog.getWindow();
        //初始化视图
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_selector_2, null);
        container = rootView.findViewById(R.id.linear_container);

        firstLayout = rootView.findViewById(R.id.select_layout_1);
        secondLayout = rootView.findViewById(R.id.select_layout_2);
        if(type==1){
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout .setVisibility(View.GONE);
        }else if(type ==2){
            firstLayout.setVisibility(View.GONE);
            secondLayout .setVisibility(View.VISIBLE);
        }

        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        dismissButton = rootView.findViewById(R.id.btn_dismiss);
        dismissButton.setOnClickListener(this);
        //其它设置
        window.setGravity(Gravity.CENTER);
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Builds and shows the real-name tip dialog. It assigns none of the button fields, so
     * updateButtons, setCancelText, setConfirmText and setButtonColor must not be used on a dialog
     * built this way.
     */
    public ConfirmDialog4(Context context, String type, final ConfirmListener listener){
        this.listener = listener;
        dialog = new Dialog(context,R.style.MyDialog);
        window = dialog.getWindow();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_realname_tip, null);
        View confirmView = rootView.findViewById(R.id.btn_confirm);
        TextView cancelView = rootView.findViewById(R.id.btn_cancel);
        TextView tvReal = rootView.findViewById(R.id.tv_realname);
        // "5".equals is null-safe, so a null type takes the else branch. With "5" the confirm
        // button is hidden and only the cancel button remains; otherwise both show, and the cancel
        // button, labeled for going to verify, still reports onCancel.
        if("5".equals(type)){
            tvReal.setText(context.getString(R.string.valid_no_certification));
            confirmView.setVisibility(View.GONE);
            cancelView.setText("确定");
        }else {
            tvReal.setText("您还未实名认证，为了您的信息安全，请进行实名认证");
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setText("去认证");
        }
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        window.setGravity(Gravity.CENTER);
        window.setContentView(rootView);
        // Unlike the selector dialogs, this one wraps its width and keeps the default cancelable
        // setting.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /***
     * 修改按钮横幅和文本内容
     * @param context
     * @param confirmText
     * @param cancelText
     */
    public void updateButtons(Context context,String confirmText,String cancelText){
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        // Swaps styles: cancel gets the white background with light blue text, and confirm gets
        // the filled background with white text.
        cancelButton.setBackground(context.getResources().getDrawable(R.drawable.dialog_button_white_bg));
        cancelButton.setTextColor(context.getResources().getColor(R.color.lightblue));
        confirmButton.setBackground(context.getResources().getDrawable(R.drawable.min_button_bg));
        confirmButton.setTextColor(context.getResources().getColor(R.color.white));
    }
    /**
     * 添加内容
     * @param view
     */
    public void addContent(View view){
        container.addView(view);
    }
    /**
     * 关闭对话框
     */
    public void dismiss(){
        dialog.dismiss();
    }
    /**
     * 显示对话框
     */
    public void show(){
        dialog.show();
    }
    public boolean isShowing(){
        return dialog.isShowing();
    }
    /**
     * Sets both the cancel and dismiss labels, since which of them is visible depends on the type
     * chosen at construction.
     */
    public void setCancelText(String text ){
        cancelButton.setText(text);
        dismissButton.setText(text);
    }
    public void setConfirmText (String text){
        confirmButton.setText(text);
    }
    /**
     * type 1 colors the dismiss button; any other value colors the cancel button.
     */
    public void setButtonColor(int type,int color){
        if(type == 1){
            dismissButton.setTextColor(color);
        }else {
            cancelButton.setTextColor(color);
        }
    }
    @Override
    public void onClick(View v) {
        // listener is called without a null check, so any constructor that wires these buttons
        // needs a non-null listener. Dismissing first means the dialog is already closed when the
        // callback runs.
        switch (v.getId()){
            case R.id.btn_cancel:
            case R.id.btn_dismiss:
                dialog.dismiss();
                listener.onCancel();
                break;
            case R.id.btn_confirm:
                dialog.dismiss();
                listener.onConfirm();
                break;

        }
    }

    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Shows a progress layout at once; it is not cancelable and wires no buttons, so no listener
     * is involved. The window content is set after show.
     */
    public ConfirmDialog4(Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.show();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_progress, null);
        Window window = dialog.getWindow();
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
    /**
     * Shows the caller's view at once at full width; outside touch does not close it, but the back
     * key still can.
     */
    public ConfirmDialog4(Context context, View view){
        dialog = new Dialog(context,R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Leaves dialog null, so show, dismiss and isShowing throw NullPointerException on an instance
     * built this way.
     */
    public ConfirmDialog4() {}
}
