/*
 * Both constructors wrap a plain Dialog built in code, sized by dp() from the screen density and
 * given a transparent window so the rounded box shows its corners. The message-box constructor
 * keeps the content container and whichever buttons its type creates; the setters reach those
 * fields, so each works only on the form that created its field, and onClick routes a tap by
 * comparing the view with confirmButton. show, dismiss and isShowing, and their twin names, all
 * act on the same dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ConfirmDialog4 built in code (the pay helpers take it as one), shown as soon as it is made.
 * Built with a context alone it is a spinner that only dismiss() closes. Built with a listener it
 * is a message box: an optional title, a content area the caller fills, and one button (type 1,
 * reporting onCancel) or two (type 2: cancel, reporting onCancel, and confirm, reporting
 * onConfirm). A button closes nothing itself; the listener does.
 */
public class LoadingView extends ConfirmDialog4 {

    private final Dialog dialog;
    private final float density;
    /**
     * Null in the spinner form; only the message-box constructor sets it.
     */
    private LinearLayout container;
    /**
     * cancelButton and confirmButton exist only for a type other than 1, dismissButton only for
     * type 1; the others stay null.
     */
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView dismissButton;
    private ConfirmListener listener;

    public LoadingView(Context context) {
        dialog = new Dialog(context);
        density = context.getResources().getDisplayMetrics().density;
        // The no-title feature must be requested before setContentView, so it comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        // At density 3.0, dp(20) gives 60 px of padding on each side.
        int padding = dp(20);
        box.setPadding(padding, padding, padding, padding);
        // Black at alpha 0xCC (204 of 255) behind the spinner, with corners of dp(8).
        box.setBackground(rounded(Color.argb(0xCC, 0, 0, 0)));
        box.addView(new ProgressBar(context));
        dialog.setContentView(box);
        // Transparent window background so only the rounded box is drawn, not the dialog's default
        // frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Same as the titled form with no title row.
     */
    public LoadingView(Context context, int type, ConfirmListener listener) {
        this(context, null, type, listener);
    }

    public LoadingView(Context context, String title, int type, ConfirmListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        density = context.getResources().getDisplayMetrics().density;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(rounded(Color.WHITE));
        // With a null title no title row is added, so the content container becomes the first
        // child.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(16), dp(16), dp(16), 0);
            root.addView(titleView);
        }
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dp(20), dp(16), dp(20), dp(16));
        root.addView(container);
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        // The divider is 1 px high, not 1 dp, so it stays a hairline at any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        // Any type other than 1, such as 0 or 3, gives the two-button row.
        if (type == 1) {
            dismissButton = button(context, "确定", buttons);
        } else {
            // The callers go ahead on onCancel (the left button) and stay on onConfirm.
            cancelButton = button(context, "确定", buttons);
            cancelButton.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
            confirmButton = button(context, "取消", buttons);
        }
        root.addView(buttons);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 80% of the screen width, truncated: on a 1080 px wide screen the box is 864 px wide;
        // height follows the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Each button gets zero width and weight 1, so two buttons split the row equally and a single
     * one fills it.
     */
    private TextView button(Context context, String text, LinearLayout row) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // Every button reports to this dialog's onClick, which forwards to the listener.
        button.setOnClickListener(this);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Truncates toward zero: dp(8) at density 2.75 is 22.0, giving 22, and dp(1) at density 0.75
     * gives 0.
     */
    private int dp(int value) {
        return (int) (value * density);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    /** Adds a view below the others in the content area. */
    public void addContent(View view) {
        container.addView(view);
    }

    /** Makes view the only content. */
    public void setContent(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Same as setContent: it replaces what the content area holds, not the dialog's own layout.
     */
    public void setContentView(View view) {
        setContent(view);
    }

    /** Style 1 centres the content; color fills the content area. */
    public void setContentStyle(int style, int color) {
        // Any other style leaves the gravity as it was; the colour is applied for every style.
        if (style == 1) {
            container.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        container.setBackgroundColor(color);
    }

    /**
     * Falls back to the single button when the two-button row was not built.
     */
    public void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        } else {
            dismissButton.setText(text);
        }
    }

    /**
     * Needs the two-button form; confirmButton is null when type was 1.
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * The context argument is not used; both texts go through the setters above, so this needs the
     * two-button form.
     */
    public void setButtonTexts(Context context, String cancelText, String confirmText) {
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }

    /** type 1 colours the single button, any other the cancel button. */
    public void setButtonColor(int type, int color) {
        // type should match the one given to the constructor, since the field it picks is null in
        // the other form.
        if (type == 1) {
            dismissButton.setTextColor(color);
        } else {
            cancelButton.setTextColor(color);
        }
    }

    /** index 1 is the left (or only) button, 2 the confirm button. */
    public void setButtonTextColor(int index, int color) {
        if (index == 2) {
            confirmButton.setTextColor(color);
        } else {
            (cancelButton != null ? cancelButton : dismissButton).setTextColor(color);
        }
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, the single button included, reports onCancel.
        if (v == confirmButton) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Both methods run from a click listener, so on the UI thread.
     */
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
