/*
 * Shows past withdrawals as a paged list. onCreate attaches the presenter to this view and
 * requests page 1, and the list's load-more listener requests each later page. onRecordsLoaded
 * replaces the records on page 1 and appends them on later pages. The card button starts hidden or
 * shown from a static flag set by the caller, onNeedPerfectCard may change it, and it opens the
 * card editor with request 33. On return the settings are reloaded, and the presenter is detached
 * in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.WithdrawRecordDataBean;
import com.belvalor.ddmp.bean.WithdrawRecordInfoBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.WithdrawPresenter;
import unnamed.WithdrawRecordAdapter;
import unnamed.WithdrawRecordView;

public class WithdrawRecordActivity extends BaseActivity implements WithdrawRecordView, View.OnClickListener {
    // Set by the caller before this activity is started
    public static boolean showCardButton = false;

    private LoadMoreListView recordList;
    private LinearLayout emptyView;
    private TextView cardButton;

    private WithdrawRecordAdapter recordAdapter;
    /**
     * Shared with recordAdapter; only onRecordsLoaded changes it, followed by
     * notifyDataSetChanged.
     */
    private List<WithdrawRecordDataBean> records = new ArrayList<>();
    private WithdrawPresenter presenter = new WithdrawPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before the first load, so the presenter's callbacks have a target;
        // onDestroy detaches it.
        presenter.attachView(this);
        setContentView(R.layout.activity_withdraw_record);
        initViews();
        presenter.loadWithdrawRecords(1);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.title_record));
        recordList = (LoadMoreListView) findViewById(R.id.record_list);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        cardButton = (TextView) findViewById(R.id.record_card_button);
        recordAdapter = new WithdrawRecordAdapter(records);
        recordList.setAdapter(recordAdapter);
        recordList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // The listener gets the page already shown and asks for the one after it, e.g. 2
                // after page 1.
                presenter.loadWithdrawRecords(page + 1);
            }
        });

        // The static flag is read only here, so later changes to it do not affect a screen that is
        // already open.
        if (showCardButton) {
            cardButton.setVisibility(View.VISIBLE);
        } else {
            cardButton.setVisibility(View.GONE);
        }

        findViewById(R.id.back_btn).setOnClickListener(this);
        cardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.record_card_button:
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid", AppPrefs.getInstance(getContext()).getUserInfo().getCard_id());
                intent.putExtra("source", "own");
                // Same request code as the withdraw screen, handled below by reloading the
                // settings.
                startActivityForResult(intent, 33);
                break;
        }
    }

    @Override
    public void onNeedPerfectCard(String status) {
        // Uses the same "1" convention as the withdraw settings: "1" hides the card button and any
        // other value shows it.
        if ("1".equals(status)) {
            cardButton.setVisibility(View.GONE);
        } else {
            cardButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordsLoaded(WithdrawRecordInfoBean data) {
        // Every loaded page shows the list and hides the empty view, however many records it
        // holds.
        setContentState(View.GONE);
        // A zero from the server counts as page 1; e.g. current_page 0 and last_page 0 give
        // setPage(1, 1) and clear the old records.
        int currentPage = data.current_page == 0 ? 1 : data.current_page;
        int lastPage = data.last_page == 0 ? 1 : data.last_page;
        recordList.setPage(currentPage, lastPage);
        recordList.completeRefresh();
        // Page 1 replaces the records and later pages append to them, so a refresh from the top
        // does not duplicate entries.
        if (currentPage == 1) {
            records.clear();
        }
        records.addAll(data.getList());
        recordAdapter.notifyDataSetChanged();
    }

    // state is the visibility of the empty view; the list takes the opposite one
    @Override
    public void setContentState(int state) {
        // Values other than VISIBLE and GONE leave both views unchanged.
        switch (state) {
            case View.VISIBLE:
                emptyView.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);
                break;
            case View.GONE:
                emptyView.setVisibility(View.GONE);
                recordList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so callbacks that arrive late do not reach a destroyed
        // screen.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 33:
                // Request 33 comes from the card button; the settings reload whatever the result
                // code.
                presenter.loadWithdrawSetting();
                break;
        }
    }
}
