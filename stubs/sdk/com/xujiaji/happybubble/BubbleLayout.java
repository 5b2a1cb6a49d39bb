package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for happybubble's BubbleLayout (not served by a registry): a FrameLayout drawn as a
 * white rounded bubble with a pointer ("look") on one side, and a shadow; its padding keeps the
 * children inside the bubble.
 */
public class BubbleLayout extends FrameLayout {
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.BOTTOM;
    private int bubbleRadius;
    private int lookLength;
    private int lookWidth;
    private int lookPosition;
    private int shadowRadius;
    private int shadowX;
    private int shadowY;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the bubble's own XML attributes and starts from fixed sizes, unlike
     * happybubble, which takes them from the layout.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (8 * density);
        lookLength = (int) (10 * density);
        lookWidth = (int) (14 * density);
        lookPosition = (int) (20 * density);
        update();
    }

    public void setLook(Look look) {
        this.look = look;
        update();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        update();
    }

    public void setLookLength(int length) {
        lookLength = length;
        update();
    }

    public void setLookWidth(int width) {
        lookWidth = width;
        update();
    }

    /** Where the pointer starts, from the left (top for LEFT and RIGHT) edge. */
    public void setLookPosition(int position) {
        lookPosition = position;
        update();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        update();
    }

    public void setShadowX(int x) {
        shadowX = x;
        update();
    }

    public void setShadowY(int y) {
        shadowY = y;
        update();
    }

    private void update() {
        int s = shadowRadius;
        setPadding(s + (look == Look.LEFT ? lookLength : 0), s + (look == Look.TOP ? lookLength : 0),
                s + (look == Look.RIGHT ? lookLength : 0), s + (look == Look.BOTTOM ? lookLength : 0));
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, 0x44000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int s = shadowRadius;
        RectF bubble = new RectF(s + (look == Look.LEFT ? lookLength : 0), s + (look == Look.TOP ? lookLength : 0),
                getWidth() - s - (look == Look.RIGHT ? lookLength : 0), getHeight() - s - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(bubble, bubbleRadius, bubbleRadius, Path.Direction.CW);
        float p = lookPosition;
        float w = lookWidth;
        switch (look) {
            case LEFT:
                path.moveTo(bubble.left, p);
                path.lineTo(bubble.left - lookLength, p + w / 2);
                path.lineTo(bubble.left, p + w);
                break;
            case TOP:
                path.moveTo(p, bubble.top);
                path.lineTo(p + w / 2, bubble.top - lookLength);
                path.lineTo(p + w, bubble.top);
                break;
            case RIGHT:
                path.moveTo(bubble.right, p);
                path.lineTo(bubble.right + lookLength, p + w / 2);
                path.lineTo(bubble.right, p + w);
                break;
            default:
                path.moveTo(p, bubble.bottom);
                path.lineTo(p + w / 2, bubble.bottom + lookLength);
                path.lineTo(p + w, bubble.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
