/*
 * Centered action dialog with four controls: move, a row reported as delete, a cancel button and a
 * back button. Each one is routed to a listener callback, except back, which only dismisses.
 * setType decides whether the delete row is shown, and setWords relabels that row and the cancel
 * button. Both work right after construction because the views are bound there. No callback
 * dismisses the dialog by itself.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 移动或者删除弹框
 */
public class MoveOrDeleteDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private OnMoveOrDeleteListener listener;
    /**
     * The row whose whole area is clickable and reports onDelete; setType("1") hides it.
     */
    private LinearLayout moveLayout;

    public MoveOrDeleteDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_move_or_delete, null);
        initView();
    }

    private void initView() {
        TextView moveButton = (TextView) contentView.findViewById(R.id.organize_move_button);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.organize_cancel_button);
        TextView backButton = (TextView) contentView.findViewById(R.id.organize_move_back);
        moveLayout = (LinearLayout) contentView.findViewById(R.id.organize_cancel_layout);
        backButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setType(String type) {
        // The type must not be null, because equals is called on it. "1" hides the delete row, and
        // any other value, such as "2" or "01", shows it.
        if (type.equals("1")) {
            moveLayout.setVisibility(View.GONE);
        } else {
            moveLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Names the delete row and the cancel button after what the screen's listener does with them;
     * the layout's words (移除成员, 取消) are the company screen's.
     */
    public void setWords(int deleteWord, int cancelWord) {
        ((TextView) contentView.findViewById(R.id.organize_cancel_text)).setText(deleteWord);
        ((TextView) contentView.findViewById(R.id.organize_cancel_button)).setText(cancelWord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.organize_move_back:
                dismiss();
                break;
            case R.id.organize_move_button:
                if (listener != null) {
                    listener.onMove();
                }
                break;
            // The cancel button reports onCancel and, unlike the back button, does not dismiss.
            case R.id.organize_cancel_button:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // A tap anywhere in the row layout reports onDelete; the row's text is set through
            // setWords.
            case R.id.organize_cancel_layout:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
    }

    /**
     * Only one listener is kept. Without one, every control except back is ignored.
     */
    public void setOnMoveOrDeleteListener(OnMoveOrDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnMoveOrDeleteListener {
        void onMove();

        void onDelete();

        void onCancel();
    }
}
