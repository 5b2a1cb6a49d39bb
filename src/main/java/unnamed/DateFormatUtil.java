package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // Empty or "0" gives an empty string. A null timestamp throws NullPointerException at
        // length().
        if ("".equals(timestamp) || "0".equals(timestamp)) {
            return "";
        } else {
            Date date;
            // A 13-digit string is read as milliseconds. Any other length is read as seconds, so
            // "1500000000" becomes 1500000000000 ms.
            if (timestamp.length() == 13)
                date = new Date(Long.parseLong(timestamp));
            else
                date = new Date(Long.parseLong(timestamp) * 1000L);

            return sdf.format(date);
        }

    }

    public static String formatSecondsTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(Long.parseLong(timestamp) * 1000L);
        return sdf.format(date);
    }
}
