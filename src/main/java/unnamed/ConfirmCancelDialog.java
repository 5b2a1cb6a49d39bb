/*
 * Centered dialog with a title, a content area and cancel and confirm buttons, built from an
 * inflated layout whose views are exposed as public fields so subclasses can fill contentLayout.
 * Button taps are forwarded to a ConfirmCancelListener; the dialog does not dismiss itself, so the
 * listener must.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmCancelDialog extends Dialog implements View.OnClickListener{

    public LinearLayout mainLayout;
    public LinearLayout contentLayout;
    public LinearLayout buttonLayout;
    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public View contentView;
    private ConfirmCancelListener listener;

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnCancleAndConfirmListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public ConfirmCancelDialog(@NonNull Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.confirm_and_cancle_dialog, null);
        initViews();
    }


    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.title_tv);
        mainLayout = (LinearLayout) contentView.findViewById(R.id.main_ll);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_ll);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.button_ll);

        cancelView = (TextView) contentView.findViewById(R.id.cancle_tv);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_tv);
        confirmView.setOnClickListener(this);

        // Full width, content height and a transparent window background, so only the layout's own
        // drawing shows around the content.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Clicks are told apart by view id; with no listener set, taps are ignored and the dialog
     * stays open.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancle_tv){
            if(listener!=null){
                listener.onCancel();
            }
        }else if(v.getId()==R.id.confirm_tv){
            if(listener!=null){
                listener.onConfirm();
            }
        }
    }

    public interface ConfirmCancelListener{
        void onConfirm();
        void onCancel();
    }
}
