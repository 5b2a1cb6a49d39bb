/*
 * Binds the contact list activity's fields and its two click targets to views under source, and
 * releases them in unbind. Each lookup goes through Utils, which throws when a required id is
 * missing or has the wrong type, and the message string names the field or method. The add icon
 * and the back icon both forward to the activity's onClick, which switches on the view id. unbind
 * nulls the fields, detaches both listeners and clears the target, so a second call throws.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnvironmentalContactListActivity_ViewBinding implements Unbinder {

    private EnvironmentalContactListActivity target;
    private View rightIvView;
    private View backIconView;

    @UiThread public EnvironmentalContactListActivity_ViewBinding(EnvironmentalContactListActivity
            target, View source) {
        this.target = target;
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title,
                "field 'head_text_title'", TextView.class);
        target.right_fl = Utils.findRequiredViewAsType(source, R.id.right_fl,
                "field 'right_fl'", FrameLayout.class);
        // right_iv is both a field and a click source, so it is found untyped, cast to ImageView,
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.right_iv,
                "field 'right_iv' and method 'onClick'");
        target.right_iv = Utils.castView(view, R.id.right_iv,
                "field 'right_iv'", ImageView.class);
        rightIvView = view;
        rightIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // no_data_v is declared as a plain View, so it needs no typed lookup.
        target.no_data_v = Utils.findRequiredView(source, R.id.no_data_v,
                "field 'no_data_v'");
        target.list_slv = Utils.findRequiredViewAsType(source, R.id.list_slv,
                "field 'list_slv'", SwipeMenuRecyclerView.class);
        // The back icon is only a click source, with no matching field on the activity.
        backIconView = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
        backIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper @Override public void unbind() {
        EnvironmentalContactListActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.head_text_title = null;
        target.right_fl = null;
        target.right_iv = null;
        target.no_data_v = null;
        target.list_slv = null;

        // Detaching the listeners keeps a pending debounced click from reaching the activity after
        // unbind.
        rightIvView.setOnClickListener(null);
        rightIvView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
