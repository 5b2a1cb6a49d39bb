/*
 * Shows the user's prepaid records as a scrolling list with an empty-state panel. onCreate sets
 * the layout, scales the view tree, binds views and calls initView. initView attaches an adapter
 * over the records list and asks the presenter for data. The presenter replies through
 * onRechargeCardWater, which refills that same list and switches the empty-state panel on or off.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.PrepaidRecordsAdapter;
import com.belvalor.ddmp.bean.RechargeCardWater;
import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.PrepaidRecordsPresenter;
import unnamed.RechargeCardWaterCallback;

public class PrepaidRecordsActivity extends BaseActivity implements RechargeCardWaterCallback, SwipeMenuRecyclerView.LoadMoreListener {

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.list_slv)
    SwipeMenuRecyclerView list_slv;

    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    private Context context;
    private PrepaidRecordsAdapter adapter;
    /**
     * Built during construction with this activity as its callback, so it exists before onCreate
     * runs.
     */
    private PrepaidRecordsPresenter presenter = new PrepaidRecordsPresenter(this);

    public static Intent newIntent(Context context) {
        return new Intent(context, PrepaidRecordsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_records);
        context = this;
        AutoLayoutHelper.getInstance().adjustView(getWindow().getDecorView());
        // Must follow setContentView so the views exist, and must precede initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        head_text_title.setText(getResources().getString(R.string.prepaid_records));
        // The adapter keeps this list instance, and onRechargeCardWater changes it in place, so
        // notifyDataSetChanged is enough to refresh the list; the field initializer has already
        // run at construction, so records is non-null here.
        adapter = new PrepaidRecordsAdapter(context, records);
        list_slv.setLayoutManager(new LinearLayoutManager(context));
        list_slv.setLoadMoreListener(this);
        list_slv.setAdapter(adapter);
        // Sends the one request this screen makes, with argument "1"; the answer comes back
        // through onRechargeCardWater.
        presenter.loadWaterRecord("1");
    }

    private ArrayList<RechargeCardWater> records = new ArrayList<>();

    @Override
    public void onRechargeCardWater(RechargeCardWaterBean rechargeCardWaterBean) {
        ArrayList<RechargeCardWater> water = rechargeCardWaterBean.getList();
        // Clearing first makes each response replace the list instead of appending to it: ten old
        // rows followed by a response of three leaves three rows.
        records.clear();
        if (!water.isEmpty()) {
            records.addAll(water);
        }
        adapter.notifyDataSetChanged();
        // An empty response leaves records empty, so the no-data panel shows over the list.
        if (records.size() == 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.head_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
        }
    }
}
