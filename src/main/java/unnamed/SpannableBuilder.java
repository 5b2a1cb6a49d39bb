/*
 * Builds a SpannableString by colouring ranges of one fixed text through chainable calls that all
 * write into the same spannable.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableBuilder {
    private String text;
    private SpannableString spannable;

    private SpannableBuilder(String text) {
        this.text = text;
        this.spannable = new SpannableString(text);
    }

    public static SpannableBuilder of(String text) {
        return new SpannableBuilder(text);
    }


    /**
     * start and end are character offsets with end exclusive, passed with flags 0. Offsets outside
     * the text make SpannableString throw.
     */
    public SpannableBuilder setColor(int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, 0);
        return this;
    }

    /**
     * @param color  颜色
     * @param strKey 需要着色的相应位置的字符串
     */
    public SpannableBuilder colorText(int color, String strKey) {
        // Only the first occurrence of strKey is coloured, and a missing key leaves the builder
        // unchanged. In "a-b-b" the key "b" colours offsets 2 to 3.
        int index = text.indexOf(strKey);
        if (index == -1) {
            return this;
        } else {
            return setColor(color, index, index + strKey.length());
        }
    }

    /**
     * Returns the builder's own spannable, so any later setColor call still changes it.
     */
    public SpannableString build() {
        return spannable;
    }

}
