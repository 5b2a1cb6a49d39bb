/*
 * Shows the delivery screen with a title and closes it when the back area is tapped. Views are
 * looked up with findViewById, with no binding class, and the activity itself is the click
 * listener.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

public class DeliverActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());
        // Runs after setContentView, since findViewById needs the inflated layout.
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.head_text_title)).setText("发货");
        // The activity is the listener, so back taps reach onClick below.
        findViewById(R.id.back_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back_rl is registered, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.back_rl:
                 finish();
                break;
        }
    }
}
