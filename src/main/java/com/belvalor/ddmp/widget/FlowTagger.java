/*
 * Lays out a list of strings as clickable TextViews in wrapped rows: this vertical LinearLayout
 * holds horizontal row layouts, each filled until the next item would exceed the available width.
 * Callers chain data, text, onItemClickListener and setDefaultSelection, then call initialise,
 * which clears the views and posts the build so the current measured width is used. genView fills
 * rows recursively, and initTextView styles each item from the shared TextValue.
 * setOnClickListener tracks the selection by index across all rows, restyling the previously
 * selected item and notifying the listener.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout流水线布局
 */
public class FlowTagger extends LinearLayout {
    /**
     * Padding of each row layout in pixels, set in initParams: 0 dp at the sides and 8 dp above
     * and below, so adjacent rows sit 16 dp apart.
     */
    private int mLinePaddingLeft;
    private int mLinePaddingRight;
    private int mLinePaddingTop;
    private int mLinePaddingBottom;

    /**
     * Row currently being filled by genView; once genView returns it is the last row, which the
     * posted build in initialise adds itself.
     */
    private LinearLayout mChildLayout;
    /**
     * Item styling used for every TextView; text() replaces it whole, so it must be set before
     * initialise builds the views.
     */
    private TextValue textValue = new TextValue();

    private OnItemClickListener onItemClickListener;
    private List<String> dataList = new ArrayList<>();

    /**
     * Index of the selected item counted across all rows, or -1 for none; initialise resets it.
     */
    private int currentSelection = -1;
    /**
     * Index clicked programmatically after each build; ignored when negative or past the last
     * item.
     */
    private int defaultSelection = -1;

    public FlowTagger(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    public FlowTagger(Context context) {
        this(context, null);
    }

    public FlowTagger(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initParams() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Uses the application's display metrics, not the passed context, to convert dp to pixels.
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        this.mLinePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm);
        this.mLinePaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm);
        this.mLinePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        this.mLinePaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
    }

    /**
     * 传递数据
     */
    public FlowTagger data(List<String> dataList) {
        // Entries are copied into this view's own list, so later changes to the caller's list have
        // no effect until data is called again; null clears it.
        this.dataList.clear();
        this.dataList.addAll(dataList == null ? new ArrayList<String>() : dataList);
        return this;
    }

    /**
     * 传递文字属性
     */
    public FlowTagger text(TextValue textValue) {
        this.textValue = textValue;
        return this;
    }

    /**
     * 条目选中监听
     */
    public FlowTagger onItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 设置默认选中
     */
    public FlowTagger setDefaultSelection(int defaultIndex) {
        this.defaultSelection = defaultIndex;
        return this;
    }

    /**
     * 初始化(布局)
     */
    public void initialise() {
        // Old rows are removed and the selection reset even when the new list is empty, so an
        // empty list leaves the view blank.
        this.removeAllViews();
        currentSelection = -1;
        if (dataList.size() == 0) {
            return;
        }
        //创建动态布局
        post(new Runnable() {
            @Override
            public void run() {
                // The usable row width is the measured width less horizontal padding; posting
                // defers this so a layout pass has had the chance to set that width.
                genView(dataList, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
                // genView adds each full row itself but leaves the final row in mChildLayout, so
                // it is added here.
                addView(mChildLayout);
                // The last item of the final row loses its right margin, like the last item of
                // every earlier row.
                setZeroMargin(mChildLayout.getChildAt(mChildLayout.getChildCount() - 1));
                // Listeners are attached only after all rows exist, because item indexes count
                // across every row.
                setOnClickListener();
            }
        });
    }

    /**
     * 设置每个条目点击监听
     */
    private void setOnClickListener() {
        final List<TextView> allTextView = getAllTextView();
        if (allTextView.size() == 0) {
            return;
        }
        for (int i = 0; i < allTextView.size(); i++) {
            final TextView tv = allTextView.get(i);
            final int finalI = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the already selected item does nothing.
                    if (currentSelection != finalI) {
                        if (currentSelection != -1) {
                            // Deselects by reapplying the default style; the item keeps its layout
                            // params because it already has them.
                            initTextView(allTextView.get(currentSelection));
                        }
                        if (onItemClickListener != null) {
                            // No selected style is applied here, so any highlight must come from
                            // the listener.
                            onItemClickListener.onItemClick(tv, finalI);
                        }
                        currentSelection = finalI;
                    }
                }
            });
        }
        // performClick goes through the same handler, so the listener also fires for the default
        // selection.
        if (defaultSelection >= 0 && defaultSelection <= allTextView.size() - 1) {
            allTextView.get(defaultSelection).performClick();
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(TextView itemView, int position);
    }

    /**
     * 生成组合布局
     *
     * @param allWidth 宽度
     */
    private void genView(List<String> text, int allWidth) {
        initLine();
        for (int i = 0; i < text.size(); i++) {
            final TextView mTx = new TextView(mChildLayout.getContext());
            initTextView(mTx);
            mTx.setText(text.get(i));
            mChildLayout.addView(mTx);
            // A zero spec is UNSPECIFIED, so the row reports its full natural width, including
            // each item's right margin.
            mChildLayout.measure(0, 0);
            // 第一个条目即使过宽也留在本行
            if (i > 0 && mChildLayout.getMeasuredWidth() > allWidth) {
                // The new item's trailing margin counts in that width; e.g. with room for 300 px,
                // a 320 px row and a 30 px margin give 290, which fits once that margin is
                // dropped, so the item stays.
                if (mChildLayout.getMeasuredWidth() - textValue.margin <= allWidth) {
                    //不处理
                } else {
                    // Otherwise the previous item becomes the row's last and loses its margin, the
                    // overflowing item is removed, the row is added, and a new row starts with the
                    // items from index i on.
                    setZeroMargin(mChildLayout.getChildAt(i - 1));
                    mChildLayout.removeViewAt(i);
                    addView(mChildLayout);
                    genView(remove(text, i), allWidth);
                    // 剩余条目已在下一行处理
                    return;
                }
            }
        }
    }

    /**
     * 初始化组合布局
     */
    private void initLine() {
        this.mChildLayout = new LinearLayout(getContext());
        this.mChildLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
        this.mChildLayout.setPadding(this.mLinePaddingLeft, this.mLinePaddingTop, this.mLinePaddingRight, this.mLinePaddingBottom);
    }

    /**
     * 初始化文字布局
     */
    private void initTextView(TextView tv) {
        LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right margin only, giving the gap between items; each row drops it from its last item
        // through setZeroMargin.
        lp.setMargins(0, 0, textValue.margin, 0);
        //属性传递
        if (tv.getLayoutParams() == null) {
            tv.setLayoutParams(lp);
        }
        tv.setTextColor(textValue.textColor);
        // -1 means no drawable, so the solid color is used.
        if (this.textValue.backgroundRes == -1) {
            tv.setBackgroundColor(this.textValue.backgroundColor);
        } else {
            tv.setBackgroundResource(this.textValue.backgroundRes);
        }
        // textSize is in sp, unlike padding and margin, which TextValue holds in pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textValue.textSize);
        tv.setPadding(textValue.paddingLeft, textValue.paddingTop, textValue.paddingRight, textValue.paddingBottom);
    }

    /**
     * 当行最后margin设置为0
     */
    private void setZeroMargin(View view) {
        // getChildAt returns null for an out-of-range index, such as -1 for an empty row.
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = 0;
        // Makes the row re-measure without the dropped margin.
        view.requestLayout();
    }

    /**
     * 移除重复数据
     */
    private List<String> remove(List<String> data, int index) {
        // Copies the list passed in, drops the first index entries from the copy and returns it, so
        // the new line starts with the item that overflowed.
        List<String> rest = new ArrayList<>(data);
        for (int i = 0; i < index; i++) {
            rest.remove(0);
        }
        return rest;
    }

    /**
     * 获取所有条目
     */
    private List<TextView> getAllTextView() {
        List<TextView> allTextViewList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is cast to a row and each row child to a TextView, matching what genView
            // builds; collecting row by row gives the indexes used by the click handlers.
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                allTextViewList.add((TextView) linearLayout.getChildAt(j));
            }
        }
        return allTextViewList;
    }

    public static class TextValue {
        private int paddingLeft;// 左padding
        private int paddingTop;// 上padding
        private int paddingRight;// 右padding
        private int paddingBottom;// 下padding
        private float textSize;// 字体大小
        private int textColor;// 字体颜色
        private int backgroundColor;// 背景颜色
        /**
         * -1 selects backgroundColor; any other value is used as a drawable resource id.
         */
        private int backgroundRes;// 背景Drawable
        private int margin;// 控件之间margin的值
        private DisplayMetrics dm;

        public TextValue() {
            dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
            init();
        }

        private void init() {
            // Defaults: a 10 dp gap, 15 dp by 5 dp padding, 14 sp text, and opaque black text on
            // opaque white.
            this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
            this.paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            this.paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            this.paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            this.paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            this.textSize = 14;
            this.textColor = 0xFF000000;
            this.backgroundColor = 0xFFffffff;
            this.backgroundRes = -1;
        }

        /**
         * Arguments are in dp and are converted to pixels at once with the application's density.
         */
        public TextValue padding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeft, dm);
            this.paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTop, dm);
            this.paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight, dm);
            this.paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottom, dm);
            return this;
        }

        public TextValue textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextValue textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextValue backgroundColor(int backgroundColor) {
            // Clearing the resource id lets the color take effect even after a drawable was set.
            this.backgroundRes = -1;
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TextValue backgroundRes(int backgroundRes) {
            // Passing -1 switches back to backgroundColor.
            this.backgroundRes = backgroundRes;
            return this;
        }

        public TextValue margin(int margin) {
            // The argument is in dp and stored in pixels.
            this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, dm);
            return this;
        }
    }
}
