/*
 * Shows the replacement market's order list page by page and lets the user narrow it with one of
 * three tabs, each offering an ascending and a descending entry in a drop-down list. Every load
 * goes through presenter.loadExchangeMarketIndex with a page number, a tab key and a sort key.
 * Results come back in onReplancementMarket, which fills orderList and advances pageIndex.
 * pageIndex is the shared cursor: a refresh, a new sort choice, a returning child screen and a
 * taken order each reset it to 1 before loading. The presenter's onReplancementMarketList callback
 * shows ReceiveOrderSuccessDialog and reloads the list.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ReplacementMarketAdapter;
import com.belvalor.ddmp.adapter.ReplacementMarketTabItemAdapter;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.ReplacementMarketTabData;
import com.belvalor.ddmp.bean.ReplancementMarketBean;
import com.belvalor.ddmp.bean.ReplancementMarketListBean;
import com.belvalor.ddmp.bean.SortBean;
import com.belvalor.ddmp.dialog.product.plantTree.replacementMarket.ReceiveOrderSuccessDialog;
import com.belvalor.ddmp.dialog.product.plantTree.replacementMarket.ReceiverOrderDialog;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.ChatActivity;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.ReplancementMarketCallback;
import unnamed.ReplancementMarketPresenter;
import unnamed.StateDialog;

/**
 * Order list for the replacement market, loaded page by page and filtered by a sort field (one tab
 * each) plus a direction. This instance is passed to setLoadMoreListener, so onLoadMore() fetches the
 * next page.
 */
public class ReplacementMarketActivity extends BaseActivity
        implements
        ReplancementMarketCallback,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener {


    /**
     * The activity itself, used for the adapters, dialogs, inflater and resource lookups.
     */
    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.head_text_right)
    TextView head_text_right;
    @BindView(R.id.tab_tl)
    TabLayout tab_tl;
    @BindView(R.id.tab_select_list_lv)
    MyListView tab_select_list_lv;
    @BindView(R.id.sort_bottom_tv)
    TextView sort_bottom_tv;
    @BindView(R.id.no_data_lv)
    LinearLayout no_data_lv;
    @BindView(R.id.list_lv)
    SwipeMenuRecyclerView list_lv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;

    /**
     * Renders orderList; created once in initViews and refreshed with notifyDataSetChanged after
     * every response.
     */
    private ReplacementMarketAdapter adapter;

    private ReceiverOrderDialog receiverOrderDialog;
    private ReceiveOrderSuccessDialog receiveOrderSuccessDialog;
    private StateDialog stateDialog;

    private double ddcNum;

    private LoginBean loginBean;

    /**
     * Request codes for the two child screens; onActivityResult reloads the first page when either
     * one returns RESULT_OK.
     */
    public final int requestPostWant = 0;
    private final int requestOrderManagement = 1;

    /**
     * sortLabels and sortKeys line up by index with the three tabs added in addTabs, so index i of
     * each belongs to tab i; adding or reordering a tab means changing all three together.
     */
    private String[] sortLabels = {"数量", "单价", "总价"};
    private String[] sortKeys = {"num", "single_price", "total_price"};

    /**
     * Drop-down adapter bound to sortList, which onTabChanged refills with the tapped tab's sort
     * items.
     */
    private ReplacementMarketTabItemAdapter tabItemAdapter;

    /**
     * One entry per tab, indexed by tab position, each holding that tab's own sort items and its
     * selected state.
     */
    private ArrayList<ReplacementMarketTabData> tabDataList = new ArrayList<ReplacementMarketTabData>();
    /**
     * Backing list of the drop-down; it holds the same SortBean objects as the open tab's list, so
     * marking one selected here also marks it inside tabDataList.
     */
    private ArrayList<SortBean> sortList = new ArrayList<SortBean>();
    /**
     * All pages loaded so far, in order; cleared only when a page-1 response arrives.
     */
    private ArrayList<ReplancementMarketListBean> orderList = new ArrayList<ReplancementMarketListBean>();
    private LayoutInflater inflater;

    /**
     * Created with this activity as its callback, so its results arrive in onReplancementMarket
     * and onReplancementMarketList.
     */
    private ReplancementMarketPresenter presenter = new ReplancementMarketPresenter(this);

    /**
     * Page number the next request asks for; starts at 1 and goes up by one only after a non-empty
     * page arrives.
     */
    private int pageIndex = 1;

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ReplacementMarketActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before adaptView scales the decor view and before
        // ButterKnife.bind looks up the views that initViews then uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement_market);
        context = this;
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * Order matters here: inflater must exist before addTabs inflates the tab views, and the
     * adapter and dialogs must exist before setListeners attaches to them.
     */
    private void initViews() {
        head_text_title.setText(getResources().getString(R.string.replacement_market));
        head_text_right.setText(getResources().getString(R.string.want));
        head_text_right.setVisibility(View.VISIBLE);
        head_text_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(26));

        inflater = LayoutInflater.from(context);
        adapter = new ReplacementMarketAdapter(context, orderList);

        receiverOrderDialog = new ReceiverOrderDialog(context);
        receiveOrderSuccessDialog = new ReceiveOrderSuccessDialog(context);
        stateDialog = new StateDialog(context);

        // TabLayout selects the first added tab by itself; because the tab listener is attached
        // later in setListeners, that automatic selection does not open the sort list.
        addTabs();
        buildTabData();
        setListeners();

        tabItemAdapter = new ReplacementMarketTabItemAdapter(context, sortList);
        tab_select_list_lv.setAdapter(tabItemAdapter);

        list_lv.setLayoutManager(new LinearLayoutManager(context));
        list_lv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent), 0, (int) dpToPx(21)));
        // Passing this makes onLoadMore, and with it requestList, run when the list asks for more
        // items.
        list_lv.setLoadMoreListener(this);
        refresh_layout.setOnRefreshListener(this);
        list_lv.setAdapter(adapter);

        loginBean = AppPrefs.getInstance(context).getLoginBean();
        // The first load asks for page 1 with empty tab and sort keys, the same values requestList
        // falls back to when no tab is marked selected.
        presenter.loadExchangeMarketIndex(pageIndex, "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK leaves the list as it is; both known request codes
        // restart from page 1 with the current tab and sort choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestPostWant:
                    pageIndex = 1;
                    requestList();
                    break;
                case requestOrderManagement:
                    pageIndex = 1;
                    requestList();
                    break;
            }
        }
    }

    private void setListeners() {
        // Selecting and reselecting both open the tab's sort list, so tapping the active tab again
        // reopens its choices; unselecting needs no handling because onTabChanged recolours every
        // tab.
        tab_tl.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChanged(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabChanged(tab);
            }
        });

        // Exactly one entry in sortList ends up selected, and its getEnName() becomes the sort
        // key; since sortList shares its objects with the open tab's list, the choice stays stored
        // on that tab. Example: tapping position 1 marks the second item, the descending one built
        // by buildTabData, and clears the first.
        tab_select_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sortKey = "";
                for (int i = 0; i < sortList.size(); i++) {
                    SortBean item = sortList.get(i);
                    if (i == position) {
                        item.setSelect(true);
                        sortKey = item.getEnName();
                    } else {
                        item.setSelect(false);
                    }
                }

                // Only the currently selected tab keeps its sort choice
                for (int i = 0; i < tabDataList.size(); i++) {
                    ReplacementMarketTabData tabData = tabDataList.get(i);
                    if (i != tab_tl.getSelectedTabPosition()) {
                        tabData.setNotSelect();
                        setTabUnselectedColor(tab_tl.getTabAt(i));
                    }
                }
                // The request is sent here directly with page 1, not through requestList, using
                // the open tab's key and the key just picked.
                String tabKey = tabDataList.get(tab_tl.getSelectedTabPosition()).getEnName();
                tabItemAdapter.notifyDataSetChanged();
                hideSortList();
                pageIndex = 1;
                presenter.loadExchangeMarketIndex(pageIndex, tabKey, sortKey);
            }
        });

        adapter.setListener(new ReplacementMarketAdapter.ReplacementMarketListener() {
            @Override
            public void onReceiveClick(ReplancementMarketListBean data) {
                // Login state is re-read from preferences on every tap, so a change made elsewhere
                // is seen; only state "1" may take an order, and any other value is shown in
                // stateDialog after Integer.parseInt.
                loginBean = AppPrefs.getInstance(context).getLoginBean();
                String state = loginBean.getBase().getProfiles().getState();

                if (!state.equals("1")) {
                    stateDialog.setState(Integer.parseInt(state));
                    stateDialog.show();
                    return;
                }

                // Own orders are refused first; "1".equals treats a missing is_enough as not
                // enough, so only an explicit "1" opens the order dialog.
                if (data.getIs_own().equals("1")) {
                    showHintDialog("自己无法置换自己的订单");
                } else {
                    if ("1".equals(data.getIs_enough())) {
                        receiverOrderDialog.setOrder(data);
                        receiverOrderDialog.show();
                    } else {
                        showHintDialog("您的可使用DDC余额不足，无法置换");
                    }
                }
            }

            @Override
            public void onMessageClick(ReplancementMarketListBean data) {
                openChat(data);
            }
        });

        receiverOrderDialog.setOnOrderListener(new ReceiverOrderDialog.OrderListener() {
            @Override
            public void onAccept(ReplancementMarketListBean data) {
                openChat(data);
            }

            @Override
            public void onReject(ReplancementMarketListBean data) {
                presenter.acceptOrder(data);
            }
        });

        // Confirming the success dialog also opens the chat for that order.
        receiveOrderSuccessDialog.setOnConfirmListener(new ReceiveOrderSuccessDialog.ConfirmListener() {
            @Override
            public void onConfirm(ReplancementMarketListBean data) {
                openChat(data);
            }
        });
    }

    /**
     * Chatting about one's own order is refused with a hint; otherwise ChatActivity opens for the
     * order's target_uid.
     */
    private void openChat(ReplancementMarketListBean data) {
        if (data.getIs_own().equals("1")) {
            showHintDialog("自己无法跟自己聊天");
        } else {
            startActivity(ChatActivity.createIntent(context, data.getTarget_uid()));
        }
    }

    /**
     * Builds one ReplacementMarketTabData per entry of sortLabels, passing tab index i and
     * sortKeys[i]. The local sortList shadows the field, so each tab gets its own two-item list:
     * for i = 1, two items whose labels start with sortLabels[1], an "asc" one followed by a
     * "desc" one.
     */
    private void buildTabData() {
        for (int i = 0; i < sortLabels.length; i++) {
            ArrayList<SortBean> sortList = new ArrayList<SortBean>();
            SortBean item1 = new SortBean(sortLabels[i] + "升序", "asc", false);
            SortBean item2 = new SortBean(sortLabels[i] + "降序", "desc", false);
            sortList.add(item1);
            sortList.add(item2);

            ReplacementMarketTabData tabData = new ReplacementMarketTabData(sortList, i, sortKeys[i]);
            tabDataList.add(tabData);
        }
    }

    /**
     * Adds the three tabs in the same order as sortLabels and sortKeys; a tab's position is also
     * its index into tabDataList.
     */
    private void addTabs() {
        addTabView("需求数量");
        addTabView("单价");
        addTabView("总价");
    }

    /**
     * Each tab gets an inflated custom view so the colour helpers can reach tab_title_tv through
     * getCustomView.
     */
    private void addTabView(String label) {
        View view = inflater.inflate(R.layout.item_replacement_market_tab_view, null);
        AutoLayoutHelper.getInstance().adaptView(view);

        TextView title = (TextView) view.findViewById(R.id.tab_title_tv);
        title.setText(label);
        tab_tl.addTab(tab_tl.newTab().setCustomView(view));
    }

    /**
     * Colours the tabs by the selected position, then refills sortList with that tab's SortBean
     * objects (the same references, not copies) and opens the drop-down.
     */
    private void onTabChanged(TabLayout.Tab tab) {
        updateTabColors(tab_tl.getSelectedTabPosition());

        sortList.clear();
        sortList.addAll(tabDataList.get(tab.getPosition()).getList());
        tabItemAdapter.notifyDataSetChanged();
        showSortList();
    }

    /**
     * The in-animation runs only when the list was GONE, so reopening an already visible list does
     * not replay it; sort_bottom_tv is shown as the control that closes it.
     */
    private void showSortList() {
        if (tab_select_list_lv.getVisibility() == View.GONE) {
            tab_select_list_lv.setVisibility(View.VISIBLE);
            tab_select_list_lv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.message_attach_camera_in_anim));
        }
        sort_bottom_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and its close control together, always with the out-animation.
     */
    private void hideSortList() {
        tab_select_list_lv.setVisibility(View.GONE);
        tab_select_list_lv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.message_attach_camera_out_anim));
        sort_bottom_tv.setVisibility(View.GONE);
    }

    private void setTabSelectedColor(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView title = (TextView) view.findViewById(R.id.tab_title_tv);
            title.setTextColor(ContextCompat.getColor(context, R.color.color_main_text));
        }
    }

    private void setTabUnselectedColor(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView title = (TextView) view.findViewById(R.id.tab_title_tv);
            title.setTextColor(ContextCompat.getColor(context, R.color.color_3a3a3a));
        }
    }

    /**
     * Colours tabs by their stored isSelect() state rather than by TabLayout's current selection;
     * used when the drop-down is closed without a choice, so the highlight goes back to the tab
     * the data marks selected.
     */
    private void refreshTabColors() {
        for (int i = 0; i < tabDataList.size(); i++) {
            ReplacementMarketTabData tabData = tabDataList.get(i);
            if (tabData.isSelect()) {
                setTabSelectedColor(tab_tl.getTabAt(i));
            } else {
                setTabUnselectedColor(tab_tl.getTabAt(i));
            }
        }
    }

    /**
     * Highlights only the tab at pos and greys all the others.
     */
    private void updateTabColors(int pos) {
        for (int i = 0; i < tabDataList.size(); i++) {
            if (i == pos) {
                setTabSelectedColor(tab_tl.getTabAt(i));
            } else {
                setTabUnselectedColor(tab_tl.getTabAt(i));
            }
        }
    }

    /**
     * Returns the first tab whose data reports isSelect(), or null when none does, in which case
     * requestList sends empty keys.
     */
    private ReplacementMarketTabData getSelectedTabData() {
        for (int i = 0; i < tabDataList.size(); i++) {
            ReplacementMarketTabData tabData = tabDataList.get(i);
            if (tabData.isSelect()) {
                return tabData;
            }
        }
        return null;
    }

    /**
     * A page-1 response replaces the list and later pages append to it. A non-empty page is added
     * and pageIndex moves on; an empty page leaves pageIndex unchanged, so the next load-more asks
     * for the same page again. Example: pageIndex 1 with 10 items clears orderList, adds the 10
     * items and sets pageIndex to 2; an empty page 2 that follows keeps pageIndex at 2.
     */
    @Override
    public void onReplancementMarket(ReplancementMarketBean data) {
        ddcNum = data.getDdc_num();
        ArrayList<ReplancementMarketListBean> list = data.getList();

        if (pageIndex == 1) {
            orderList.clear();
        }

        if (list != null && list.size() > 0) {
            orderList.addAll(list);
            list_lv.loadMoreFinish(false, true);
            pageIndex++;
        } else {
            list_lv.loadMoreFinish(true, false);
        }

        adapter.notifyDataSetChanged();

        // The empty view shows only when no orders have been loaded at all, not when just a later
        // page is empty.
        if (orderList.size() == 0) {
            no_data_lv.setVisibility(View.VISIBLE);
        } else {
            no_data_lv.setVisibility(View.GONE);
        }
    }

    /**
     * After this callback, the success dialog shows the returned order and the list reloads from
     * page 1 with the current tab and sort choice.
     */
    @Override
    public void onReplancementMarketList(ReplancementMarketListBean data) {
        receiveOrderSuccessDialog.setOrder(data);
        receiveOrderSuccessDialog.show();
        pageIndex = 1;
        requestList();
    }

    // Loads the current page using the selected tab and sort order, if any
    private void requestList() {
        String tabKey = "";
        String sortKey = "";
        // The page comes from pageIndex, so callers set it to 1 first for a fresh list, or leave
        // it alone to fetch the next page.
        ReplacementMarketTabData tabData = getSelectedTabData();
        if (tabData != null) {
            tabKey = tabData.getEnName();
            SortBean sortBean = tabData.getSelect();
            if (sortBean != null) {
                sortKey = sortBean.getEnName();
            }
        }
        presenter.loadExchangeMarketIndex(pageIndex, tabKey, sortKey);
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    @Override
    public void onRefresh() {
        // The reload waits 1000 ms on the list's handler; refreshRunnable then stops the spinner
        // and loads page 1.
        list_lv.postDelayed(refreshRunnable, 1000);
    }

    /**
     * Kept in a field so onDestroy can remove this same instance from the list's handler.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh_layout.setRefreshing(false);
            pageIndex = 1;
            requestList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed refresh so it cannot reach the views after the activity is
        // destroyed.
        list_lv.removeCallbacks(refreshRunnable);
    }

    /**
     * Wired by the binding class for four ids. The post-want button requires state "1", like
     * taking an order, while order management opens without that check; sort_bottom_tv closes the
     * drop-down without a new choice and restores the tab colours.
     */
    @OnClick({R.id.back, R.id.head_text_right, R.id.order_management, R.id.sort_bottom_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_text_right:
                loginBean = AppPrefs.getInstance(context).getLoginBean();
                String state = loginBean.getBase().getProfiles().getState();

                if (state.equals("1")) {
                    startActivityForResult(PostWantActivity.createIntent(context), requestPostWant);
                } else {
                    stateDialog.setState(Integer.parseInt(state));
                    stateDialog.show();
                }
                break;
            case R.id.order_management:
                startActivityForResult(OrderManagementActitivy.newIntent(context), requestOrderManagement);
                break;
            case R.id.sort_bottom_tv:
                hideSortList();
                refreshTabColors();
                break;
        }
    }
}
