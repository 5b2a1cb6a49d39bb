/*
 * Shows the user's money records as a paged list that loads more pages on demand.
 * WithdrawPresenter, built with this activity as its MoneyRecordView, is asked for page 1 in
 * onCreate and for the next page by the list's load-more listener. It answers through
 * showMoneyRecords with a page of data, or through setViewState to swap between the list and the
 * empty view.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MoneyRecordDataBean;
import com.belvalor.ddmp.bean.MoneyRecordInfoBean;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoneyRecordAdapter;
import unnamed.MoneyRecordView;
import unnamed.WithdrawPresenter;

public class MoneyRecordActivity extends BaseActivity implements MoneyRecordView, View.OnClickListener{
    private LoadMoreListView listView;
    private MoneyRecordAdapter adapter;
    private List<MoneyRecordDataBean> items = new ArrayList<>();
    private WithdrawPresenter presenter = new WithdrawPresenter(this);
    private LinearLayout emptyView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        initViews();
        presenter.loadMoneyRecords(1);
    }

    /**
     * initViews
     */
    private void initViews(){
        TextView titleView = findViewById(R.id.title);
        titleView.setText(getString(R.string.money_record_title));
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        listView.setAdapter(adapter = new MoneyRecordAdapter(items));
        listView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageIndex) {
                // Asks the presenter for the page after pageIndex; the result arrives in
                // showMoneyRecords.
                presenter.loadMoneyRecords(pageIndex + 1);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void showMoneyRecords(MoneyRecordInfoBean response) {
        setViewState(View.GONE);
        // A zero page field is read as 1, so a response with current_page 0 and last_page 0 sets
        // page 1 of 1 and, being page 1, replaces the list rather than appending to it.
        int currentPage = response.current_page == 0 ? 1 : response.current_page;
        int lastPage = response.last_page == 0 ? 1 : response.last_page;
        listView.setPage(currentPage, lastPage);  // 设置当前页和总页数
        // 在数据加载完毕后调用complete方法
        listView.completeRefresh();
        if(currentPage == 1){  // 如果是第一页的数据，清空后再加载
            items.clear();
        }
        // Later pages append, so items grows page by page until a page-1 response clears it.
        items.addAll(response.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setViewState(int state) {
        // VISIBLE here means the empty view is shown and the list hidden, and GONE means the
        // reverse; any other value changes nothing.
        switch (state){
            case View.VISIBLE:
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case View.GONE:
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
