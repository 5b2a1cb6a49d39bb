/*
 * Binds a ReceiveOrderSuccessDialog to its view tree for ButterKnife, filling hint_tv and routing
 * clicks on two views to onClick. The views are kept so unbind can detach their listeners, and
 * unbind works only once.
 */
package com.belvalor.ddmp.dialog.product.plantTree.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReceiveOrderSuccessDialog_ViewBinding implements Unbinder {
    private ReceiveOrderSuccessDialog target;

    private View view2131296781;
    private View view2131296645;

    @UiThread
    public ReceiveOrderSuccessDialog_ViewBinding(ReceiveOrderSuccessDialog target, View source) {
        this.target = target;

        View view;
        // Required; a missing or mistyped view throws while the dialog is still in its
        // constructor.
        target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
        view = Utils.findRequiredView(source, 2131296781, "method 'onClick'");
        view2131296781 = view;
        // Debounced, so a double tap reaches onClick once, which keeps the listener from being
        // called twice for one confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296645, "method 'onClick'");
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveOrderSuccessDialog target = this.target;
        // A second call throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint_tv = null;

        // Detaching the listeners drops their references to the dialog.
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
    }
}
