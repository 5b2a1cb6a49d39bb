/*
 * Lists DDC-to-USDT withdrawal records and opens a record's detail screen when it is tapped.
 * onCreate binds the views and calls initData. initData builds the adapter over the shared records
 * list, configures the RecyclerView and asks the presenter to load. The presenter answers through
 * onDrawRecordsLoaded, which replaces the list contents in place and refreshes the adapter. The
 * adapter keeps the same list, so records must be modified, never reassigned.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.Ddc2USDTDrawRecordAdapter;
import com.belvalor.ddmp.bean.Ddc2USDTDrawRecord;
import com.belvalor.ddmp.bean.Ddc2USDTDrawRecordListBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.Ddc2UsdtDrawRecordPresenter;
import unnamed.Ddc2UsdtDrawRecordView;

/**
 * DDC转USDT交易记录
 */
public class Ddc2USDTDrawRecordActivity extends BaseActivity implements Ddc2UsdtDrawRecordView {

    private Context context;
    /**
     * Owned by this activity and passed to the adapter, which reads it directly; cleared and
     * refilled on each load.
     */
    private ArrayList<Ddc2USDTDrawRecord> records = new ArrayList<>();
    private Ddc2USDTDrawRecordAdapter adapter;
    /**
     * Created with this as its view, so results come back through onDrawRecordsLoaded.
     */
    private Ddc2UsdtDrawRecordPresenter presenter = new Ddc2UsdtDrawRecordPresenter(this);

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.ddc_to_usdt_draw_record_rlv)
    RecyclerView ddc_to_usdt_draw_record_rlv;

    @BindView(R.id.nodata_iv)
    ImageView nodata_iv;

    @BindView(R.id.nodata_tv)
    TextView nodata_tv;

    public static Intent newIntent(final Context context) {
        return new Intent(context, Ddc2USDTDrawRecordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddc_to_usdt_draw_record);
        context = this;
        AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initData() {
        head_text_title.setText("交易记录");

        setupEmptyState();

        // The adapter must exist before initRecyclerView attaches it and before the presenter can
        // deliver records.
        adapter = new Ddc2USDTDrawRecordAdapter(context, records);
        initRecyclerView();

        // Called last so every view and the adapter are ready when results arrive.
        presenter.loadDdc2UsdtDrawRecords();
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself in that direction.
        ddc_to_usdt_draw_record_rlv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The divider colour is transparent, so the decoration adds spacing but no visible line.
        ddc_to_usdt_draw_record_rlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
        ddc_to_usdt_draw_record_rlv.setAdapter(adapter);
    }

    @Override
    public void onDrawRecordsLoaded(Ddc2USDTDrawRecordListBean ddc2UsdtDrawRecordBeans) {
        // Clears and refills in place rather than replacing the list, because the adapter holds
        // this same list.
        records.clear();
        records.addAll(ddc2UsdtDrawRecordBeans.getList());
        adapter.notifyDataSetChanged();

        // The listener is set again on every load; it maps the tapped record's id to a detail
        // intent.
        adapter.setOnItemClickListener(new Ddc2USDTDrawRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String id) {
                startActivity(Ddc2USDTDetailActivity.createIntent(context, id));
            }
        });

        // The empty-state views are only ever hidden here, never shown again. An empty load leaves
        // them in whatever state they already had.
        if (adapter.getItemCount() != 0) {
            nodata_iv.setVisibility(View.GONE);
            nodata_tv.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                // Reports RESULT_OK to the caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void setupEmptyState() {

    }
}
