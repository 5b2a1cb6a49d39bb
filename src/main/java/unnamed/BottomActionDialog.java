/*
 * Shows a full-width sheet pinned to the bottom of the screen with three option entries and a
 * cancel entry. The constructor inflates and themes the layout, then wires the clicks and places
 * the window. Each option click goes to the registered ActionListener, and only cancel closes the
 * sheet.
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

/**
 * 选择类型对话框
 */
public class BottomActionDialog extends Dialog implements View.OnClickListener {
    private View contentView;

    public BottomActionDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_action, null);
        // Theming runs on the inflated tree before the views are wired and handed to the window.
        // The cast requires the layout's root to be a ViewGroup.
        ThemeManager.getInstance().applyTheme((ViewGroup) contentView);
        initViews();
    }

    private void initViews() {
        contentView.findViewById(R.id.tv_add_cost).setOnClickListener(this);
        contentView.findViewById(R.id.tv_provide_info).setOnClickListener(this);
        contentView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background and edges show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_cost:
                // Option clicks do not dismiss the dialog, so closing it after a choice is up to
                // the listener or the caller. With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onOptionOne();
                }
                break;
            case R.id.tv_provide_info:
                if (listener != null) {
                    listener.onOptionTwo();
                }
                break;
            case R.id.tv_recharge:
                if (listener != null) {
                    listener.onOptionThree();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface ActionListener {
        void onOptionOne();

        void onOptionTwo();

        void onOptionThree();
    }

    private ActionListener listener;

    /**
     * There is a single listener slot: a later call replaces the earlier listener, and passing
     * null silences the three options.
     */
    public void setOnSelectTypeListener(ActionListener listener) {
        this.listener = listener;
    }
}
