/*
 * Connects AddContactActivity's @BindView fields and @OnClick handler to the layout. The
 * constructor finds the title, the four input fields and add_tv by id. It attaches debouncing
 * listeners to add_tv, back_imv and close_imv, and each listener forwards to onClick, which
 * switches on the view id. unbind clears those fields, detaches the listeners and clears target,
 * so a second call throws IllegalStateException.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddContactActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind relies on.
   */
  private AddContactActivity target;

  /**
   * The three view fields hold the clicked views only so unbind can detach their listeners.
   */
  private View viewAddTv;

  private View viewBackImv;

  private View viewCloseImv;

  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'head_text_title'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.wallet_address_et = Utils.findRequiredViewAsType(source, R.id.wallet_address_et, "field 'wallet_address_et'", EditText.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.note_et = Utils.findRequiredViewAsType(source, R.id.note_et, "field 'note_et'", EditText.class);
    // add_tv is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'add_tv' and method 'onClick'");
    target.add_tv = Utils.castView(view, R.id.add_tv, "field 'add_tv'", TextView.class);
    viewAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back_imv and close_imv get a listener only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back_imv, "method 'onClick'");
    viewBackImv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_imv, "method 'onClick'");
    viewCloseImv = view;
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
    AddContactActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_text_title = null;
    target.name_et = null;
    target.wallet_address_et = null;
    target.mobile_et = null;
    target.note_et = null;
    target.add_tv = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which
    // capture the old target.
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
    viewBackImv.setOnClickListener(null);
    viewBackImv = null;
    viewCloseImv.setOnClickListener(null);
    viewCloseImv = null;
  }
}
