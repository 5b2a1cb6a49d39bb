/*
 * Pairs a View with an id, a number, a Rect, a click flag and an ObjectAnimator. Only the id,
 * number and view are set at construction; the rest are filled later through setters.
 */
package com.belvalor.ddmp.bean;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

public class CFSItem {
    private View view;
    /**
     * Null until setRect is called, so callers must set it before reading it.
     */
    private Rect rect;
    /**
     * Starts false and changes only through setClick.
     */
    private boolean click;
    private String number;
    /**
     * Null until setFloatAnimation is called. The setter stores the reference it is given, so the
     * caller and this item share one animator.
     */
    private ObjectAnimator floatAnimation;
    private String id;

    public CFSItem(String id, String number, View view) {
        this.id = id;
        this.number = number;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getNumber() {
        return number;
    }

    public void setFloatAnimation(ObjectAnimator floatAnimation) {
        this.floatAnimation = floatAnimation;
    }

    public boolean isClick() {
        return click;
    }

    public ObjectAnimator getFloatAnimation() {
        return floatAnimation;
    }

    public String getId() {
        return id;
    }
}
