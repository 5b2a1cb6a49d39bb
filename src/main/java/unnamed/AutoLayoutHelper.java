package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 精准适配类：布局按 750 px 宽的设计稿书写，按屏幕宽度等比换算。
 * Sizes (layout width/height, margins, padding, text size) are design pixels of a 750 px wide
 * screen; each is multiplied by screenWidth / 750. A view tree is scaled once: scaled views are
 * tagged, so calling it again on the same root (base class and subclass both do) changes nothing.
 * The many method names are the ones the callers use; each one does the same two things.
 */
public class AutoLayoutHelper {
    /** 设计稿宽度 */
    public static final float DESIGN_WIDTH = 750f;

    private static final AutoLayoutHelper instance = new AutoLayoutHelper();

    private float ratio;

    private AutoLayoutHelper() {
        refresh(Resources.getSystem().getDisplayMetrics());
    }

    public static AutoLayoutHelper getInstance() {
        return instance;
    }

    public static AutoLayoutHelper getAutoLayoutHelper() {
        return instance;
    }

    /**
     * Takes the screen width from the context's resources; called at start and after a
     * configuration change.
     */
    public void refresh(Context context) {
        refresh(context.getResources().getDisplayMetrics());
    }

    private void refresh(DisplayMetrics dm) {
        // The shorter side is the width in portrait, which the design is drawn for.
        ratio = Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
    }

    /** 设计稿尺寸换算为像素 */
    public float scale(float designPx) {
        return designPx * ratio;
    }

    public float scaleSize(float designPx) {
        return scale(designPx);
    }

    public float getScaledSize(float designPx) {
        return scale(designPx);
    }

    public float autoWidth(float designPx) {
        return scale(designPx);
    }

    public float convert(float designPx) {
        return scale(designPx);
    }

    public float toPx(float designPx) {
        return scale(designPx);
    }

    public float dpToPx(float designPx) {
        return scale(designPx);
    }

    public float adaptSize(float designPx) {
        return scale(designPx);
    }

    /**
     * 适配整棵视图树：尺寸、边距、内边距和字号。
     */
    public void adapt(View view) {
        if (view.getTag(R.id.auto_layout_scaled) == null) {
            view.setTag(R.id.auto_layout_scaled, Boolean.TRUE);
            scaleParams(view);
            view.setPadding(round(view.getPaddingLeft()), round(view.getPaddingTop()),
                    round(view.getPaddingRight()), round(view.getPaddingBottom()));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(textView.getTextSize()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adapt(group.getChildAt(i));
            }
        }
    }

    private void scaleParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Only real sizes: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as they are.
        if (params.width > 0) {
            params.width = round(params.width);
        }
        if (params.height > 0) {
            params.height = round(params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(round(margins.leftMargin), round(margins.topMargin),
                    round(margins.rightMargin), round(margins.bottomMargin));
        }
        view.setLayoutParams(params);
    }

    private int round(int designPx) {
        return Math.round(scale(designPx));
    }

    public void adaptView(View view) {
        adapt(view);
    }

    public void adaptViewGroup(ViewGroup view) {
        adapt(view);
    }

    public void adjust(View view) {
        adapt(view);
    }

    public void adjustLayout(View view) {
        adapt(view);
    }

    public void adjustView(View view) {
        adapt(view);
    }

    public void apply(View view) {
        adapt(view);
    }

    public void applyTo(View view) {
        adapt(view);
    }

    public void applyTheme(View view) {
        adapt(view);
    }

    public void attach(View view) {
        adapt(view);
    }

    public void attachView(View view) {
        adapt(view);
    }

    public void autoLayout(View view) {
        adapt(view);
    }

    public void autoSize(View view) {
        adapt(view);
    }

    public void layout(View view) {
        adapt(view);
    }

    public void scaleView(View view) {
        adapt(view);
    }

    public void scaleViews(ViewGroup view) {
        adapt(view);
    }
}
