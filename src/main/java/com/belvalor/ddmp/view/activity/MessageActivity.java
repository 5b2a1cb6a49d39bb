/*
 * Lists the user's messages page by page, with swipe-to-delete rows, a clear-all action and
 * tap-to-open details. BlogPresenter does the loading and deleting and reports back through
 * onMessagesLoaded and onDeleteResult. Those callbacks rewrite dataList, the list the adapter
 * displays. Paging is driven by a load-more footer rather than by scrolling: the footer shows when
 * the response says more pages exist, and a tap requests the next page while isLoadingMore blocks
 * repeats. Leaving through the back image or the back key returns RESULT_OK with an is_read flag,
 * which becomes true once any page has loaded.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.InformationDataBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.BlogPresenter;
import unnamed.DisplayUtils;
import unnamed.InformationAdapter2;
import unnamed.ListUtils;
import unnamed.MessageDialog2;
import unnamed.MessageView;

/**
 * 消息列表页面
 */
public class MessageActivity extends BaseActivity implements MessageView, View.OnClickListener {

    private ImageView backImage;
    private TextView titleText, clearText;
    private SwipeMenuListView listView;
    private LinearLayout emptyLayout, loadMoreLayout;
    /**
     * Last page response; its current_page sets the page number the load-more footer asks for
     * next.
     */
    private InformationInfoBean infoBean;
    private ArrayList<InformationDataBean> dataList = new ArrayList<>();
    private InformationAdapter2 adapter;  //数据适配器
    /**
     * Set on a load-more tap and cleared when a page arrives, so taps made while a request is
     * pending send nothing.
     */
    private boolean isLoadingMore;  //是否加载更多
    /**
     * Becomes true after a page loads and is handed back to the caller as is_read.
     */
    private boolean isRead;  //是否切换已读
    private MessageDialog2 clearDialog = new MessageDialog2();
    private BlogPresenter presenter = new BlogPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        setContentView(R.layout.information_activity);
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());

        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        // Assigned before super.onStart() so the base class's onStart already sees it as false.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.title_layout), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews() {
        //初始化小控件
        backImage = (ImageView) findViewById(R.id.back_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        clearText = (TextView) findViewById(R.id.empty_right_tv);
        listView = (SwipeMenuListView) findViewById(R.id.content_listView);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_view_ll);
        loadMoreLayout = (LinearLayout) findViewById(R.id.load_more_ll);

        // The empty view starts visible and stays until a page with items arrives.
        showEmptyView(true);
        //创建清空弹窗
        showClearDialog();
        //创建数据适配器
        adapter = new InformationAdapter2(dataList);
        listView.setAdapter(adapter);

        // Each row gets exactly one swipe menu item, the inflated delete view, so index 0 in the
        // click listener below is that delete item.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getInstance());
                View deleteView = LayoutInflater.from(getContext()).inflate(R.layout.information_item_delete, null);
                AutoLayoutHelper.getInstance().adaptView(deleteView);
                deleteItem.setChildView(deleteView);
                menu.addMenuItem(deleteItem);
            }
        });
        // 设置菜单被单集监听事件
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row position travels through the presenter so onDeleteResult can remove the
                // same index from dataList.
                switch (index) {
                    case 0:
                        String id = dataList.get(position).getId();
                        String type = dataList.get(position).getType();
                        presenter.clearMessage(id, type, position);
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A status of "1" opens the message's post in the detail screen; any other status
                // only shows a toast.
                if ("1".equals(dataList.get(position).getStatus())) {
                    startActivity(ActivityIntents.createMessageDetailIntent(getContext(), dataList.get(position).getBlogId(), 0, "all", false));
                } else {
                    showToast("动态已被删除");
                }
            }
        });

        clearText.setVisibility(View.VISIBLE);
        titleText.setText("消息");
        clearText.setText("清空");

        backImage.setOnClickListener(this);
        clearText.setOnClickListener(this);
        loadMoreLayout.setOnClickListener(this);
    }

    private void loadData() {
        presenter.loadMessageDetail(1);
    }

    /**
     * Sets up clearDialog with its prompt and listener; the clear button later calls the
     * no-argument show(). Confirming calls clearMessage with a null id, a null type and position
     * -1, the form used to clear every message, unlike the per-row call from the swipe menu.
     */
    private void showClearDialog() {
        clearDialog.show(this, "是否清空所有消息?", new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                clearDialog.dismiss();
                presenter.clearMessage(null, null, -1);
            }

            @Override
            public void onCancel() {
                clearDialog.dismiss();
            }
        });
    }

    @Override
    public void onMessagesLoaded(InformationInfoBean result) {
        isRead = true;
        isLoadingMore = false;
        infoBean = result;

        // A current_page of 0 counts as page 1. An empty first page shows the empty view and
        // leaves the load-more footer as it was; otherwise the footer shows only when is_more is
        // "1".
        int currentPage = result.current_page == 0 ? 1 : result.current_page;
        if (currentPage == 1 && ListUtils.isNullOrEmpty(result.getMessage_list())) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            if ("1".equals(result.getIs_more())) {
                setLoadMoreVisibility(true);
            } else {
                setLoadMoreVisibility(false);
            }
        }

        // Page 1 replaces the list even when it is empty, so a refresh with no messages clears old
        // rows. Later pages are appended after filterDuplicates drops entries whose id is already
        // held.
        if (currentPage == 1) {
            dataList.clear();
        }
        dataList.addAll(filterDuplicates(result.getMessage_list()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(boolean isClearAll, int position) {
        // A clear-all empties the list; a single delete removes the index the swipe menu passed
        // in. Both then recheck emptiness to switch between the list and the empty view.
        if (isClearAll) {
            showToast("清除成功");
            dataList.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            showToast("删除成功");
            dataList.remove(position);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private void showEmptyView(boolean empty) {
        if (empty) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadMoreVisibility(boolean visible) {
        if (visible) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState() {
        if (ListUtils.isNullOrEmpty(dataList)) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishWithResult();
                break;
            case R.id.empty_right_tv:
                // With no rows held the clear dialog is not shown and a toast appears instead.
                if (dataList.size() == 0) {
                    showToast("您没有需要清空的消息");
                } else {
                    clearDialog.show();
                }
                break;
            case R.id.load_more_ll:
                // Requests the page after the last response, counting 0 as 1: current_page 0 or 1
                // asks for page 2, and current_page 3 asks for page 4; with no response yet it
                // asks for page 1. isLoadingMore is set even when the request is skipped.
                if (!isLoadingMore)
                    presenter.loadMessageDetail(infoBean == null ? 1 : Math.max(infoBean.current_page, 1) + 1);
                isLoadingMore = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through finishWithResult like the back image, so the caller receives
        // RESULT_OK and the is_read flag on either path.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("is_read", isRead);
        // 设置返回数据
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns a new list, empty for null or empty input, holding only beans whose id is not
     * already in dataList. For example, with ids a and b held and a page of b and c, only c is
     * kept. Beans repeated within one page are compared only against dataList, so both copies
     * pass.
     */
    private ArrayList<InformationDataBean> filterDuplicates(ArrayList<InformationDataBean> dataSet) {
        if (ListUtils.isNullOrEmpty(dataSet)) return new ArrayList<>();
        ArrayList<InformationDataBean> filtered = new ArrayList<>();
        for (InformationDataBean bean : dataSet) {
            if (!isDuplicate(bean)) {
                filtered.add(bean);
            }
        }
        return filtered;
    }

    /**
     * Linear scan that compares ids by calling equals on the incoming bean's id, so each check
     * costs one pass over dataList.
     */
    private boolean isDuplicate(InformationDataBean target) {
        for (InformationDataBean bean : dataList) {
            if (target.getId().equals(bean.getId())) {
                return true;
            }
        }
        return false;
    }
}
