package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class PrepaidRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PrepaidRecordsAdapter.ViewHolder target;

    @UiThread
    public PrepaidRecordsAdapter$ViewHolder_ViewBinding(PrepaidRecordsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name_tv = ViewFinder.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.time_tv = ViewFinder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.number_tv = ViewFinder.findRequiredViewAsType(source, R.id.number_tv, "field 'number_tv'", TextView.class);
        target.type_tv = ViewFinder.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
        target.line_tv = ViewFinder.findRequiredViewAsType(source, R.id.line_tv, "field 'line_tv'", TextView.class);
    }

}
