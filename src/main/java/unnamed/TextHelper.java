/*
 * Text helpers built on a static application context. One estimates how many lines a string wraps
 * into at a given width and SP size, one checks for a null or empty string, and one colors every
 * ASCII digit in a string. getTextLineCount and highlightDigits are static, while isEmpty needs
 * the lazily created instance from getInstance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.belvalor.ddmp.application.BaseApplication;

import java.math.BigDecimal;

public class TextHelper {
    private static TextHelper instance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = BaseApplication.getInstance();

    private final static String SPLIT_TAG = "\n";

    /**
     * 判断一段文字在一个画布上的行数
     *
     * @param maxWidth 画布的宽度
     * @param textSize 字体的文字单位
     * @param text     字符串
     * @return 该字符串在画布上的行数
     */
    public static int getTextLineCount(float maxWidth, float textSize, String text) {
        String[] strs = text.split(SPLIT_TAG);
        // If there are more than five newline-separated pieces, the piece count is returned
        // directly; otherwise the line count comes from the measured width.
        if (strs.length > 5) {
            return strs.length;
        }
        Paint tp = new Paint();
        // textSize is converted from SP to pixels with the app's display metrics before the text
        // is measured.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, appContext.getResources().getDisplayMetrics());
        tp.setTextSize(sp);
        float len = tp.measureText(text, 0, text.length());
        BigDecimal w = new BigDecimal(maxWidth);
        BigDecimal l = new BigDecimal(len);
        // The total measured width is divided by maxWidth and rounded up. For example, 730 px at a
        // width of 300 gives 2.43, so 3 lines; newlines are not counted on this path.
        int count = l.divide(w, 0, BigDecimal.ROUND_CEILING).intValue();
        return count;
    }

    private TextHelper() {

    }

    public static TextHelper getInstance() {
        if (instance == null) {
            synchronized (TextHelper.class) {
                if (instance == null) {
                    synchronized (TextHelper.class) {
                        instance = new TextHelper();
                    }
                }

            }
        }
        return instance;
    }

    public boolean isEmpty(String text) {
        if (text == null || "".equals(text)) {
            return true;
        }
        return false;
    }

    public static SpannableStringBuilder highlightDigits(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); i++) {
            char item = text.charAt(i);
            // Only '0' to '9' match, with one span per digit. The exclusive bounds mean text
            // inserted next to a digit does not take its color.
            if (item >= '0' && item <= '9') {
                style.setSpan(new ForegroundColorSpan(0xffca9b59),
                        i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }
}
