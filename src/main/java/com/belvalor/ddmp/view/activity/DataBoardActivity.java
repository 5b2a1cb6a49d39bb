/*
 * Shows a data board header with start and end date fields, both set to today's date on creation
 * and editable through one shared date picker dialog. onCreate binds the views, sizes the header
 * to the screen width, and makes one presenter request whose result arrives in onDataBoardLoaded,
 * which writes the returned URL to the log.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DataBoardDataBean;
import com.belvalor.ddmp.widget.DatePicker;

import unnamed.CustomerManagePresenter;
import unnamed.DataBoardView;
import unnamed.DatePickerDialog;
import unnamed.DisplayUtils;

public class DataBoardActivity extends BaseActivity implements DataBoardView, View.OnClickListener {

    private RelativeLayout headerLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView startDateView;
    private TextView endDateView;
    private LinearLayout startDateLayout;
    private TextView startDateText;
    private ImageView startDateIcon;
    private LinearLayout endDateLayout;
    private TextView endDateText;
    private ImageView endDateIcon;

    /**
     * One dialog serves both date fields; pickDate runs setup again on each tap so the confirm
     * listener writes into the field that was tapped.
     */
    private DatePickerDialog datePickerHelper = new DatePickerDialog();
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_board);
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        startDateView = (TextView) findViewById(R.id.tv_date_start);
        endDateView = (TextView) findViewById(R.id.tv_date_end);
        startDateLayout = (LinearLayout) findViewById(R.id.ll_start);
        startDateText = (TextView) findViewById(R.id.tv_start_data);
        startDateIcon = (ImageView) findViewById(R.id.iv_start);
        endDateLayout = (LinearLayout) findViewById(R.id.ll_end);
        endDateText = (TextView) findViewById(R.id.tv_end_data);
        endDateIcon = (ImageView) findViewById(R.id.iv_end_);

        adjustHeaderHeight();
        // Both fields start as today's date joined with "-", the same separator pickDate uses to
        // parse them back.
        startDateText.setText(DatePicker.getNowDateStr("-"));
        endDateText.setText(DatePicker.getNowDateStr("-"));

        backLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
    }



    private void loadData() {
        presenter.loadDataBoard();
    }

    /**
     * Seeds the picker with the date currently shown in dateView, so it opens on that date.
     * Confirm writes the chosen date only when the picker returns one; confirm and cancel both
     * dismiss the dialog.
     */
    private void pickDate(final TextView dateView) {
        datePickerHelper.setup(this, new DatePickerDialog.OnDateListener() {
            @Override
            public void onConfirm() {
                DatePicker.Date date = datePickerHelper.getSelectedDate();
                if(date != null) {
                    dateView.setText(DatePicker.getDateStr(date, "-"));
                }
                datePickerHelper.dismiss();
            }

            @Override
            public void onCancel() {
                datePickerHelper.dismiss();
            }
        });
        // Parsing uses "-", matching how the text is written, so the text format and this
        // separator must change together.
        datePickerHelper.setDate(DatePicker.getStrDate(dateView.getText().toString(), "-"));
        datePickerHelper.show();
    }

    private void adjustHeaderHeight() {
        // header keeps a 1080:447 width-to-height ratio
        headerLayout.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this) * 447.0F / 1080.0F);
        headerLayout.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_start:
                // Start and end use the same picker flow; only the target text view differs.
                pickDate(startDateText);
                break;
            case R.id.ll_end:
                pickDate(endDateText);
                break;
        }
    }

    @Override
    public void onDataBoardLoaded(DataBoardDataBean data) {
        Log.e("uuuuuuuu", data.getUrl());
    }

}
