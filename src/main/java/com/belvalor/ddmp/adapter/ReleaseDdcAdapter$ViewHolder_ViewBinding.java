package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import unnamed.ViewFinder;

public class ReleaseDdcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReleaseDdcAdapter.ViewHolder target;

  @UiThread
  public ReleaseDdcAdapter$ViewHolder_ViewBinding(ReleaseDdcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.release_ddc_value = ViewFinder.findRequiredView(source, R.id.release_ddc_value, "field \'release_ddc_value\'", TextView.class);
    target.release_ddc_desc = ViewFinder.findRequiredView(source, R.id.release_ddc_desc, "field \'release_ddc_desc\'", TextView.class);
    target.release_ddc_addtime = ViewFinder.findRequiredView(source, R.id.release_ddc_addtime, "field \'release_ddc_addtime\'", TextView.class);
  }

}
