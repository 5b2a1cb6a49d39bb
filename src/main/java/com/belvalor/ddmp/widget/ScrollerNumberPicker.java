/*
 * Keeps the wheel's state in two values, the selected index and a pixel offset, and draws every
 * row from them. Touch moves change the offset and shift the selection by whole rows whenever the
 * offset passes half a row; releasing animates the offset back to zero. setDefault cancels any
 * running snap first. Neither setDefault nor setData notifies the listener.
 */
package com.belvalor.ddmp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel of text rows: the row in the middle is the selected one. Dragging moves the rows
 * (selecting reports each new middle row), letting go snaps to the nearest row (endSelect).
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5;

    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    /** How far the rows are dragged from the selected row's rest position, in pixels. */
    private float offset;
    private float lastY;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Snaps the rows back to the selected one after a drag; it ends with endSelect. */
    private ValueAnimator snap;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Each row is 40 dp, 80 px at density 2, so the wanted height of five rows is 400 px.
        itemHeight = (int) (40 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // Clamps the old selection into the new list: selected 7 with a 5-item list becomes 4, and
        // an empty list gives 0. offset keeps its current value.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        invalidate();
    }

    public void setDefault(int index) {
        stopSnap();
        // The index is taken as given, without the clamping that setData applies.
        selected = index;
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * SHOW_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        // ascent is negative, so half of descent plus ascent is the shift that puts the text's
        // visual middle, not its baseline, on y.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            // With 80 px rows in a 400 px view, center is 200; at selected 3 and offset 0, row 4
            // sits at 280 and row 5 at 360. Rows whose distance exceeds 280 are skipped.
            float y = center + (i - selected) * itemHeight + offset;
            float distance = Math.abs(y - center);
            if (distance > center + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // setColor resets alpha, so alpha is set after it. Row 4 at distance 80 gets 255 * (1
            // - 80/280), about 182, and alpha never drops below 20 %.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (center + itemHeight))));
            canvas.drawText(data.get(i), getWidth() / 2f, y - textOffset, paint);
        }
        // setColor restores full alpha for the two lines that frame the middle row, half a row
        // above and below center.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSnap();
                lastY = event.getY();
                // Keeps an enclosing scroll container from taking over the vertical drag;
                // returning true then delivers the rest of the gesture here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int old = selected;
                // Dragging down makes offset positive and moves toward earlier rows: with 80 px
                // rows, offset 50 at selected 3 becomes selected 2 with offset -30.
                while (offset > itemHeight / 2f && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                // At the first or last row the loops stop, so the wheel can be pulled at most one
                // row past the end.
                offset = Math.max(-itemHeight, Math.min(itemHeight, offset));
                // selecting fires once per move event, with the final row, even if several rows
                // were crossed.
                if (old != selected && onSelectListener != null) {
                    onSelectListener.selecting(selected, getSelectedText());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap = ValueAnimator.ofFloat(offset, 0).setDuration(200);
                snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                snap.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        offset = 0;
                        // The range check covers an empty list, where selected is 0 but there is
                        // no row to report.
                        if (onSelectListener != null && selected >= 0 && selected < data.size()) {
                            onSelectListener.endSelect(selected, getSelectedText());
                        }
                    }
                });
                snap.start();
                return true;
            default:
                return true;
        }
    }

    /** A new touch or selection stops the snap without reporting it. */
    private void stopSnap() {
        if (snap != null) {
            // Listeners are removed before cancel because cancel itself calls onAnimationEnd,
            // which would report endSelect.
            snap.removeAllListeners();
            snap.cancel();
        }
    }

    public interface OnSelectListener {

        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
