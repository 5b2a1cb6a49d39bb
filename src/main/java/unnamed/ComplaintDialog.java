/*
 * Collects a complaint reason in a centered dialog and hands it to a SubmitListener. show stores
 * both listeners, builds a new Dialog on each call and displays it through showDialog, which
 * notifies the VisibilityListener before the dialog appears; hideDialog notifies before
 * dismissing. Cancel is reported as is, while submit first checks that the text is not empty.
 * Neither button closes the dialog, so callers use hideDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

public class ComplaintDialog implements View.OnClickListener {

    private Dialog dialog;
    private SubmitListener submitListener;
    private VisibilityListener visibilityListener;
    private EditText inputEdit;

    /**
     * The only way to construct, since the constructor is private; no dialog exists until show is
     * called.
     */
    public static ComplaintDialog create() {
        return new ComplaintDialog();
    }

    private ComplaintDialog() {

    }

    public void show(Context context, SubmitListener submitListener, VisibilityListener visibilityListener) {
        this.submitListener = submitListener;
        this.visibilityListener = visibilityListener;
        // A new Dialog replaces the stored one on each call; an earlier one still showing is no
        // longer reachable through hideDialog.
        dialog = new Dialog(context, 2131755216);
        // An outside touch dismisses the dialog directly, not through hideDialog, so onHide is not
        // called in that case.
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(2131493162, null);
        AutoLayoutHelper.getInstance().scaleView(view);
        inputEdit = (EditText) view.findViewById(2131297084);
        view.findViewById(2131296982).setOnClickListener(this);
        view.findViewById(2131296981).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        showDialog();
    }

    public void showDialog() {
        // The showing check keeps onShow from firing twice for one visible dialog.
        if (dialog != null && !dialog.isShowing()) {
            if (visibilityListener != null) {
                visibilityListener.onShow();
            }
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (visibilityListener != null) {
                visibilityListener.onHide();
            }
            dialog.dismiss();
        }
    }

    public void clearInput() {
        // Needs show to have run first, since inputEdit is bound there.
        inputEdit.setText("");
    }

    private String getInputText() {
        return inputEdit.getText().toString();
    }

    private boolean validateInput() {
        String text = getInputText();
        // TextUtils.isEmpty treats null and "" as empty; whitespace-only input passes.
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.showToast("投诉理由不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296981: {
                if (submitListener != null) {
                    submitListener.onCancel();
                }
                break;
            }
            case 2131296982: {
                // validateInput runs only when a listener exists, so the empty-input toast appears
                // only then; the text is read again for the submitted value.
                if (submitListener != null && validateInput()) {
                    submitListener.onSubmit(getInputText());
                }
                break;
            }
        }
    }

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }

    public interface SubmitListener {
        void onCancel();

        void onSubmit(String text);
    }
}
