/*
 * Connects the two ImageView fields of an UploadPictureViewHolder2 to the views with ids
 * picture_iv1 and picture_iv2 inside its item view, and releases them on unbind. The constructor
 * does both lookups at once. Unbind nulls both fields and the stored target, so a second call
 * throws.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class CardDetailUploadPictureAdapter$UploadPictureViewHolder2_ViewBinding implements Unbinder {
  private CardDetailUploadPictureAdapter.UploadPictureViewHolder2 target;

  @UiThread
  public CardDetailUploadPictureAdapter$UploadPictureViewHolder2_ViewBinding(CardDetailUploadPictureAdapter.UploadPictureViewHolder2 target,
      View source) {
    this.target = target;

    target.picture_iv1 = Utils.findRequiredViewAsType(source, R.id.picture_iv1, "field 'picture_iv1'", ImageView.class);
    target.picture_iv2 = Utils.findRequiredViewAsType(source, R.id.picture_iv2, "field 'picture_iv2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailUploadPictureAdapter.UploadPictureViewHolder2 target = this.target;
    // A null target means an earlier unbind already ran, so the repeat call fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture_iv1 = null;
    target.picture_iv2 = null;
  }
}
