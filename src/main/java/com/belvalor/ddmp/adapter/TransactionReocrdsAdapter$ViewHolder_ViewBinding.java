/*
 * Connects a transaction-record row holder to its three text views: the constructor looks up
 * trans_money, trans_name and trans_time in the source view by resource id, failing on a missing
 * or mistyped view, and unbind drops those references.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TransactionReocrdsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TransactionReocrdsAdapter.ViewHolder target;

    @UiThread
    public TransactionReocrdsAdapter$ViewHolder_ViewBinding(TransactionReocrdsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.trans_money = Utils.findRequiredViewAsType(source, 2131298794, "field 'trans_money'", TextView.class);
        target.trans_name = Utils.findRequiredViewAsType(source, 2131298795, "field 'trans_name'", TextView.class);
        target.trans_time = Utils.findRequiredViewAsType(source, 2131298796, "field 'trans_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionReocrdsAdapter.ViewHolder target = this.target;
        // Nulling target before the fields makes a repeated unbind throw, so each binding is
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trans_money = null;
        target.trans_name = null;
        target.trans_time = null;
    }
}
