package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BarterMallActivity;

/**
 * 以货易货（MainActivity 的一个底部页面）：入口进入易物商城 BarterMallActivity
 */
public class BarterFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView.findViewById(R.id.barter_mall_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BarterMallActivity.newIntent(context));
            }
        });
    }
}
