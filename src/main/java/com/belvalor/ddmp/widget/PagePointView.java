/*
 * Draws a row of filled page-indicator circles, with one circle in the selected color. Count,
 * radius, spacing, colors and a 1-based selected index come from XML attributes read once in the
 * constructor, and setters can change them later. onMeasure sizes the row for wrap_content from
 * the same radius and interval that onDraw uses to place each circle, so the two formulas must
 * change together. One shared Paint is recolored for each circle on every draw.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import unnamed.R;

public class PagePointView extends View {
    private Paint mPaint;
    private int mCircleNumber;
    private int mSelectColor;
    private int mUnSelectColor;
    private int mCircleRadius;
    private int mCircleInterval;
    private int mWidht,mHeight;
    private int mScreenWidht,mScreenHeight;

    /**
     * The selected circle is 1-based: 1 marks the leftmost circle, and 0 or a negative value
     * matches no circle, so every circle draws in the unselected color.
     */
    private int mSelectIndex=1;

    public PagePointView(Context context) {
        this(context,null);
    }

    public PagePointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PagePointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.FILL);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mScreenWidht=displayMetrics.widthPixels;
        mScreenHeight=displayMetrics.heightPixels;

        // getIndexCount covers only attributes that carry a value. Any attribute left out of XML
        // is never visited, so count, radius and colors get their defaults before the loop, and
        // the interval keeps the Java default of 0.
        mCircleNumber = 4;
        // The default radius is 12 dp converted to pixels, e.g. 24 px at density 2. The XML radius
        // branch falls back to the same value.
        mCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mUnSelectColor = Color.BLACK;
        mSelectColor = Color.WHITE;
        // Values come from the PagePointView styleable, with defStyleAttr as the theme fallback
        // and no default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagePointView,defStyleAttr,0);
        int typedArrayIndexCount=typedArray.getIndexCount();
        for (int i=0;i<typedArrayIndexCount;i++){
            int attr=typedArray.getIndex(i);
            switch (attr){
                case R.styleable.PagePointView_ppv_circleRadius:
                    mCircleRadius = typedArray.getDimensionPixelOffset(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
                    break;
                case R.styleable.PagePointView_ppv_circleInterval:
                    mCircleInterval = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 12, context.getResources().getDisplayMetrics()));
                    break;
                case R.styleable.PagePointView_ppv_circleNumber:
                    mCircleNumber = typedArray.getInt(attr, 4);
                    break;
                case R.styleable.PagePointView_ppv_selectIndex:
                    mSelectIndex = typedArray.getInt(attr, 1);
                    break;
                case R.styleable.PagePointView_ppv_unSelectColor:
                    mUnSelectColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.PagePointView_ppv_selectColor:
                    mSelectColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                default:break;
            }
        }

        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read from it.
        typedArray.recycle();
    }

    /**
     * The new count is used at the next measure and draw; this setter does not request either.
     */
    public void setmCircleNumber(int mCircleNumber) {
        this.mCircleNumber = mCircleNumber;
    }

    /**
     * Clamps only from above: with 4 circles, setIndex(7) selects circle 4, while setIndex(0) is
     * kept and selects none. postInvalidate schedules the redraw and may be called from a non-UI
     * thread.
     */
    public void setIndex(int index){
        if (index>mCircleNumber){
            mSelectIndex=mCircleNumber;
        }else {
            mSelectIndex = index;
        }
        postInvalidate();
    }

    /**
     * Colors are read only in onDraw, so a change shows at the next draw.
     */
    public void setmSelectColor(int mSelectColor) {
        this.mSelectColor = mSelectColor;
    }

    public void setmUnSelectColor(int mUnSelectColor) {
        this.mUnSelectColor = mUnSelectColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize=MeasureSpec.getSize(heightMeasureSpec);
        int width,height;
        // UNSPECIFIED and EXACTLY keep the spec size, so only wrap_content (AT_MOST) uses the
        // content size computed here.
        switch (widthSpecMode){
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                // The wrap_content width fits one circle and one interval for each of the
                // mCircleNumber circles. With radius 24 and interval 12 that is 60 px per circle
                // plus padding.
                width=mCircleNumber*((mCircleRadius*2)+mCircleInterval)+getPaddingLeft()+getPaddingRight();
                break;
            default:width=0;break;
        }

        switch (heightSpecMode){
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                // The height is one diameter plus vertical padding, e.g. radius 24 gives 48 px
                // before padding.
                height=(mCircleRadius*2)+getPaddingBottom()+getPaddingTop();
                break;
            default:height=0;break;
        }
        // resolveSize caps the content size at an AT_MOST limit, so a row wider than its parent is
        // cut off rather than allowed to grow.
        setMeasuredDimension(resolveSize(width,widthMeasureSpec),resolveSize(height,heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidht=w;
        mHeight=h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles are numbered from 1 to mCircleNumber so that they compare directly with the
        // 1-based mSelectIndex.
        for (int i=1;i<=mCircleNumber;i++){
            if (mSelectIndex==i){
                mPaint.setColor(mSelectColor);
                // The center x is (2i-1)*r + interval*(i-1): with r 24 and interval 12, centers
                // fall at 24, 84 and 144, 60 px apart. y = r puts the top of each circle on the
                // top edge.
                canvas.drawCircle((2*i-1)*mCircleRadius+mCircleInterval*(i-1),mCircleRadius,mCircleRadius,mPaint);
            }else {
                mPaint.setColor(mUnSelectColor);
                canvas.drawCircle((2*i-1)*mCircleRadius+mCircleInterval*(i-1),mCircleRadius,mCircleRadius,mPaint);
            }
        }
    }
}
