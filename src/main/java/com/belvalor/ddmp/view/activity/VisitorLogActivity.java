/*
 * Two-tab screen for the current user's card: one tab lists visitors and the other a list loaded
 * through loadZanList. Both are shown in one paging list backed by the shared logs list.
 * VisitorLogPresenter does the loading and calls back through the VisitorLogView methods, mainly
 * showVisitors, which replaces or appends rows depending on the page. The showVisitor flag decides
 * which presenter method the refresh and load-more listeners call, and an animated indicator
 * slides under the selected tab. Tapping a row opens that user's card, while the adapter's own
 * item click toggles the row's blacklist state through a confirmation dialog.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.ddmp.adapter.VisitorLogAdapter;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.VisitorLogBean;
import com.belvalor.ddmp.bean.VisitorLogData;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BlacklistDialog;
import unnamed.DisplayUtils;
import unnamed.MessageDialog;
import unnamed.RemoveBlacklistDialog;
import unnamed.VisitorLogPresenter;
import unnamed.VisitorLogView;

public class VisitorLogActivity extends BaseActivity implements VisitorLogView, View.OnClickListener {
    private TextView titleText;
    private TextView visitorTab;
    private TextView blacklistTab;
    private View indicator;
    private ImageView backButton;
    private Context context;
    private LoadMoreListView1 listView;
    private VisitorLogPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private VisitorLogAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Read from AppPrefs once in onCreate; its card id is sent with every list request.
     */
    private DDUserInfo userInfo;
    private BlacklistDialog blackDialog;
    private RemoveBlacklistDialog unblackDialog;


    /**
     * Index of the tab the indicator sits under. It starts at 0, the visitor tab, which matches
     * the tag set on visitorTab.
     */
    private int currentTab;
    private int tabCount = 2;
    private List<VisitorLogBean> logs = new ArrayList<>();
    /**
     * True while the visitor tab is selected; every loader call in this activity branches on it.
     */
    private boolean showVisitor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493053);
        ButterKnife.bind(this);
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        presenter = new VisitorLogPresenter(this);
        // Attached here and detached in onDestroy, so the presenter holds its view reference only
        // for this activity's lifetime.
        presenter.attachView(this);
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        // context is assigned before initViews because the two dialogs created there are built
        // with it.
        context = this;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        titleText = (TextView) findViewById(2131297292);
        titleText.setText("访客记录");
        backButton = (ImageView) findViewById(2131297282);
        visitorTab = (TextView) findViewById(2131299160);
        blacklistTab = (TextView) findViewById(2131299161);
        indicator = findViewById(2131299257);
        listView = (LoadMoreListView1) findViewById(2131297729);
        emptyView = (LinearLayout) findViewById(2131297809);

        refreshLayout = (SwipeRefreshLayout) findViewById(2131298407);
        setupRefresh();
        blackDialog = new BlacklistDialog(context);
        unblackDialog = new RemoveBlacklistDialog(context);


        visitorTab.setOnClickListener(this);
        blacklistTab.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The tags are the tab indices that onTabSwitch reads back to move the indicator.
        visitorTab.setTag(0);
        blacklistTab.setTag(1);
        initIndicator();

        adapter = new VisitorLogAdapter(getContext(), logs);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // The list reports the page it has reached, so page + 1 is requested from
                // whichever source the current tab uses.
                if (showVisitor) presenter.loadVisitors(page + 1, userInfo.getCard_id());
                else presenter.loadZanList(page + 1, userInfo.getCard_id());
            }
        });


        adapter.setOnItemClickListener(new VisitorLogAdapter.VisitorClickListener() {
            @Override
            public void onItemClick(int position) {
                // An is_black value of "0" offers to blacklist the row's user; any other value
                // offers to remove the user from the blacklist.
                if ("0".equals(logs.get(position).getIs_black())) {
                    showBlackDialog(position);
                } else {
                    showUnblackDialog(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id_str) {

                // A row whose is_blacked is "1" shows a toast instead of opening the card.
                // Otherwise the card id, converted to a string, and the source are passed to
                // EditCardActivity.
                if (logs.get(position).getIs_blacked().equals("1")) {
                    showToast("暂时无法访问Ta的名片");
                } else {
                    Intent intent = new Intent(getContext(), EditCardActivity.class);
                    intent.putExtra("cardid", logs.get(position).getMy_card_id() + "");
                    intent.putExtra("source", logs.get(position).getSource());
                    startActivity(intent);
                }


            }
        });

        // 默认加载第一页
        presenter.loadVisitors(1, userInfo.getCard_id());
    }


    /**
     * Installed in initViews and again after a blacklist change. Each call replaces the previous refresh listener.
     */
    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1 of the current tab's source, and showVisitors
                // then clears logs because the page is 1. The spinner is stopped as soon as the
                // request is issued, not when the reply arrives.
                if (showVisitor) presenter.loadVisitors(1, userInfo.getCard_id());
                else presenter.loadZanList(1, userInfo.getCard_id());
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showBlackDialog(final int position) {

        blackDialog.show();
        // The listener is set on each show with that row's position, so the dialog's buttons act
        // on the row that opened it.
        blackDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                blackDialog.dismiss();
                // The row's flag is changed locally right after the request is issued, without
                // waiting for a result, so the next click on the row opens the opposite dialog.
                presenter.cardPresenter.setBlackState(logs.get(position).getUid(), "1");
                logs.get(position).setIs_black("1");
                setupRefresh();
            }

            @Override
            public void onNegativeClick() {
                blackDialog.dismiss();
            }
        });

    }

    private void showUnblackDialog(final int position) {
        unblackDialog.show();
        unblackDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                unblackDialog.dismiss();
                presenter.cardPresenter.setBlackState(logs.get(position).getUid(), "0");
                logs.get(position).setIs_black("0");
                setupRefresh();
            }

            @Override
            public void onNegativeClick() {

                unblackDialog.dismiss();
            }

        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case 2131297282:
                finish();
                break;
            case 2131299160:
                showVisitor = true;
                visitorTab.setTextColor(getResources().getColor(2131099825));
                blacklistTab.setTextColor(getResources().getColor(2131099899));
                // Selecting a tab reloads page 1 of its source even if that tab is already
                // selected.
                presenter.loadVisitors(1, userInfo.getCard_id());
                onTabSwitch(view);
                break;
            case 2131299161:
                showVisitor = false;
                visitorTab.setTextColor(getResources().getColor(2131099899));
                blacklistTab.setTextColor(getResources().getColor(2131099825));
                presenter.loadZanList(1, userInfo.getCard_id());
                onTabSwitch(view);
                break;

        }
    }

    private void onTabSwitch(View view) {
        int position = (int) view.getTag();
        Log.e("VisitorLogActivity", "跳转POSITION:" + position);
        // moveIndicator compares against currentTab, so it must run before currentTab is updated;
        // otherwise it would always return early.
        moveIndicator(position);
        currentTab = position;
    }

    private void initIndicator() {
        // Worked example with a 1080 px screen at density 3: padding is 150 px, width is 1080 / 2
        // - 300 = 240, and startX is 1080 / 4 - 120 = 150, which centres the bar under the first
        // tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int width = DisplayUtils.getScreenWidth(getContext()) / tabCount - padding * 2;
        int startX = DisplayUtils.getScreenWidth(getContext()) / (tabCount * 2) - width / 2;

        indicator.getLayoutParams().width = width;
        indicator.requestLayout();
        indicator.setX(startX);
    }

    private void moveIndicator(int position) {
        if (position == currentTab) return;
        int screenWidth = DisplayUtils.getScreenWidth(getContext());

        int halfWidth = indicator.getMeasuredWidth() / 2;
        for (int i = 0; i < tabCount; i++) {
            if (position == i) {
                // The centre of tab i is screenWidth / 4 × (2i + 1) when there are two tabs, with
                // the division done first. Using the example above, tab 1 gives 270 × 3 - 120 =
                // 690 and tab 0 gives 270 - 120 = 150.
                int targetX = screenWidth / (tabCount * 2) * (2 * (i + 1) - 1) - halfWidth;
                indicator.animate().translationX(targetX);
            }
        }
    }

    @Override
    public void showVisitors(VisitorLogData data) {
        // Page 1 replaces the list and later pages append to it, which is how a refresh or tab
        // switch resets the rows. setPage then tells the list how far paging has reached against
        // last_page.
        if (data.current_page == 1) {
            logs.clear();
            logs.addAll(data.getData());
        } else {
            logs.addAll(data.getData());
        }
        adapter.notifyDataSetChanged();
        listView.setPage(data.current_page, data.last_page);
    }

    @Override
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCardInfo(MineCardInfoBean bean) {

    }

    @Override
    public void showState(int state) {
        // View.GONE here means there is data, so the list is shown and the empty view hidden; any
        // other state shows the empty view instead.
        if (state == View.GONE) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onVisitorCountChanged(int count) {

    }

    @Override
    public void onBlacklistCountChanged(int count) {

    }

    @Override
    public void onLoadFinished() {

    }
}
