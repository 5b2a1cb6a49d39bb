/*
 * Binds the title and back image of the publish success screen to fields, and wires the OK button
 * to the activity's onClick through a debounced listener. Lookups throw if the layout lacks these
 * ids. unbind clears the fields and the listener and may run only once; a second call throws.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostSuccessActivity_ViewBinding implements Unbinder {
  private PostSuccessActivity target;

  private View okButton;

  @UiThread
  public PostSuccessActivity_ViewBinding(final PostSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    // The back image is bound only as a field so the activity can hide it; it gets no listener.
    target.head_img_left = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'head_img_left'", ImageView.class);
    // The OK button is kept only as a view for unbind and gets no activity field.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSuccessActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.head_img_left = null;

    okButton.setOnClickListener(null);
    okButton = null;
  }
}
