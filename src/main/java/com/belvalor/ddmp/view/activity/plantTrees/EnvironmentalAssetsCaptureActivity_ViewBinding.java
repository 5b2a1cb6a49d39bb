/*
 * Wires the capture activity's annotated fields and click handlers to views found under the source
 * view, and undoes that in unbind. The constructor looks up each id through Utils, which throws if
 * a required view is missing or has the wrong type, naming the field in the message string. Both
 * clickable views forward to the activity's single onClick, which tells them apart by id. unbind
 * clears the fields, the listeners and the target, so a second call throws.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltelio.basetool.library.function.zxing.view.ViewfinderView;
import com.belvalor.ddmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnvironmentalAssetsCaptureActivity_ViewBinding implements Unbinder {

    private EnvironmentalAssetsCaptureActivity target;
    private View headTextRightView;
    private View backIconView;

    @UiThread public EnvironmentalAssetsCaptureActivity_ViewBinding(EnvironmentalAssetsCaptureActivity
            target, View source) {
        this.target = target;
        target.head_text_title = Utils.findRequiredViewAsType(source, R.id.head_text_title,
                "field 'head_text_title'", TextView.class);
        // head_text_right is both a field and a click source, so it is looked up untyped first,
        // then cast, and kept in headTextRightView so unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.head_text_right,
                "field 'head_text_right' and method 'onClick'");
        target.head_text_right = Utils.castView(view, R.id.head_text_right,
                "field 'head_text_right'", TextView.class);
        headTextRightView = view;
        // DebouncingOnClickListener drops clicks on any debounced view that arrive before the next
        // frame after a handled click, so a quick double tap does not open the picker twice.
        headTextRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view,
                "field 'preview_view'", SurfaceView.class);
        target.viewfinder_content = Utils.findRequiredViewAsType(source,
                R.id.viewfinder_content, "field 'viewfinder_content'", ViewfinderView.class);
        target.open_or_close = Utils.findRequiredViewAsType(source, R.id.open_or_close,
                "field 'open_or_close'", TextView.class);
        // back_icon has a handler but no field, so only its View is kept, for unbind.
        backIconView = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
        backIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper @Override public void unbind() {
        EnvironmentalAssetsCaptureActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call fail the null check above.
        this.target = null;

        target.head_text_title = null;
        target.head_text_right = null;
        target.preview_view = null;
        target.viewfinder_content = null;
        target.open_or_close = null;

        headTextRightView.setOnClickListener(null);
        headTextRightView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
