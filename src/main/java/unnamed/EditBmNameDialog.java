/*
 * Centered dialog with one text field for a department name. Submit hands a non-empty name to a
 * listener, and cancel only dismisses. The dialog stays open after a submit, so the listener's
 * owner decides when to close it. setName pre-fills the field and works any time after
 * construction, because the views are bound in the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class EditBmNameDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private EditText nameEdit;
    private OnNameChangeListener listener;

    public EditBmNameDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_bumen_name, null);
        initView();
    }

    private void initView() {
        nameEdit = (EditText) contentView.findViewById(R.id.bumen_name_edit);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.organize_bumen_name_cancel);
        TextView submitButton = (TextView) contentView.findViewById(R.id.organize_bumen_name_submit);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.organize_bumen_name_submit:
                // TextUtils.isEmpty rejects only a null or zero-length string, so a name made of
                // spaces passes and is submitted as typed, without trimming.
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils2.showToast("请填写部门名字");
                } else {
                    if (listener != null) {
                        listener.onSubmit(name);
                    }
                }
                break;
            case R.id.organize_bumen_name_cancel:
                // Cancel reports nothing to the listener.
                dismiss();
                break;
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, a valid submit does
     * nothing after the check.
     */
    public void setOnChangeBmNameListener(OnNameChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNameChangeListener {
        void onSubmit(String bmName);
    }
}
