/*
 * Shows a VIP information Dialog whose optional tip line appears only when showTip is given text.
 * initView inflates the layout in the constructor, lets outside touches cancel the dialog and sets
 * a full-width window with no background. showTip decides the tip's visibility and then always
 * shows the dialog, and the close icon dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VipInfoDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView tipText;
    private LinearLayout tipContainer;

    public VipInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }
    private void initView(){
        setCanceledOnTouchOutside(true);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_info, null);
        tipContainer = rootView.findViewById(R.id.ll_tip);
        tipText = rootView.findViewById(R.id.tv_tip);
        ImageView closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        Window window = this.getWindow();
        window.setContentView(rootView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A null background drawable removes the window's default background, leaving only the
        // layout.
        window.setBackgroundDrawable(null);
    }

    public void showTip(String text){
        // Null or empty text hides the tip container; showTip("") still opens the dialog, just
        // without a tip.
        if(!TextUtils.isEmpty(text)){
            tipContainer.setVisibility(View.VISIBLE);
            tipText.setText(text);
        }else {
            tipContainer.setVisibility(View.GONE);
        }
        show();
    }
    public interface OnVipInfoListener{

    }
    private OnVipInfoListener listener;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is wired to this handler, so it is the only click handled.
        if (id == R.id.iv_close){
            dismiss();
        }
    }
    public void setOnVipInfoListener(OnVipInfoListener listener){
        this.listener = listener;
    }

}
