/*
 * A button that starts a count-down on click and stays disabled until it ends. A CountDownTimer
 * ticks every countDownInterval ms and writes the seconds left through countDownFormat. onFinish,
 * a direct resetCountDown() call and detaching from the window all end in resetCountDown. That
 * method cancels and clears the timer, enables the button and restores the finish text. Because
 * the timer is cleared, a later click can start a new count-down.
 */
package com.weltelio.basetool.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.belvalor.ddmp.R;

/**
 * 倒计时按钮 (验证码): a click starts the count-down, during which the button is disabled and
 * shows the seconds left in countDownFormat; at the end, or on resetCountDown(), it shows cdFinishText again.
 */
public class CountDownButton extends AppCompatButton {

    private long countDown;
    private long countDownInterval;
    private String countDownFormat;
    private String finishText;
    private boolean enableCountDown;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, defStyleAttr, 0);
        // By default the count-down runs for 60000 ms with a tick every 1000 ms.
        countDown = typedArray.getInt(R.styleable.CountDownButton_countDown, 60000);
        countDownInterval = typedArray.getInt(R.styleable.CountDownButton_countDownInterval, 1000);
        countDownFormat = typedArray.getString(R.styleable.CountDownButton_countDownFormat);
        finishText = typedArray.getString(R.styleable.CountDownButton_cdFinishText);
        enableCountDown = typedArray.getBoolean(R.styleable.CountDownButton_enableCountDown, true);
        typedArray.recycle();
        // The format must take one integer, because onTick formats a long seconds value.
        if (countDownFormat == null) {
            countDownFormat = "%d秒";
        }
        if (finishText == null) {
            // Without cdFinishText the button falls back to the text it has after inflation.
            finishText = getText().toString();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A non-null timer means a count-down is running, so a click made in code during a run
        // does not start a second timer.
        if (enableCountDown && timer == null) {
            start();
        }
        return handled;
    }

    private void start() {
        setEnabled(false);
        timer = new CountDownTimer(countDown, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded up, so 59400 ms shows "60秒" and 400 ms shows "1秒". 0
                // never appears before onFinish restores the text.
                setText(String.format(countDownFormat, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // onFinish goes through the same reset as a manual reset, so both leave the button
                // in the same state.
                resetCountDown();
            }
        };
        timer.start();
    }

    /**
     * 重置倒计时: stops a running count-down and makes the button clickable again.
     */
    public void resetCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(finishText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running timer so that its ticks stop once the view is no longer in a window.
        resetCountDown();
    }
}
