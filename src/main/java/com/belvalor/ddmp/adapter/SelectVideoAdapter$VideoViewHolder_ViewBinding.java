/*
 * Binds the thumbnail, the overlay frame and the close icon of a media-item holder. The
 * constructor looks up each view in the source layout by resource id, requires it to exist and
 * casts it to its field type. unbind drops all three references and the holder.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SelectVideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.VideoViewHolder target;

  @UiThread
  public SelectVideoAdapter$VideoViewHolder_ViewBinding(SelectVideoAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.image_iv = Utils.findRequiredViewAsType(source, 2131297329, "field 'image_iv'", ImageView.class);
    target.video_top_fl = Utils.findRequiredViewAsType(source, 2131299253, "field 'video_top_fl'", FrameLayout.class);
    target.close_iv = Utils.findRequiredViewAsType(source, 2131296801, "field 'close_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind finds null and throws, so a binding is released
    // exactly once.
    this.target = null;

    target.image_iv = null;
    target.video_top_fl = null;
    target.close_iv = null;
  }
}
