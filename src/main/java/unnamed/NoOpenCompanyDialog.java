/*
 * Presents a Dialog telling the user the company feature is not open, with close, confirm and
 * contact actions. The constructor inflates the layout, and initView wires the three click areas
 * and the transparent, full-width window, so the dialog is ready for show. Close dismisses,
 * confirm only reports to the optional listener and leaves the dialog open, and contact dials the
 * number shown in the layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 未开通企业对话框
 */

public class NoOpenCompanyDialog
extends Dialog
implements View.OnClickListener{
    /**
     * 视图
     */
    private View rootView;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 副标题
     */
    private TextView subtitleText;
    /**
     * 图标
     */
    private ImageView icon;
    /**
     * 联系人
     */
    private TextView contactText;
    /**
     * 监听器
     */
    private NoOpenCompanyListener listener;

    /**
     * 构造方法
     * @param context 上下文
     */
    public NoOpenCompanyDialog(@NonNull Context context) {
        super(context);
        // rootView must exist before initView, which looks up every child in it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_no_open_company, null);
        initView();
    }

    /***
     * 初始化视图
     */
    private void initView(){
        titleText = rootView.findViewById(R.id.tv_title);
        RelativeLayout closeLayout = rootView.findViewById(R.id.rl_close);
        subtitleText = rootView.findViewById(R.id.tv_subtitle);
        icon = rootView.findViewById(R.id.iv_icon);
        LinearLayout confirmLayout = rootView.findViewById(R.id.ll_confirm);
        LinearLayout contactLayout = rootView.findViewById(R.id.ll_contact);
        contactText = rootView.findViewById(R.id.tv_contact);
        closeLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_close://关闭
                dismiss();
                break;
            case R.id.ll_confirm://确认
                // Confirm does not dismiss; the listener decides whether to close the dialog, and
                // with no listener set the tap does nothing.
                if(listener != null){
                    listener.onConfirm();
                }
                break;
            case R.id.ll_contact://联系人
                 // Dials whatever text tv_contact holds at click time, even if it is empty.
                 PhoneHelper.getInstance().dialPhone(contactText.getText().toString());
                break;

        }
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnNoOpenCompanyListener(NoOpenCompanyListener listener){
        // May be set before or after show, since onClick reads the field at click time.
        this.listener = listener;
    }

    /**
     * 监听器接口
     */
    public interface NoOpenCompanyListener{
        void onConfirm();
    }
}
