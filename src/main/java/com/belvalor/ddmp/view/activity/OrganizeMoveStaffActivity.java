/*
 * Shows the move-staff layout with a header back button that only closes the screen, and onClick
 * handles no other view.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvalor.ddmp.R;

public class OrganizeMoveStaffActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_move_staff);
        initBackButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initBackButton() {
        ImageView backButton = (ImageView) findViewById(R.id.view_head_back);
        // The activity itself is the listener, so the back tap is handled by onClick below.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
        }
    }
}
