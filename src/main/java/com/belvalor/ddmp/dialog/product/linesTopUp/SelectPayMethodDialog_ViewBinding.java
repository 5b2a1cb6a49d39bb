/*
 * Binds a SelectPayMethodDialog to its view tree for ButterKnife by filling monet_tv and
 * pay_list_slv and sending clicks on one view to onClick. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.belvalor.ddmp.dialog.product.linesTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPayMethodDialog_ViewBinding implements Unbinder {
    private SelectPayMethodDialog target;

    private View view2131298175;

    @UiThread
    public SelectPayMethodDialog_ViewBinding(SelectPayMethodDialog target, View source) {
        this.target = target;

        View view;
        // Both views are required. Because the dialog binds inside its constructor, a missing or
        // mistyped view makes constructing the dialog throw.
        target.monet_tv = Utils.findRequiredViewAsType(source, R.id.monet_tv, "field 'monet_tv'", TextView.class);
        target.pay_list_slv = Utils.findRequiredViewAsType(source, R.id.pay_list_slv, "field 'pay_list_slv'", SwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, 2131298175, "method 'onClick'");
        view2131298175 = view;
        // Debounced, so a rapid second tap does not call onClick again before the first has been
        // released.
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
        SelectPayMethodDialog target = this.target;
        // A second call throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monet_tv = null;
        target.pay_list_slv = null;

        view2131298175.setOnClickListener(null);
        view2131298175 = null;
    }
}
