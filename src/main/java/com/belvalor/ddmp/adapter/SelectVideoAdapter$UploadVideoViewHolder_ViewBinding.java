/*
 * Binds the two views of an upload-tile holder. The constructor looks up each view in the source
 * layout by resource id, requires it to exist and casts it to the field's type. The binding keeps
 * the holder until unbind clears both fields.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SelectVideoAdapter$UploadVideoViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.UploadVideoViewHolder target;

  @UiThread
  public SelectVideoAdapter$UploadVideoViewHolder_ViewBinding(SelectVideoAdapter.UploadVideoViewHolder target,
      View source) {
    this.target = target;

    target.upload_ll = Utils.findRequiredViewAsType(source, 2131299209, "field 'upload_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, 2131298754, "field 'title_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoAdapter.UploadVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail with
    // IllegalStateException, so each binding can be released only once.
    this.target = null;

    target.upload_ll = null;
    target.title_tv = null;
  }
}
