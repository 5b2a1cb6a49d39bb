/*
 * Lays out a list of strings as tappable TextView tags that wrap onto horizontal LinearLayout rows
 * stacked inside this vertical LinearLayout, with at most one tag selected. The configuration
 * calls (data, text, padding, selection, width) only store values. initialise builds the rows
 * through genView, which fills one row until a tag overflows and then recurses on the remaining
 * strings. set then rewires click listeners, row paddings and trailing margins. add and remove
 * edit the built rows in place and call set again, so tag positions always count across all rows
 * in order; TextValue carries the styling that initTextView applies.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class AutoLineTag extends LinearLayout {

    /**
     * Full width of this view in pixels; 0 means unknown, in which case initialise waits for a
     * layout pass and reads the measured width instead.
     */
    private int mWidth;

    private List<String> dataList;

    private OnItemClickListener onItemClickListener;

    /**
     * Index of the selected tag across all rows, or -1 for none; restyling the old selection
     * relies on it being a valid index into getAllTextView.
     */
    private int currentSelection;

    /**
     * Tag index clicked programmatically on every set call when it is in range; -1 turns this off.
     */
    private int defaultSelection;

    private int gravity;

    private int mLinePaddingLeft, mLinePaddingRight, mLinePaddingTop, mLinePaddingBottom;

    /**
     * When false, the first row loses its top padding and the last row its bottom padding (see
     * initLine and setFirstAndLast).
     */
    private boolean isNeedFirstPaddingAndBottomPadding;

    /**
     * Row currently being filled; genView leaves the final row here without attaching it, so
     * callers must addView it, and add appends new tags to it.
     */
    private LinearLayout mChildLayout;

    private TextValue textValue;

    public AutoLineTag(Context context) {
        this(context, null);
    }

    public AutoLineTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gravity = Gravity.LEFT;
        isNeedFirstPaddingAndBottomPadding = true;
        textValue = new TextValue();
        dataList = new ArrayList<>();
        currentSelection = -1;
        defaultSelection = -1;

        initParams();
    }

    /**
     * Row paddings default to 8dp top and bottom with no side padding, converted to pixels with
     * the screen density.
     */
    private void initParams() {
        setOrientation(VERTICAL);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mLinePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm);
        mLinePaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm);
        mLinePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        mLinePaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
    }

    /**
     * add data.
     * @param data
     */
    public void add(String data) {
        // This local list shadows the field and holds only the new string, so in the else branch
        // it feeds just the new tag into genView.
        List<String> dataList = new ArrayList<>();
        dataList.add(data);

        // With no rows yet, the data is replaced by this single string and the whole view is built
        // by initialise.
        if (getChildCount() == 0) {
            data(dataList);
            initialise();
        } else {
            LinearLayout line = mChildLayout;
            TextView textView = new TextView(line.getContext());
            initTextView(textView);
            textView.setText(data);

            // The previous last tag had its trailing margin zeroed, so the spacing is restored
            // before appending after it.
            if (line.getChildCount() > 0) {
                ((LayoutParams) line.getChildAt(line.getChildCount() - 1).getLayoutParams()).rightMargin = textValue.margin;
            }
            line.addView(textView);
            // measure(0, 0) uses UNSPECIFIED specs, giving the row's natural width including the
            // new tag's right margin.
            line.measure(0, 0);

            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // Wraps only when the row is too wide even without the new tag's trailing margin,
            // which would be zeroed anyway; with width 300 and margin 20, a measured 315 fits
            // (295) but 325 wraps (305).
            if (line.getMeasuredWidth() > width && line.getMeasuredWidth() - textValue.margin > width) {
                setZeroMargin(textView);
                line.removeView(textView);
                setZeroMargin(line.getChildAt(line.getChildCount() - 1));

                // genView builds a fresh row holding the new tag and leaves it in mChildLayout, so
                // it is attached here, and later adds go to this new row.
                genView(dataList, width);

                addView(mChildLayout);
            }

            set();
        }
    }

    /**
     * remove data.
     * @param dataList
     */
    public void remove(List<Integer> dataList) {
        // Null or empty index lists change nothing.
        if (ListUtils.isNullOrEmpty(dataList)) {
            return;
        }

        // The indices count tags across all lines, as setSelection does.
        List<TextView> textViews = getAllTextView();
        // The snapshot is taken once, so each index refers to the position before any removal and
        // removing one tag does not shift the others; remaining tags are not reflowed between
        // rows.
        for (int i = 0; i < dataList.size(); i++) {
            LinearLayout line = (LinearLayout) textViews.get(dataList.get(i)).getParent();
            line.removeView(textViews.get(dataList.get(i)));
            // The row's new last tag gets a zero trailing margin; on an emptied row getChildAt(-1)
            // returns null, which setZeroMargin ignores.
            setZeroMargin(line.getChildAt(line.getChildCount() - 1));
            if (line.getChildCount() == 0) {
                removeView(line);
            }
        }
        if (getChildCount() > 0) {
            // Points mChildLayout at the bottom row so later add calls append there.
            mChildLayout = (LinearLayout) getChildAt(getChildCount() - 1);
        }
        // Only a selection past the new end is cleared; otherwise its numeric value is kept
        // unchanged.
        if (currentSelection >= getAllTextView().size()) {
            currentSelection = -1;
        }

        set();
    }

    /**
     * set selection.
     * @param selection
     */
    public void setSelection(int selection) {
        // Goes through the click listener, so OnItemClickListener fires and currentSelection
        // updates; the index must be within the built tags and set must already have attached the
        // listeners.
        getAllTextView().get(selection).performClick();
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    /**
     * Copies the entries, and null clears the data. genView later consumes a further copy of it.
     */
    public AutoLineTag data(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList == null ? new ArrayList<String>() : dataList);
        return this;
    }

    public AutoLineTag setMyGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AutoLineTag text(TextValue textValue) {
        this.textValue = textValue;
        return this;
    }

    public AutoLineTag onItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public AutoLineTag setDefaultSelection(int defaultSelection) {
        this.defaultSelection = defaultSelection;
        return this;
    }

    public AutoLineTag setLinePadding(int left, int top, int right, int bottom) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mLinePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, dm);
        mLinePaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, dm);
        mLinePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, dm);
        mLinePaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, dm);

        return this;
    }

    public AutoLineTag setIsNeedFirstPaddingAndBottomPadding(boolean isNeedFirstPaddingAndBottomPadding) {
        this.isNeedFirstPaddingAndBottomPadding = isNeedFirstPaddingAndBottomPadding;
        return this;
    }

    /**
     * Rebuilds all rows from dataList and clears the selection; empty data leaves the view empty.
     */
    public void initialise() {
        removeAllViews();
        setGravity(gravity);

        //initial for current selection.
        currentSelection = -1;
        if (dataList.size() == 0) {
            return;
        }
        // With a width from setWidth the rows are built now; otherwise building is posted so it
        // runs after layout, when getMeasuredWidth is known.
        if (mWidth != 0) {
            int width = mWidth - getPaddingLeft() - getPaddingRight();
            // genView shortens the list it receives, so a copy keeps dataList intact.
            genView(new ArrayList<String>(dataList), width);
            addView(mChildLayout);
            set();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    mWidth = getMeasuredWidth();
                    int width = mWidth - getPaddingLeft() - getPaddingRight();
                    genView(new ArrayList<String>(dataList), width);
                    addView(mChildLayout);
                    set();
                }
            });
        }
    }

    public AutoLineTag setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * Runs after every rebuild or edit, because listeners capture positions and paddings and
     * margins depend on which rows and tags are first and last.
     */
    private void set() {
        setOnClickListener();
        setFirstAndLast();
        setLastZeroMargin();
    }

    private void setOnClickListener() {
        // Positions are indices into this snapshot, which is why listeners are reattached whenever
        // tags are added or removed.
        List<TextView> textViews = getAllTextView();
        if (textViews.size() == 0) {
            return;
        }
        for (int i = 0; i < textViews.size(); i++) {
            final TextView textView = textViews.get(i);
            final List<TextView> list = textViews;
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected tag does nothing; otherwise the old tag is
                    // reset to default styling before the listener hears of the new one.
                    if (currentSelection != position) {
                        if (currentSelection != -1) {
                            initTextView(list.get(currentSelection));
                        }

                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(textView, position);
                        }
                        currentSelection = position;
                    }
                }
            });
        }

        // Fires the default tag's click; when that tag is already selected, the check in onClick
        // ignores it.
        if (defaultSelection >= 0 && defaultSelection <= textViews.size() - 1) {
            textViews.get(defaultSelection).performClick();
        }
    }

    /**
     * Greedy row filling: adds tags to a new row until one overflows, attaches that row and
     * recurses on the rest; the passed list is shortened in place.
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

            // The i > 0 guard keeps at least one tag per row, so a tag wider than the row still
            // gets a row of its own and the recursion always makes progress.
            if (i > 0 && line.getMeasuredWidth() > width && line.getMeasuredWidth() - textValue.margin > width) {
                int lastIndex = i - 1;
                View lastChild = mChildLayout.getChildAt(lastIndex);
                setZeroMargin(lastChild);
                line.removeViewAt(i);

                addView(line);
                // remove drops the first i strings so the overflowing tag starts the next row; for
                // strings A to E with C overflowing, the recursion gets C, D, E.
                genView(remove(dataList, i), width);
                break;
            }
        }
    }

    /**
     * Each row is a horizontal LinearLayout wrapping its content; vertical padding depends on the
     * flag, and setFirstAndLast adjusts it afterwards.
     */
    private void initLine() {
        mChildLayout = new LinearLayout(getContext());
        mChildLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        if (isNeedFirstPaddingAndBottomPadding) {
            mChildLayout.setPadding(mLinePaddingLeft, mLinePaddingTop, mLinePaddingRight, mLinePaddingBottom);
        } else {
            mChildLayout.setPadding(mLinePaddingLeft, 0, mLinePaddingRight, 0);
        }
    }

    /**
     * Layout params are set only on a fresh view, so restyling a deselected tag keeps its current
     * margins, including a zeroed trailing one; colour, background, size and padding are always
     * reset from textValue.
     */
    private void initTextView(TextView textView) {
        LayoutParams textl = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textl.setMargins(0, 0, textValue.margin, 0);
        if (textView.getLayoutParams() == null) {
            textView.setLayoutParams(textl);
        }
        textView.setTextColor(textValue.textColor);
        // -1 means no resource, so the plain background colour is used.
        if (textValue.backgroundRes == -1) {
            textView.setBackgroundColor(textValue.backgroundColor);
        } else {
            textView.setBackgroundResource(textValue.backgroundRes);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textValue.textSize);
        textView.setPadding(textValue.paddingLeft, textValue.paddingTop, textValue.paddingRight,
                textValue.paddingBottom);
    }

    /**
     * Null is tolerated because callers pass getChildAt results that may be out of range.
     */
    private void setZeroMargin(View textView) {
        if (textView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) textView.getLayoutParams();
        lp.rightMargin = 0;
        textView.requestLayout();
    }

    /**
     * With the flag off, a single row loses both vertical paddings and with several rows only the
     * outer edges lose them; with the flag on every row gets full padding.
     */
    private void setFirstAndLast() {
        int count = getChildCount();
        if (count == 1) {
            if (!isNeedFirstPaddingAndBottomPadding) {
                getChildAt(0).setPadding(mLinePaddingLeft, 0, mLinePaddingRight, 0);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            if (!isNeedFirstPaddingAndBottomPadding) {
                if (i == 0) {
                    getChildAt(i).setPadding(mLinePaddingLeft, 0, mLinePaddingRight, mLinePaddingBottom);
                    continue;
                }
                if (i == count - 1) {
                    getChildAt(i).setPadding(mLinePaddingLeft, mLinePaddingTop, mLinePaddingRight, 0);
                    continue;
                }
            }
            getChildAt(i).setPadding(mLinePaddingLeft, mLinePaddingTop, mLinePaddingRight, mLinePaddingBottom);
        }
    }

    /**
     * Only the very last tag overall is zeroed here; trailing margins inside rows are handled
     * where rows are split.
     */
    private void setLastZeroMargin() {
        List<TextView> textViews = getAllTextView();
        if (textViews.isEmpty()) {
            return;
        }
        TextView lastText = textViews.get(getAllTextView().size() - 1);
        setZeroMargin(lastText);
    }

    /**
     * Removes the first count entries in place and returns the same list.
     */
    private List<String> remove(List<String> dataList, int count) {
        for (int i = 0; i < count; i++) {
            dataList.remove(0);
        }
        return dataList;
    }

    /**
     * Flattens the rows in order, defining the positions used by selection, removal and listeners;
     * every child must be a LinearLayout row of TextViews.
     */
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
     * Tag styling: padding and margin are converted from dp to pixels when set, using the
     * application's display metrics, while textSize stays in sp because initTextView applies it
     * with COMPLEX_UNIT_SP.
     */
    public static class TextValue {

        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;

        private float textSize;

        private int textColor;

        private int backgroundColor;

        private int backgroundRes;

        private int margin;

        private DisplayMetrics dm;

        public TextValue() {
            dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
            init();
        }

        private void init() {
            // Defaults are 10dp spacing between tags, 15dp side and 5dp vertical padding and 14sp
            // text, with no background resource; at density 2 the 10dp margin becomes 20 pixels.
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            textSize = 14;
            textColor = Color.BLACK;
            backgroundColor = Color.WHITE;
            backgroundRes = -1;
        }

        public TextValue padding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeft, dm);
            this.paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTop, dm);
            this.paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight, dm);
            this.paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottom, dm);
            return this;
        }

        public TextValue textSize(float size) {
            textSize = size;
            return this;
        }

        public TextValue textColor(int color) {
            textColor = color;
            return this;
        }

        /**
         * Resets the resource so the colour takes effect.
         */
        public TextValue backgroundColor(int color) {
            backgroundRes = -1;
            backgroundColor = color;
            return this;
        }

        /**
         * Any resource other than -1 takes precedence over backgroundColor in initTextView.
         */
        public TextValue backgroundRes(int res) {
            backgroundRes = res;
            return this;
        }

        public TextValue margin(int margin) {
            this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, dm);
            return this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TextView tv, int position);
    }
}
