package com.belvalor.ddmp.widget.swipe_menu_listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One button of a swipe menu: either a view of its own (setChildView) or an icon on a background,
 * setWidth pixels wide.
 */
public class SwipeMenuItem {

    private final Context context;
    private View childView;
    private Drawable background;
    private int icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public View getChildView() {
        return childView;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon == 0 ? null : context.getResources().getDrawable(icon);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
