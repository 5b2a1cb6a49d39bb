/*
 * Layout and binding helpers for the bottom navigation bar: the two width calculators split a
 * container width among tabs, bindTab copies a TabItemBuilder's title, icon, colors and badge onto
 * a tab view, and animateReveal runs the background color change when the selected tab moves. All
 * methods are static and hold no state; the widths come back as a two-slot array whose first slot
 * is the inactive or fixed width.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.weltelio.basetool.library.function.bottomnavigation.BottomNavigationBar;
import com.weltelio.basetool.library.function.bottomnavigation.navigationtab.BottomNavigationTab;

public class BottomNavigationHelper {

    /**
     * Splits the width evenly, then clamps it with two dimension resources. Example: 1080 px over
     * 4 items gives 270; if that exceeds fixed_min_width the result becomes fixed_min_width, and
     * if smallWidth is true and 270 is below fixed_min_width_small_views it is replaced by
     * fixed_min_width. An itemCount of 0 throws ArithmeticException. Only the first slot is
     * written.
     */
    public static int[] calculateFixedWidths(Context context, int containerWidth, int itemCount, boolean smallWidth) {
        int[] widths = new int[2];

        int minic_fixed_width_small_views = (int) context.getResources().getDimension(R.dimen.fixed_min_width_small_views);
        int minic_fixed_width = (int) context.getResources().getDimension(R.dimen.fixed_min_width);
        int newWidths = containerWidth / itemCount;
        if (newWidths < minic_fixed_width_small_views && smallWidth) {
            newWidths = (int) context.getResources().getDimension(R.dimen.fixed_min_width);
        } else if (newWidths > minic_fixed_width) {
            newWidths = minic_fixed_width;
        }

        widths[0] = newWidths;
        return widths;
    }

    public static int[] calculateShiftingWidths(Context context, int containerWidth, int itemCount, boolean haveLabels) {
        int[] widths = new int[2];
        int minInactiveFixedWidth = (int) context.getResources().getDimension(R.dimen.shifting_min_width_inactive);
        int maxInactiveFixedWidth = (int) context.getResources().getDimension(R.dimen.shifting_max_width_inactive);
        // Active tab bounds derive from the inactive ones: 1.5 times the smallest and 1.75 times
        // the largest.
        int minActiveFixedWidth = (int) (minInactiveFixedWidth * 1.5);
        int maxActiveFixedWidth = (int) (maxInactiveFixedWidth * 1.75);

        // Each threshold is the container width at which itemCount - 1 inactive tabs plus one
        // active tab exactly fit for a given ratio: with active = inactive * (1 + k) the total is
        // inactive * (itemCount + k), for k of 0.5, 0.625 and 0.75.
        double minInactiveWidth = minInactiveFixedWidth * (itemCount + 0.5);
        double minActiveWidth = minInactiveFixedWidth * (itemCount + 0.75);
        double maxActiveWidth = maxInactiveFixedWidth * (itemCount + 0.75);
        double maxInactiveWidth = minInactiveFixedWidth * (itemCount + 0.625);
        int inActiveWidth;
        int activeWidth;
        // Below the smallest fit, labelled tabs keep their minimum sizes even if they overflow,
        // while icon-only tabs shrink proportionally with the 1.5 ratio.
        if (containerWidth < minInactiveWidth) {
            if (haveLabels) {
                inActiveWidth = minInactiveFixedWidth;
                activeWidth = minActiveFixedWidth;
            } else {
                inActiveWidth = (int) (containerWidth / (itemCount + 0.5));
                activeWidth = (int) (inActiveWidth * 1.5);
            }
        } else if (containerWidth > maxActiveWidth) {
            inActiveWidth = maxInactiveFixedWidth;
            activeWidth = maxActiveFixedWidth;
        } else {
            // The ratio widens as space grows. Example with minimum 64, maximum 96 and 4 items:
            // thresholds are 288, 296, 304 and 456; a 300 px container first gives 66 and 99,
            // then, being above 296, 300 / 4.625 = 64 and 64 * 1.625 = 104, and stops since 300 is
            // not above 304.
            inActiveWidth = (int) (containerWidth / (itemCount + 0.5));
            activeWidth = (int) (inActiveWidth * 1.5);
            if (containerWidth > maxInactiveWidth) {
                inActiveWidth = (int) (containerWidth / (itemCount + 0.625));
                activeWidth = (int) (inActiveWidth * 1.625);
                if (containerWidth > minActiveWidth) {
                    inActiveWidth = (int) (containerWidth / (itemCount + 0.75));
                    activeWidth = (int) (inActiveWidth * 1.75);
                }
            }
        }

        widths[0] = inActiveWidth;
        widths[1] = activeWidth;
        return widths;
    }

    /**
     * Builder values win; a resolved color of 0 counts as unset and falls back to the bar's active
     * or inactive color. The badge is attached last, after the tab's label, icon and colors are in
     * place.
     */
    public static void bindTab(TabItemBuilder data, BottomNavigationTab bottomNavigationTab,
                        BottomNavigationBar wrapper) {
        Context context = wrapper.getContext();
        String title = data.getTitle(context);
        bottomNavigationTab.setLabel(title);

        Drawable drawable = data.getIcon(context);
        bottomNavigationTab.setIcon(drawable);

        // Despite its name this holds the active color, and selectedColor holds the inactive one.
        int nomalColor = data.getActiveColor(context);
        int selectedColor = data.getInactiveColor(context);

        if (nomalColor != 0) {
            bottomNavigationTab.setActiveColor(nomalColor);
        } else {
            bottomNavigationTab.setActiveColor(wrapper.getActiveColor());
        }

        if (selectedColor != 0) {
            bottomNavigationTab.setInactiveColor(selectedColor);
        } else {
            bottomNavigationTab.setInactiveColor(wrapper.getInActiveColor());
        }

        // An inactive icon is applied only when one was set on the builder and it resolves to a
        // non-null drawable.
        if (data.hasInactiveIcon()) {
            Drawable inactiveDrawable = data.getInactiveIcon(context);
            if (inactiveDrawable != null) {
                bottomNavigationTab.setInactiveIcon(inactiveDrawable);
            }
        }

        bottomNavigationTab.setItemBackgroundColor(wrapper.getBackgroundColor());

        BadgeItem badgeItem = data.getBadgeItem();
        if (badgeItem != null) {
            badgeItem.attachTo(bottomNavigationTab);
        }
    }


    //新背景色的展开动画
    public static void animateReveal(View activeView, View newBgContainer, View secondBackground, int newBgColor, int animDuration) {
        // The reveal center is the middle of the active tab in its parent's coordinates; the
        // radius equals the container width so the circle covers the whole bar from any tab.
        int cx = (int) (activeView.getX() + activeView.getMeasuredWidth() / 2);
        int cy = activeView.getMeasuredHeight() / 2;
        int finalRadius = newBgContainer.getWidth();
        // Stops animations still running from a previous tab change before starting this one.
        newBgContainer.clearAnimation();
        secondBackground.clearAnimation();

        Animator circularReveal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal = ViewAnimationUtils.createCircularReveal(secondBackground, cx, cy, 0, finalRadius);
        } else {
            // Before Lollipop the circular reveal is unavailable, so the overlay fades in from
            // transparent instead.
            secondBackground.setAlpha(0.0f);
            circularReveal = ObjectAnimator.ofFloat(secondBackground, "alpha", 0.0f, 1.0f);
        }
        circularReveal.setDuration(animDuration);
        // Whether the reveal ends or is cancelled, the container takes the new color and the
        // overlay is hidden, so the bar never stays half-revealed.
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishReveal();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishReveal();
            }

            private void finishReveal() {
                newBgContainer.setBackgroundColor(newBgColor);
                secondBackground.setVisibility(View.GONE);
            }
        });
        // The overlay gets the new color and becomes visible before start, so the animation
        // exposes it over the old background.
        secondBackground.setBackgroundColor(newBgColor);
        secondBackground.setVisibility(View.VISIBLE);
        circularReveal.start();
    }
}
