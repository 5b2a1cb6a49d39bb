/*
 * Binds MineRedWarsLogActivity's head_text_title field to its view in the constructor and clears
 * it again in unbind. ButterKnife's findRequiredViewAsType fails if the layout lacks that id, and
 * a second unbind call throws because the target has already been cleared.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.Utils;

public class MineRedWarsLogActivity_ViewBinding implements Unbinder {
  private MineRedWarsLogActivity target;

  @UiThread
  public MineRedWarsLogActivity_ViewBinding(MineRedWarsLogActivity target, View source) {
    this.target = target;

    // The quoted field description is what ButterKnife puts in its error when the view is absent.
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRedWarsLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the field makes any later unbind hit the check above.
    this.target = null;

    target.head_text_title = null;
  }
}
