/*
 * Displays a centered confirmation box whose body text is built from an HTML-formatted string
 * resource filled with caller-supplied details. Callers set the mode first, then the details, the
 * reason and a listener, because setDetails picks the resource from whatever mode is current at
 * that moment. Cancel and confirm both dismiss the dialog before notifying the listener. Confirm
 * passes the resultCode field, the reason and the cost given to setDetails.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Selects the body text resource in setDetails: 0 chooses the first hint and any other value
     * chooses the second.
     */
    private int mode = 0;
    private Context context;

    public ConfirmDialog2(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm2, null);
        ThemeManager.getInstance().applyTheme((ViewGroup) contentView);
        this.context = context;
        initViews();
    }

    private void initViews() {
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        Window window = getWindow();
        cancelButton = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // The confirm label is replaced with the yes string resource, overriding whatever text the
        // layout gave it.
        confirmButton.setText(context.getResources().getString(R.string.yes));
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Affects only later setDetails calls; text already shown is not rebuilt when the mode
     * changes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private String detailA;
    private String detailB;

    /**
     * Only linkManMobile and cost are kept, and cost is what confirm later hands back as its third
     * argument. The first three arguments fill the format placeholders in order. Html.fromHtml
     * then turns the markup in the formatted string into styled spans, so markup characters inside
     * the arguments are interpreted as well.
     */
    public void setDetails(final String specialCost, final String linkManName, final String linkManMobile, final String cost) {
        this.detailA = linkManMobile;
        this.detailB = cost;
        Spanned spanned;
        if (mode == 0) {
            spanned = Html.fromHtml(context.getResources().getString(R.string.confirm_device_maintain_hint,specialCost, linkManName, linkManMobile));
        } else {
            spanned = Html.fromHtml(context.getResources().getString(R.string.confirm_device_maintain_hint2, specialCost, linkManName, linkManMobile));
        }
        contentText.setText(spanned);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                dismiss();
                listener.onConfirm(resultCode,reason,detailB);
                break;
        }
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm(int myoperationResult,String myoperationReason,String myoperationTransactionalInstructions);
    }

    private ConfirmListener listener;
    private int resultCode;
    private String reason;

    public void setReason(String reason){
        this.reason=reason;
    }

    public void withListener(ConfirmListener l) {
        this.listener = l;
    }
}
