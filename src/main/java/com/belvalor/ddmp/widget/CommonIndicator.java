package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of page marks: the selected page's mark is opaque and selectWidth wide, the others
 * translucent and unSelectWidth wide, indicatorPadding apart. scrollTo(index) selects a page.
 */
public class CommonIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size;
    private int selected;
    private int indicatorPadding;
    private int selectWidth;
    private int unSelectWidth;

    public CommonIndicator(Context context) {
        this(context, null);
    }

    public CommonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorPadding = (int) (6 * density);
        selectWidth = (int) (12 * density);
        unSelectWidth = (int) (6 * density);
    }

    public void setIndicatorSize(int size) {
        this.size = size;
        if (selected >= size) {
            selected = Math.max(0, size - 1);
        }
        invalidate();
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        invalidate();
    }

    public void setSelectWidth(int selectWidth) {
        this.selectWidth = selectWidth;
        invalidate();
    }

    public void setUnSelectWidth(int unSelectWidth) {
        this.unSelectWidth = unSelectWidth;
        invalidate();
    }

    public void scrollTo(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (size <= 0) {
            return;
        }
        int total = selectWidth + (size - 1) * (unSelectWidth + indicatorPadding);
        float x = (getWidth() - total) / 2f;
        float radius = getHeight() / 2f;
        for (int i = 0; i < size; i++) {
            int w = i == selected ? selectWidth : unSelectWidth;
            paint.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            rect.set(x, 0, x + w, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + indicatorPadding;
        }
    }
}
