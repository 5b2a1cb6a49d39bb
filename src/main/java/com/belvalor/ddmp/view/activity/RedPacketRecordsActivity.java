/*
 * Lists the user's red packet claim records in a paged SwipeMenuRecyclerView. onCreate binds the
 * views, builds the adapter over records and requests page 1. onRedPacketRecords adopts the
 * server's current page and clears the list on page 1. It then appends any rows, reports the empty
 * and has-more flags to the recycler's load-more handling, and toggles the empty layout. When the
 * recycler asks for more, onLoadMore advances currentPage and requests that page.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RedPacketRecordsBean;
import com.belvalor.ddmp.bean.RedPacketRecordsData;
import com.belvalor.ddmp.view.adapter.RedPacketRecordsAdapter;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.RedPacketRecordsCallback;
import unnamed.RedPacketRecordsPresenter;

public class RedPacketRecordsActivity extends BaseActivity implements RedPacketRecordsCallback, SwipeMenuRecyclerView.LoadMoreListener {

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.red_packet_records_smrv)
    SwipeMenuRecyclerView red_packet_records_smrv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    private Context context;
    private RedPacketRecordsPresenter presenter = new RedPacketRecordsPresenter(this);
    private ArrayList<RedPacketRecordsBean> records = new ArrayList<>();
    private RedPacketRecordsAdapter recordsAdapter;
    /**
     * Starts at 1. onLoadMore increments it, and each response overwrites it with the page the
     * server reports.
     */
    private int currentPage = 1;

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493025);

        this.context = this;

        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        head_text_title.setText("领取记录");
        // The adapter shares the records list, which the callback appends to before notifying.
        recordsAdapter = new RedPacketRecordsAdapter(context, records);

        initRecyclerView();
        presenter.loadRedPacketRecords(currentPage);
    }

    private void initRecyclerView() {
        red_packet_records_smrv.setLayoutManager(new LinearLayoutManager(context));
        // The divider decoration uses a transparent colour, so rows are separated without a
        // visible line.
        red_packet_records_smrv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, com.tencent.liteav.demo.play.R.color.transparent)));
        red_packet_records_smrv.setAdapter(recordsAdapter);
    }

    @Override
    public void onRedPacketRecords(RedPacketRecordsData beanData) {
        // Taking the page from the response means the next onLoadMore asks for the page after the
        // one actually received.
        currentPage = beanData.getCurrent_page();

        if (currentPage == 1) {
            records.clear();
        }
        // For example, page 2 of 3 gives hasMore true, while page 3 of 3 gives false.
        boolean hasMore = currentPage < beanData.getLast_page();
        ArrayList<RedPacketRecordsBean> list = beanData.getList();
        // A null or empty page leaves records untouched and reports the page as empty to
        // loadMoreFinish.
        boolean mIsEmpty = true;
        if (list != null && list.size() > 0) {
            records.addAll(list);
            mIsEmpty = false;
        }

        red_packet_records_smrv.loadMoreFinish(mIsEmpty, hasMore);
        recordsAdapter.notifyDataSetChanged();

        // The empty layout depends on all accumulated records, so an empty later page keeps the
        // earlier rows visible.
        if (records.size() == 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so that the next page is asked for rather than the
        // current one.
        currentPage ++;
        presenter.loadRedPacketRecords(currentPage);
    }

    @OnClick({R.id.head_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
        }
    }
}
