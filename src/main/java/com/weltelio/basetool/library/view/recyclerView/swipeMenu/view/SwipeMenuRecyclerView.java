/*
 * A RecyclerView that puts the adapter it is given inside a WrapperAdapter. The wrapper forwards
 * that adapter's rows and change events and can add one load-more footer as the last row. When a
 * holder is created, the wrapper adds the item click listener and, when a SwipeMenuCreator2 is
 * set, wraps the row in a SwipeMenuLayout whose menu items report to the menu click listener.
 * Load-more runs on shared state: loading, hasMore, dataEmpty and loadMoreFinished.
 * dispatchLoadMore sets loading and calls the listener, loadMoreFinish records the outcome, and
 * updateLoadMoreView shows that state on the footer each time it changes or the footer is bound.
 * While attached, the wrapper observes the original adapter; on detach and on adapter replacement
 * it stops.
 */
package com.weltelio.basetool.library.view.recyclerView.swipeMenu.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.OnMenuItemClickListener;
import unnamed.SwipeMenu2;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuCreator2;
import unnamed.SwipeMenuItem2;

/**
 * RecyclerView with swipe menus (setSwipeMenuCreator), item clicks (setSwipeItemClickListener)
 * and load-more: with a LoadMoreListener a footer row is added, and scrolling to the end of the list
 * (or a tap on the footer) calls onLoadMore while loadMoreFinish has said there is more.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * These side values go into SwipeMenuBridge with a clicked menu item: 1 for the left menu, -1
     * for the right.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;
    /**
     * The footer's reserved view type. An original adapter that returned this value would have its
     * rows treated as the footer.
     */
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

    private SwipeMenuCreator2 swipeMenuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;
    private Adapter originAdapter;
    private WrapperAdapter wrapperAdapter;
    private View loadMoreView;

    private boolean loadMoreFinished;
    private boolean loading;
    private boolean dataEmpty = true;
    /**
     * hasMore starts false, so nothing is loaded until a loadMoreFinish call reports more data.
     */
    private boolean hasMore;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator2 swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void setSwipeItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Adding or removing the listener adds or removes the footer row, so the whole list is
        // refreshed.
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapperAdapter != null) {
            // The old wrapper stops forwarding changes from its adapter before it is dropped.
            wrapperAdapter.setObserving(false);
        }
        originAdapter = adapter;
        // A null adapter leaves no wrapper, and every check on wrapperAdapter then does nothing.
        wrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    public Adapter getOriginAdapter() {
        return originAdapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wrapperAdapter != null) {
            // Observing resumes on re-attach, and setObserving refreshes the list to cover changes
            // missed while detached.
            wrapperAdapter.setObserving(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (wrapperAdapter != null) {
            wrapperAdapter.setObserving(false);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 加载完成
     *
     * @param dataEmpty 这次是否没有数据
     * @param hasMore   是否还有更多数据
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        // Records the outcome of a page load and clears loading, so a later scroll to the end may
        // load again when hasMore is true.
        loadMoreFinished = true;
        loading = false;
        this.dataEmpty = dataEmpty;
        this.hasMore = hasMore;
        updateLoadMoreView();
    }

    /**
     * Back to the state before the first loadMoreFinish, e.g. for a refresh from page 1.
     */
    public void resetLoadMore() {
        // After a reset the footer stays hidden and no load starts until the next loadMoreFinish.
        loadMoreFinished = false;
        loading = false;
        dataEmpty = true;
        hasMore = false;
        updateLoadMoreView();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        // only while the user drags or flings: a layout alone (onScrolled(0, 0)) loads no further page
        if (loadMoreListener != null && layoutManager instanceof LinearLayoutManager && getAdapter() != null
                && getScrollState() != SCROLL_STATE_IDLE
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            // With a listener the last row is the footer, so this fires when the footer comes into
            // view during a scroll.
            dispatchLoadMore();
        }
    }

    private void dispatchLoadMore() {
        // Repeated scroll events and footer taps start no second request while one is running or
        // when there is no more data.
        if (loading || !hasMore) {
            return;
        }
        // loading is set before the callback, so a loadMoreFinish called from inside onLoadMore is
        // not overwritten.
        loading = true;
        updateLoadMoreView();
        loadMoreListener.onLoadMore();
    }

    private void updateLoadMoreView() {
        // The footer view is known only after it has been bound; until then its state is applied
        // by onBindViewHolder.
        if (loadMoreView == null) {
            return;
        }
        // INVISIBLE keeps the footer's space but hides it until the first finish or the first
        // load.
        loadMoreView.setVisibility(loadMoreFinished || loading ? View.VISIBLE : View.INVISIBLE);
        loadMoreView.findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
        int message;
        // Order of precedence: loading first, then more to tap for, then an empty page, then
        // nothing more.
        if (loading) {
            message = R.string.recycler_swipe_load_more_message;
        } else if (hasMore) {
            message = R.string.recycler_swipe_click_load_more;
        } else if (dataEmpty) {
            message = R.string.recycler_swipe_data_empty;
        } else {
            message = R.string.recycler_swipe_more_not;
        }
        ((TextView) loadMoreView.findViewById(R.id.tv_load_more_message)).setText(message);
    }

    /**
     * Puts the item view of holder into a SwipeMenuLayout with the menus that the creator builds,
     * and makes that layout the holder's itemView.
     */
    private void wrapSwipeMenu(final ViewHolder holder, ViewGroup parent, int viewType) {
        SwipeMenu2 leftMenu = new SwipeMenu2();
        SwipeMenu2 rightMenu = new SwipeMenu2();
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        // When neither side has items, the holder keeps its plain item view and gets no swipe
        // layout.
        if (leftMenu.getMenuItems().isEmpty() && rightMenu.getMenuItems().isEmpty()) {
            return;
        }
        final SwipeMenuLayout swipeLayout = (SwipeMenuLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.recycler_swipe_view_item, parent, false);
        ((ViewGroup) swipeLayout.findViewById(R.id.swipe_content)).addView(holder.itemView);
        addMenuViews(swipeLayout, (ViewGroup) swipeLayout.findViewById(R.id.swipe_left), leftMenu, LEFT_DIRECTION, holder);
        addMenuViews(swipeLayout, (ViewGroup) swipeLayout.findViewById(R.id.swipe_right), rightMenu, RIGHT_DIRECTION, holder);
        try {
            // ViewHolder.itemView is a final field, so reflection is used to make the swipe layout
            // the holder's root; any failure is rethrown unchecked.
            Field itemView = ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, swipeLayout);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void addMenuViews(final SwipeMenuLayout swipeLayout, ViewGroup menuView, SwipeMenu2 menu,
                              final int side, final ViewHolder holder) {
        List<SwipeMenuItem2> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem2 item = items.get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            // Every menu item gets 12 dp of side padding, converted to pixels for this display.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            itemView.setPadding(padding, 0, padding, 0);
            if (item.getBackground() != 0) {
                itemView.setBackgroundResource(item.getBackground());
            }
            if (item.getIcon() != 0) {
                ImageView iconView = new ImageView(getContext());
                iconView.setImageResource(item.getIcon());
                itemView.addView(iconView);
            }
            // A null text adds no label, just as a 0 icon or 0 background adds nothing.
            if (item.getText() != null) {
                TextView textView = new TextView(getContext());
                textView.setText(item.getText());
                textView.setTextColor(item.getTextColor());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                itemView.addView(textView);
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        // The adapter position is read at click time, so it reflects changes made
                        // after binding.
                        menuItemClickListener.onMenuItemClick(new SwipeMenuBridge(swipeLayout, side, index), holder.getAdapterPosition());
                    }
                }
            });
            // Each item's width and height come from the SwipeMenuItem2 and are used as
            // LinearLayout parameters.
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Hands every row to the original adapter, wrapping its views for swipe menus and clicks, and
     * adds the load-more footer as the last row.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter origin;
        private AdapterDataObserver observer;
        /**
         * The constructor registers the observer, so a new wrapper starts with observing true.
         */
        private boolean observing = true;

        WrapperAdapter(Adapter origin) {
            this.origin = origin;
            setHasStableIds(origin.hasStableIds());
            // Original positions equal wrapper positions, because the footer comes after the last
            // original row, so every change event is forwarded unchanged.
            origin.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        private void setObserving(boolean observe) {
            // Repeated calls with the same value do nothing, so the observer is never registered
            // or unregistered twice.
            if (observe == observing) {
                return;
            }
            observing = observe;
            if (observe) {
                origin.registerAdapterDataObserver(observer);
                // Changes made while the observer was off were not forwarded, so the whole list is
                // refreshed.
                notifyDataSetChanged();
            } else {
                origin.unregisterAdapterDataObserver(observer);
            }
        }

        private boolean isLoadMore(int position) {
            // The footer sits right after the last original row; with 10 original items it is at
            // position 10 and getItemCount returns 11.
            return loadMoreListener != null && position == origin.getItemCount();
        }

        @Override
        public int getItemCount() {
            return origin.getItemCount() + (loadMoreListener != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadMore(position) ? TYPE_LOAD_MORE : origin.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // The footer has no stable id of its own, so it reports NO_ID.
            return isLoadMore(position) ? NO_ID : origin.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_swipe_view_load_more, parent, false);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLoadMore();
                    }
                });
                // The footer needs a ViewHolder, but the abstract class has no concrete subclass
                // of its own, so an empty anonymous one is used.
                return new ViewHolder(view) {
                };
            }
            final ViewHolder holder = origin.onCreateViewHolder(parent, viewType);
            // Listeners and the creator are read when a holder is created, so ones set later reach
            // only holders created afterwards.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
            if (swipeMenuCreator != null) {
                // Wrapping comes after the click listener is attached, so the listener stays on
                // the inner content view.
                wrapSwipeMenu(holder, parent, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (getItemViewType(position) == TYPE_LOAD_MORE) {
                // The footer view is kept on every bind, so state changes made later update the
                // view now on screen.
                loadMoreView = holder.itemView;
                updateLoadMoreView();
            } else {
                if (holder.itemView instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) holder.itemView).closeMenu();
                }
                origin.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            // The footer holder was not created by the original adapter, so it is not handed back
            // to it.
            if (holder.getItemViewType() != TYPE_LOAD_MORE) {
                origin.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            origin.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                // The grid's existing span lookup is wrapped. The footer takes the full span
                // count, 3 of 3 for example, and every other row keeps its own span size.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isLoadMore(position) ? gridLayoutManager.getSpanCount() : lookup.getSpanSize(position);
                    }
                });
            }
        }
    }
}
