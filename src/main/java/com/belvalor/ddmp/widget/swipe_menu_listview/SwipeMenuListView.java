/*
 * Wraps the caller's adapter so each row is a SwipeRow: the caller's view at full width, with its
 * menu laid out past the right edge. Both touch entry points run handleSwipe first. Once a
 * sideways drag passes the touch slop, ListView's own handling is cancelled and the row follows
 * the finger, then snaps open or shut on release. At most one row is remembered as open, and the
 * next touch outside its menu only closes it. A scroll listener asks for the next page when
 * scrolling stops at the last row.
 */
package com.belvalor.ddmp.widget.swipe_menu_listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView whose rows slide left to show a menu built by a SwipeMenuCreator. A menu button click
 * reports the row position and button index; the menu closes unless the listener returns true.
 * Also asks for the next page (OnLoadMoreListener, the current page of setPage) when scrolling
 * stops at the last row, and by default lays out all rows at full height when its height is not
 * fixed (for lists inside scrolling rows); setOnMeasureHeight(false) turns that off.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean measureHeight = true;
    private int currentPage;
    private int lastPage;
    /**
     * Set when onLoadMore fires and cleared only by setPage, so each page is asked for once.
     */
    private boolean loading;

    private final int touchSlop;
    private float downX;
    private float downY;
    private long downTime;
    private int startScroll;
    private boolean swiping;
    /**
     * True from a down that only closes the open menu until the matching up or cancel; every event
     * in between is swallowed.
     */
    private boolean eating;
    private SwipeRow touchRow;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All five must hold: scrolling has stopped, the last row is shown, a listener
                // exists, no request is pending, and pages remain. With currentPage 2 and lastPage
                // 5 it calls onLoadMore(2); at page 5 of 5 nothing happens.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                        && onLoadMoreListener != null && !loading && currentPage < lastPage) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(currentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** The page now shown and the last page; a new page re-arms loading. */
    public void setPage(int currentPage, int lastPage) {
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        loading = false;
    }

    public void setOnMeasureHeight(boolean measureHeight) {
        this.measureHeight = measureHeight;
        requestLayout();
    }

    public void smoothCloseMenu() {
        if (openRow != null) {
            openRow.smoothScrollTo(0);
            openRow = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every non-null adapter is wrapped in a MenuAdapter before the list sees it, so rows
        // arrive as SwipeRows.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // MAX_VALUE >> 2 fits in the spec's size bits. In AT_MOST mode ListView measures its
            // rows and takes their total height, so the list does not scroll inside its parent.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the gesture belongs to a row's swipe rather than to the list. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (eating && ev.getDownTime() == downTime) {
                    // The same down, passed on to onTouchEvent after the intercept took it.
                    return true;
                }
                downTime = ev.getDownTime();
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives INVALID_POSITION off any row, which makes the index
                // negative and getChildAt return null. A header or footer is not a SwipeRow
                // either, so in both cases touchRow is null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // The down is eaten when a menu is open and the down lands on another row or left
                // of the menu. The menu's left edge is at width minus scroll: a row 1080 wide
                // scrolled by 300 puts it at 780, so a down at 500 is eaten and one at 900 reaches
                // a button.
                eating = openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.getScrollX());
                if (eating) {
                    // A touch outside the open menu only closes it.
                    smoothCloseMenu();
                    return true;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (eating) {
                    return true;
                }
                float dx = ev.getX() - downX;
                // A swipe starts only on a row with a non-empty menu, after the finger has moved
                // sideways by more than the touch slop and by more than it moved vertically.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // ListView has already seen the down, so a cancelled copy makes it drop its
                    // pressed row and pending click; the copy is recycled because obtain took it
                    // from the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A leftward drag makes dx negative and raises the offset, which is clamped to
                    // 0..menuWidth. With start 0 and a 300 px menu, dx -120 gives 120, dx -500
                    // gives 300 and dx 50 gives 0.
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), startScroll - (int) dx)), 0);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (eating) {
                    eating = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // Snaps to whichever end is nearer: with a 300 px menu, offset 160 opens it
                    // and offset 140 closes it.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        touchRow.smoothScrollTo(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.smoothScrollTo(0);
                        openRow = null;
                    }
                    return true;
                }
                return false;
            default:
                return eating || swiping;
        }
    }

    /** Wraps each row of the caller's adapter in a SwipeRow holding its menu. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Forwarding view types means a recycled SwipeRow is reused only for rows of the same
            // type, so the menu built for that type still fits.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled row keeps its menu. Only the content is rebound, with the old content as
            // convertView, and it is swapped in at index 0 if the caller returns a different view.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                View content = adapter.getView(position, row.getChildAt(0), row);
                if (content != row.getChildAt(0)) {
                    row.removeViewAt(0);
                    row.addView(content, 0);
                }
                // The reused view now shows another position, so any open state is dropped and the
                // offset is reset to closed.
                if (row == openRow) {
                    openRow = null;
                }
                row.scrollTo(0, 0);
            } else {
                // A new row gets a fresh menu from the creator, once per row view, for that row's
                // view type. Without a creator the menu is empty, has width 0, and the row never
                // swipes.
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }
    }

    /** A row: the caller's content at full width with the menu laid out to its right. */
    private class SwipeRow extends ViewGroup {

        private final Scroller scroller = new Scroller(getContext());
        private final LinearLayout menuView;
        private int position;

        /**
         * Child 0 is the caller's content and child 1 is the menu strip; onMeasure and onLayout
         * rely on that order.
         */
        SwipeRow(View content, final SwipeMenu menu) {
            super(content.getContext());
            addView(content);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                View button = item.getChildView();
                if (button == null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(item.getIcon());
                    icon.setScaleType(ImageView.ScaleType.CENTER);
                    button = icon;
                }
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener returns true to keep the menu open; with no listener, or a
                        // false result, every click closes it.
                        if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            smoothCloseMenu();
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                menuView.addView(button, params);
            }
            addView(menuView);
        }

        int menuWidth() {
            // This is the measured width, so it is 0 before the first measure or for an empty
            // menu, and a 0 width blocks any swipe.
            return menuView.getMeasuredWidth();
        }

        void smoothScrollTo(int x) {
            // Animates from the current offset to x over 250 ms; the invalidate starts the frames
            // in which computeScroll applies each step.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
            postInvalidateOnAnimation();
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // The content is as wide as the row. Its height is the layout params' pixel height if
            // positive, otherwise its natural height, and the menu is made exactly that tall.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            getChildAt(0).layout(0, 0, width, getMeasuredHeight());
            // The menu starts at the right edge: a row 1080 wide with a 300 px menu places it at
            // 1080..1380, fully shown at scroll 300.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public interface OnMenuItemClickListener {

        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnLoadMoreListener {

        /**
         * Receives the page set by setPage; no further call comes until setPage is called again.
         */
        void onLoadMore(int currentPage);
    }
}
