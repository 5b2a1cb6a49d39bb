/*
 * Shows a centered dialog with two buttons and turns a tap on the camera button or the album
 * button into the first or second callback of an optional listener. The constructor inflates and
 * wires the layout, so the dialog can be shown as soon as it is built. A tap never dismisses it;
 * closing it is left to the caller.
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
 * 二选一弹框，提供监听器
 */
public class ActionChoiceDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private OnChoiceListener listener;

    public ActionChoiceDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reply_choice, null);
        initView();
    }

    /**
     * The window's size is set after its content: full width, height wrapping the layout, and a
     * transparent background so only the inflated layout's own drawables show.
     */
    private void initView() {
        contentView.findViewById(R.id.reply_camera_button).setOnClickListener(this);
        contentView.findViewById(R.id.reply_album_button).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap is ignored.
        switch (view.getId()) {
            case R.id.reply_camera_button:
                if (listener != null) {
                    listener.onFirstChoice();
                }
                break;
            case R.id.reply_album_button:
                if (listener != null) {
                    listener.onSecondChoice();
                }
                break;
        }
    }

    public interface OnChoiceListener {
        void onFirstChoice();
        void onSecondChoice();
    }
}
