/*
 * Shows a paged list of transaction records filtered by the "index" argument and lets the user
 * confirm a payment for a record. Pages are requested through the records presenter and arrive in
 * onRecordsLoaded, which appends them and advances the page counter. A remark tap opens a text
 * dialog, and a pay tap opens a confirmation dialog whose right button calls the pay presenter.
 * The page field is shared by loadRecords, onRecordsLoaded and onPaySuccess: setting it to 1 makes
 * the next response replace the list instead of extending it.
 */
package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.TransactionRecord;
import com.belvalor.ddmp.bean.TransactionRecordBean;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

import unnamed.DialogFactory;
import unnamed.BaseDialog;
import unnamed.PayPresenter;
import unnamed.PayView;
import unnamed.TextTipDialog;
import unnamed.TransactionAdapter;
import unnamed.TransactionRecordsPresenter;
import unnamed.TransactionRecordsView;
import unnamed.ToastUtils2;
import unnamed.AutoLayoutHelper;

public class FreezingFragment extends BaseFragment implements PayView, TransactionRecordsView {

    /**
     * Copied from the arguments in initViews; 0 selects one record filter in loadRecords and any
     * other value selects the other.
     */
    private int index;

    private LoadMoreListView listView;
    private LinearLayout emptyView;

    /**
     * The adapter is built on this same list object, so records must be changed in place
     * (clear/addAll) and then notified, never reassigned.
     */
    private ArrayList<TransactionRecord> records = new ArrayList<>();
    private TransactionAdapter adapter;

    private TextTipDialog remarkDialog;
    private TextTipDialog paymentDialog;

    private PayPresenter actionPresenter;
    private TransactionRecordsPresenter recordPresenter;

    /**
     * Number of the next page to request: after a response with current_page "2", this becomes 3.
     */
    private int page = 1;
    /**
     * Holds last_page from the latest response.
     */
    private int lastPage = 1;


    /**
     * Putting index in the arguments bundle lets Android restore it when it recreates the
     * fragment.
     */
    public static FreezingFragment newInstance(int index) {
        FreezingFragment fragment = new FreezingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AutoLayoutHelper.getInstance().autoSize(rootView);
        // Both presenters must exist before initViews runs, because initViews ends by calling
        // loadRecords.
        recordPresenter = new TransactionRecordsPresenter(this);
        actionPresenter = new PayPresenter(this);
        initViews();
    }

    private void initViews() {
        index = getArguments().getInt("index", 0);

        listView = (LoadMoreListView) rootView.findViewById(R.id.listview);
        emptyView = (LinearLayout) rootView.findViewById(R.id.listview_empty_view);


        // 备注
        remarkDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        remarkDialog.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        remarkDialog.setTitleText("备注提示");
        remarkDialog.setButtonMode(1);
        remarkDialog.showDivider();
        remarkDialog.setRightButtonBackground(R.drawable.selector_btn_heise_white);
        remarkDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });


        // 确认付款提示
        paymentDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        paymentDialog.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        paymentDialog.setTitleText("提示");
        paymentDialog.showDivider();
        paymentDialog.setContent("确认支付后，款项将直接进入对方账户");
        paymentDialog.setLeftButtonBackground(R.drawable.selector_checkin_btn_bg_ff33b4e5);
        paymentDialog.setRightButtonBackground(R.drawable.selector_btn_heise_white);

        // records is handed over by reference, so later clear/addAll calls change what the adapter
        // shows.
        adapter = new TransactionAdapter(getContext(), records);
        adapter.setOnBackListener(new TransactionAdapter.BackListener() {
            @Override
            public void onRemarkClick(String remark) {
                // 提示备注信息
                remarkDialog.setContent(remark);
                remarkDialog.show();

            }

            @Override
            public void onConfirmPay(final String recordId) {
                // 确认付款

                paymentDialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // On success the presenter's view callback onPaySuccess reloads the list
                        // from page 1.
                        actionPresenter.pay(recordId);
                    }
                });
                paymentDialog.show();
            }
        });
        adapter.setConfirmMode(true);
        listView.setAdapter(adapter);

        listView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            // The page argument is ignored; loadRecords sends the page field instead.
            @Override
            public void onLoadMore(int page ) {
                loadRecords();
            }
        });

        loadRecords();
    }

    private void loadRecords() {
        // Only the third argument differs: "2" when index is 0 and "1" otherwise; page is sent as
        // a decimal string.
        if (index == 0) {
            recordPresenter.loadTransactionRecords("", "1", "2", page + "");
        } else {
            recordPresenter.loadTransactionRecords("", "1", "1", page + "");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_card_transaction_records_fragment;
    }

    @Override
    public void onRecordsLoaded(TransactionRecordBean recordBean) {
        // page is still the number just requested, so a first-page response clears old rows and a
        // refresh or reload after payment does not duplicate them.
        if (page == 1) {
            records.clear();
        }

        ArrayList<TransactionRecord> newRecord = recordBean.getList();

        // Integer.parseInt throws NumberFormatException if current_page or last_page is null or
        // not numeric.
        page = Integer.parseInt(recordBean.getCurrent_page());
        listView.setPage(page,Integer.parseInt(recordBean.getLast_page()));
        listView.completeRefresh();
        page++;
        lastPage = Integer.parseInt(recordBean.getLast_page());
        // A null or empty list adds nothing, but the adapter and empty view are still refreshed
        // below.
        if (newRecord != null && newRecord.size() > 0) {
            records.addAll(newRecord);
        }
        adapter.notifyDataSetChanged();
        // The empty view tracks the total gathered across all pages, not just the latest page.
        if (records.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySuccess() {
        ToastUtils2.showToast("支付成功");
        // Resetting to 1 makes onRecordsLoaded clear the list before adding the fresh first page.
        page = 1;
        loadRecords();
    }
}
