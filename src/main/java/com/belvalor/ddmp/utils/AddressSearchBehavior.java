/*
 * Slides a scrolling panel over a map view in a CoordinatorLayout. Each layout pass reads the
 * map's measured height into mapHeight and pushes the select panel down by that much, so the panel
 * starts just below the map. Vertical nested scrolls then move the scrolling target by
 * translation. Upward scrolls shift it up first, but no higher than half the map height. Downward
 * scrolls that the content can no longer take shift it back down. onLayoutChild must run before
 * any scroll callback, since mapHeight is zero until then.
 */
package com.belvalor.ddmp.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvalor.ddmp.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class AddressSearchBehavior extends CoordinatorLayout.Behavior<View> {

    private MapView mapView;
    /**
     * Measured map height in pixels, written on each layout and read as the clamp bounds in
     * onNestedPreScroll.
     */
    private float mapHeight;

    public AddressSearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        mapView=parent.findViewById(R.id.address_mapview);
        mapHeight=mapView.getMeasuredHeight();
        parent.findViewById(R.id.relative_select).setTranslationY(mapHeight);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only a purely vertical scroll is accepted here; any other axis value falls through to
        // the default behavior.
        if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        float dependencyY = target.getTranslationY();
        // While the target is still pushed down, the scroll moves the target first and only the
        // rest reaches its content. The move is clamped to [mapHeight/2, mapHeight]. With mapHeight 800,
        // translation 800 and dy 100, the result is 700. With dy 500 it clamps to 400.
        if (dependencyY > 0) {
            float value = dependencyY - dy;
            value = value < mapHeight/2 ? mapHeight/2 : value;
            value = value > mapHeight ? mapHeight : value;
            target.setTranslationY(value);
            // Reports only the distance the target actually moved, truncated to int, so the parent
            // passes the rest of dy on to the content.
            consumed[1] = (int) (dependencyY - value);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        final float value = target.getTranslationY() - dyUnconsumed;

        // Only leftover downward drag (negative dy) moves the target here; with translation 400
        // and dyUnconsumed -30 it becomes 430.
        if (dyUnconsumed < 0) {
            target.setTranslationY(value);
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
