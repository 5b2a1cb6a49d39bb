/*
 * Stores an industry row's name text view, selection image view and divider text view into its
 * holder, and clears them on unbind. Each lookup fails at once, naming the field, if the id is
 * absent or belongs to another widget class. Because unbind nulls the stored holder before the
 * fields, a second call throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class SelectTheIndustryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTheIndustryAdapter.ViewHolder target;

  @UiThread
  public SelectTheIndustryAdapter$ViewHolder_ViewBinding(SelectTheIndustryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field \'item_name_tv\'", TextView.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field \'select_iv\'", ImageView.class);
    target.line_tv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field \'line_tv\'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTheIndustryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name_tv = null;
    target.select_iv = null;
    target.line_tv = null;
  }
}
