/*
 * Links SupportOrderActivity to its inflated layout. The constructor looks up nine required views
 * by id, casts each one and stores it in the activity's package-private fields. It also wires the
 * back row and the address row to the activity's single onClick, which switches on the view id.
 * unbind undoes all of this exactly once: it clears the fields and detaches both listeners so the
 * views no longer hold the activity.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SupportOrderActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null while bound; unbind sets it to null, and that null is the sign that the
     * bindings were cleared.
     */
    private SupportOrderActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View backView;
    private View addressView;

    @UiThread
    public SupportOrderActivity_ViewBinding(final SupportOrderActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name appears in that error.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'title_tv'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", LinearLayout.class);
        target.no_address_tv = Utils.findRequiredViewAsType(source, R.id.no_address_tv, "field 'no_address_tv'", TextView.class);
        target.goods_lv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goods_lv'", MyListView.class);
        target.integral_rl = Utils.findRequiredViewAsType(source, R.id.integral_rl, "field 'integral_rl'", RelativeLayout.class);
        target.actual_pay_tv = Utils.findRequiredViewAsType(source, R.id.actual_pay_tv, "field 'actual_pay_tv'", TextView.class);

        // Both click targets forward to the same onClick, so a new clickable id must also get a
        // case in the activity's switch.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the earlier click's
        // dispatch has finished, so a double tap does not, for example, open MyAddressActivity
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.address_rl, "method 'onClick'");
        addressView = view;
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
        SupportOrderActivity target = this.target;
        // A second unbind call throws instead of failing later on the null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first and then used through the local copy for the rest of the
        // method.
        this.target = null;

        target.title_tv = null;
        target.name_tv = null;
        target.address_tv = null;
        target.mobile_tv = null;
        target.address_ll = null;
        target.no_address_tv = null;
        target.goods_lv = null;
        target.integral_rl = null;
        target.actual_pay_tv = null;

        // Removing each listener drops the anonymous class's captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
