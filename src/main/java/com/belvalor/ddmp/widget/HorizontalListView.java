/*
 * Builds a horizontally scrolling row of text tabs from a list of titles, with an optional bar
 * under the selected tab that slides and resizes. Callers fill the titles with setData or
 * setData2, may set a click listener and the bar flag, then call initialise. initialise rebuilds
 * the whole view tree: a RelativeLayout holding a horizontal LinearLayout of TextViews, with the
 * bar placed below that row. currentPosition links tab creation, which colours the selected tab,
 * to click handling, which updates it, recolours every tab, animates the bar and scrolls the row
 * toward the tapped tab. The setters return this so calls can be chained.
 */
package com.belvalor.ddmp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListView extends HorizontalScrollView {
    private static final String TAG = "HorizontalListView";
    private OnItemClickListener mOnItemClickListener;
    /**
     * Titles shown as tabs; addAll copies the elements, so later changes to the caller's list are
     * not seen here, and views only reflect this list after initialise.
     */
    private List<String> dataList = new ArrayList<>();
    private RelativeLayout rl_parent;
    private LinearLayout ll_content;
    private View scroller;
    /**
     * Tab views in position order, kept so clearAllSelected can reset every colour; emptied on
     * each initialise.
     */
    private List<TextView> itemViewList = new ArrayList<>();
    /** 标题字体(颜色) */
    private int mTextColor;
    /** 标题字体(选中后颜色) */
    private int mSelectedTextColor;
    /** item 左右内边距 */
    private int mTextViewPaddingLR;
    /** item 上下内边距 */
    private int mTextViewPaddingTB;
    /** scroller的左右边距 */
    private int mScrollerMarginLR;
    /** scroller的颜色 */
    private int mScrollerColor;
    /** scroller的高度 */
    private int mScrollerHeight;
    /** 整个控件的背景色 */
    private int mParentBackground;
    /** 标记当前 textView 的位置，初始化为0 */
    private int currentPosition = 0;
    /** 是否显示scroller */
    private boolean mScrollerEnable = true;
    /**
     * Holds the bean list passed to setData2 and is what the overridden getTag returns; setData
     * leaves it untouched, so it can still hold an earlier setData2 list.
     */
    private Object tag;

    /** 动画时长 */
    private static final int DURATION_SCROLLER = 250;
    /**
     * 内容布局的id，指示器位于其下方
     */
    @IdRes
    private static final int ID_TAG = 456465;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    /**
     * 初始化数据源
     */
    public HorizontalListView setData(List<String> dataList) {
        // Clearing first makes repeated calls replace the titles rather than append to them.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        return this;
    }

    /**
     * Each bean's getTitle becomes the tab text, in list order; a null list leaves no tabs and
     * keeps the previous tag.
     */
    public HorizontalListView setData2(List<NetworkMarketTypeDataBean> dataList) {
        this.dataList.clear();
        List<String> strings = new ArrayList<>();
        if (dataList != null) {
            this.tag = dataList;
            for (int i = 0; i < dataList.size(); i++) {
                NetworkMarketTypeDataBean marketTypeDataBean = dataList.get(i);
                strings.add(marketTypeDataBean.getTitle());
            }
        }
        this.dataList.addAll(strings);
        return this;
    }

    /**
     * 初始化点击回调
     */
    public HorizontalListView setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 设置是否显示scroller
     */
    public HorizontalListView setScrollerEnable(boolean enable) {
        mScrollerEnable = enable;
        return this;
    }

    private void initParams() {
        // Sizes are converted from dp to pixels with the current display metrics and truncated by
        // the int cast, e.g. 5dp at density 2.0 becomes 10px.
        mScrollerMarginLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        mScrollerColor = 0xffca9b59;
        mScrollerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mParentBackground = 0xffffffff;
        mTextViewPaddingLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        mTextViewPaddingTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mTextColor = 0xff333333;
        mSelectedTextColor = 0xffca9b59;
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // 整个控件的父布局
        rl_parent = new RelativeLayout(getContext());
        rl_parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 子布局，填充TextView
        ll_content = new LinearLayout(rl_parent.getContext());
        ll_content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.setId(ID_TAG);
        // 指示器view
        scroller = new View(rl_parent.getContext());
        // 设置默认显示在第一个位置
        scroller.setX(30);
        // 这里先设置一个宽度100，后面改
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100,
                mScrollerHeight);
        params.addRule(RelativeLayout.BELOW, ID_TAG);
        scroller.setLayoutParams(params);
        scroller.setBackgroundColor(mScrollerColor);

        rl_parent.addView(ll_content);
        rl_parent.addView(scroller);
        // The flag is read here only at build time, so setScrollerEnable after initialise does not
        // hide an existing bar, though clicks still check it.
        if (!mScrollerEnable) scroller.setVisibility(GONE);
        addView(rl_parent);

    }

    /**
     * 初始化
     */
    public void initialise() {
        if (dataList == null) return;
        // Drops the previous tree so initialise can run again with new data; currentPosition is
        // not reset, so that index is coloured as selected again if it still exists.
        removeAllViews();
        itemViewList.clear();
        initLayout();
        for (int i = 0; i < dataList.size(); i++) {
            initItemView(i);
        }
    }

    /**
     * 初始化每个 item
     */
    final private void initItemView(final int position) {
        // Creates one tab, adds it to the row, sizes the bar from tab 0, and wires the click that
        // changes the selection.
        final TextView itemView = new TextView(ll_content.getContext());
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (currentPosition == position) itemView.setTextColor(mSelectedTextColor);
        else
            itemView.setTextColor(mTextColor);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        itemView.setText(dataList.get(position));
        itemView.setPadding(mTextViewPaddingLR, mTextViewPaddingTB, mTextViewPaddingLR, mTextViewPaddingTB);
        itemView.setGravity(Gravity.CENTER);

        ll_content.addView(itemView);
        // Passing 0 for both specs means UNSPECIFIED, so the tab reports its natural width before
        // any layout pass; that width sizes the bar.
        itemView.measure(0, 0);
        final int measuredWidth = itemView.getMeasuredWidth();
        // 初始化第一个指示器位置
        if (position == 0) initScroller(measuredWidth);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected tab does nothing, and the listener is not called
                // again.
                if (position != currentPosition) {
                    currentPosition = position;
                    clearAllSelected();
                    itemView.setTextColor(mSelectedTextColor);
                    scrollToDst(itemView);
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position);
                }
            }

        });
        itemViewList.add(itemView);
    }

    /**
     * Returns the setData2 list instead of View's own tag, so a value stored with setTag is not
     * what this returns.
     */
    @Override
    public Object getTag() {
        return tag;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 初始化指示器
     */
    private void initScroller(final int width) {
        // Example: tab width 100px, margin 10px gives w = 80 and diff = 50 - 40 = 10, so the bar
        // spans x 10 to 90, centred under the tab.
        int w = width - mScrollerMarginLR * 2;  // 缩短 scroller 的长度
        int diff = width / 2 - w / 2;   // 设置它的位置
        scroller.getLayoutParams().width = w;
        scroller.setX(diff);
        scroller.requestLayout();
    }

    /**
     * scroller 滚动到目标位置 ，
     * 实现思路：获取 item 的 X轴的偏移量 和 item 的宽度,
     * 得出 scroller 移动的偏移 和 缩放比例(大小) ，之后利用 animator 改变值
     */
    private void scrollToDst(final View dstView) {
        /** 如果 scroller 灭活，则直接滑动到目标*/
        if (!mScrollerEnable) {
            scrollEdge(dstView);
            return;
        }

        // The tab's x within the row; the row sits at the parent's origin, so it is also the bar's
        // target coordinate.
        int translateX = (int) dstView.getX();
        int measuredWidth = dstView.getMeasuredWidth();
        // Same sizing as initScroller: a tab at x 200 with width 120 and margin 10 gives width 100
        // and diff 10, so the bar moves to x 210.
        int scaleX = measuredWidth - mScrollerMarginLR * 2;
        int width = scroller.getMeasuredWidth();
        int diff = measuredWidth / 2 - scaleX / 2;

        // Position and width animate in parallel over the same 250ms; the width animator changes
        // layout params and requests layout on every frame.
        ValueAnimator translateAni = ValueAnimator.ofFloat((int) scroller.getX(), translateX + diff);
        translateAni.setDuration(DURATION_SCROLLER);
        translateAni.setInterpolator(new LinearInterpolator());
        translateAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                scroller.setX(x);
            }
        });
        translateAni.start();

        // Starts from the bar's current measured width, so it resizes smoothly from whichever tab
        // was selected before.
        ValueAnimator scaleAni = ValueAnimator.ofInt(width, scaleX);
        scaleAni.setDuration(DURATION_SCROLLER);
        scaleAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                scroller.getLayoutParams().width = value;
                scroller.requestLayout();
            }
        });
        scaleAni.start();

        /**还需判断滑动距离 ， 以短的 item 点击时，要滑动至左端*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once both animations have had their full duration, on the thread whose
                // looper created the Handler.
                scrollEdge(dstView);
            }
        }, DURATION_SCROLLER);


    }

    /**
     * 滑动到边缘
     */
    private void scrollEdge(View dstView) {
        // The visible width minus the full width is negative when the tab is clipped. Example:
        // 120px wide with 40px visible gives -80. If the visible left edge sits at global x 0, the
        // view scrolls left by 80; otherwise it scrolls right by 80. A fully visible tab gives 0
        // and no scroll.
        Rect outRect = new Rect();
        dstView.getGlobalVisibleRect(outRect);
        int distance = outRect.right - outRect.left - dstView.getMeasuredWidth();
        if (distance < 0 && outRect.left == 0) smoothScrollBy(distance, 0);
        else if (distance < 0) smoothScrollBy(-distance, 0);
    }

    /**
     * item颜色还原
     */
    private void clearAllSelected() {
        // Resets every tab; the click handler then recolours only the chosen one.
        for (TextView itemView : itemViewList) {
            itemView.setTextColor(mTextColor);
        }
    }

}
