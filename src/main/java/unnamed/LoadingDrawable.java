/*
 * Base for animated loading drawables: the framework's draw call is passed to the subclass
 * together with one shared paint, so alpha and colour filter set on the drawable reach every
 * subclass drawing. start asks the subclass for its animators once and keeps the list; stop
 * cancels them and drops the list, and holding that list is what isRunning reports. Opacity is
 * always reported as translucent.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 加载动画的基类：子类用同一支画笔绘制，并自己创建（启动）动画。
 */
public abstract class LoadingDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Animator> animators;

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * 子类创建的动画在返回前已启动。
     */
    public abstract List<Animator> createAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // Skipping when a list is already held keeps a repeated start from launching a second set
        // of animators on top of the first.
        if (animators == null) {
            animators = createAnimators();
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (Animator animator : animators) {
                animator.cancel();
            }
            // Dropping the list lets a later start build a fresh set.
            animators = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animators != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
