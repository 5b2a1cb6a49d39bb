/*
 * Draws one tab of the bottom bar and switches it between selected and unselected. The shifting
 * flag, given at construction, chooses the layout and the view ids. It also decides whether
 * selection changes the width and the title. The bar sets the position and the widths, and the
 * other setters add the label, icons, colours and badge. Every icon or colour setter calls
 * updateViews, which draws the label and icon for isActive, so these setters can be called in any
 * order.
 */
package com.weltelio.basetool.library.function.bottomnavigation.navigationtab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.weltelio.basetool.library.function.bottomnavigation.badgeitem.BadgeTextView;

import unnamed.BadgeItem;

/**
 * One tab of BottomNavigationBar: icon, title and badge. A fixed tab keeps its title and width;
 * a shifting tab is wider and shows its title only while selected.
 */
public class BottomNavigationTab extends FrameLayout {

    public BadgeTextView badgeView;
    public BadgeItem badgeItem;

    /**
     * Fixed at construction; decides whether select and unSelect change the width and the label.
     */
    private final boolean shifting;
    private int position;
    private int activeColor;
    private int inActiveColor;
    /**
     * Set by setWidths; only shifting tabs switch between the two.
     */
    private int inactiveWidth;
    private int activeWidth;
    private Drawable icon;
    private Drawable inactiveIcon;
    /**
     * False until select is called; updateViews draws from it.
     */
    private boolean isActive;

    private View containerView;
    private ImageView iconView;
    private TextView labelView;

    public BottomNavigationTab(Context context, boolean shifting) {
        super(context);
        this.shifting = shifting;
        // The two layouts have matching view ids, and the same flag picks the layout and the ids.
        LayoutInflater.from(context).inflate(shifting ? R.layout.shifting_bottom_navigation_item
                : R.layout.fixed_bottom_navigation_item, this, true);
        containerView = findViewById(shifting ? R.id.shifting_bottom_navigation_container
                : R.id.fixed_bottom_navigation_container);
        iconView = (ImageView) findViewById(shifting ? R.id.shifting_bottom_navigation_icon
                : R.id.fixed_bottom_navigation_icon);
        labelView = (TextView) findViewById(shifting ? R.id.shifting_bottom_navigation_title
                : R.id.fixed_bottom_navigation_title);
        badgeView = (BadgeTextView) findViewById(shifting ? R.id.shifting_bottom_navigation_badge
                : R.id.fixed_bottom_navigation_badge);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setWidths(int inactiveWidth, int activeWidth) {
        this.inactiveWidth = inactiveWidth;
        this.activeWidth = activeWidth;
        // Starts at the inactive width with LinearLayout params, because the bar adds tabs to a
        // LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(inactiveWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setIcon(Drawable icon) {
        // Wrapping and mutating lets setTint in updateViews tint this drawable without affecting
        // other drawables that share its state.
        this.icon = DrawableCompat.wrap(icon).mutate();
        updateViews();
    }

    public void setInactiveIcon(Drawable inactiveIcon) {
        // Kept as given; updateViews never tints it.
        this.inactiveIcon = inactiveIcon;
        updateViews();
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        updateViews();
    }

    public int getActiveColor() {
        return activeColor;
    }

    public void setInactiveColor(int inActiveColor) {
        this.inActiveColor = inActiveColor;
        updateViews();
    }

    public void setItemBackgroundColor(int color) {
        containerView.setBackgroundColor(color);
    }

    public void setBadgeItem(BadgeItem badgeItem) {
        this.badgeItem = badgeItem;
    }

    public void select() {
        isActive = true;
        if (shifting) {
            // The width is changed on the existing params, and requestLayout applies it.
            getLayoutParams().width = activeWidth;
            labelView.setVisibility(View.VISIBLE);
            requestLayout();
        }
        updateViews();
        if (badgeItem != null) {
            badgeItem.hideIfAnimated();
        }
    }

    public void unSelect() {
        isActive = false;
        if (shifting) {
            getLayoutParams().width = inactiveWidth;
            labelView.setVisibility(View.GONE);
            requestLayout();
        }
        updateViews();
        if (badgeItem != null) {
            badgeItem.showIfAnimated();
        }
    }

    /**
     * With an inactive icon the two icons swap; without one the icon is tinted with the colour of
     * the state.
     */
    private void updateViews() {
        int color = isActive ? activeColor : inActiveColor;
        labelView.setTextColor(color);
        // Fixed tabs switch text size between two dimensions; shifting tabs keep their size and
        // hide the label instead.
        if (!shifting) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(isActive
                    ? R.dimen.fixed_label_active : R.dimen.fixed_label_inactive));
        }
        // With only an inactive icon set, the selected state shows no image, because the active
        // icon is null.
        if (inactiveIcon != null) {
            iconView.setImageDrawable(isActive ? icon : inactiveIcon);
        } else if (icon != null) {
            DrawableCompat.setTint(icon, color);
            iconView.setImageDrawable(icon);
        }
    }
}
