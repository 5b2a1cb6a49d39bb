/*
 * Shows the after-sale detail layout with its title set and a back button that finishes the
 * activity; it loads no data of its own.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        // autoSize is given the decor view after setContentView, so the inflated layout is already
        // in place.
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initViews();
    }

    private void initViews() {
        TextView mTitleTxt = this.findViewById(R.id.tv_title);
        mTitleTxt.setText("售后详情");
        this.findViewById(R.id.top_image_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_image_left:
                finish();
                break;
        }
    }
}
