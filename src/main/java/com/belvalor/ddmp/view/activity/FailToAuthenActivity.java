/*
 * Shown after real-name verification fails, it offers two actions. back_iv closes the screen.
 * authen_now opens AuthenticationActivity on top of it, so returning from there lands here again.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

//实名认证失败后跳转
public class FailToAuthenActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_to_authen);
        this.bindClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from
        // AuthenticationActivity.
        hideLoading2();
    }

    //绑定点击监听者到各视图
    private void bindClickListeners() {
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(this);//返回
        ((TextView) findViewById(R.id.authen_now)).setOnClickListener(this);//立即认证
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://点击back_iv后，结束该activity
                finish();
                break;
            case R.id.authen_now://点击authen_now后，跳转到实名认证activity
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
            default:
                break;
        }
    }
}
