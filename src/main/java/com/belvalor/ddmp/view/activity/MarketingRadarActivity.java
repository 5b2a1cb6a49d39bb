/*
 * Shows a paged radar list of customer rows and lets the user convert a row into a customer
 * through a follow-up dialog. The activity asks MarketingRadarPresenter for pages and gets results
 * back through the MarketingRadarView callbacks. Those callbacks rebuild dataList, the list that
 * CustomerManageAdapter2 displays. The follow dialog is built by loadFollowDialog, either quietly
 * after a list page arrives or visibly on the first convert tap, and FollowDialogController keeps
 * it between uses. The row index saved in selectedPosition at tap time ties the dialog's confirm
 * and the success callback back to that row.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.DialogAddTagView;
import com.belvalor.ddmp.bean.DialogCSOceanView;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.MarketingRadarInfoBean;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerManageAdapter2;
import unnamed.CustomerManageUtils;
import unnamed.DisplayUtils;
import unnamed.FollowDialogController;
import unnamed.ListUtils;
import unnamed.MarketingRadarPresenter;
import unnamed.MarketingRadarView;

public class MarketingRadarActivity
        extends BaseActivity
        implements MarketingRadarView {

    private RelativeLayout headerBgLayout, backLayout;
    private LoadMoreListView listView;
    private LinearLayout emptyLayout;

    private CustomerManageAdapter2 adapter;
    private List<CustomerManageCommListDataBean> dataList = new ArrayList<>();
    /**
     * Created during field initialisation; attachView in onCreate and detachView in onDestroy mark
     * the span in which it reports to this view.
     */
    private MarketingRadarPresenter presenter = new MarketingRadarPresenter(this);
    private FollowDialogController dialogController;
    /**
     * Index into dataList of the row whose convert action was last tapped; onConfirm reads its
     * user id and onConvertSuccess marks that same index, so it must still address the same row
     * when those run.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        setContentView(R.layout.marketing_radar_activity);
        initViews();

        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        dialogController = new FollowDialogController(findViewById(R.id.dialog_container_layout));

        headerBgLayout = (RelativeLayout) findViewById(R.id.header_deco_layout);
        backLayout = (RelativeLayout) findViewById(R.id.header_layout);
        listView = (LoadMoreListView) findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_view_layout);

        adapter = new CustomerManageAdapter2(dataList, this);
        listView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // The widget passes the page it currently shows, so this asks for the next one,
                // e.g. page 2 while page 1 is displayed.
                presenter.loadRadarList(currentPage + 1);
            }
        });
        listView.setAdapter(adapter);
        adapter.setOnClickListener(new CustomerManageAdapter2.CustomerActionListener() {
            @Override
            public void onConvertToCustomer(CustomerManageCommListDataBean bean, int position) {
                selectedPosition = position;
                // The first tap fetches the follow settings with shouldShow true, so the dialog
                // opens once onFollowInfoLoaded builds it; later taps reuse the built dialog.
                if (!dialogController.hasOceanDialog()) {
                    presenter.loadFollowDialog(true);
                } else {
                    dialogController.show();
                }
            }

            @Override
            public void onViewDetail(CustomerManageCommListDataBean bean) {
                Intent intent = new Intent(getContext(), CustomerManageDetailActivity.class);
                intent.putExtra("cs_customer_id", bean.getCustomerId());
                // Request code 33 is the one onActivityResult checks to reload page 1 when the
                // detail screen returns RESULT_OK.
                startActivityForResult(intent, 33);
            }
        });

        resizeHeader();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        presenter.loadRadarList(1);
    }

    // The header keeps a 449:1080 height-to-screen-width ratio
    private void resizeHeader() {
        // For a 1080-pixel-wide screen the height is 449; for a 720-pixel screen it is 720 * 449 /
        // 1080 = 299.3, truncated to 299.
        int realMeasureHeight = (int) (DisplayUtils.getScreenWidth(this) * 449.0f / 1080);
        headerBgLayout.getLayoutParams().height = realMeasureHeight;
        headerBgLayout.requestLayout();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs only when the controller returns true; on false the activity
        // stays open.
        if (dialogController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 33) {
                loadData();
            }
        }
    }

    @Override
    public void onRadarInfoLoaded(MarketingRadarInfoBean radarInfoBean) {
        // Builds the follow dialog without showing it, so a later convert tap can show it
        // directly; once the dialog exists this is skipped.
        if (!dialogController.hasOceanDialog()) {
            presenter.loadFollowDialog(false);
        }
        // A page number of 0 in the response counts as 1, for both the current and the last page,
        // before the list widget is given its paging range.
        int currentPage = radarInfoBean.current_page == 0 ? 1 : radarInfoBean.current_page;
        int lastPage = radarInfoBean.last_page == 0 ? 1 : radarInfoBean.last_page;

        listView.setPage(currentPage, lastPage);
        listView.completeRefresh();

        // An empty first page shows the empty view (0 is View.VISIBLE) and returns before dataList
        // is touched; any other page hides it (8 is View.GONE) and continues.
        if (currentPage == 1 && ListUtils.isNullOrEmpty(radarInfoBean.getList())) {
            showEmptyView(0);
            return;
        } else {
            showEmptyView(8);
        }

        // Page 1 replaces the rows and later pages append. Date header rows are inserted into the
        // incoming page, then the whole combined list goes through removeDuplicateDateHeaders, so
        // rows from consecutive pages are checked together.
        if (currentPage == 1) {
            dataList.clear();
        }
        dataList.addAll(ListUtils.insertDateHeaders(radarInfoBean.getList()));
        ListUtils.removeDuplicateDateHeaders(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowInfoLoaded(CustomerManageFollowInfoBean followInfoBean, boolean shouldShow) {
        // Nothing is built or shown when the set list is null or empty, so no dialog opens then
        // and a later convert tap requests the settings again.
        if (!ListUtils.isNullOrEmpty(followInfoBean.getSetList())) {
            showFollowDialog(followInfoBean.getSetList());
            showTagDialog();
            if (shouldShow) {
                dialogController.show();
            }
        }
    }

    @Override
    public void onConvertSuccess(String convertTime) {
        showToast("\u8f6c\u5316\u6210\u529f");
        // Updates the row at selectedPosition with the conversion time in place rather than
        // reloading the list.
        CustomerManageUtils.markCustomer(dataList, selectedPosition, convertTime);
        adapter.notifyDataSetChanged();
    }

    private void showFollowDialog(List<CustomerManageFollowDataBean> setList) {
        dialogController.showOceanDialog(setList,
                new DialogCSOceanView.OnClickListener() {
                    @Override
                    public void onClose() {
                        dialogController.hide();
                    }

                    @Override
                    public void onConfirm() {
                        FollowSaveReqBean saveDataBean = dialogController.getFollowSaveData();
                        // The user id comes from the row saved at tap time, and the source "radar"
                        // is sent with the follow data to transferCustomer.
                        saveDataBean.setUserId(dataList.get(selectedPosition).getUserId());
                        saveDataBean.setSource("radar");
                        presenter.transferCustomer(saveDataBean);
                        dialogController.hide();
                    }
                });
    }

    private void showTagDialog() {
        dialogController.initSecondDialog(
                new DialogAddTagView.OnSaveCancelListener() {
                    @Override
                    public void onSave(List<String> labels) {
                        dialogController.addCustomTags(labels);
                        dialogController.hide();
                    }

                    @Override
                    public void onCancel() {
                        dialogController.hide();
                    }
                });
    }

    // VISIBLE shows the empty view, GONE shows the list
    private void showEmptyView(int visibility) {
        // Only View.VISIBLE and View.GONE are handled; any other value, such as View.INVISIBLE,
        // changes nothing.
        switch (visibility) {
            case View.VISIBLE:
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case View.GONE:
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onListEmpty() {
        // Shows the empty view only when no rows are held, so an empty later page keeps the rows
        // already shown.
        if (ListUtils.isNullOrEmpty(dataList)) {
            showEmptyView(View.VISIBLE);
        }
    }
}
