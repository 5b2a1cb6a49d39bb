/*
 * Links HasDevelopedUserActivity to its layout. The constructor finds, by id, the title, and for
 * each of the direct and indirect sections the hint, the grid and the empty view, then stores them
 * in the activity's fields. Only the back row gets a click listener here; taps on grid items are
 * handled by listeners the activity sets itself in initListeners. unbind clears every field and
 * the back listener, and a second call throws.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.MeGridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HasDevelopedUserActivity_ViewBinding implements Unbinder {
    /**
     * The target is held until unbind sets it to null, which marks the binding as cleared.
     */
    private HasDevelopedUserActivity target;

    /**
     * The back view is kept so that unbind can remove its listener.
     */
    private View backView;

    @UiThread
    public HasDevelopedUserActivity_ViewBinding(final HasDevelopedUserActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another class, and its
        // message names the field.
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
        target.direct_hint_tv = Utils.findRequiredViewAsType(source, R.id.direct_hint_tv, "field 'direct_hint_tv'", TextView.class);
        target.direct_lv = Utils.findRequiredViewAsType(source, R.id.direct_lv, "field 'direct_lv'", MeGridView.class);
        target.direct_no_data_ll = Utils.findRequiredViewAsType(source, R.id.direct_no_data_ll, "field 'direct_no_data_ll'", LinearLayout.class);
        target.indirect_hint_tv = Utils.findRequiredViewAsType(source, R.id.indirect_hint_tv, "field 'indirect_hint_tv'", TextView.class);
        target.indirect_lv = Utils.findRequiredViewAsType(source, R.id.indirect_lv, "field 'indirect_lv'", MeGridView.class);
        target.indirect_no_data_ll = Utils.findRequiredViewAsType(source, R.id.indirect_no_data_ll, "field 'indirect_no_data_ll'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        // Repeated taps that arrive before the first is handled are dropped, so finish runs only
        // once for them.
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
        HasDevelopedUserActivity target = this.target;
        // Calling unbind twice throws at this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_text_title = null;
        target.direct_hint_tv = null;
        target.direct_lv = null;
        target.direct_no_data_ll = null;
        target.indirect_hint_tv = null;
        target.indirect_lv = null;
        target.indirect_no_data_ll = null;

        // Removing the listener frees the activity captured by the anonymous class.
        backView.setOnClickListener(null);
        backView = null;
    }
}
