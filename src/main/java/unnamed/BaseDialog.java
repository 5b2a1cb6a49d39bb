/*
 * A reusable dialog shell with a title, a content area and either a single button or a left/right
 * pair, all from one inflated layout. The constructor inflates rootView, and initViews binds the
 * views, applies the current button mode and puts rootView into the window at full width.
 * Subclasses append content with addContent or setContentView and configure buttons through the
 * setters. Clicks go to onClick, which optionally dismisses and then reports to one
 * OnButtonClickListener.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Container that addContent and setContentView append to, after whatever the layout already
     * holds.
     */
    protected LinearLayout rootLayout;

    protected FrameLayout contentContainer;

    protected TextView titleView;

    protected RelativeLayout firstButtonLayout;

    protected RelativeLayout secondButtonLayout;

    protected TextView leftButton;

    protected TextView rightButton;

    protected TextView singleButton;

    protected TextView dividerView;

    /**
     * Optional; with no listener, clicks still dismiss when dismissOnClick is set.
     */
    protected OnButtonClickListener listener;

    // 1 shows the single-button bar, 2 the two-button bar
    protected int buttonMode = 2;

    /**
     * When false, button clicks leave the dialog open and only notify the listener;
     * PhoneCodeDialog relies on this.
     */
    protected boolean dismissOnClick = true;

    protected Context context;

    protected View rootView;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(2131493174, null);
        initViews();
    }

    private void initViews() {
        rootLayout = (LinearLayout) rootView.findViewById(2131296858);
        contentContainer = (FrameLayout) rootView.findViewById(2131296840);
        titleView = (TextView) rootView.findViewById(2131298754);
        firstButtonLayout = (RelativeLayout) rootView.findViewById(2131298632);
        secondButtonLayout = (RelativeLayout) rootView.findViewById(2131296841);
        leftButton = (TextView) rootView.findViewById(2131296750);
        rightButton = (TextView) rootView.findViewById(2131296845);
        dividerView = (TextView) rootView.findViewById(R.id.line_crap);
        // Applies the default mode 2 before any caller can change it, so a new dialog shows the
        // two-button bar.
        updateButtonMode();
        Window window = this.getWindow();
        leftButton = (TextView) rootView.findViewById(2131296750);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) rootView.findViewById(2131296845);
        rightButton.setOnClickListener(this);
        singleButton = (TextView) rootView.findViewById(2131296839);
        singleButton.setOnClickListener(this);


        window.setGravity(Gravity.CENTER);
        // Puts rootView in through the window directly, because this class overrides
        // setContentView to append to rootLayout instead.
        window.setContentView(rootView);
        // Full width with wrapping height; the transparent background set next leaves only the
        // layout's own background visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void updateButtonMode() {
        // Any mode other than 1 or 2 leaves both bars as they were.
        if (buttonMode == 1) {
            firstButtonLayout.setVisibility(View.VISIBLE);
            secondButtonLayout.setVisibility(View.GONE);
        } else if (buttonMode == 2) {
            firstButtonLayout.setVisibility(View.GONE);
            secondButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void withListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtonMode(int mode) {
        this.buttonMode = mode;
        updateButtonMode();
    }

    public void addContent(View view) {
        // Appends after the existing children of rootLayout; calling it twice adds two views and
        // replaces nothing.
        rootLayout.addView(view);
    }

    @Override
    public void setContentView(View view) {
        rootLayout.addView(view);
    }

    public void showDivider() {
        dividerView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public void setLeftButtonBackground(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    public void setLeftButtonText(String label) {
        leftButton.setText(label);
    }

    public void setLeftButtonTextColor(int color) {
        leftButton.setTextColor(color);
    }

    /**
     * Styles both the right button and the single button, since both report onRightClick; the
     * other right-button setters do the same, so the two bars look alike in either mode.
     */
    public void setRightButtonBackground(int resId) {
        rightButton.setBackgroundResource(resId);
        singleButton.setBackgroundResource(resId);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
        singleButton.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        singleButton.setTextColor(color);
        rightButton.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button's id. Dismissal, when enabled, happens before the listener runs, so
            // the listener sees an already dismissed dialog.
            case 2131296750:
                if (dismissOnClick) dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            // The single and right buttons share onRightClick, so mode 1 and mode 2 confirm
            // through the same callback.
            case 2131296839:
            case 2131296845:
                if (dismissOnClick) dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
        }
    }

    public interface OnButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
