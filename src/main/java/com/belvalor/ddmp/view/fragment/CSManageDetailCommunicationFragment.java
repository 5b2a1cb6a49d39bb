/*
 * Shows a paged list of communication and follow records for the customer held by the hosting
 * CustomerManageDetailActivity, with a filter dialog, a delete confirmation and an edit action
 * that hands a record to tab 1. Requests go through CustomerManagePresenter.loadCommList, and
 * results come back through the FollowRecordListView callbacks, which fill dataList and switch
 * between the list and an empty layout. The fragment shares state with the activity: tab flag 0
 * asks it to reload when shown, setScrollPage passes paging to the activity, and the load-more
 * listener registered there requests further pages. Every activity call casts to
 * CustomerManageDetailActivity, so the fragment must be hosted by it.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.CSManageCommAdapter;
import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.ObjectData;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.widget.LoadMoreNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterDialog;
import unnamed.FollowRecordListView;
import unnamed.ListUtils;
import unnamed.MessageDialog2;
import unnamed.CustomerManagePresenter;

public class CSManageDetailCommunicationFragment extends BaseFragment implements FollowRecordListView {
    /**
     * The dialog keeps the current filter and label, and every load, including load-more, reads
     * them back from it.
     */
    private FilterDialog filterDialog = new FilterDialog();
    private TextView filterText;
    private MessageDialog2 confirmDialog = new MessageDialog2();
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);
    /**
     * The adapter is given this same list instance, so the list is changed in place and never
     * reassigned; the adapter only shows changes after notifyDataSetChanged.
     */
    private List<CustomerManageCommListDataBean> dataList = new ArrayList<>();
    private CSManageCommAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private String keyword;
    /**
     * Sent only when keyword is empty; otherwise null goes in that argument of loadCommList.
     */
    private String fallbackKeyword;
    /**
     * The first unhide only clears this flag; later unhides reload when tab flag 0 is set.
     */
    private boolean firstLoad = true;
    @Override
    public int getLayoutId() {
        return R.layout.customer_manage_detail_comm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.attachView(this);
        initViews();
        // Both ids are null until these lines run; loads started from listeners run later and see
        // the assigned values.
        keyword = ((CustomerManageDetailActivity) getActivity()).getCustomerId();
        fallbackKeyword = ((CustomerManageDetailActivity) getActivity()).getTargetUid();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!firstLoad) {
                // Tab flag 0 is set by the follow tab after a save; setTabLoaded clears it so
                // switching back and forth does not reload again.
                if (canRefresh()) {
                    loadData();
                    setTabLoaded();
                }
            } else {
                firstLoad = false;
            }
        }
    }

    private void initViews() {
        filterText = (TextView) rootView.findViewById(R.id.filter_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.customer_manage_detail_follow_record_empty);
        initLoadMore();
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CSManageCommAdapter(getContext(), dataList);
        adapter.setActionListener(new CSManageCommAdapter.OnItemActionListener() {
            @Override
            public void onEdit(int position) {
                // The "modify" ObjectData carries this row's bean to tab 1; setting tab flag 1
                // first makes the follow fragment's onHiddenChanged run prepareMode, which reads
                // this data and loads the record.
                ObjectData objectData = new ObjectData("modify", dataList.get(position));
                ((CustomerManageDetailActivity) getActivity()).setTabFlag(1, true);
                ((CustomerManageDetailActivity) getActivity()).switchTabWithData(1, objectData);
            }

            @Override
            public void onDelete(int position) {
                confirmDelete(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        initFilterPopup();
        filterText.setOnClickListener(new View.OnClickListener() {//筛选按钮弹窗事件
            @Override
            public void onClick(View v) {
                filterDialog.showDialog();
            }
        });
    }

    private void initFilterPopup() {
        filterDialog.show(getContext(), new FilterDialog.OnFilterSelectListener() {
            @Override
            public void onAllSelected() {
                // Each filter choice restarts at page 1 with its own label and shows that label on
                // the filter button; the filter value itself comes from the dialog.
                presenter.loadCommList(1, filterDialog.getFilter(), keyword, TextUtils.isEmpty(keyword) ? fallbackKeyword : null, "全部");
                filterDialog.hideDialog();
                filterText.setText("全部");
            }

            @Override
            public void onExceptStaff() {
                presenter.loadCommList(1, filterDialog.getFilter(), keyword, TextUtils.isEmpty(keyword) ? fallbackKeyword : null, "客户");
                filterDialog.hideDialog();
                filterText.setText("客户");
            }

            @Override
            public void onStaffFollow() {
                presenter.loadCommList(1, filterDialog.getFilter(), keyword, TextUtils.isEmpty(keyword) ? fallbackKeyword : null, "跟进记录");
                filterDialog.hideDialog();
                filterText.setText("跟进记录");
            }

            @Override
            public void onCancel() {
                filterDialog.hideDialog();
            }
        });
    }

    private void confirmDelete(final int position) {
        confirmDialog.show(getContext(), "您确认要删除该条记录吗?", new MessageDialog2.MessageListener() {//删除跟进记录
            @Override
            public void onConfirm() {
                // The id is read at confirm time, and the position captured when the dialog opened
                // is handed back to onRecordDeleted so the same row is removed.
                presenter.deleteFollowRecord(dataList.get(position).getId(), position);
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void loadData() {
        // Always restarts at page 1 with the first label, whatever label the filter button
        // currently shows.
        presenter.loadCommList(1, filterDialog.getFilter(), keyword, TextUtils.isEmpty(keyword) ? fallbackKeyword : null, "全部");
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onCommListLoaded(CustomerManageCommListInfoBean commListInfo) {
        // A page number of 0 is treated as 1; e.g. current_page 0 and last_page 0 give
        // updatePage(1, 1), and the list is cleared and refilled.
        int cp = commListInfo.current_page == 0 ? 1 : commListInfo.current_page;
        int lp = commListInfo.last_page == 0 ? 1 : commListInfo.last_page;
        updatePage(cp, lp);
        // The empty layout is shown only for an empty first page; an empty later page keeps the
        // rows already loaded.
        if (cp == 1 && ListUtils.isNullOrEmpty(commListInfo.getList())) {
            setEmptyVisible(View.VISIBLE);
        } else {
            setEmptyVisible(View.GONE);
        }
        if (cp == 1) {
            dataList.clear();
        }
        // A null list adds nothing, but the adapter is still refreshed.
        if (commListInfo.getList() != null) {
            dataList.addAll(commListInfo.getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommListFailed() {
        // A failed load keeps whatever rows exist and shows the empty layout only when nothing is
        // loaded.
        if (ListUtils.isNullOrEmpty(dataList)) {
            setEmptyVisible(View.VISIBLE);
        }
    }

    @Override
    public void onRecordDeleted(final int position) {
        showToast("删除成功");
        // RESULT_OK reports to the activity's caller that the data changed.
        getActivity().setResult(Activity.RESULT_OK);
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        if (ListUtils.isNullOrEmpty(dataList)) {
            setEmptyVisible(View.VISIBLE);
        } else {
            setEmptyVisible(View.GONE);
        }
    }

    /**
     * Only View.GONE and View.VISIBLE are handled, and each shows exactly one of the two views;
     * INVISIBLE or any other value changes nothing.
     */
    private void setEmptyVisible(int visible) {
        switch (visible) {
            case View.GONE:
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case View.VISIBLE:
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
        }
    }

    private boolean canRefresh() {
        return ((CustomerManageDetailActivity) getActivity()).getTabFlag(0);
    }

    private void setTabLoaded() {
        ((CustomerManageDetailActivity) getActivity()).setTabFlag(0, false);
    }

    /**
     * The activity gets the current and last page, and it later calls onLoadMore.
     */
    private void updatePage(int current, int last) {
        ((CustomerManageDetailActivity) getActivity()).setScrollPage(current, last);
    }

    private void initLoadMore() {
        ((CustomerManageDetailActivity) getActivity()).setOnLoadMoreListener(new LoadMoreNestedScrollView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int nextPageNo) {
                // Requests page nextPageNo + 1 with the label last chosen in the dialog; e.g.
                // nextPageNo 1 requests page 2.
                presenter.loadCommList(nextPageNo + 1, filterDialog.getFilter(), keyword, TextUtils.isEmpty(keyword) ? fallbackKeyword : null, filterDialog.getFilterLabel());
            }
        });
    }
}
