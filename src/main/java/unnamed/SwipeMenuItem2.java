/*
 * Plain holder of how one swipe-menu button should look. Nothing here draws, so whatever reads the
 * getters decides how each value is applied.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: background and icon resources, text, text colour and size in px
 * (MATCH_PARENT / WRAP_CONTENT allowed). Setters chain.
 */
public class SwipeMenuItem2 {

    /**
     * Stays 0 until set, as do icon and textColor; text stays null until setText.
     */
    private int background;
    private int icon;
    private String text;
    private int textColor;
    /**
     * These defaults make a button as wide as its content and fill its parent's height; setWidth
     * or setHeight replace them with a pixel size or the other constant.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem2(Context context) {
    }

    public SwipeMenuItem2 setBackground(int background) {
        this.background = background;
        return this;
    }

    public int getBackground() {
        return background;
    }

    public SwipeMenuItem2 setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public SwipeMenuItem2 setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem2 setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public SwipeMenuItem2 setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem2 setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
