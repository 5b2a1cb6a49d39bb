/*
 * Badge that draws a filled shape instead of text: onAttach gives the badge view default size and
 * margins, sets the paint color and registers this item with the view, which then calls draw with
 * a canvas the size of the badge. The shape code picks between rectangle, oval, drop and star
 * drawing, and the paint and path are reused across draw calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.weltelio.basetool.library.function.bottomnavigation.navigationtab.BottomNavigationTab;

public class ShapeBadgeItem extends BadgeItem<ShapeBadgeItem> {
    private String colorName;
    private int colorRes;
    /**
     * Shared by every draw; its color is set only in updateColor.
     */
    private Paint paint = new Paint();
    private RectF bounds = new RectF();
    private int defaultColor;
    private int width;
    private int height;
    private int margin;
    // 0 圆形, 1 矩形, 2 水滴, 3~6 星形(顶点数)
    private int shape;
    /**
     * Reused for star and drop outlines; each drawing resets it first.
     */
    private Path path = new Path();

    @Override
    ShapeBadgeItem self() {
        return asShapeItem();
    }

    public void draw(Canvas canvas) {//绘制形状

        // Bounds span the whole canvas, so the badge size set in onAttach decides the shape's
        // size. A shape value outside 0 to 6 draws nothing.
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        if (shape == 1) {
            canvas.drawRect(bounds, paint);
        } else if (shape == 0) {
            canvas.drawOval(bounds, paint);
        } else if (shape == 3 || shape == 4 || shape == 5 || shape == 6) {
            drawStar(canvas, shape);
        } else if (shape == 2) {
            drawDrop(canvas);
        }
    }

    @Override
    void onAttach(BottomNavigationTab tab) {
        // Zero means unset: width and height default to 12 dp and margin to 4 dp, converted to
        // pixels with the tab's context.
        if (width == 0) {
            width = (int) DisplayUtils.dpToPx(tab.getContext(), 12.0F);
        }
        if (height == 0) {
            height = (int) DisplayUtils.dpToPx(tab.getContext(), 12.0F);
        }
        if (margin == 0) {
            margin = (int) DisplayUtils.dpToPx(tab.getContext(), 4.0F);
        }

        // attachTo has already stored the badge view at this point, so hasBadgeView holds and
        // margins and color reach the view.
        applyMargins();
        updateColor();
        tab.badgeView.setShapeBadgeItem(this);
        tab.badgeView.setSize(height, width);
    }

    /**
     * Precedence is resource id, then color string, then defaultColor; a malformed string makes
     * Color.parseColor throw IllegalArgumentException, and with nothing set the default of 0 is
     * fully transparent.
     */
    private int resolveColor(Context context) {
        if (colorRes != 0) {
            return ContextCompat.getColor(context, colorRes);
        }

        if (!TextUtils.isEmpty(colorName)) {
            return Color.parseColor(colorName);
        }

        return defaultColor;
    }

    private void updateColor() {
        if (hasBadgeView()) {
            int color = resolveColor(getBadgeViewRef().get().getContext());
            paint.setColor(color);
        }
        // Asks the view to redraw so the new paint color shows.
        refreshBadgeView();
    }

    private void refreshBadgeView() {
        if (hasBadgeView()) {
            getBadgeViewRef().get().refresh();
        }
    }

    private void applyMargins() {
        if (hasBadgeView()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBadgeViewRef().get().getLayoutParams();
            layoutParams.bottomMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            getBadgeViewRef().get().setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds a star of 2n points alternating between an outer radius of half the shorter canvas
     * side and an inner radius of a quarter, each inner point halfway between two outer ones.
     * Example with 4 vertices on a 12 by 12 canvas: outer points lie 6 px from the center at 0,
     * 90, 180 and 270 degrees, inner points 3 px out at 45, 135, 225 and 315.
     */
    private void drawStar(Canvas canvas, int numberOfVertex) {
        double arc = 2.0 * Math.PI / numberOfVertex;
        double currentArc = 0.0;
        // Rotation applied to every point: a fixed offset for 5 and 6 vertices, none otherwise.
        double rotateAngle = getPointOffset(numberOfVertex);
        float startX = canvas.getWidth() / 2.0F;
        float startY = canvas.getHeight() / 2.0F;
        float radius;
        float secondRadius;
        if (canvas.getWidth() > canvas.getHeight()) {
            radius = (float) canvas.getHeight() * 0.5F;
            secondRadius = (float) canvas.getHeight() * 0.25F;
        } else {
            radius = (float) canvas.getWidth() * 0.5F;
            secondRadius = (float) canvas.getWidth() * 0.25F;
        }

        path.reset();
        // The first outer and inner points are placed before the loop; the loop adds the remaining
        // n - 1 pairs and close returns to the start.
        path.moveTo((float) ((double) startX + (double) radius * Math.cos(0.0D - rotateAngle)), (float) ((double) startY + (double) radius * Math.sin(0.0D - rotateAngle)));
        path.lineTo((float) ((double) startX + (double) secondRadius * Math.cos(currentArc + arc / 2.0D - rotateAngle)), (float) ((double) startY + (double) secondRadius * Math.sin(currentArc + arc / 2.0D - rotateAngle)));

        for (int currentVertex = 1; currentVertex < numberOfVertex; ++currentVertex) {
            this.path.lineTo((float) ((double) startX + (double) radius * Math.cos((double) currentVertex * arc - rotateAngle)), (float) ((double) startY + (double) radius * Math.sin((double) currentVertex * arc - rotateAngle)));
            this.path.lineTo((float) ((double) startX + (double) secondRadius * Math.cos((double) currentVertex * arc + arc / 2.0D - rotateAngle)), (float) ((double) startY + (double) secondRadius * Math.sin((double) currentVertex * arc + arc / 2.0D - rotateAngle)));
        }

        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    private void drawDrop(Canvas canvas) {
        // One third of the height; both arcs sit in boxes 2i tall and the tip is the bottom
        // center. Example on a 12 by 12 canvas: i is 4, the path starts at (6, 12), goes to about
        // (1.3, 7), sweeps through the left 6 by 8 box from -225 degrees, then the right box from
        // -180 degrees, and closes back to the tip.
        int i = canvas.getHeight() / 3;
        path.reset();
        // getWidth() / 2 is integer division, so an odd width puts the tip half a pixel left of
        // center.
        path.moveTo(canvas.getWidth() / 2, canvas.getHeight());
        path.lineTo((float) i / 3.0F, (float) (i * 7) / 4.0F);
        path.arcTo(new RectF(0.0F, 0.0F, canvas.getWidth() / 2, (float) (2 * i)), -225.0F, 225.0F);
        path.arcTo(new RectF(canvas.getWidth() / 2, 0.0F, canvas.getWidth(), (float) (2 * i)), -180.0F, 225.0F);
        path.close();
        canvas.drawPath(path, paint);
    }


    private double getPointOffset(int numberOfVertex) {
        if (numberOfVertex == 5) {
            return 0.3141592653589793D;
        } else if (numberOfVertex == 6) {
            return Math.PI / 6;
        }
        return 0D;
    }

    /**
     * Returned by self so fluent calls keep the ShapeBadgeItem type.
     */
    ShapeBadgeItem asShapeItem() {
        return this;
    }
}
