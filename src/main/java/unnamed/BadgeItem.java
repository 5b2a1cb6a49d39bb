/*
 * Shared base for badges shown on a bottom navigation tab: attachTo binds the item to the tab's
 * single badge view, then show and hide run a scale animation on that view. The item reaches the
 * view only through a weak reference, so every show or hide first checks hasBadgeView and
 * otherwise just records the hidden flag, which attachTo applies later. Subclasses supply onAttach
 * for their own styling and self for typed chaining.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.bottomnavigation.badgeitem.BadgeTextView;
import com.weltelio.basetool.library.function.bottomnavigation.navigationtab.BottomNavigationTab;

import java.lang.ref.WeakReference;

public abstract class BadgeItem<T extends BadgeItem<T>> {

    /**
     * Length in milliseconds passed to the show and hide animators.
     */
    private int animationDuration;
    /**
     * Weak so the item never keeps the tab's view alive; another item taking over the same tab
     * sets this to a reference with a null referent.
     */
    private WeakReference<BadgeTextView> badgeViewRef;
    private int gravity;
    private boolean animated;
    private boolean hidden;

    /**
     * Order matters: the previous item loses the view first so its later show or hide calls stop
     * touching it, and the reference is stored before onAttach because subclass hooks read it
     * through hasBadgeView. The layout params cast requires the badge view's parent to be a
     * FrameLayout.
     */
    public void attachTo(BottomNavigationTab tab) {
        BadgeTextView badgeView = tab.badgeView;
        badgeView.reset();
        if (tab.badgeItem != null) {//如果之前已经设置过badge，则先移除
            tab.badgeItem.setBadgeView(null);
        }

        tab.setBadgeItem(this);
        setBadgeView(badgeView);
        onAttach(tab);

        badgeView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams textViewParams = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
        textViewParams.gravity = getGravity();
        badgeView.setLayoutParams(textViewParams);
        // Replays a hide that was requested while the item had no view.
        if (isHidden()) {
            hideAnimated();
        }
    }

    abstract void onAttach(BottomNavigationTab tab);


    private T setBadgeView(BadgeTextView badgeView) {
        badgeViewRef = new WeakReference<>(badgeView);
        return self();
    }


    int getGravity() {
        return gravity;
    }

    WeakReference<BadgeTextView> getBadgeViewRef() {
        return badgeViewRef;
    }

    boolean hasBadgeView() {
        return badgeViewRef != null && badgeViewRef.get() != null;
    }


    // Animation

    abstract T self();


    public void hideIfAnimated() {
        if (animated) {
            hide(true);
        }
    }

    public void showIfAnimated() {
        if (animated) {
            show(true);
        }
    }

    public T show(boolean animate) {
        hidden = false;
        if (hasBadgeView()) {
            TextView badge = badgeViewRef.get();
            if (animate) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(badge);
                // The listener is removed before cancel because cancelling a running hide would
                // otherwise fire its onAnimationCancel and set the badge GONE right after it is
                // made visible here.
                animator.setListener(null);
                animator.cancel();
                // An animated show always starts from zero scale, so a half-shrunk badge grows
                // from nothing rather than from its current size.
                badge.setScaleX(0);
                badge.setScaleY(0);
                badge.setVisibility(View.VISIBLE);
                animator.setDuration(animationDuration);
                animator.scaleX(1).scaleY(1);
                animator.start();
            } else {
                ViewCompat.animate(badge).setListener(null).cancel();
                badge.setScaleX(1);
                badge.setScaleY(1);
                badge.setVisibility(View.VISIBLE);
            }
        }
        return self();
    }

    public T hideAnimated() {
        return hide(true);
    }

    public T hide(boolean animate) {
        // Set before the view check so an item without a view still remembers the request.
        hidden = true;
        if (hasBadgeView()) {
            final TextView badge = badgeViewRef.get();
            if (animate) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(badge);
                // A running animation is stopped before the new listener is set; whether the
                // shrink ends or is cancelled, the view ends up GONE so it no longer takes space.
                animator.cancel();
                animator.setDuration(animationDuration);
                animator.scaleX(0).scaleY(0);
                animator.setListener(new ViewPropertyAnimatorListener() {
                                         @Override
                                         public void onAnimationStart(View view) {

                                         }

                                         @Override
                                         public void onAnimationEnd(View view) {
                                             view.setVisibility(View.GONE);
                                         }

                                         @Override
                                         public void onAnimationCancel(View view) {
                                             view.setVisibility(View.GONE);
                                         }
                                     }
                );
                animator.start();
            } else {
                badge.setVisibility(View.GONE);
            }
        }
        return self();
    }

    public boolean isHidden() {
        return hidden;
    }

}
