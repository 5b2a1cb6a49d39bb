/*
 * Shows a list of record entries from CreditRecordPresenter in a SwipeMenuRecyclerView. initData
 * sets a vertical layout manager, registers this activity as the load-more listener, attaches
 * CreditRecordAdapter over the shared records list and requests the data. The presenter replies
 * through showCreditRecords, which replaces the list contents and toggles the empty-state view.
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
import com.belvalor.ddmp.adapter.CreditRecordAdapter;
import com.belvalor.ddmp.bean.RechargeCardWater;
import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.CreditRecordPresenter;
import unnamed.CreditRecordView;

public class CreditRecordActivity extends BaseActivity implements CreditRecordView, SwipeMenuRecyclerView.LoadMoreListener {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.list_slv)
    SwipeMenuRecyclerView list_slv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    private CreditRecordAdapter adapter;
    /**
     * The adapter is built over this exact list, so it is only ever changed in place.
     */
    private ArrayList<RechargeCardWater> records = new ArrayList<>();
    private CreditRecordPresenter presenter = new CreditRecordPresenter(this);

    /**
     * The intent carries no extras, because the screen needs none.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CreditRecordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_record);
        context = this;
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        head_text_title.setText("名片消耗记录");
        // The layout manager is set before the adapter, so the list can lay out its rows once data
        // arrives.
        list_slv.setLayoutManager(new LinearLayoutManager(context));
        list_slv.setLoadMoreListener(this);
        adapter = new CreditRecordAdapter(context, records);
        list_slv.setAdapter(adapter);
        // The argument "2" is passed to the presenter as it is.
        presenter.loadWaterRecord("2");
    }

    @Override
    public void showCreditRecords(RechargeCardWaterBean recordBean) {
        // Each response replaces the list rather than appending to it. A reply with 5 entries
        // followed by one with 3 leaves 3 rows.
        ArrayList<RechargeCardWater> list = recordBean.getList();
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();

        // An empty reply shows no_data_ll, and any non-empty reply hides it again.
        if (records.size() == 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }
}
