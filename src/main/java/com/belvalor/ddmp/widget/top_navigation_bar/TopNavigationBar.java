/*
 * A horizontally scrolling tab bar whose single child is a vertical layout holding a row of tabs.
 * Tabs are built lazily in onMeasure from the titles and the TopNavTabCreator, and FILL mode gives
 * each tab an equal share of the inner width. Setters reset mBuiltWidth to -1 to force a rebuild.
 * scrollerTo scrolls using a built tab's visible width.
 */
package com.belvalor.ddmp.widget.top_navigation_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TopNavigationBar extends HorizontalScrollView {
    private static final int DEFAULT_SELECT = 0;
    private LinearLayout mParentLayout, mTabLayout;
    private TopNavScroller mScroller;

    private TopNavTabCreator mTabCreator;
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Built tab views in list order; after a rebuild, index i matches mList entry i.
     */
    private ArrayList<TextView> mViews = new ArrayList<>();
    private ArrayList<Integer> mWidths = new ArrayList<>();
    private TopNavRankMode mMode = TopNavRankMode.FILL;
    /**
     * Inner width at the last build; -1 marks the tabs stale so the next onMeasure rebuilds them.
     */
    private int mBuiltWidth = -1;


    public TopNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the layouts are created exactly once.
        init();
    }

    public TopNavigationBar(Context context) {
        this(context, null);
    }

    public TopNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        initParentLayout();
        initTabLayout();
    }

    public TopNavigationBar setDataList(ArrayList<String> list) {
        mList.clear();
        // Copies the titles so later edits to the caller's list do not change the tabs; null
        // counts as empty.
        mList.addAll(list != null ? list : new ArrayList<String>());
        mBuiltWidth = -1;
        return this;
    }

    public TopNavigationBar setScroller(TopNavScrollerCreator listener) {
        initScroller();
        return this;
    }

    public TopNavigationBar setTextView(TopNavTabCreator console) {
        mTabCreator = console;
        mBuiltWidth = -1;
        return this;
    }

    /**
     * The mode takes effect at the next rebuild; this setter does not reset mBuiltWidth.
     */
    public TopNavigationBar setRankMode(TopNavRankMode mode) {
        mMode = mode;
        return this;
    }

    public void scrollerTo(int position) {
        // Out-of-range positions, including every position on an empty list, are ignored.
        if (position < 0 || position > mList.size() - 1) {
            return;
        }
        // Needs tabs already built by onMeasure. A 200px tab showing 150px gives -50, which
        // scrolls 50px left.
        int length = TopNavUtil.getViewVisibleRect(mViews.get(position));
        scrollBy(length, 0);
    }


    public void initialise() {
        // 刷新
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int size = mList.size();

        // An empty list or missing creator skips the build and leaves any earlier tabs in place;
        // only FILL builds tabs.
        if (size != 0 && mTabCreator != null && (mViews.size() != size || width != mBuiltWidth)) switch (mMode) {
            case FILL:
                mTabLayout.removeAllViews();
                mViews.clear();
                mBuiltWidth = width;
                // 按可用宽度均分每个标签
                float totalTextsQuantity = width / size;
                // width / size divides integers before widening to float, so 1000px over 3 tabs
                // gives each 333px and leaves 1px unused.
                for (int i = 0; i < size; i++) {
                    TextView view = mTabCreator.createUTab(mList.get(i), i);
                    view.setLayoutParams(new LinearLayout.LayoutParams((int) totalTextsQuantity, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setGravity(Gravity.CENTER);
                    mTabLayout.addView(view);
                    mViews.add(view);
                }
                break;
        }
    }

    private void initParentLayout() {
        // HorizontalScrollView accepts one direct child, so an earlier parent is removed first.
        if (mParentLayout != null) {
            removeView(mParentLayout);
        }

        mParentLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParentLayout.setLayoutParams(layoutParams);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);

        addView(mParentLayout);
    }

    private void initTabLayout() {
        if (mParentLayout != null && mTabLayout != null) {
            mParentLayout.removeView(mTabLayout);
        }
        mTabLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTabLayout.setLayoutParams(layoutParams);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Needs mParentLayout, so init must call initParentLayout first.
        mParentLayout.addView(mTabLayout);
    }

    private void initScroller() {
        if (mParentLayout != null && mScroller != null) {
            mParentLayout.removeView(mScroller);
        }
        if (mScroller != null) {
            mParentLayout.addView(mScroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
