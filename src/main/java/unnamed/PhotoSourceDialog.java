/*
 * Keeps one shared instance whose dialog and listener are replaced on every create call, so create
 * must run before show. The camera and album rows pass the tap to the listener and leave the
 * dialog open, while cancel closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvalor.ddmp.R;

/**
 * 图片来源选择框: 拍照、相册、取消, 从底部弹出。create 每次按新的 context 重建对话框。
 */
public class PhotoSourceDialog implements View.OnClickListener {
    private static PhotoSourceDialog instance;
    private Dialog dialog;
    private OnOptionClickListener listener;

    public static PhotoSourceDialog getInstance() {
        if (instance == null) {
            instance = new PhotoSourceDialog();
        }
        return instance;
    }

    /**
     * Builds a fresh Dialog on the given context each time, dropping any earlier one; the window
     * is pinned to the bottom at full width.
     */
    public void create(Context context, OnOptionClickListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_photo_source);
        dialog.findViewById(R.id.photo_source_camera).setOnClickListener(this);
        dialog.findViewById(R.id.photo_source_album).setOnClickListener(this);
        dialog.findViewById(R.id.photo_source_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param cancelable 点击外部是否关闭
     */
    public void show(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Null-safe, so it can be called before create or after the dialog has already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_source_camera:
                listener.onCameraClick();
                break;
            case R.id.photo_source_album:
                listener.onAlbumClick();
                break;
            // Cancel, and any other id, only closes the dialog; the listener is told nothing.
            default:
                dismiss();
                break;
        }
    }

    public interface OnOptionClickListener {
        void onCameraClick();

        void onAlbumClick();
    }
}
