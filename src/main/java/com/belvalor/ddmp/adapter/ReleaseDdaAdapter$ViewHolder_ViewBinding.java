/*
 * Binds the select icon, title text and hint container of a ReleaseDdaAdapter.ViewHolder from its
 * item view and nulls them again on unbind.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class ReleaseDdaAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ReleaseDdaAdapter.ViewHolder target;

    @UiThread
    public ReleaseDdaAdapter$ViewHolder_ViewBinding(ReleaseDdaAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // class, so the holder never gets a null view here.
        target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.hint_ll = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'hint_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReleaseDdaAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select_iv = null;
        target.title_tv = null;
        target.hint_ll = null;
    }
}
