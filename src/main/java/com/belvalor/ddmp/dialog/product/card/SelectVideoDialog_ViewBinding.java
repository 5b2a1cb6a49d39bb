/*
 * Binds a SelectVideoDialog to its inflated view tree for ButterKnife by filling title_tv and
 * list_lv and routing clicks on two views to the dialog's onClick. The constructor does every
 * lookup at once, and unbind reverses them, after which the object cannot be reused.
 */
package com.belvalor.ddmp.dialog.product.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectVideoDialog_ViewBinding implements Unbinder {
    private SelectVideoDialog target;

    private View view2131296801;
    private View view2131296845;

    @UiThread
    public SelectVideoDialog_ViewBinding(SelectVideoDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout mismatch shows up at bind time rather than later as a null field.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", SwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, 2131296801, "method 'onClick'");
        // Kept only so unbind can detach the listener again.
        view2131296801 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one is released
        // on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296845, "method 'onClick'");
        view2131296845 = view;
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
        SelectVideoDialog target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.list_lv = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
    }
}
