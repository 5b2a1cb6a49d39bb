/*
 * Read-only account details screen filled from the stored login data: name, username, level and a
 * masked ID card number. The bank number and introducer show "none" when empty. The upgrade row
 * opens RateActivity.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginProfiles;

import unnamed.AppPrefs;

public class AccountMessageActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleView, nameView, usernameView, idcardView,
            bankNoView, introducerView, levelView;
    private LoginProfiles profiles;
    private LoginBase base;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_message);
        context = this;
        initViews();
    }

    private void initViews() {
        base = AppPrefs.getInstance(context).getLoginBean().getBase();
        profiles = base.getProfiles();
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(getResources().getString(R.string.account_message));
        findViewById(R.id.back_img).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.name_text);
        usernameView = (TextView) findViewById(R.id.account_text);
        idcardView = (TextView) findViewById(R.id.idcard_text);
        bankNoView = (TextView) findViewById(R.id.bank_no_text);
        introducerView = (TextView) findViewById(R.id.introducer_text);
        levelView = (TextView) findViewById(R.id.level_text);
        findViewById(R.id.account_upgrade_layout).setOnClickListener(this);

        nameView.setText(profiles.getName());
        usernameView.setText(base.getUsername());
        // The ID number is masked with no empty check, so an empty value shows as eight asterisks.
        idcardView.setText(maskMiddle(profiles.getIdcard()));
        levelView.setText(base.getLevel_name());
        bankNoView.setText(profiles.getBank_no());
        introducerView.setText(base.getIntroducer());
        if (!"".equals(base.getIntroducer())) {
            introducerView.setText(base.getIntroducer());
        } else {
            introducerView.setText(getResources().getString(R.string.common_none));
        }
        // The bank number follows the same rule as the introducer: masked when present, "none"
        // when empty.
        if(!"".equals(profiles.getBank_no())){
            bankNoView.setText(maskMiddle(profiles.getBank_no()));
        }else{
            bankNoView.setText(getResources().getString(R.string.common_none));
        }
    }

    /**
     * Keeps the first six and last four characters only when origin is longer than six, and always
     * puts exactly eight asterisks between them. "ABCDEFGHIJKL" becomes "ABCDEF********IJKL". For
     * lengths 7 to 9 the head and tail overlap, so "ABCDEFG" becomes "ABCDEF********DEFG". Six or
     * fewer characters return only the asterisks. origin must not be null.
     */
    public String maskMiddle(String origin) {
        int length = origin.length();
        String head = "";
        String tail = "";
        if (length > 6) {
            head = origin.substring(0, 6);
            tail = origin.substring(length -4, length);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            buffer.append("*");
        }
        return head + buffer + tail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.account_upgrade_layout:
                openActivity(context, RateActivity.class);
                break;
        }
    }
}
