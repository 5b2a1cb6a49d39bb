/*
 * Centered dialog with one text field for a department name, which starts empty. Submit passes a
 * non-empty name to the listener and leaves the dialog open; cancel dismisses without any
 * callback. The layout is inflated and wired in the constructor, and the window is made full width
 * with a transparent background after its content is set.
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

/**
 * 编辑部门名称弹框
 */
public class EditDepartmentNameDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private EditText nameEdit;
    private OnNameSubmitListener listener;

    public EditDepartmentNameDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.edit_department_name_dialog, null);
        initView();
    }

    /**
     * Both buttons share this dialog's onClick, which tells them apart by view id.
     */
    private void initView() {
        nameEdit = (EditText) contentView.findViewById(R.id.department_name_edit);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.contact_list_name_cancel);
        TextView submitButton = (TextView) contentView.findViewById(R.id.contact_list_name_submit);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_list_name_submit:
                String name = nameEdit.getText().toString();
                // Only an empty string is refused, with a toast; names that are only spaces, or
                // untrimmed, reach the listener unchanged.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils2.showToast("请填写部门名字");
                } else {
                    if (listener != null) {
                        listener.onSubmit(name);
                    }
                }
                break;
            case R.id.contact_list_name_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Sets the single submit listener and replaces any earlier one. With none set, a valid submit
     * does nothing.
     */
    public void setOnOrganizeAddBmListener(OnNameSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnNameSubmitListener {
        void onSubmit(String bmName);
    }
}
