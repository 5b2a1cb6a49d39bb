/*
 * Shows the delete-address message and remembers a list position. Confirm passes that position to
 * the DeleteConfirmListener, while cancel only dismisses. Confirm does not close the dialog.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Asks before deleting the list entry at a position; cancel just closes it.
 */
public class DeleteConfirmDialog extends ConfirmCancleDialogTwo {
    private int position;

    public DeleteConfirmDialog(Context context) {
        super(context);
        title_tv.setText(R.string.plat_hit);
        DialogContent.addMessage(context, content_ll, context.getString(R.string.base_delete_address));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setConfirmListener(final DeleteConfirmListener listener) {
        setListener(new ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Reads the field at click time, so the last setPosition before the tap wins.
                // Without any setPosition call, the position is 0.
                listener.onDeleteConfirm(position);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public interface DeleteConfirmListener {
        void onDeleteConfirm(int position);
    }
}
