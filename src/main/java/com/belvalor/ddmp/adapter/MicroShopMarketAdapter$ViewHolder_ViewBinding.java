/*
 * Wires the view fields of MicroShopMarketAdapter.ViewHolder to the views inside one inflated row,
 * and later detaches them again. The constructor looks up each of the 52 fields in the given
 * source view by resource id and assigns it straight into the holder. The holder's fields must
 * therefore stay non-private and keep these names and types. unbind clears the same 52 fields and
 * drops the holder. It works once per binding; a second call throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so the code that created the binding can later call unbind and release the
 * view references held by the holder.
 */
public class MicroShopMarketAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is set in the constructor and nulled by unbind, and a null value
     * here marks the binding as already cleared.
     */
    private MicroShopMarketAdapter.ViewHolder target;

    /**
     * Must run on the UI thread. Each lookup throws IllegalStateException, quoting the given field
     * description, when source has no view with that id or the view found is not of the requested
     * class. A row layout missing any of these ids therefore fails when the holder is created, not
     * when a field is first used.
     */
    @UiThread
    public MicroShopMarketAdapter$ViewHolder_ViewBinding(MicroShopMarketAdapter.ViewHolder target, View source) {
        this.target = target;

        // Header views. The adapter loads the shop logo into head_iv, the shop name and count text
        // into the two TextViews, and puts the enter listener on enter_tv.
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
        target.enter_tv = Utils.findRequiredViewAsType(source, R.id.enter_tv, "field 'enter_tv'", TextView.class);
        // Six goods groups follow, one for each item count from one to six. Group n holds one
        // LinearLayout plus n ImageViews and n TextViews, so the groups take 3, 5, 7, 9, 11 and 13
        // fields.
        target.one_ll = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'one_ll'", LinearLayout.class);
        target.one_iv1 = Utils.findRequiredViewAsType(source, R.id.one_iv1, "field 'one_iv1'", ImageView.class);
        target.one_tv1 = Utils.findRequiredViewAsType(source, R.id.one_tv1, "field 'one_tv1'", TextView.class);
        target.two_ll = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'two_ll'", LinearLayout.class);
        target.two_iv1 = Utils.findRequiredViewAsType(source, R.id.two_iv1, "field 'two_iv1'", ImageView.class);
        target.two_iv2 = Utils.findRequiredViewAsType(source, R.id.two_iv2, "field 'two_iv2'", ImageView.class);
        target.two_tv1 = Utils.findRequiredViewAsType(source, R.id.two_tv1, "field 'two_tv1'", TextView.class);
        target.two_tv2 = Utils.findRequiredViewAsType(source, R.id.two_tv2, "field 'two_tv2'", TextView.class);
        target.three_ll = Utils.findRequiredViewAsType(source, R.id.three_ll, "field 'three_ll'", LinearLayout.class);
        target.three_iv1 = Utils.findRequiredViewAsType(source, R.id.three_iv1, "field 'three_iv1'", ImageView.class);
        target.three_iv2 = Utils.findRequiredViewAsType(source, R.id.three_iv2, "field 'three_iv2'", ImageView.class);
        target.three_iv3 = Utils.findRequiredViewAsType(source, R.id.three_iv3, "field 'three_iv3'", ImageView.class);
        target.three_tv1 = Utils.findRequiredViewAsType(source, R.id.three_tv1, "field 'three_tv1'", TextView.class);
        target.three_tv2 = Utils.findRequiredViewAsType(source, R.id.three_tv2, "field 'three_tv2'", TextView.class);
        target.three_tv3 = Utils.findRequiredViewAsType(source, R.id.three_tv3, "field 'three_tv3'", TextView.class);
        target.four_ll = Utils.findRequiredViewAsType(source, R.id.four_ll, "field 'four_ll'", LinearLayout.class);
        target.four_iv1 = Utils.findRequiredViewAsType(source, R.id.four_iv1, "field 'four_iv1'", ImageView.class);
        target.four_iv2 = Utils.findRequiredViewAsType(source, R.id.four_iv2, "field 'four_iv2'", ImageView.class);
        target.four_iv3 = Utils.findRequiredViewAsType(source, R.id.four_iv3, "field 'four_iv3'", ImageView.class);
        target.four_iv4 = Utils.findRequiredViewAsType(source, R.id.four_iv4, "field 'four_iv4'", ImageView.class);
        target.four_tv1 = Utils.findRequiredViewAsType(source, R.id.four_tv1, "field 'four_tv1'", TextView.class);
        target.four_tv2 = Utils.findRequiredViewAsType(source, R.id.four_tv2, "field 'four_tv2'", TextView.class);
        target.four_tv3 = Utils.findRequiredViewAsType(source, R.id.four_tv3, "field 'four_tv3'", TextView.class);
        target.four_tv4 = Utils.findRequiredViewAsType(source, R.id.four_tv4, "field 'four_tv4'", TextView.class);
        target.five_ll = Utils.findRequiredViewAsType(source, R.id.five_ll, "field 'five_ll'", LinearLayout.class);
        target.five_iv1 = Utils.findRequiredViewAsType(source, R.id.five_iv1, "field 'five_iv1'", ImageView.class);
        target.five_iv2 = Utils.findRequiredViewAsType(source, R.id.five_iv2, "field 'five_iv2'", ImageView.class);
        target.five_iv3 = Utils.findRequiredViewAsType(source, R.id.five_iv3, "field 'five_iv3'", ImageView.class);
        target.five_iv4 = Utils.findRequiredViewAsType(source, R.id.five_iv4, "field 'five_iv4'", ImageView.class);
        target.five_iv5 = Utils.findRequiredViewAsType(source, R.id.five_iv5, "field 'five_iv5'", ImageView.class);
        target.five_tv1 = Utils.findRequiredViewAsType(source, R.id.five_tv1, "field 'five_tv1'", TextView.class);
        target.five_tv2 = Utils.findRequiredViewAsType(source, R.id.five_tv2, "field 'five_tv2'", TextView.class);
        target.five_tv3 = Utils.findRequiredViewAsType(source, R.id.five_tv3, "field 'five_tv3'", TextView.class);
        target.five_tv4 = Utils.findRequiredViewAsType(source, R.id.five_tv4, "field 'five_tv4'", TextView.class);
        target.five_tv5 = Utils.findRequiredViewAsType(source, R.id.five_tv5, "field 'five_tv5'", TextView.class);
        // The six-item group is the largest, and it is also the one bindShopItem falls back to for
        // any upcount outside "1" to "6".
        target.six_ll = Utils.findRequiredViewAsType(source, R.id.six_ll, "field 'six_ll'", LinearLayout.class);
        target.six_iv1 = Utils.findRequiredViewAsType(source, R.id.six_iv1, "field 'six_iv1'", ImageView.class);
        target.six_iv2 = Utils.findRequiredViewAsType(source, R.id.six_iv2, "field 'six_iv2'", ImageView.class);
        target.six_iv3 = Utils.findRequiredViewAsType(source, R.id.six_iv3, "field 'six_iv3'", ImageView.class);
        target.six_iv4 = Utils.findRequiredViewAsType(source, R.id.six_iv4, "field 'six_iv4'", ImageView.class);
        target.six_iv5 = Utils.findRequiredViewAsType(source, R.id.six_iv5, "field 'six_iv5'", ImageView.class);
        target.six_iv6 = Utils.findRequiredViewAsType(source, R.id.six_iv6, "field 'six_iv6'", ImageView.class);
        target.six_tv1 = Utils.findRequiredViewAsType(source, R.id.six_tv1, "field 'six_tv1'", TextView.class);
        target.six_tv2 = Utils.findRequiredViewAsType(source, R.id.six_tv2, "field 'six_tv2'", TextView.class);
        target.six_tv3 = Utils.findRequiredViewAsType(source, R.id.six_tv3, "field 'six_tv3'", TextView.class);
        target.six_tv4 = Utils.findRequiredViewAsType(source, R.id.six_tv4, "field 'six_tv4'", TextView.class);
        target.six_tv5 = Utils.findRequiredViewAsType(source, R.id.six_tv5, "field 'six_tv5'", TextView.class);
        target.six_tv6 = Utils.findRequiredViewAsType(source, R.id.six_tv6, "field 'six_tv6'", TextView.class);
    }

    /**
     * Because of CallSuper, any subclass that overrides this must call super. Clearing the fields
     * stops the holder from keeping the row's views reachable through them.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the per-view nulling below, while
        // the local still reaches the holder.
        MicroShopMarketAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws here, so each binding may be
        // unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the 52 fields the constructor set, in the same order. Any field added to
        // the constructor needs a matching line here.
        target.head_iv = null;
        target.name_tv = null;
        target.num_tv = null;
        target.enter_tv = null;
        target.one_ll = null;
        target.one_iv1 = null;
        target.one_tv1 = null;
        target.two_ll = null;
        target.two_iv1 = null;
        target.two_iv2 = null;
        target.two_tv1 = null;
        target.two_tv2 = null;
        target.three_ll = null;
        target.three_iv1 = null;
        target.three_iv2 = null;
        target.three_iv3 = null;
        target.three_tv1 = null;
        target.three_tv2 = null;
        target.three_tv3 = null;
        target.four_ll = null;
        target.four_iv1 = null;
        target.four_iv2 = null;
        target.four_iv3 = null;
        target.four_iv4 = null;
        target.four_tv1 = null;
        target.four_tv2 = null;
        target.four_tv3 = null;
        target.four_tv4 = null;
        target.five_ll = null;
        target.five_iv1 = null;
        target.five_iv2 = null;
        target.five_iv3 = null;
        target.five_iv4 = null;
        target.five_iv5 = null;
        target.five_tv1 = null;
        target.five_tv2 = null;
        target.five_tv3 = null;
        target.five_tv4 = null;
        target.five_tv5 = null;
        target.six_ll = null;
        target.six_iv1 = null;
        target.six_iv2 = null;
        target.six_iv3 = null;
        target.six_iv4 = null;
        target.six_iv5 = null;
        target.six_iv6 = null;
        target.six_tv1 = null;
        target.six_tv2 = null;
        target.six_tv3 = null;
        target.six_tv4 = null;
        target.six_tv5 = null;
        target.six_tv6 = null;
    }
}
