/*
 * Shows a list of strings as selectable tags wrapped onto horizontal LinearLayout rows stacked
 * inside this vertical LinearLayout, and reports each new selection together with the tag's
 * horizontal centre. The setters only store data, styling and the positions to restyle as
 * unclickable. initialise clears the view and, after a posted layout pass, builds rows through
 * genView, zeroes the last trailing margin and wires listeners through setOnClickListener. addArea
 * inserts a scrollable panel holding a nested instance below a row and tags it, so removeArea can
 * find and remove it.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

public class AutoLineTextView extends LinearLayout {

    /**
     * Measured width captured by initialise's posted task; addArea sizes its panel with it, so it
     * stays 0 until that task has run.
     */
    private int mWidth;

    private List<String> mData;

    private int mTextMargin;

    private int mTextColor;

    private int mTextSize;

    private int mTextPaddingLeft, mTextPaddingRight, mTextPaddingTop, mTextPaddingBottom;

    private int mLinePaddingLeft, mLinePaddingRight, mLinePaddingTop, mLinePaddingBottom;

    private OnSelectListener onSelectListener;

    /**
     * Tag positions given the special styling; unClickablePositionClickable decides whether they
     * still take clicks.
     */
    private List<Integer> unClickablePositionList = new ArrayList<>();

    private boolean unClickablePositionClickable = true;

    private int currentSelection;

    private int defaultSelection;

    private LinearLayout mChildLayout;

    /**
     * View tag that marks the panels inserted by addArea.
     */
    private static final String AREA = "area";

    public AutoLineTextView(Context context) {
        this(context, null);
    }

    public AutoLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mData = new ArrayList<>();
        currentSelection = -1;
        defaultSelection = -1;

        initParams();
    }

    public AutoLineTextView setData(List<String> dataList) {
        mData.clear();
        mData.addAll(dataList == null ? new ArrayList<String>() : dataList);
        return this;
    }

    public AutoLineTextView setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }

    /**
     * Copies the positions, and with enable false those tags are also disabled; positions must be
     * valid tag indices once the rows are built.
     */
    public AutoLineTextView setUnClickablePosition(List<Integer> positonList, boolean enable) {
        unClickablePositionList.clear();
        unClickablePositionList.addAll(positonList == null ? new ArrayList<Integer>() : positonList);
        unClickablePositionClickable = enable;
        return this;
    }

    public AutoLineTextView setMyTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    /**
     * Arguments come in top, bottom, left, right order and in dp, unlike View.setPadding;
     * setLinePaddings uses the same order.
     */
    public AutoLineTextView setTextPaddings(int top, int bottom, int left, int right) {
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, getResources().getDisplayMetrics());
        mTextPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, getResources().getDisplayMetrics());
        mTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());
        mTextPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, getResources().getDisplayMetrics());

        return this;
    }

    public AutoLineTextView setLinePaddings(int top, int bottom, int left, int right) {
        mLinePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, getResources().getDisplayMetrics());
        mLinePaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, getResources().getDisplayMetrics());
        mLinePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());
        mLinePaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, getResources().getDisplayMetrics());
        return this;
    }

    public AutoLineTextView setDefaultSelection(int position) {
        defaultSelection = position;
        return this;
    }

    public int getSelectedPosition() {
        return currentSelection;
    }

    /**
     * getX is relative to the tag's row, so this is the centre within that row; x 40 and width 90
     * give 85, and the half width uses integer division.
     */
    public int getSelectedCenterX(TextView textView) {
        return (int)(textView.getX() + textView.getMeasuredWidth() / 2);
    }

    /**
     * Defaults are 15sp text, 15dp spacing between tags, 15dp side and 8dp vertical tag padding,
     * and 8dp top and bottom row padding.
     */
    private void initParams() {
        setOrientation(VERTICAL);

        mTextSize = 15;
        mTextColor = 0xFF333333;
        mTextMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mTextPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mTextPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mLinePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        mLinePaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        mLinePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mLinePaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * Always defers building to a posted task so the measured width is used; the selection is
     * cleared and empty data leaves the view empty.
     */
    public void initialise() {
        removeAllViews();

        //initial for current selection.
        currentSelection = -1;
        if (mData.size() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mWidth = getMeasuredWidth();
                int width = mWidth - getPaddingLeft() - getPaddingRight();
                // A copy is passed because genView shortens the list in place.
                genView(new ArrayList<String>(mData), width);
                // genView leaves the last row unattached in mChildLayout, so it is added here and
                // its last tag's trailing margin is then zeroed.
                addView(mChildLayout);
                setZeroMargin(mChildLayout.getChildAt(mChildLayout.getChildCount() - 1));
                setOnClickListener();
            }
        });
    }

    /**
     * Fills a row until a tag makes it wider than width even without that tag's trailing margin,
     * keeps at least one tag per row, then attaches the row and recurses on the strings from the
     * overflowing one onward.
     */
    private void genView(List<String> dataList, int width) {
        initLine();
        for (int i = 0; i < dataList.size(); i++) {
            LinearLayout line = mChildLayout;
            TextView textView = new TextView(line.getContext());
            initTextView(textView);
            textView.setText(dataList.get(i));

            line.addView(textView);
            line.measure(0, 0);

            if (i > 0 && line.getMeasuredWidth() > width && line.getMeasuredWidth() - mTextMargin > width) {
                int lastIndex = i - 1;
                View lastChild = mChildLayout.getChildAt(lastIndex);
                setZeroMargin(lastChild);
                line.removeViewAt(i);

                addView(line);
                genView(remove(dataList, i), width);
                return;
            }
        }
    }

    private void initLine() {
        mChildLayout = new LinearLayout(getContext());
        mChildLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        mChildLayout.setPadding(mLinePaddingLeft, mLinePaddingTop, mLinePaddingRight, mLinePaddingBottom);
    }

    /**
     * Listeners capture indices into this snapshot; clicking the selected tag again only reapplies
     * the unclickable styling.
     */
    private void setOnClickListener() {
        final List<TextView> textViews = getAllTextView();
        if (textViews.size() == 0) {
            return;
        }
        for (int i = 0; i < textViews.size(); i++) {
            final TextView textView = textViews.get(i);
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the previous tag to normal styling would also undo the unclickable
                    // styling, which is why setPartUnClickable runs after every click.
                    if (currentSelection != position) {
                        if (currentSelection != -1) {
                            initTextView(textViews.get(currentSelection));
                        }

                        if (onSelectListener != null) {
                            onSelectListener.onSelect(textView, position, getSelectedCenterX(textView));
                        }
                        currentSelection = position;
                    }
                    setPartUnClickable(textViews);
                }
            });
        }

        // The default selection goes through the same click path and so fires onSelect.
        if (defaultSelection >= 0 && defaultSelection <= textViews.size() - 1) {
            textViews.get(defaultSelection).performClick();
        }

        setPartUnClickable(textViews);
    }

    /**
     * Restyles every listed position with the fixed colour and other-region background, and
     * disables it when those positions are meant to be unclickable.
     */
    private void setPartUnClickable(List<TextView> textViews) {
        if (unClickablePositionList.size() == 0) {
            return;
        }
        for (int index = 0; index < unClickablePositionList.size(); index++) {
            if (!unClickablePositionClickable) {
                textViews.get(unClickablePositionList.get(index)).setEnabled(false);
            }

            textViews.get(unClickablePositionList.get(index)).setTextColor(0xFFB9B9B9);
            textViews.get(unClickablePositionList.get(index)).setBackgroundResource(R.drawable.shape_other_region_font_bg);
        }
    }

    private List<String> remove(List<String> dataList, int count) {
        for (int i = 0; i < count; i++) {
            dataList.remove(0);
        }
        return dataList;
    }

    private List<TextView> getAllTextView() {
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout line = (LinearLayout) getChildAt(i);
            for (int k = 0; k < line.getChildCount(); k++) {
                TextView textView = (TextView) line.getChildAt(k);
                textViews.add(textView);
            }
        }
        return textViews;
    }

    /**
     * Layout params are set only on a fresh view, so a restyled tag keeps its existing margins;
     * text colour, normal background, sp text size and padding are always reset.
     */
    private void initTextView(TextView textView) {
        LinearLayout.LayoutParams textl = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textl.setMargins(0, 0, mTextMargin, 0);
        if (textView.getLayoutParams() == null) {
            textView.setLayoutParams(textl);
        }
        textView.setTextColor(mTextColor);
        textView.setBackgroundResource(R.drawable.shape_region_font_bg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
    }

    /**
     * Null is tolerated so callers can pass a getChildAt result without checking it.
     */
    private void setZeroMargin(View textView) {
        if (textView == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.rightMargin = 0;
        textView.requestLayout();
    }

    /**
     * 直辖市区区展开效果
     *
     * @param data 数据
     * @param presentViewLl 当前文本
     * @param lineColor 边框颜色
     * @param defaultPosition 默认选中
     */
    public AutoLineTextView addArea(List<String> data, final LinearLayout presentViewLl, int lineColor, List<Integer> unClickablePosition, int defaultPosition) {

        // Any previously inserted panel is removed first, even when the new data is empty and null
        // is returned.
        removeArea();

        if (data == null || data.size() == 0) {
            return null;
        }
        MaxHeightScrollView scrollView = new MaxHeightScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackground(new LineDrawable3(lineColor));
        scrollView.setHorizontalScrollBarEnabled(false);
        // The panel is capped at a quarter of the screen height and scrolls beyond that.
        scrollView.setMaxHeight(DisplayUtils.getScreenHeight(getContext()) / 4);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Width is mWidth, so initialise's posted task must have run; vertical margins are half
        // the row paddings, and the top padding is twice the 10dp used on the other sides.
        LayoutParams layoutParams = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mLinePaddingTop / 2;
        layoutParams.bottomMargin = mLinePaddingBottom / 2;
        scrollView.setLayoutParams(layoutParams);
        scrollView.setTag(AREA);
        scrollView.setPadding(padding, padding * 2, padding, padding);

        // The nested view uses 12sp text, 2dp vertical and 8dp side tag padding and 5dp row
        // padding, switches the selected tag to the selected background with a fixed text colour,
        // and disables the given positions.
        AutoLineTextView autoLineTextView = new AutoLineTextView(getContext());
        autoLineTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        autoLineTextView
                .setData(data)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(TextView tv, int position, int x) {
                        tv.setBackgroundResource(R.drawable.shape_region_font_select_bg);
                        tv.setTextColor(0xFFFFFFFF);
                    }
                })
                .setUnClickablePosition(unClickablePosition, false)
                .setDefaultSelection(defaultPosition)
                .setMyTextSize(12)
                .setTextPaddings(2, 2, 8, 8)
                .setLinePaddings(5, 5, 0, 0)
                .initialise();

        scrollView.addView(autoLineTextView);
        // presentViewLl must have an AutoLineTextView parent; its index there places the panel
        // directly after it in this view.
        AutoLineTextView parent = (AutoLineTextView) presentViewLl.getParent();
        int index = parent.indexOfChild(presentViewLl);
        addView(scrollView, index + 1);
        return autoLineTextView;
    }

    /**
     * Removes every child carrying the AREA tag.
     */
    public void removeArea() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (AREA.equals(childView.getTag())) {
                removeView(childView);
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(TextView tv, int position, int x);
    }
}
