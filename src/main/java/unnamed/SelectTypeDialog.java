/*
 * Inflates its layout in the constructor, wires the four rows to one click handler and docks the
 * window full-width at the bottom. Choices go to the listener set with setOnSelectTypeListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom sheet for adding to a goods description: a text block (option one), a picture from the
 * album (option two) or a new photo (option three). The listener closes it.
 */
public class SelectTypeDialog extends Dialog implements View.OnClickListener {
    private ActionListener listener;

    public SelectTypeDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_type, null);
        AutoLayoutHelper.getInstance().adapt(view);
        view.findViewById(R.id.option_one_tv).setOnClickListener(this);
        view.findViewById(R.id.option_two_tv).setOnClickListener(this);
        view.findViewById(R.id.option_three_tv).setOnClickListener(this);
        view.findViewById(R.id.option_cancel_tv).setOnClickListener(this);
        Window window = getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * May be set or replaced any time before a tap; with none set, option taps do nothing.
     */
    public void setOnSelectTypeListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the dialog even with no listener; the option branches never dismiss.
        if (id == R.id.option_cancel_tv) {
            dismiss();
        } else if (listener != null) {
            if (id == R.id.option_one_tv) {
                listener.onOptionOne();
            } else if (id == R.id.option_two_tv) {
                listener.onOptionTwo();
            } else {
                listener.onOptionThree();
            }
        }
    }

    public interface ActionListener {
        void onOptionOne();

        void onOptionTwo();

        void onOptionThree();
    }
}
