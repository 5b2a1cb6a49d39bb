package unnamed;

import java.nio.charset.Charset;

/**
 * First letter of a name for an alphabetical index. A Chinese character gives the first letter of
 * its pinyin, found from its place in the GB2312 table (level-1 characters are ordered by pinyin);
 * a Latin letter gives itself; anything else gives "#".
 */
public class PinyinUtils {
    /** GB2312 codes where each initial letter's characters start, A to Z. */
    private static final int[] BOUNDS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Charset GB2312 = Charset.forName("GB2312");

    public static String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < BOUNDS[0] || code >= BOUNDS[BOUNDS.length - 1]) {
            return "#";
        }
        for (int i = 0; i < 26; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
