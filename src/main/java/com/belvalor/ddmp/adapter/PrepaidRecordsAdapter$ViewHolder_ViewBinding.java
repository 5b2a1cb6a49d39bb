/*
 * Fills the five TextView fields of a PrepaidRecordsAdapter.ViewHolder from its item view and
 * nulls them again on unbind, so this object holds the holder from construction until unbind.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class PrepaidRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private PrepaidRecordsAdapter.ViewHolder target;

    @UiThread
    public PrepaidRecordsAdapter$ViewHolder_ViewBinding(PrepaidRecordsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view is not a
        // TextView, so every field is non-null once the constructor returns.
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.number_tv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'number_tv'", TextView.class);
        target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
        target.line_tv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'line_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PrepaidRecordsAdapter.ViewHolder target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_tv = null;
        target.time_tv = null;
        target.number_tv = null;
        target.type_tv = null;
        target.line_tv = null;
    }
}
