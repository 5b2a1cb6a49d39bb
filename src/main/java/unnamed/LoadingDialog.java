/*
 * Centered, content-sized dialog with a progress indicator and a hint text, shown while work runs.
 * The layout is inflated and passed to AutoLayoutHelper before it becomes the window content, and
 * setMessage changes the hint at any time after construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public View contentView;
    private ProgressBar progressBar;
    private TextView hintView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.load_dialog_basetool, null);
        AutoLayoutHelper.getInstance().adapt(contentView);
        // Touches outside do not close it, but back still cancels since setCancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Transparent window background so only the layout's own shape is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar)contentView.findViewById(R.id.progress_bar);
        hintView = (TextView)contentView.findViewById(R.id.hint_tv);
    }

    public void setMessage(String message) {
        hintView.setText(message);
    }

}
