/*
 * Binds a ReceiverOrderDialog to its view tree for ButterKnife by filling its seven view fields
 * and routing clicks on three views to onClick. The constructor performs every lookup at once, and
 * unbind nulls those fields, detaches the three listeners and refuses a second call.
 */
package com.belvalor.ddmp.dialog.product.plantTree.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReceiverOrderDialog_ViewBinding implements Unbinder {
    private ReceiverOrderDialog target;

    private View view2131297988;
    private View view2131296750;
    private View view2131296845;

    @UiThread
    public ReceiverOrderDialog_ViewBinding(ReceiverOrderDialog target, View source) {
        this.target = target;

        View view;
        // Each field is required: a missing id or wrong view type throws while the dialog
        // constructor is binding, instead of leaving a null that would fail later in setOrder.
        target.photo_iv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photo_iv'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.demand_tv = Utils.findRequiredViewAsType(source, R.id.demand_tv, "field 'demand_tv'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
        // Each clickable view is stored in its own field only so unbind can remove its listener.
        view = Utils.findRequiredView(source, 2131297988, "method 'onClick'");
        view2131297988 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is
        // released on the main thread, so a fast double tap does not report accept twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296750, "method 'onClick'");
        view2131296750 = view;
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
        ReceiverOrderDialog target = this.target;
        // target serves as the bound flag; once it is null, any later unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the dialog after unbind.
        target.photo_iv = null;
        target.name_tv = null;
        target.demand_tv = null;
        target.price_tv = null;
        target.total_tv = null;
        target.time_tv = null;
        target.hint_tv = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        view2131297988.setOnClickListener(null);
        view2131297988 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
    }
}
