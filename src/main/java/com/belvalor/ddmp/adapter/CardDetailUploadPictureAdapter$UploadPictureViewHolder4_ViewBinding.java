/*
 * Connects the six ImageView fields of an UploadPictureViewHolder4 to the views picture_iv1
 * through picture_iv6 in one item view, and releases them on unbind. Each lookup is required, so
 * the inflated layout must contain all six ids as ImageViews. Unbind can run only once, because it
 * leaves the fields and the stored target null.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class CardDetailUploadPictureAdapter$UploadPictureViewHolder4_ViewBinding implements Unbinder {
  private CardDetailUploadPictureAdapter.UploadPictureViewHolder4 target;

  @UiThread
  public CardDetailUploadPictureAdapter$UploadPictureViewHolder4_ViewBinding(CardDetailUploadPictureAdapter.UploadPictureViewHolder4 target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source or is not an ImageView, and the
    // quoted field name appears in that error message.
    target.picture_iv1 = Utils.findRequiredViewAsType(source, R.id.picture_iv1, "field 'picture_iv1'", ImageView.class);
    target.picture_iv2 = Utils.findRequiredViewAsType(source, R.id.picture_iv2, "field 'picture_iv2'", ImageView.class);
    target.picture_iv3 = Utils.findRequiredViewAsType(source, R.id.picture_iv3, "field 'picture_iv3'", ImageView.class);
    target.picture_iv4 = Utils.findRequiredViewAsType(source, R.id.picture_iv4, "field 'picture_iv4'", ImageView.class);
    target.picture_iv5 = Utils.findRequiredViewAsType(source, R.id.picture_iv5, "field 'picture_iv5'", ImageView.class);
    target.picture_iv6 = Utils.findRequiredViewAsType(source, R.id.picture_iv6, "field 'picture_iv6'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailUploadPictureAdapter.UploadPictureViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.picture_iv1 = null;
    target.picture_iv2 = null;
    target.picture_iv3 = null;
    target.picture_iv4 = null;
    target.picture_iv5 = null;
    target.picture_iv6 = null;
  }
}
