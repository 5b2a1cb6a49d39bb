/*
 * Shows the team menu, whose two entries both open MyMerchantsActivity with a "level_type" extra
 * of "1" or "2". onCreate runs three steps in a set order. initViews finds the views,
 * updateLevelView sets the title and decides whether the level-2 entry is shown, and
 * bindClickListeners attaches this activity as the click handler. The last two depend on the views
 * found by the first. A Volley request queue is created in onCreate and stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBase;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LoginBase loginBase;
    /**
     * Created per activity instance in onCreate and stopped in onDestroy so its worker threads do
     * not outlive the screen.
     */
    private RequestQueue helper;

    private TextView titleText;
    private View backButton;
    private View level2View;
    private View level1View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        context = this;
        helper = Volley.newRequestQueue(context);

        initViews();

        updateLevelView();

        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        helper.stop();
        super.onDestroy();
    }

    private void initViews() {
        backButton = findViewById(R.id.text_left);
        titleText = (TextView) findViewById(R.id.top_bar_title);
        level2View = findViewById(R.id.level_2);
        level1View = findViewById(R.id.level_1);
    }

    private void updateLevelView() {
        titleText.setText(getResources().getString(R.string.MyTeamToolBarTitle));
        loginBase = AppPrefs.getInstance(context).getLoginBean().getBase();

        // Integer.parseInt throws on a null or non-numeric level id; for "3" or "5" the level-2
        // entry is shown, for "2" or "0" it is GONE, so it takes no space and cannot be tapped.
        if (Integer.parseInt(loginBase.getLevel_id()) >= 3) {
            level2View.setVisibility(View.VISIBLE);
        } else {
            level2View.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        level2View.setOnClickListener(this);
        level1View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text_left:
                finish();
                break;
            case R.id.level_2:
                intent = new Intent(context, MyMerchantsActivity.class);
                // The level is passed as a string extra, "2" here and "1" below, under the same
                // "level_type" key.
                intent.putExtra("level_type", "2");
                startActivity(intent);
                break;
            case R.id.level_1:
                intent = new Intent(context, MyMerchantsActivity.class);
                intent.putExtra("level_type", "1");
                startActivity(intent);
                break;
        }
    }
}
