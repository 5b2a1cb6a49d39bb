/*
 * Lists transaction records for one balance type, which createIntent passes in as an extra.
 * initViews prepares a reusable remark dialog and the adapter, then calls loadRecords, which asks
 * the presenter for currentPage. The list's load-more callback calls loadRecords again. The
 * presenter answers through onRecordsLoaded, which tells the list the server's page range, moves
 * currentPage to the following page, appends the records and shows or hides the empty layout.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.TransactionRecord;
import com.belvalor.ddmp.bean.TransactionRecordBean;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.BaseDialog;
import unnamed.DialogFactory;
import unnamed.TextTipDialog;
import unnamed.TransactionAdapter;
import unnamed.TransactionRecordsPresenter;
import unnamed.TransactionRecordsView;

public class TranscationRecordsActivity extends BaseActivity implements TransactionRecordsView,View.OnClickListener {
    private LoadMoreListView listView;
    private TextView titleView;
    private LinearLayout emptyLayout;
    private ImageView backButton;
    private TextTipDialog dialog;
    private String balanceType;
    private TransactionRecordsPresenter presenter;
    private ArrayList<TransactionRecord> records = new ArrayList<>();
    private TransactionAdapter adapter;
    private int currentPage = 1;
    private int lastPage = 1;
    Handler.Callback loadCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            loadRecords();
            return false;
        }
    };
    Handler handler = new Handler(loadCallback);

    /**
     * Stores the balance type under the key "balance_type", which initViews reads back.
     */
    public static Intent createIntent(Context context,String balanceType){
        Intent intent = new Intent(context, TranscationRecordsActivity.class);
        intent.putExtra("balance_type",balanceType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcation_records);
        AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());
        presenter = new TransactionRecordsPresenter(this);
        initViews();
    }

    private void initViews() {
        balanceType = getIntent().getStringExtra("balance_type");
        backButton = (ImageView)findViewById(R.id.back_btn);
        backButton.setImageResource(R.mipmap.btn_header_back_n);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title_name);
        titleView.setText("交易记录");
        listView = (LoadMoreListView) findViewById(R.id.list_view);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
        // A single dialog is created here and reused. Each remark tap swaps in the new content and
        // a listener whose two button handlers do nothing, and then shows it.
        dialog = (TextTipDialog) DialogFactory.getInstance().createDialog(getContext(),DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setTitleText("备注提示");
        dialog.showDivider();
        dialog.setRightButtonBackground(R.drawable.bg_dialog_btn_blue_selector);
        dialog.setButtonMode(1);
        adapter = new TransactionAdapter(getContext(),records);
        adapter.setOnBackListener(new TransactionAdapter.BackListener() {
            @Override
            public void onRemarkClick(String content) {
                dialog.setContent(content);
                dialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onConfirmPay(String orderSn) {

            }
        });
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int nextPage) {
                // The nextPage argument is ignored; the page requested comes from currentPage,
                // which onRecordsLoaded advances.
                loadRecords();
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        // Sends the balance type, two empty strings and the page number as a string.
        presenter.loadTransactionRecords(balanceType,"","","" + currentPage);
    }

    @Override
    public void onRecordsLoaded(TransactionRecordBean transactionRecordBean) {
        ArrayList<TransactionRecord> recordList = transactionRecordBean.getList();
        // For example, current_page "2" and last_page "5" set the list to page 2 of 5 and then
        // move currentPage to 3 for the next request. Integer.parseInt throws if either value is
        // not numeric.
        currentPage = Integer.parseInt(transactionRecordBean.getCurrent_page());
        listView.setPage(currentPage,Integer.parseInt(transactionRecordBean.getLast_page()));
        listView.completeRefresh();
        currentPage++;
        lastPage = Integer.parseInt(transactionRecordBean.getLast_page());
        if(currentPage == 1){
            records.clear();
        }
        if(recordList!=null&&recordList.size()>0){
            records.addAll(recordList);
            adapter.notifyDataSetChanged();
        }
        // The check uses all records accumulated so far, so an empty later page does not bring the
        // empty layout back.
        if(records.size()==0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_btn){
            finish();
        }
    }
}
