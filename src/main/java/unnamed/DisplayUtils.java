/*
 * Static helpers for screen size, dp-to-pixel conversion and the status bar on API 21 and later.
 * setStatusBarColor2 lets the layout draw under a coloured status bar. It then either sizes a
 * placeholder view to the bar's height or pushes a view down by that height. Both cases take the
 * height from getStatusBarHeight, which reads a system dimension through reflection.
 * setLightStatusBar and setDefaultStatusBar switch between two fixed sets of system UI flags.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class DisplayUtils {

    /**
     * 获取屏幕的宽度 px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int dpToPx(Context ctx, float dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }



    public static boolean isLollipopOrAbove() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    /**
     * 动态沉浸式状态栏
     * @param activity 当前页面对象this
     * @param statusBarView 设置某个view为状态栏颜色
     * @param color  颜色
     * @param mode 1 设置某个view为状态栏颜色  2 设置view的上边距为状态栏高度
     */
    public static void setStatusBarColor2(Activity activity, View statusBarView, int color, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why the view is
            // then sized or offset by the bar's height.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // color is a resource id resolved here, not a colour value.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(color));
            if (mode == 1) {
                // Sets the view to the bar height plus 5 px; if reflection fails the height is -1,
                // so this becomes 4.
                statusBarView.getLayoutParams().height = getStatusBarHeight(activity) + 5;
                // Passing the params back makes the view apply the new height.
                statusBarView.setLayoutParams(statusBarView.getLayoutParams());
                statusBarView.setBackgroundColor(activity.getResources().getColor(color));
            }else if (mode == 2) {
              setViewMargins(statusBarView, 0, getStatusBarHeight(activity), 0, 0);
            }
        }
    }


    /**
     * 设置view的margin
     * */
    public static void setViewMargins(View view, int l, int t, int r, int b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Does nothing below API 21 or when the view's params carry no margins.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(l,t,r,b);
                view.requestLayout();
            }
        }
    }



    /**
     * 全局获取状态栏高度
     * */
    public static int getStatusBarHeightCompat(Context context) {
        // Below API 21 the status bar offset is taken as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return DisplayUtils.getStatusBarHeight(context);
        }
        return 0;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 if any reflection step throws.
        int result = -1;
        try {
            // Reads the int id of the internal status_bar_height dimension by reflection, then
            // resolves that id to pixels through the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Activity activity) {
        // The comparison is exact, so any other flag combination, including one with
        // LAYOUT_STABLE, is replaced by exactly these two flags.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setDefaultStatusBar(Activity activity) {
        // Restores the flags that setStatusBarColor2 sets, which drops the LIGHT_STATUS_BAR flag
        // added by setLightStatusBar.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
