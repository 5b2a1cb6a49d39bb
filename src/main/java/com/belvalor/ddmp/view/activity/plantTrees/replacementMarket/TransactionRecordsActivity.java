/*
 * Shows a single list of records fetched once from DdcToDdbRecordsPresenter when the screen is
 * built. initViews creates the adapter over recordList, sets up the RecyclerView and then starts
 * the load. onDdcToDdbRecords replaces recordList with the response and hides the empty view when
 * any records arrived.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.TransactionReocrdsAdapter;
import com.belvalor.ddmp.bean.DDCToDDBRecordsBean;
import com.belvalor.ddmp.bean.DDCToDDBRecordsData;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DDCToDDBRecordsCallback;
import unnamed.DdcToDdbRecordsPresenter;

public class TransactionRecordsActivity extends BaseActivity implements DDCToDDBRecordsCallback {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.records_recyclerView)
    RecyclerView records_recyclerView;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    private TransactionReocrdsAdapter adapter;

    /**
     * Backing list shared with the adapter; each response replaces its whole contents.
     */
    private ArrayList<DDCToDDBRecordsBean> recordList = new ArrayList<>();

    /**
     * Created with this activity as its callback, so results arrive in onDdcToDdbRecords.
     */
    private DdcToDdbRecordsPresenter presenter = new DdcToDdbRecordsPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_records);
        context = this;
        // The layout must be set before adaptView scales the decor view and before
        // ButterKnife.bind looks up the views.
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        head_text_title.setText("交易记录");

        initData();

        // The adapter must exist before setupRecyclerView attaches it, and the load starts only
        // after the list is ready.
        adapter = new TransactionReocrdsAdapter(context, recordList);
        setupRecyclerView();
        presenter.loadDdcToDdbRecords();
    }

    private void setupRecyclerView() {
        // The list itself does not scroll vertically
        records_recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        records_recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
        records_recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDdcToDdbRecords(DDCToDDBRecordsData data) {
        // data.getList() must not be null here; its items replace the old ones rather than being
        // appended.
        recordList.clear();
        recordList.addAll(data.getList());

        adapter.notifyDataSetChanged();


        // With an empty list, no_data_ll keeps whatever visibility it already had; INVISIBLE still
        // reserves its space in the layout.
        if (!data.getList().isEmpty()) {
            no_data_ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the back button is wired, and it closes the screen.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    private void initData() {

    }
}
