/*
 * Builds a vertical list of bar rows, one per entry, each with a masked name label, a bar and the
 * count. setData copies the entries and precomputes two widths from the screen width and text
 * measurements: a shared label column width from the longest name, and the bar width for a full
 * share. initialise then inflates one row per entry, fixes each label to the shared width so the
 * bars line up, and sizes each bar by count over total, either directly or animated from zero.
 * setData and setAnim must be called before initialise to take effect.
 */
package com.belvalor.ddmp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustomerAnalysisData;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

public class ChartView extends LinearLayout {
    private static final int PADDING_LR = 12;

    private static final int PADDING_LR_OUTER = 16;

    private static final int PROGRESS_MARGIN_R = 8;

    private static final int TEXT_SIZE = 14;

    private static final int DURATION_ANIM = 500;

    private static final int TEXT_MARGIN_R = 12;

    /**
     * Bar width in pixels when count equals total.
     */
    private double pct100Width;

    private int total;
    /**
     * Minimum bar width in pixels (5dp), set once in init.
     */
    private double pct0Width;
    /**
     * Label column width in pixels: the longest name at 14sp plus a 12dp margin.
     */
    private double maxTextLength;
    private boolean isAnim = false;

    private List<CustomerAnalysisData> dataList = new ArrayList<CustomerAnalysisData>();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        pct0Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    public void setData(List<CustomerAnalysisData> data, int total) {
        dataList.clear();
        // Copies into this view's own list, so later changes to the caller's list do not alter the
        // rows.
        dataList.addAll(data);
        this.total = total;
        // calTextMaxLength must run first, because calPct100Width subtracts maxTextLength.
        calTextMaxLength();
        calPct100Width();
    }

    /**
     * 设置是否有动画
     */
    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }

    /**
     * 初始化数据
     */
    public void initialise() {
        // Clears earlier rows, so repeated calls rebuild the list instead of appending to it.
        removeAllViews();
        for (CustomerAnalysisData data : dataList) {
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_item, null);
            TextView text = (TextView) mView.findViewById(R.id.text);
            resizeTextView(text);
            View progress = mView.findViewById(R.id.progress);
            TextView value = (TextView) mView.findViewById(R.id.value);
            CharSequence textString = CustomerAnalysisDataBean.getMaskString(data.getName());
            text.setText(textString);
            value.setText(data.getCount() + "");
            if (isAnim) {
                animToWidth(progress, getWidth(data.getCount()));
            } else {
                // Writes the width into the existing layout params; requestLayout makes it take
                // effect.
                progress.getLayoutParams().width = getWidth(data.getCount());
                progress.requestLayout();
            }

            addView(mView);
        }

    }

    /**
     * 计算相应数量的 宽度
     */
    private int getWidth(int count) {

        // Every bar starts at pct0Width (5dp), so a zero count still shows a stub. For example,
        // pct100Width 600, count 30 and total 120 give 5dp + (600 - 5dp) / 4.
        int width = (int) (pct0Width + (int) ((pct100Width - pct0Width) * count / total));
        // Raises any result below the 5dp stub, for example when pct100Width is smaller than
        // pct0Width or count is negative.
        if (width < pct0Width) width = (int) pct0Width;
        return width;
    }

    /**
     * 计算 100%的宽度
     */
    private void calPct100Width() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        double paddingLr = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_LR, metrics);
        double paddingLrOuter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_LR_OUTER, metrics);
        double marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_MARGIN_R, metrics);
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, metrics));
        // Reserves room for the value text by measuring the digits of the largest count at 14sp.
        double textLength = paint.measureText(getMaxLengthCount(dataList) + "");


        // For example, a 1080px screen at density 3 has 12dp = 36px (twice, 72), 16dp = 48px
        // (twice, 96) and 8dp = 24px. A 300px label column and 60px of value text leave 1080 - 72
        // - 96 - 300 - 60 - 24 = 528px.
        pct100Width = DisplayUtils.getScreenWidth(getContext())
                - paddingLr * 2
                - paddingLrOuter * 2
                - maxTextLength
                - textLength
                - marginRight;
    }

    /**
     * 动态计算 TextView 的宽度
     */
    private void calTextMaxLength() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        TextPaint paint = new TextPaint();
        // scaledDensity × 14 gives the same pixel size as converting 14sp with applyDimension.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * TEXT_SIZE);
        String textString = getMaxLengthName(dataList);
        double textLength = paint.measureText(textString);
        maxTextLength = textLength + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_R, metrics);
    }

    /**
     * 动画效果改变进度
     */
    private void animToWidth(final View view, final int pct) {
        // Grows the width from 0 to the target over 500ms at a constant rate; each frame writes
        // the width and requests a layout.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, pct);
        mValueAnimator.setDuration(DURATION_ANIM);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        mValueAnimator.start();

    }

    /**
     * 修改 TextView 的宽度，使所有柱状图 对齐
     */
    private void resizeTextView(TextView text) {

        // Giving every label the same width makes all bars start at the same x position.
        text.getLayoutParams().width = (int) maxTextLength;
        text.requestLayout();
    }

    /**
     * 获取最长的 String
     */
    private String getMaxLengthName(List<CustomerAnalysisData> dataList) {
        // Picks the longest name by character count, not by measured pixel width. The strict
        // comparison keeps the first entry on ties, and with an empty list the final get(0)
        // throws.
        int max = 0;
        int index = 0;
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            String name = dataList.get(i).getName();
            if (max < name.length()) {
                max = name.length();
                index = i;
            }
        }
        return dataList.get(index).getName();
    }

    /**
     * 获取数量最大的 int
     */
    private int getMaxLengthCount(List<CustomerAnalysisData> dataList) {
        // max starts at 0, so when no count is positive, index stays 0 and the first entry's count
        // is returned.
        int max = 0;
        int index = 0;
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            int number = dataList.get(i).getCount();
            if (max < number) {
                max = number;
                index = i;
            }
        }
        return dataList.get(index).getCount();
    }


}
