package unnamed;

public class StringUtils {
    /**
     * regex is the pattern and replacement is the replacement text. An invalid pattern or a null
     * target returns target unchanged.
     */
    public static String replaceRegex(String target, String regex, String replacement) {
        String result = target;
        try {
            result = result.replaceAll(regex, replacement);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 去除字符串中的空格
     */
    public static String removeSpaces(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        String result = "";
        int length = s.length();
        for (int i = 0; i < length; i++) {
            // Only the ASCII space is removed. Tabs and other whitespace are kept.
            if (!" ".equals(String.valueOf(s.charAt(i)))) {
                result += s.charAt(i);
            }
        }
        return result;

    }
}
