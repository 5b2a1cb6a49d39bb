/*
 * Draws its text centred inside a filled circle and sizes itself as a square big enough for the
 * padded text. The constructor reads the circle colour from a styleable attribute, defaulting to
 * red, and copies the text colour and size into its own paint once. onMeasure works out the square
 * side, radius and horizontal text offset, and onDraw uses them. onDraw does not call the
 * superclass, so only this circle and text are drawn.
 */
package com.weltelio.basetool.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belvalor.ddmp.R;

public class CircleTextView extends AppCompatTextView {

    private float radius;

    private RectF bounds = new RectF();
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint();

    private int backgroundColor;
    private float textX;
    private float textY;

    public CircleTextView(Context context) {
        super(context);
        initPaints();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the custom background_color attribute. If it is absent from the layout and style,
        // the colour falls back to Color.RED.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(R.styleable.CircleTextView_background_color, Color.RED);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        textPaint.setAntiAlias(true);
        // The text colour and size are copied only at construction. Later calls to setTextColor or
        // setTextSize do not update this paint.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        Rect textBound = new Rect();
        String text = getText().toString();
        // The pixel bounds of the text are needed for the wrap-content size on either axis.
        textPaint.getTextBounds(text, 0, text.length(), textBound);

        int targetSize = 0;
        if (widthMode == MeasureSpec.EXACTLY) { //match_parent或固定尺寸
            targetSize = widthSize;
        } else {
            int desire = getPaddingLeft() + textBound.width() + getPaddingRight();
            targetSize = desire;
        }

        //高度不跟随父节点绑定，跟随文字实际高度
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + textBound.height() + getPaddingBottom();
        }

        // The larger side becomes both dimensions, which gives a circle rather than an oval.
        // Example: 40×20 text bounds with 10 px padding on every side, both in wrap mode, gives 60
        // and 40, so size = 60 and radius = 30.
        int size = Math.max(targetSize, heightSize);
        // Integer division happens before the float assignment, so an odd size such as 61 gives a
        // radius of 30.
        radius = size / 2;
        bounds.set(0, 0, size, size);
        // Uses the advance width from measureText rather than the bounds width to centre the text
        // horizontally.
        textX = (size - textPaint.measureText(getText().toString())) / 2;
        setMeasuredDimension(size, size); //这里设置测量后的尺寸为了onDraw中的参数
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, backgroundPaint);
        //注意！(ascent+descent)并不等于文字高度,文字高度应该是Descent+｜Ascent｜
        textY = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f;
        canvas.drawText(getText().toString(), textX, textY, textPaint);
    }
}
