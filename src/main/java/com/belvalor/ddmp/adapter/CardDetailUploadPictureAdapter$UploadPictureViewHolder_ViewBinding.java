/*
 * Connects the single ImageView field picture_iv of an UploadPictureViewHolder to its view in the
 * item layout, and clears it on unbind. The constructor does the required lookup immediately.
 * Unbind works once: it nulls the stored target and throws if called again.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class CardDetailUploadPictureAdapter$UploadPictureViewHolder_ViewBinding implements Unbinder {
  private CardDetailUploadPictureAdapter.UploadPictureViewHolder target;

  @UiThread
  public CardDetailUploadPictureAdapter$UploadPictureViewHolder_ViewBinding(
      CardDetailUploadPictureAdapter.UploadPictureViewHolder target, View source) {
    this.target = target;

    target.picture_iv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'picture_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailUploadPictureAdapter.UploadPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture_iv = null;
  }
}
