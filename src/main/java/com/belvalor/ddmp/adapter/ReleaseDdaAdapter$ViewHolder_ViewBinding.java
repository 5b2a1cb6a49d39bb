package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class ReleaseDdaAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ReleaseDdaAdapter.ViewHolder target;

    @UiThread
    public ReleaseDdaAdapter$ViewHolder_ViewBinding(ReleaseDdaAdapter.ViewHolder target, View source) {
        this.target = target;

        target.select_iv = ViewFinder.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
        target.title_tv = ViewFinder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.hint_ll = ViewFinder.findRequiredViewAsType(source, R.id.hint_ll, "field 'hint_ll'", LinearLayout.class);
    }

}
