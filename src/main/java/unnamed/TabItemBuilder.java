/*
 * Holds one tab's icon, title, colors, inactive icon and badge, each either as a resource id or a
 * direct value, and resolves them against a Context when BottomNavigationHelper.bindTab reads
 * them. Resource ids win over direct values, and a result of 0 or null tells the binder to use its
 * own default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class TabItemBuilder {
    private
    @DrawableRes
    int iconRes;//图标资源文件
    private Drawable icon;//图标

    private int titleRes;//标题资源文件
    private String title;//标题

    private int activeColorRes;//tab选中颜色（资源文件)
    private String activeColorName;//tab选中颜色(色值）
    private int activeColor;//tab选中颜色

    private int inactiveColorRes;
    private String inactiveColorName;
    private int inactiveColor;
    private BadgeItem badgeItem;

    private int inactiveIconRes;
    private Drawable inactiveIcon;
    /**
     * Tracks whether an inactive icon was requested at all, separately from whether its value is
     * non-null.
     */
    private boolean inactiveIconSet = false;

    /**
     * @param iconRes 图标
     * @param title   标题
     */
    public TabItemBuilder(@DrawableRes int iconRes, @NonNull String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    /**
     * A null drawable is ignored and leaves the flag unchanged.
     */
    public TabItemBuilder setInactiveIcon(Drawable drawable) {
        if (drawable != null) {
            this.inactiveIcon = drawable;
            inactiveIconSet = true;
        }
        return this;
    }

    /**
     * Sets the flag even for id 0; getInactiveIcon then falls back to the drawable field, which
     * may be null, and bindTab skips a null result.
     */
    public TabItemBuilder setInactiveIconRes(@DrawableRes int res) {
        this.inactiveIconRes = res;
        inactiveIconSet = true;
        return this;
    }


    /**
     * The drawable field is used only when iconRes is 0.
     */
    Drawable getIcon(Context context) {
        if (iconRes != 0) {
            return ContextCompat.getDrawable(context, iconRes);
        }
        return icon;
    }

    String getTitle(Context context) {
        if (titleRes != 0) {
            return context.getString(titleRes);
        }
        return title;
    }


    Drawable getInactiveIcon(Context context) {
        if (inactiveIconRes != 0) {
            return ContextCompat.getDrawable(context, inactiveIconRes);
        }
        return inactiveIcon;
    }

    boolean hasInactiveIcon() {
        return inactiveIconSet;
    }


    /**
     * Order is resource id, color string, direct value; 0 means none, and the binder then applies
     * the bar's active color. A malformed string makes Color.parseColor throw.
     */
    int getActiveColor(Context context) {
        if (activeColorRes != 0) {
            return ContextCompat.getColor(context, activeColorRes);
        }

        if (!TextUtils.isEmpty(activeColorName)) {
            return Color.parseColor(activeColorName);
        }

        if (activeColor != 0) {
            return activeColor;
        }

        return 0;
    }

    /**
     * Same precedence as getActiveColor, for the inactive state.
     */
    int getInactiveColor(Context context) {
        if (inactiveColorRes != 0) {
            return ContextCompat.getColor(context, inactiveColorRes);
        }

        if (!TextUtils.isEmpty(inactiveColorName)) {
            return Color.parseColor(inactiveColorName);
        }

        if (inactiveColor != 0) {
            return inactiveColor;
        }

        return 0;
    }

    BadgeItem getBadgeItem() {
        return badgeItem;
    }
}
