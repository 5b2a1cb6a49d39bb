/*
 * Turns dates and times, given as yyyy-MM-dd and HH:mm strings or as Unix seconds, into relative
 * labels, and also compares and measures them. Both format methods follow one decision ladder. A
 * date that is today splits on a five-minute gap. A date in the same year and week becomes either
 * yesterday or a weekday name. Older dates fall back to shorter or full date text. The Unix-time
 * methods format seconds as yyyy-MM-dd HH:mm:ss, cut that into a date and an HH:mm part at fixed
 * offsets, and pass both on. Every helper creates its own SimpleDateFormat in the default zone and
 * locale.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化时间
 *
 */
public class DateUtils {
    /**
     * 获取当前时间
     */
    public static String getCurrentDateTime() {
        // withTodayDate rebuilds almost exactly the current instant from these two values, so the
        // gap is under five minutes and the result is 刚刚 whenever both reads fall on the same day.
        return formatRelativeTime(getTodayDate(), getNowTime());
    }

    /**
     * 格式化时间
     *
     * @return 刚刚 ， HH:mm ， 昨天 HH:mm ， 星期几 HH:mm ， MM-dd ， yyyy-MM-dd
     */
    public static String formatRelativeTime(String date, String time) {
        //1.该消息小于5分钟发送则显示刚刚
        //2.是否是昨天
        //3.是否为本周
        //4.是否为今年
        //5.为今年之前
        String nowDate = getTodayDate();
        // Dates are compared as text, so date must be zero-padded yyyy-MM-dd to match today.
        if (nowDate.equals(date)) {
            //时间差是否超过5分钟
            String nowFullTime = getNowFullTime();
            String newTime = withTodayDate(time);
            // Because the gap is absolute, a time within five minutes on either side gives 刚刚;
            // anything older or later shows the bare HH:mm.
            if (isOverFiveMinutesApart(nowFullTime, newTime)) {
                return time;
            } else {
                return "刚刚";
            }
        } else {
            // Yesterday is checked only inside the same week. When today is Monday, Sunday counts
            // as the previous week, so yesterday shows as MM-dd.
            if (isSameYear(getTodayDate(), date)) {
                //是否是同一周
                if (isSameWeek(parseFullDateTime(joinWithSeconds(date, time)), new Date())) {
                    //是否昨天
                    if (isYesterday(date, getNowFullTime())) {
                        return "昨天 " + time;
                    } else {
                        return getWeekdayName(parseFullDateTime(joinWithSeconds(date, time))) + " " + time;
                    }
                } else {
                    // Drops the four-digit year and its dash, leaving MM-dd.
                    return date.substring(5, date.length());
                }
            } else {
                return date;
            }
        }
    }

    /**
     * 格式化时间
     *
     * @return 刚刚 ， HH:mm ， 昨天 HH:mm ， 星期几 HH:mm ， MM-dd HH:mm ， yyyy-MM-dd HH:mm
     */
    public static String formatRelativeTimeWithDate(String date, String time) {
        //1.该消息小于5分钟发送则显示刚刚
        //2.是否是昨天
        //3.是否为本周
        //4.是否为今年
        //5.为今年之前
        String nowDate = getTodayDate();
        if (nowDate.equals(date)) {
            //时间差是否超过5分钟
            String nowFullTime = getNowFullTime();
            String newTime = withTodayDate(time);
            if (isOverFiveMinutesApart(nowFullTime, newTime)) {
                return time;
            } else {
                return "刚刚";
            }
        } else {
            if (isSameYear(getTodayDate(), date)) {
                //是否是同一周
                if (isSameWeek(parseFullDateTime(joinWithSeconds(date, time)), new Date())) {
                    //是否昨天
                    if (isYesterday(date, getNowFullTime())) {
                        return "昨天 " + time;
                    } else {
                        return getWeekdayName(parseFullDateTime(joinWithSeconds(date, time))) + " " + time;
                    }
                } else {
                    // Same ladder as formatRelativeTime; only these two fallbacks differ,
                    // appending the time to MM-dd and to the full date.
                    return date.substring(5, date.length()) + " " + time;
                }
            } else {
                return date + " " + time;
            }
        }
    }

    /**
     * Builds today's date, a space, the given HH:mm and the current seconds. With now at 14:30:45
     * and timeStr 14:27, the result is today at 14:27:45, and reusing the seconds keeps the gap in
     * whole minutes.
     */
    private static String withTodayDate(String timeStr) {
        String nowFullTime = getNowFullTime();
        String newTime = "";
        // The first 11 characters include the space after the date.
        newTime += nowFullTime.substring(0, 11);//年月日
        newTime += (timeStr);
        newTime += nowFullTime.substring(16, 19);//时间秒
        return newTime;
    }

    /**
     * 判断日期是否为昨天
     *
     * @param date1 yyyy-MM-dd
     * @param date  当前时间 yyyy-MM-dd HH:mm:ss
     * @return 是否为昨天
     */
    public static boolean isYesterday(String date1, String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = null;
        try {
            // The yy pattern still accepts a four-digit year, because a year of more than two
            // digits is taken literally, and parse stops before the trailing time.
            d = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(d);
        int day = calendar.get(Calendar.DATE);
        // Calendar is lenient by default, so day 1 minus one rolls back to the last day of the
        // previous month, and January 1 rolls back to December 31 of the prior year.
        calendar.set(Calendar.DATE, day - 1);

        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // date1 must be zero-padded yyyy-MM-dd for the text to match.
        if (date1.equals(dateString))
            return true;
        return false;
    }


    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    private static String getNowFullTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 获取当前时间 yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    /**
     * 获取当前时间 HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    private static String getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    /**
     * 计算两个时间的差，返回 {天, 时, 分, 秒}
     */
    @SuppressLint("SimpleDateFormat")
    private static long[] getDurationParts(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date fromDate;
        Date toDate;

        // If either string fails to parse, the stack trace is printed and all four parts stay 0.
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        try {
            fromDate = format.parse(time1);
            toDate = format.parse(time2);
            long diff;
            // The gap is taken as an absolute value, so the argument order does not matter.
            if (fromDate.getTime() < toDate.getTime()) {
                diff = toDate.getTime() - fromDate.getTime();
            } else {
                diff = fromDate.getTime() - toDate.getTime();
            }
            // Each unit is the total in that unit minus the larger units already counted:
            // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            day = diff / (24 * 60 * 60 * 1000);
            hour = diff / (60 * 60 * 1000) - day * 24;
            min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
            sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new long[]{
                day, hour, min, sec
        };
    }

    private static boolean isOverFiveMinutesApart(String date1, String date) {
        final long[] durationParts = getDurationParts(date1, date);
        // Any day or hour part counts as over; otherwise the minutes must exceed 5, so 5 min 59 s
        // is not over and 6 min is.
        if (durationParts[0] != 0 || durationParts[1] != 0) {
            return true;
        }
        return durationParts[2] > 5;
    }

    private static String joinWithSeconds(String date, String time) {
        // Appends :00 so an HH:mm time fits the full yyyy-MM-dd HH:mm:ss pattern.
        return date + " " + time + ":00";
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"字符串解析成Date对象
     *
     * @param dateTime "yyyy-MM-dd HH:mm:ss"字符串
     * @return Date对象
     */
    private static Date parseFullDateTime(String dateTime) {
        // Stays null when the text does not parse.
        Date date = null;
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf1.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 获取date时间对应在当周是星期几
     */
    private static String getWeekdayName(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays,
        // which starts with 星期日.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 判断时间是否是同一个星期
     *
     * @param date1 Date1
     * @param date2 Date
     * @return 是否为同一星期
     */
    private static boolean isSameWeek(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        // A Sunday is counted with the week before it, so with a Sunday-first calendar a week runs
        // Monday to Sunday. Week numbers are compared, and the dates must also lie less than eight
        // days apart, so an equal week number from the other end of the year does not match.
        int subWeek1 = calendar1.get(Calendar.WEEK_OF_YEAR);
        boolean alreadyLast = "星期日".equals(getWeekdayName(date1));
        if (alreadyLast) {
            subWeek1 = subWeek1 - 1;
        }
        int subWeek2 = calendar2.get(Calendar.WEEK_OF_YEAR);
        boolean alreadyLast2 = "星期日".equals(getWeekdayName(date2));
        if (alreadyLast2) {
            subWeek2 = subWeek2 - 1;
        }

        return subWeek1 == subWeek2
                && Math.abs(date1.getTime() - date2.getTime()) < 8L * 24 * 60 * 60 * 1000;
    }

    /**
     * 判断时长是否是同一个年
     *
     * @param date1 yyyy-MM-dd
     * @param date  yyyy-MM-dd
     * @return 是否同一个年
     */
    private static boolean isSameYear(final String date1, String date) {
        // Only the first four characters are compared, so both strings must start with a
        // four-digit year; a shorter string throws StringIndexOutOfBoundsException.
        return date1.substring(0, 4).equals(date.substring(0, 4));
    }

    /**
     * 比较两个时间大小
     *
     * @param date1 yyyy-MM-dd
     * @param date  yyyy-MM-dd
     * @return -1:date1 < date ; 0 :date1 == date ; 1 :date1 > date ; -2 :解析失败
     */
    public static int compareDates(String date1, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1;
        Date dt2;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date);

            // Both dates parse to midnight, so two texts naming the same day give 0.
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            // Any exception, including a parse failure or a null argument, maps to -2.
            return -2;
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String formatUnixTime(long time) {
        String time1 = formatUnixTimeWithPattern(time, null);
        String date = extractDatePart(time1);
        String time2 = extractTimePart(time1);
        return formatRelativeTime(date, time2);
    }

    /**
     * 将时间戳转换为时间，较早的日期后附带时间
     */
    public static String formatUnixTimeRelative(long time) {
        String time1 = formatUnixTimeWithPattern(time, null);
        String date = extractDatePart(time1);
        String time2 = extractTimePart(time1);
        return formatRelativeTimeWithDate(date, time2);
    }

    /**
     * 返回格式化时间
     */
    public static String formatUnixTimeWithPattern(long time, String pattern) {
        String format = "yyyy-MM-dd HH:mm:ss";
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss, which is the layout the two
        // extract methods rely on.
        if (pattern != null && !pattern.isEmpty()) {
            format = pattern;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending 000 to the decimal text multiplies the seconds by 1000, so 1700 becomes
        // 1700000 ms. A time above Long.MAX_VALUE / 1000 makes Long.valueOf throw
        // NumberFormatException.
        long lt = Long.valueOf(time + "000");
        Date date = new Date(lt);
        return sdf.format(date);
    }

    public static String extractDatePart(String time1) {
        // Characters 0 to 9 of the default layout are the yyyy-MM-dd date.
        return time1.substring(0, 10);
    }

    public static String extractTimePart(String time1) {
        // Characters 11 to 15 are HH:mm, which drops the seconds.
        return time1.substring(11, 16);
    }

    /**
     * 当前时间戳和远端时间戳比较， 不大于 5 分钟
     * @param remoteTime unix 时间戳
     */
    public static boolean isWithinFiveMinutes(long remoteTime) {
        // Now is converted to seconds before subtracting. A remoteTime in the future gives a
        // negative offset and counts as within, and exactly 300 seconds still passes.
        long offset = System.currentTimeMillis() / 1000 - remoteTime;
        return offset <= 5  * 60;
    }
}
