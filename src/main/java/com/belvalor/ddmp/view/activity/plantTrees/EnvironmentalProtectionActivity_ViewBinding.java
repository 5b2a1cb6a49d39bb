/*
 * Binds the protection activity's webview_pv field to the ProgressWebView under source, and Utils
 * throws if that view is missing or has another type. unbind clears the field and the target, so
 * calling it twice throws.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import butterknife.internal.Utils;

public class EnvironmentalProtectionActivity_ViewBinding implements Unbinder {

    private EnvironmentalProtectionActivity target;

    @UiThread public EnvironmentalProtectionActivity_ViewBinding(
            EnvironmentalProtectionActivity target, View source) {
        this.target = target;
        target.webview_pv = Utils.findRequiredViewAsType(source, R.id.webview_pv,
                "field 'webview_pv'", ProgressWebView.class);
    }

    @CallSuper @Override public void unbind() {
        EnvironmentalProtectionActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the field makes a repeated unbind fail the null check above.
        this.target = null;

        target.webview_pv = null;
    }
}
