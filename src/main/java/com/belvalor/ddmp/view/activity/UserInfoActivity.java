/*
 * Shows the signed-in user's profile as a five-row list built from the login data cached in
 * AppPrefs. onCreate builds the views and an adapter over the shared items list, and onResume
 * refills that list, so the rows are rebuilt each time the screen comes back to the foreground.
 * Tapping the introducer row while it has no introducer opens MineIntroducerActivity, and the back
 * image closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.UserInfoAdapter;
import com.belvalor.ddmp.bean.CommonBean;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;

public class UserInfoActivity extends BaseActivity {
    private Context context;

    private ImageView backImage;
    private TextView titleText;
    private RecyclerView recyclerView;
    private UserInfoAdapter adapter;
    /**
     * Handed to UserInfoAdapter by reference. loadUserInfo changes it in place and then notifies
     * the adapter, so it must never be reassigned.
     */
    private ArrayList<CommonBean> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493052);
        this.context = this;
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        // initViews must run here, before onResume, because loadUserInfo calls
        // notifyDataSetChanged on the adapter that initViews creates.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes saved to AppPrefs while another screen was on
        // top, for example after returning from MineIntroducerActivity.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Clearing first keeps the list at exactly five rows however often the screen resumes.
        items.clear();
        CommonBean cb_name = new CommonBean("姓名");
        CommonBean cb_tel = new CommonBean("手机号");
        CommonBean cb_id = new CommonBean("身份证");
        CommonBean cb_bank_card = new CommonBean("提现银行卡");
        CommonBean cb_introducer = new CommonBean("邀请人");


        // Each level of the login data is checked for null. A missing level leaves the rows below
        // it without a set value, but all five rows are still added; for example, a base with no
        // profiles fills only the phone and introducer rows.
        LoginBean bean = AppPrefs.getInstance(context).getLoginBean();
        if (bean != null) {
            LoginBase base = bean.getBase();
            if (base != null) {
                cb_tel.setValue(base.getUsername());
                // An empty or null introducer is shown as "暂无", the same value the click handler
                // in initViews checks for.
                cb_introducer.setValue(TextUtils.isEmpty(base.getIntroducer()) ? "暂无" : base.getIntroducer());
                LoginProfiles profiles = base.getProfiles();
                if (profiles != null) {
                    cb_name.setValue(profiles.getName());
                    cb_id.setValue(profiles.getIdcard());
                    cb_bank_card.setValue(profiles.getBank_no());
                }
            }
        }
        // The order of these adds fixes the row order, and so the positions the click handler
        // reads back from items.
        items.add(cb_name);
        items.add(cb_tel);
        items.add(cb_id);
        items.add(cb_bank_card);
        items.add(cb_introducer);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        // Assigned before super.onStart so the value is already set when BaseActivity.onStart
        // runs.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(2131297280), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(2131297282);
        titleText = (TextView) findViewById(2131297292);
        recyclerView = (RecyclerView) findViewById(2131298482);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UserInfoAdapter(items);
        adapter.setOnItemClickListener(new UserInfoAdapter.UserInfoItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonBean bean = items.get(position);
                String name = bean.getName();
                String value = bean.getValue();
                // Only the introducer row reacts, and only when it shows the placeholder or
                // nothing; a row with a real introducer opens nothing.
                if ("邀请人".equals(name) && ("暂无".equals(value) || TextUtils.isEmpty(value))) {
                    startActivity(new Intent(context, MineIntroducerActivity.class));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        titleText.setText("用户信息");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
