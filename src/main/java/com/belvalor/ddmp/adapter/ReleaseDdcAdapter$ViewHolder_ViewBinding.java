/*
 * Fills the three text views of a release-record row holder from the row view, and releases them
 * again on unbind. The constructor has to run before unbind. unbind works once per binding,
 * because it clears the stored holder and a second call finds it null.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class ReleaseDdcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReleaseDdcAdapter.ViewHolder target;

  @UiThread
  public ReleaseDdcAdapter$ViewHolder_ViewBinding(ReleaseDdcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not a TextView, and the
    // quoted text names the field in that error.
    target.release_ddc_value = Utils.findRequiredViewAsType(source, R.id.release_ddc_value, "field \'release_ddc_value\'", TextView.class);
    target.release_ddc_desc = Utils.findRequiredViewAsType(source, R.id.release_ddc_desc, "field \'release_ddc_desc\'", TextView.class);
    target.release_ddc_addtime = Utils.findRequiredViewAsType(source, R.id.release_ddc_addtime, "field \'release_ddc_addtime\'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseDdcAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.release_ddc_value = null;
    target.release_ddc_desc = null;
    target.release_ddc_addtime = null;
  }
}
