/*
 * Lets the user choose a start and an end date with one DatePicker and shows each as
 * year-month-day text in its own row. Tapping a row sets selectedField, which decides which row
 * the picker's change listener writes to. Confirm first checks the range with validateDateRange,
 * then branches on the "from" and "frombillscreen" intent extras. It either opens
 * BillScreeningActivity with the dates and a title, or returns them as a result and finishes.
 * Clear empties both rows, and initViews must run before initDatePicker because the listener
 * writes into the row views.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillTypeTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView confirmView;
    private DatePicker datePicker;
    private Context context;

    /**
     * Captured once when the activity is created, so it holds the current day; it supplies the
     * default texts, the picker's start date and its max date.
     */
    private Calendar calendar = Calendar.getInstance();

    private TextView startDateView, endDateView;	//起始时间和结束时间
    private TextView startIndicator, endIndicator;	//起始时间和结束时间的指示条
    private LinearLayout startLayout, endLayout;	//起始时间和结束时间的layout

    /**
     * Calendar.YEAR equals 1, so picker changes go to the start row until the end row is tapped,
     * which sets 2; any other value makes the listener do nothing.
     */
    private int selectedField = Calendar.YEAR;
    /**
     * The month is zero-based, as Calendar returns it, which is what DatePicker.init expects.
     */
    private int year,month,day;

    /**
     * These are null when the launching intent lacks the extras, and their combination picks the
     * confirm branch.
     */
    private String fromBillScreen,source;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 当Activity被加载到内存时会回调该方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_time);
        context = this;
        initViews();
    }
    /**
     * 初始化页面
     */
    private void initViews() {
        fromBillScreen = getIntent().getStringExtra("frombillscreen");
        source = getIntent().getStringExtra("from");
        findViewById(R.id.id_activity_back).setOnClickListener(this);
        //清除时间的点击事件
        findViewById(R.id.tv_datetirm_clear).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_activity_title);
        titleView.setText(getResources().getString(R.string.date_picker_custom_time));
        confirmView = (TextView) findViewById(R.id.id_activity_conform);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText(getResources().getString(R.string.gv_pop_item_sure));
        confirmView.setOnClickListener(this);

        startDateView = (TextView) findViewById(R.id.tv_fir);
        endDateView = (TextView) findViewById(R.id.tv_sec);

        // The start row is prefilled with today; the month gets 1 added because Calendar months
        // are zero-based (MONTH 0 is shown as 1), and no zero padding is applied.
        startDateView.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"+ calendar.get(Calendar.DAY_OF_MONTH));
        startIndicator = (TextView) findViewById(R.id.tv_fir_);
        endIndicator = (TextView) findViewById(R.id.tv_sec_);

        startLayout = (LinearLayout) findViewById(R.id.ll_fir);
        endLayout = (LinearLayout) findViewById(R.id.ll_sec);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        datePicker = (DatePicker)findViewById(R.id.dpPicker);
        tintPickerDividers(datePicker);
        // Capping the picker at today keeps either row from getting a future date.
        datePicker.setMaxDate(calendar.getTime().getTime());

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //设置默认的时间（year, month, day）
        initDatePicker();
    }

    /**
     * 设置自定义下拉框的时间
     *
     */
    private void initDatePicker() {
        // year, month and day are set only in initViews, so every call, including one from each
        // row tap, moves the picker back to today and installs a fresh listener.
        datePicker.init(year,month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int arg0, int arg1, int arg2) {

                // arg0 is the year, arg1 the zero-based month and arg2 the day; for example, arg1
                // of 11 is written as 12.
                if (selectedField == 1) {
                    startDateView.setText(arg0 + "-" + (arg1+1) + "-" + arg2);
                } else if (selectedField == 2) {
                    endDateView.setText(arg0 + "-" + (arg1+1) + "-" + arg2);
                }

            }
        });
    }

    /**
     * 设置数字选择器分割线的颜色
     *
     * @param datePicker
     */
    private void tintPickerDividers(DatePicker datePicker) {
        // Walks two levels into the picker's child layouts to reach the row holding the spinners,
        // and casts each child there to NumberPicker.
        LinearLayout llHeader = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < llHeader.getChildCount(); i++) {
            NumberPicker npPicker = (NumberPicker) llHeader.getChildAt(i);

            // The private mSelectionDivider field is found by name through reflection and replaced
            // with a light gray ColorDrawable; the inner loop breaks after the first match.
            Field[] numPickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : numPickerFields) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        // Any failure is only printed, and the loop carries on with the next
                        // spinner.
                        field.set(npPicker, new ColorDrawable(Color.parseColor("#e1e1e1")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 点击事件的处理方法
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回按钮
            case R.id.id_activity_back:
                finish();
                break;
            //开始时间的操作
            case R.id.ll_fir:
                // The active row gets the cankao color on its text and indicator; the other row
                // gets red text and a gray indicator.
                startDateView.setTextColor(getResources().getColor(R.color.cankao));
                endDateView.setTextColor(getResources().getColor(R.color.red));

                startIndicator.setBackgroundColor(getResources().getColor(
                        R.color.cankao));
                endIndicator.setBackgroundColor(getResources().getColor(
                        R.color.gray));

                selectedField = 1;

                initDatePicker();
                break;
            //结束时间的操作
            case R.id.ll_sec:
                // Each tap on the end row resets its text to today, even if a date was picked for
                // it before.
                endDateView.setText(calendar.get(Calendar.YEAR) + "-"
                        + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                startDateView.setTextColor(getResources().getColor(R.color.red));
                endDateView.setTextColor(getResources().getColor(R.color.cankao));

                startIndicator.setBackgroundColor(getResources().getColor(
                        R.color.gray));
                endIndicator.setBackgroundColor(getResources().getColor(
                        R.color.cankao));

                selectedField = 2;

                initDatePicker();

                break;
            case R.id.id_activity_conform:
                //如果日期范围不合要求，不处理
                if (!validateDateRange()) return;

                // With neither extra, BillScreeningActivity is opened and this screen stays. With
                // "from" equal to shop and no frombillscreen, the dates and a title are returned.
                // With frombillscreen and no "from", only the dates are returned. Any other
                // combination does nothing.
                if (source == null && fromBillScreen == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("satrt_data", "" + startDateView.getText().toString());
                    bundle.putString("end_data", endDateView.getText().toString());
                    bundle.putString("title", startDateView.getText().toString()+getResources().getString(R.string.text_to)+ endDateView.getText().toString());
                    startActivityWithExtras(context, BillScreeningActivity.class,
                            bundle);
                } else if (source != null && source.equals("shop") && fromBillScreen == null){
                    Intent in = new Intent();
                    in.putExtra("start_data", "" + startDateView.getText().toString());
                    in.putExtra("end_data", endDateView.getText().toString());
                    in.putExtra("title",startDateView.getText().toString()+getResources().getString(R.string.text_to)+ endDateView.getText().toString());
                    setResult(RESULT_OK, in);
                    finish();
                } else if (source == null && fromBillScreen != null) {
                    Intent in = new Intent();
                    in.putExtra("start_data", startDateView.getText().toString());
                    in.putExtra("end_data", endDateView.getText().toString());
                    setResult(RESULT_OK, in);
                    finish();
                }
                break;
            //清除时间的点击事件
            case R.id.tv_datetirm_clear:
                // Only the texts and colors are reset; selectedField keeps its value, so the next
                // picker change refills the row that was active.
                startDateView.setText("");
                endDateView.setText("");
                startDateView.setHint(getResources().getString(R.string.hint_chooseBillTime_start));
                endDateView.setHint(getResources().getString(R.string.hint_chooseBillTime_end));
                startDateView.setHintTextColor(getResources().getColor(R.color.red));
                endDateView.setHintTextColor(getResources().getColor(R.color.red));
                startIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                endIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                break;
        }
    }

    /**
     * 判断时间之间的关系,判断是否合要求
     * @return
     */
    private boolean validateDateRange() {

        // An empty row, for example after a clear, stops validation here with a message.
        if (TextUtils.isEmpty(startDateView.getText().toString())) {
            showMessage(getResources().getString(R.string.please_input_startTime));
            return false;
        }
        if (TextUtils.isEmpty(endDateView.getText().toString())) {
            showMessage(getResources().getString(R.string.please_input_endTime));
            return false;
        }

        // Parsing accepts the unpadded month and day that the picker writes, so a month written as
        // 3 still parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = null;
        Date endDate = null;

        try {
            startDate = sdf.parse(startDateView.getText().toString());
            endDate = sdf.parse(endDateView.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The comparison is on milliseconds and is strict, so equal start and end dates pass as a
        // one-day range.
        if (startDate.getTime() > endDate.getTime()) {
            showMessage(getResources().getString(R.string.startTime_endTime_range));
            return false;
        }

        return true;
    }
}
