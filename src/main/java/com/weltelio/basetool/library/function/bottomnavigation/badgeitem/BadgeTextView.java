package com.weltelio.basetool.library.function.bottomnavigation.badgeitem;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.ShapeBadgeItem;

/**
 * The badge of a tab: text, or the shape of a ShapeBadgeItem drawn over the whole view.
 */
public class BadgeTextView extends AppCompatTextView {

    private ShapeBadgeItem shapeBadgeItem;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeBadgeItem != null) {
            shapeBadgeItem.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Drops the shape and the fixed size, so the next badge item starts from a plain text view.
     */
    public void reset() {
        shapeBadgeItem = null;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    public void setShapeBadgeItem(ShapeBadgeItem shapeBadgeItem) {
        this.shapeBadgeItem = shapeBadgeItem;
    }

    public void setSize(int height, int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    public void refresh() {
        invalidate();
    }
}
