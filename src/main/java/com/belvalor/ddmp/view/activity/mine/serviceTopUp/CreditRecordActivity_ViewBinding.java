/*
 * Links CreditRecordActivity to its layout. The constructor finds the title, the list and the
 * empty-state view by id and stores them in the activity's fields. It also routes clicks on the
 * back row to onClick through a debouncing listener. unbind clears those fields and the listener,
 * and it may run only once.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreditRecordActivity_ViewBinding implements Unbinder {
    /**
     * The null value after unbind is what makes a second unbind throw.
     */
    private CreditRecordActivity target;

    /**
     * The back view is kept so that unbind can detach its click listener.
     */
    private View backView;

    @UiThread
    public CreditRecordActivity_ViewBinding(final CreditRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested class, and
        // the message names the field.
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
        target.list_slv = Utils.findRequiredViewAsType(source, R.id.list_slv, "field 'list_slv'", SwipeMenuRecyclerView.class);
        target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        // The debouncing listener drops a repeat tap that arrives before the first one has been
        // handled.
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
        CreditRecordActivity target = this.target;
        // A second call fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_text_title = null;
        target.list_slv = null;
        target.no_data_ll = null;

        // Detaching the listener frees the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
