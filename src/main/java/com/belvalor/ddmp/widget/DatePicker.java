/*
 * A compound view that shows three scrolling pickers for year, month and day, plus static helpers
 * that turn a small Date holder into and out of a separator-joined string. The constructor fills
 * the year list (1990 to 2050) and the month list, sets the current fields to today, then inflates
 * the layout and finds the pickers. onFinishInflate binds each picker to its list and its current
 * value. The current year, month and day fields are the shared state: the year and month listeners
 * update them and send message 1, and the handler then rebuilds the day list for the new month.
 * getSelectedDate reads these fields, and setDefaultDate overwrites them and then rebinds the
 * pickers.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends LinearLayout {

    private static final String TAG = "DatePicker";

    private ScrollerNumberPicker snp_year, snp_month, snp_day;

    /**
     * Year labels are plain numbers and month labels are zero-padded. Both lists are built once in
     * initData, and a picker row index is an index into the list.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initData runs first so the lists and the current date are set before the pickers are found.
     */
    private void init() {
        initData();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, this);

        snp_year = (ScrollerNumberPicker) findViewById(R.id.snp_year);
        snp_month = (ScrollerNumberPicker) findViewById(R.id.snp_month);
        snp_day = (ScrollerNumberPicker) findViewById(R.id.snp_day);
    }

    /**
     * The day list is built from the current year and month, so its length matches that month.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initYearSNP();
        initMonthSNP();
        initDaySNP(getDayList(currentYear, currentMonth));
    }

    /**
     * Copies the date into the current fields and rebinds all three pickers through
     * onFinishInflate. A null date changes nothing.
     */
    public void setDefaultDate(Date date) {
        if (date == null) return;
        Log.e(TAG, date.toString());
        currentYear = date.getYear();
        currentMonth = date.getMonth();
        currentDay = date.getDay();
        onFinishInflate();
    }

    private void initYearSNP() {

        snp_year.setData(yearList);
        // Year labels are not padded, so 2024 matches "2024" directly.
        snp_year.setDefault(yearList.indexOf("" + currentYear));
        snp_year.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                currentYear = Integer.parseInt(yearList.get(id));
                // Message 1 makes the handler rebuild the days for the new year, so February can
                // show 29 rows instead of 28.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void initMonthSNP() {
        snp_month.setData(monthList);
        // Month labels are padded, so 3 must become "03" to be found.
        snp_month.setDefault(monthList.indexOf(decorate(currentMonth)));
        snp_month.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // parseInt drops the padding, so "03" gives 3.
                currentMonth = Integer.parseInt(monthList.get(id));
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 默认选中当前日，该月没有这一天时选中最后一天
     */
    private void initDaySNP(final ArrayList<String> dayList) {

        if (dayList != null && dayList.size() > 0) {

            int dayId;
            // For example, if the current day is 31 and April is chosen, "31" is missing, so row
            // 29 ("30") is selected.
            if (dayList.indexOf(decorate(currentDay)) == -1) {
                dayId = dayList.size() - 1;
            } else {
                dayId = dayList.indexOf(decorate(currentDay));
            }

            // Writing the day back keeps currentDay in step with the row shown, so getSelectedDate
            // reports the visible day.
            currentDay = Integer.parseInt(dayList.get(dayId));

            snp_day.setVisibility(VISIBLE);
            snp_day.setData(dayList);
            snp_day.setDefault(dayId);
            snp_day.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    currentDay = Integer.parseInt(dayList.get(id));
                }

                @Override
                public void selecting(int id, String text) {

                }
            });
        } else {
            // INVISIBLE hides the picker but keeps its space in the layout.
            snp_day.setVisibility(INVISIBLE);
        }
    }


    /**
     * A Handler built without a Looper uses the looper of the thread that builds the view.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                initDaySNP(getDayList(currentYear, currentMonth));
            }
            return false;
        }
    });

    /**
     * The month is 1-based (1 to 12), matching the month labels.
     */
    private int currentYear, currentMonth, currentDay;

    private void initData() {
        Log.e(TAG, "initData");
        for (int i = 1990; i <= 2050; i++) {
            yearList.add(i + "");
        }

        for (int i = 1; i <= 12; i++) {
            monthList.add(decorate(i));
        }

        currentYear = getNowYear();
        currentMonth = getNowMonth();
        currentDay = getNowDay();
    }

    private ArrayList<String> getDayList(int year, int month) {
        ArrayList<String> dayList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // 先设为1号，避免当前日超出目标月天数时滚到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // For example, year 2024 and month 2 set Calendar.MONTH to 1, so max is 29 and the list is
        // "01" to "29".
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        int min = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = min; i <= max; i++) {
            dayList.add(decorate(i));
        }

        return dayList;
    }

    private static String decorate(int num) {
        // Pads 1 to 9 to two digits: 5 gives "05", 12 gives "12", and 0 gives "0".
        if (num < 10 && num > 0) return "0" + num;
        return num + "";
    }


    private static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private static int getNowMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    public Date getSelectedDate() {
        return new Date(currentYear, currentMonth, currentDay);
    }


    public static Date getNowDate() {
        return new Date(getNowYear(), getNowMonth(), getNowDay());
    }

    /**
     * Returns the start index of each occurrence of the separator, scanning past each match so
     * matches don't overlap. Returns null when either string is empty.
     */
    private static List<Integer> getFormat(String date, String format) {
        if( TextUtils.isEmpty(date) || TextUtils.isEmpty(format) ){
            return null;
        }

        List<Integer> list = new ArrayList<>();
        int begin = 0;
        while (begin != -1) {
            begin = date.indexOf(format, begin);
            if (begin != -1) {
                list.add(begin);
                begin += format.length();
            }
        }

        return list;
    }

    public static String getNowDateStr(String format) {
        return getDateStr(getNowDate(), format);
    }

    public static String getDateStr( Date date, String format) {
        // For example, Date(2024, 3, 7) with "/" gives "2024/03/07".
        return date.year + format + decorate(date.month) + format + decorate(date.day);
    }

    /**
     * Reverses getDateStr. For "2024-03-07" with "-", the separators are found at [4, 7], giving
     * "2024", "03" and "07", which become 2024, 3 and 7.
     */
    public static Date getStrDate(String date, String format) {

        if( TextUtils.isEmpty(date) ) return null;

        Date d = new Date();

        List<Integer> list = getFormat(date, format);

        Log.e(TAG, list.toString());

        String year = charAt(date, 0, list.get(0));

        String month = charAt(date, list.get(0) + format.length(), list.get(1));

        // An end index past the string takes every remaining character.
        String day = charAt(date, list.get(1) + format.length(), date.length() + 1);

        Log.e(TAG, "year:" + year + ",month:" + month + ",day:" + day);
        d.setYear(Integer.valueOf(year));
        d.setMonth(Integer.valueOf(month));
        d.setDay(Integer.valueOf(day));
        return d;
    }

    /**
     * Copies the characters whose index falls in [begin, end), limited to the string's length.
     */
    private static String charAt(String str, int begin, int end) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i >= begin && i < end) {
                builder.append(str.charAt(i));
            }
        }

        return builder.toString();
    }


    /**
     * Holds a year, a 1-based month and a day, with no range checks.
     */
    public static class Date {

        private int year, month, day;

        public Date() {

        }

        Date(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        @Override
        public String toString() {
            return "Date{" +
                    "year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    '}';
        }
    }
}
