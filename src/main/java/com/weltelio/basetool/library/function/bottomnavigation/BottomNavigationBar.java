/*
 * Holds the settings of a bottom tab bar and builds its tabs. The constructor reads defaults from
 * XML attributes and inflates a container with a background overlay and a tab row. The chained
 * setters and addItem only store values, so they must come before initialise. initialise turns
 * default mode and style into concrete ones, works out tab widths, creates one BottomNavigationTab
 * per item and selects the first tab. selectTab then moves the selection between the tabs and
 * tells the listener. selectedPosition is shared by initialise and selectTab, and the value -1
 * means no tab is selected.
 */
package com.weltelio.basetool.library.function.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;
import com.weltelio.basetool.library.function.bottomnavigation.navigationtab.BottomNavigationTab;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomNavigationHelper;
import unnamed.TabItemBuilder;

/**
 * 底部导航栏。Setters are chained: setMode, setBackgroundStyle, setActiveColor,
 * setInActiveColor and setBarBackgroundColor take colour resources, addItem adds a tab,
 * setFirstSelectedPosition the first selected tab, initialise builds the tabs,
 * setTabSelectedListener sets the listener and selectTab(int, boolean) selects a tab.
 */
public class BottomNavigationBar extends FrameLayout {

    /**
     * initialise replaces MODE_DEFAULT with fixed or shifting, depending on the number of tabs.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;

    /**
     * initialise replaces BACKGROUND_STYLE_DEFAULT: static for fixed mode, ripple for shifting
     * mode.
     */
    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    private int mode = MODE_DEFAULT;
    private int backgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int activeColor;
    private int inActiveColor;
    private int backgroundColor;
    private int animationDuration;
    private int firstSelectedPosition = 0;
    /**
     * -1 until the first selectTab, so that call counts as a new selection rather than a
     * reselection.
     */
    private int selectedPosition = -1;

    /**
     * addItem fills items; initialise builds tabs from it with the same indices, and selectTab
     * indexes tabs.
     */
    private final List<TabItemBuilder> items = new ArrayList<>();
    private final List<BottomNavigationTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;

    /**
     * In ripple style the overlay takes part in the reveal animation; in static style it is
     * hidden.
     */
    private FrameLayout backgroundOverlay;
    private FrameLayout container;
    private LinearLayout tabContainer;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML attributes give the starting values; the setters below replace them before
        // initialise.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar, defStyleAttr, 0);
        activeColor = typedArray.getColor(R.styleable.BottomNavigationBar_bnbActiveColor, Color.parseColor("#E8483B"));
        inActiveColor = typedArray.getColor(R.styleable.BottomNavigationBar_bnbInactiveColor, Color.LTGRAY);
        backgroundColor = typedArray.getColor(R.styleable.BottomNavigationBar_bnbBackgroundColor, Color.WHITE);
        animationDuration = typedArray.getInt(R.styleable.BottomNavigationBar_bnbAnimationDuration, 200);
        mode = typedArray.getInt(R.styleable.BottomNavigationBar_bnbMode, MODE_DEFAULT);
        backgroundStyle = typedArray.getInt(R.styleable.BottomNavigationBar_bnbBackgroundStyle, BACKGROUND_STYLE_DEFAULT);
        // Without the attribute, the elevation comes from the bottom_navigation_elevation
        // dimension.
        ViewCompat.setElevation(this, typedArray.getDimension(R.styleable.BottomNavigationBar_bnbElevation,
                getResources().getDimension(R.dimen.bottom_navigation_elevation)));
        typedArray.recycle();

        // attachToRoot is true, so parentView is this bar and the three lookups search its
        // inflated children.
        View parentView = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_bar_container, this, true);
        backgroundOverlay = (FrameLayout) parentView.findViewById(R.id.bottom_navigation_bar_overLay);
        container = (FrameLayout) parentView.findViewById(R.id.bottom_navigation_bar_container);
        tabContainer = (LinearLayout) parentView.findViewById(R.id.bottom_navigation_bar_item_container);
    }

    /**
     * 设置Bar模式
     */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 设置Bar背景样式
     */
    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    /**
     * 选中之后的颜色 (colour resource)
     */
    public BottomNavigationBar setActiveColor(int activeColorRes) {
        // Takes a colour resource id and resolves it now; an ARGB int is not valid here.
        this.activeColor = ContextCompat.getColor(getContext(), activeColorRes);
        return this;
    }

    /**
     * 未选中的颜色 (colour resource)
     */
    public BottomNavigationBar setInActiveColor(int inActiveColorRes) {
        this.inActiveColor = ContextCompat.getColor(getContext(), inActiveColorRes);
        return this;
    }

    /**
     * 设置背景 (colour resource)
     */
    public BottomNavigationBar setBarBackgroundColor(int backgroundColorRes) {
        this.backgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        return this;
    }

    /**
     * 默认选中的Tab
     */
    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        // Read only by initialise; after that, use selectTab.
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    /**
     * 添加Tab
     */
    public BottomNavigationBar addItem(TabItemBuilder item) {
        // Takes effect only at the next initialise.
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 初始化Tab. The first selected tab is shown without calling the listener.
     */
    public void initialise() {
        // Clearing first lets initialise run again without old tabs or an old selection.
        selectedPosition = -1;
        tabs.clear();
        tabContainer.removeAllViews();
        // With no items no tab is built and selectTab is not called, so nothing is selected.
        if (items.isEmpty()) {
            return;
        }
        // The default mode is fixed for up to three tabs and shifting above that.
        if (mode == MODE_DEFAULT) {
            // Three items give fixed mode and four give shifting. The result is stored in the
            // field, so a later initialise keeps it unless setMode(MODE_DEFAULT) is called again.
            mode = items.size() <= 3 ? MODE_FIXED : MODE_SHIFTING;
        }
        if (backgroundStyle == BACKGROUND_STYLE_DEFAULT) {
            backgroundStyle = mode == MODE_FIXED ? BACKGROUND_STYLE_STATIC : BACKGROUND_STYLE_RIPPLE;
        }
        // In ripple style the overlay stays visible and the container colour is left to
        // animateReveal.
        if (backgroundStyle == BACKGROUND_STYLE_STATIC) {
            backgroundOverlay.setVisibility(View.GONE);
            container.setBackgroundColor(backgroundColor);
        }

        // Tab widths come from the full screen width, not from this view's width.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        boolean shifting = mode == MODE_SHIFTING;
        int[] widths = shifting
                ? BottomNavigationHelper.calculateShiftingWidths(getContext(), screenWidth, items.size(), true)
                : BottomNavigationHelper.calculateFixedWidths(getContext(), screenWidth, items.size(), false);
        for (int i = 0; i < items.size(); i++) {
            final BottomNavigationTab tab = new BottomNavigationTab(getContext(), shifting);
            tab.setPosition(i);
            // Index 0 is the inactive width; only shifting tabs get a different active width, so
            // selecting a fixed tab does not resize it.
            tab.setWidths(widths[0], shifting ? widths[1] : widths[0]);
            BottomNavigationHelper.bindTab(items.get(i), tab, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tab's stored position at click time; user clicks always notify the
                    // listener.
                    selectTab(tab.getPosition(), true);
                }
            });
            tabs.add(tab);
            tabContainer.addView(tab);
        }
        // firstSelectedPosition must lie between 0 and the item count minus one, since selectTab
        // indexes tabs directly.
        selectTab(firstSelectedPosition, false);
    }

    /**
     * 选中Tab; with callListener the listener hears onTabSelected and onTabUnselected, or
     * onTabReselected on the tab already selected.
     */
    public void selectTab(int position, boolean callListener) {
        // Saved before the change, so the listener can be told which tab lost the selection.
        int oldPosition = selectedPosition;
        // Choosing the tab that is already selected changes no view; only the listener hears of
        // it.
        if (oldPosition != position) {
            // -1 on the first selection after initialise, when there is nothing to unselect.
            if (oldPosition != -1) {
                tabs.get(oldPosition).unSelect();
            }
            // position must be a valid index into tabs, or ArrayList.get throws
            // IndexOutOfBoundsException.
            BottomNavigationTab newTab = tabs.get(position);
            newTab.select();
            selectedPosition = position;
            if (backgroundStyle == BACKGROUND_STYLE_RIPPLE) {
                // The reveal uses the new tab's active colour.
                BottomNavigationHelper.animateReveal(newTab, container, backgroundOverlay, newTab.getActiveColor(), animationDuration);
            }
        }
        if (callListener && listener != null) {
            if (oldPosition == position) {
                listener.onTabReselected(position);
            } else {
                // The new tab is reported before the old one: moving from 0 to 2 gives
                // onTabSelected(2) and then onTabUnselected(0).
                listener.onTabSelected(position);
                if (oldPosition != -1) {
                    listener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    /**
     * These getters expose the resolved colours of the bar.
     */
    public int getActiveColor() {
        return activeColor;
    }

    public int getInActiveColor() {
        return inActiveColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Tab切换监听: onTabSelected 选中, onTabUnselected 取消选中, onTabReselected 重复选中
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
