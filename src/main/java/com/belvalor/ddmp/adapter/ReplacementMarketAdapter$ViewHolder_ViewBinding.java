package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class ReplacementMarketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplacementMarketAdapter.ViewHolder target;

  @UiThread
  public ReplacementMarketAdapter$ViewHolder_ViewBinding(ReplacementMarketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.photo_iv = ViewFinder.findRequiredView(source, R.id.photo_iv, "field \'photo_iv\'", ImageView.class);
    target.name_tv = ViewFinder.findRequiredView(source, R.id.name_tv, "field \'name_tv\'", TextView.class);
    target.message_iv = ViewFinder.findRequiredView(source, R.id.message_iv, "field \'message_iv\'", ImageView.class);
    target.receiver_tv = ViewFinder.findRequiredView(source, R.id.receiver_tv, "field \'receiver_tv\'", TextView.class);
    target.demand_tv = ViewFinder.findRequiredView(source, R.id.demand_tv, "field \'demand_tv\'", TextView.class);
    target.price_tv = ViewFinder.findRequiredView(source, R.id.price_tv, "field \'price_tv\'", TextView.class);
    target.total_tv = ViewFinder.findRequiredView(source, R.id.total_tv, "field \'total_tv\'", TextView.class);
    target.time_tv = ViewFinder.findRequiredView(source, R.id.time_tv, "field \'time_tv\'", TextView.class);
    target.receiver_hint_iv = ViewFinder.findRequiredView(source, R.id.receiver_hint_iv, "field \'receiver_hint_iv\'", ImageView.class);
  }

}
