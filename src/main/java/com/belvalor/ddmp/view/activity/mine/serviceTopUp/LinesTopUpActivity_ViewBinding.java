/*
 * Links LinesTopUpActivity to its layout. The constructor finds the title, the amount field, the
 * hint and the web view by id and stores them in the activity's fields. It also routes taps on the
 * back row and the confirm button to the activity's single onClick, which tells them apart by view
 * id. unbind clears those fields and both listeners, and it can run only once.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinesTopUpActivity_ViewBinding implements Unbinder {
    /**
     * The target is non-null until unbind, and the null left afterwards makes a repeat call throw.
     */
    private LinesTopUpActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public LinesTopUpActivity_ViewBinding(final LinesTopUpActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view class makes this lookup throw an error that names the
        // field.
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
        target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
        target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
        target.web_pw = Utils.findRequiredViewAsType(source, R.id.web_pw, "field 'web_pw'", ProgressWebView.class);

        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The confirm button shares onClick with the back row, so its case in the activity's
        // switch must stay in step with this id.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        confirmView = view;
        // Debouncing drops a second tap that arrives before the first has been handled, which
        // keeps the pay dialog from being shown twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinesTopUpActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_text_title = null;
        target.money_et = null;
        target.hint_tv = null;
        target.web_pw = null;

        backView.setOnClickListener(null);
        backView = null;
        // Clearing both listeners frees the activity captured by the anonymous classes.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
