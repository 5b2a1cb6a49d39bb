/*
 * Dialog that lets the user step or type a whole number of at least 1 and passes the text to a
 * listener on submit. The plus and minus buttons step the number field, which only setNumber and
 * the buttons change. Typed text does not move it: after setNumber(3) and typing 7, plus shows 4.
 * A TextWatcher resets typed values below 1 to "1" and keeps the cursor at the end. Submitting
 * does not dismiss the dialog; only the cancel view does.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入数值弹窗
 */
public class NumberInputDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private EditText inputView;
    private OnNumberSubmitListener listener;
    /**
     * Counter stepped by the plus and minus buttons; typing into inputView does not update it.
     */
    private int number;

    public NumberInputDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_num_select, null);
        // The inflated tree is passed to AutoLayoutHelper before any child views are looked up.
        AutoLayoutHelper.getInstance().adaptViewGroup((ViewGroup) contentView);
        initViews();
    }

    private void initViews() {
        inputView = (EditText) contentView.findViewById(R.id.number_input_text);
        LinearLayout minusButton = (LinearLayout) contentView.findViewById(R.id.minus_button);
        LinearLayout plusButton = (LinearLayout) contentView.findViewById(R.id.plus_button);
        TextView cancelView = (TextView) contentView.findViewById(R.id.con_quxiao);
        TextView submitView = (TextView) contentView.findViewById(R.id.complete);
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "0" shows the toast and writes "1". That write re-enters onTextChanged
                // once with "1", which passes the check, so there is no loop.
                String num = inputView.getText().toString();
                if (!num.isEmpty()) {
                    if (Integer.parseInt(num) < 1) {
                        ToastUtils2.showToast("输入数量不能小于1个单位");
                        inputView.setText("1");
                    }
                }
                // Also runs after programmatic setText calls, so the cursor always ends up after
                // the last digit.
                inputView.setSelection(inputView.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Seeds both the step counter and the visible field, so call it after construction and before
     * the buttons are used.
     */
    public void setNumber(int number) {
        this.number = number;
        inputView.setText("" + number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.con_quxiao:
                dismiss();
                break;
            case R.id.minus_button:
                // With number 3, minus gives 2. At 1 it only shows the toast, so the counter never
                // drops below 1.
                if (number > 1) {
                    number --;
                    inputView.setText("" + number);
                } else {
                    ToastUtils2.showToast("数量至少为1个单位");
                }
                break;
            case R.id.plus_button:
                // There is no upper bound; each tap adds one.
                number ++;
                inputView.setText("" + number);
                break;
            case R.id.complete:
                String num = inputView.getText().toString();
                // Empty text shows a toast and returns early, so the listener never receives "".
                if (TextUtils.isEmpty(num)) {
                    ToastUtils2.showToast("请输入数量");
                    return;
                }
                if (listener != null) {
                    // The raw field text is passed on, not the counter, so a typed value reaches
                    // the listener as typed. Closing the dialog is left to the listener.
                    listener.onSubmit(num);
                }
                break;
        }
    }

    /**
     * Stores the submit listener; with none set, a non-empty submit does nothing.
     */
    public void setOnChangeBmNumListener(OnNumberSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnNumberSubmitListener {
        void onSubmit(String number);
    }
}
