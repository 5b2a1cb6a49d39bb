package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class SelectTheIndustryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTheIndustryAdapter.ViewHolder target;

  /**
   * Runs on the UI thread. Fills item_name_tv, select_iv and line_tv of the holder from source by
   * id, and the quoted text names each field.
   */
  @UiThread
  public SelectTheIndustryAdapter$ViewHolder_ViewBinding(SelectTheIndustryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_name_tv = ViewFinder.findRequiredView(source, R.id.item_name_tv, "field \'item_name_tv\'", TextView.class);
    target.select_iv = ViewFinder.findRequiredView(source, R.id.select_iv, "field \'select_iv\'", ImageView.class);
    target.line_tv = ViewFinder.findRequiredView(source, R.id.line_tv, "field \'line_tv\'", TextView.class);
  }

}
