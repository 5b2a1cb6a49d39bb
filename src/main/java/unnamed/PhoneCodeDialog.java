/*
 * A phone-binding dialog built on BaseDialog, with phone and code fields, a get-code button with a
 * 60-second countdown, and a single left button labelled for binding. The get-code click goes to
 * the listener from setOnClickListener only when no countdown runs and the phone has 11
 * characters; starting the countdown is left to startCountdown. A Timer thread ticks secondsLeft
 * and posts to a Handler, so the button text changes on the thread that built the dialog. The left
 * button does not close the dialog, and checkInput and the getters serve the caller's check before
 * it does.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneCodeDialog extends BaseDialog {

    private Context context2;
    private View.OnClickListener listener;

    private EditText phoneEdit;
    private EditText codeEdit;
    public TextView codeButton;

    private Timer timer = new Timer();
    /**
     * 60 means idle; values below 60 mean a countdown is running and are shown as seconds on the
     * button.
     */
    private int secondsLeft = 60;

    public PhoneCodeDialog(@NonNull final Context context) {
        super(context);
        this.context2 = context;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tel, null);
        AutoLayoutHelper.getInstance().scaleView(root);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setButtonMode(2);
        // Mode 2 with the right button hidden leaves only the left button, which reports
        // onLeftClick.
        this.rightButton.setVisibility(View.GONE);
        this.leftButton.setText("绑定");
        this.leftButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        this.leftButton.setBackgroundResource(R.drawable.selector_button_blue_normal);
        this.setTitleText(context.getResources().getString(R.string.bank_update_hint));
        this.dismissOnClick = false;

        this.phoneEdit = (EditText) root.findViewById(R.id.edit_phone);
        this.codeEdit = (EditText) root.findViewById(R.id.edit_code);
        this.codeButton = (TextView) root.findViewById(R.id.txt_button);
        this.codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a countdown are ignored, because secondsLeft is below 60 then.
                if (secondsLeft == 60) {
                    String text = phoneEdit.getText().toString();
                    // Only the length is checked, so any 11 characters pass; otherwise a toast
                    // asks for a valid number.
                    if (!text.isEmpty() && text.length() == 11) {
                        listener.onClick(v);
                    } else {
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        this.addContent(root);
    }

    public void startCountdown() {
        // The old Timer is cancelled and replaced, because a cancelled Timer cannot schedule
        // again. secondsLeft is not reset here, so a restart during a countdown continues from the
        // current value.
        timer.cancel();
        timer = new Timer();
        // The first tick runs at once. From 60 it shows "59s"; after about 60 seconds it shows
        // "0s", and the next tick resets.
        timer.schedule(createCountdownTask(), 0, 1000);
    }

    public void resetCountdown() {
        // Also called from the Timer thread when the count reaches 0; the text update still goes
        // through handler.
        secondsLeft = 60;
        handler.sendEmptyMessage(0);
        timer.cancel();
    }

    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For example, secondsLeft 59 shows "59s", and 60 restores the get-code label.
            if (secondsLeft < 60) {
                codeButton.setText(secondsLeft + "s");
            } else {
                codeButton.setText("获取验证");
            }
            return false;
        }
    };
    /**
     * Bound to the Looper of the thread that constructs the dialog, so that thread must have one;
     * field initialisers run before the constructor body.
     */
    Handler handler = new Handler(handlerCallback);

    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (secondsLeft > 0) {
                    secondsLeft--;
                    handler.sendEmptyMessage(0);
                } else {
                    resetCountdown();
                }
            }
        };

    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public boolean checkPhone() {
        // Only emptiness is checked here, unlike the 11-character check on the code button.
        if (getPhone() == null || getPhone().isEmpty()) {
            Toast.makeText(context2, context2.getResources().getString(R.string.bank_input_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean checkCode() {
        if (getCode() == null || getCode().isEmpty()) {
            Toast.makeText(context2, context2.getResources().getString(R.string.bank_input_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean checkInput() {
        // Short-circuits, so with an empty phone only the phone toast appears.
        return checkPhone() && checkCode();
    }

    public String getPhone() {
        return this.phoneEdit.getText().toString();
    }

    public String getCode() {
        return this.codeEdit.getText().toString();
    }
}
