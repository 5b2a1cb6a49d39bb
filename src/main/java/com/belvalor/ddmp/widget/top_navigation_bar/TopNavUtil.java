package com.belvalor.ddmp.widget.top_navigation_bar;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class TopNavUtil {
    /**
     * 计算单个文本长度,<br>
     * 同{@link #measureTexts}
     *
     * @param text     文本内容
     * @param textSize 文本内容文字大小
     * @return 长度, (Float)
     */
    public static float measureText(String text, float textSize) {
        // A new Paint is used on each call, so only the text size and the default typeface shape
        // the result.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * 计算多个文本的累计长度
     *
     * @param texts    所有文本的集合
     * @param textSize 文本内容文字大小
     * @return 文本累计长度 (float)
     */
    public static float measureTexts(ArrayList<String> texts, float textSize) {
        float size = 0;
        // A null or empty list gives 0.
        if (texts != null && texts.size() != 0) {
            for (String str : texts) {
                float length = measureText(str, textSize);
                size += length;
            }
        }
        return size;
    }

    /**
     * 获取View 可视宽度与测量宽度的差值
     *
     * @param view 计算宽度的View对象
     * @return 可视宽度减去测量宽度 (int)
     */
    public static int getViewVisibleRect(View view) {
        // Result is the visible width minus the measured width: 0 when fully shown, and -40 when a
        // 120-wide view shows only 80.
        int width = view.getMeasuredWidth();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int leftBlankLength = rect.right - rect.left;
        int visibleWidth = leftBlankLength - width;
        return visibleWidth;
    }
}
