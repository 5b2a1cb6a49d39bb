/*
 * Shows a company statistics screen: a BigDataPresenter fetches summary counts plus a paged staff
 * ranking filtered by time range, metric type and search text, and hands results back through the
 * BigDataView callbacks showStaffData, showStaffList and openWebUrl. The click handler switches
 * the time-range and metric tabs, and each switch requests page 1 again with the search text
 * cleared. Load-more on the ranking list asks for the next page with the current filters, and an
 * underline indicator slides beneath the chosen time tab. A staff search dialog keeps its own
 * paged list and its own search text, separate from the ranking's.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BigDataStaffData;
import com.belvalor.ddmp.bean.BigDataStaffListBean;
import com.belvalor.ddmp.bean.BigDataStaffListData;
import com.belvalor.ddmp.bean.BigDataWebUrlBean;
import com.belvalor.ddmp.bean.StaffListBean;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.widget.LoadMoreListView1;
import com.belvalor.ddmp.widget.LoadMoreListViewInScrollView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.BigDataPresenter;
import unnamed.BigDataStaffAdapter;
import unnamed.BigDataView;
import unnamed.DialogFactory;
import unnamed.DisplayUtils;
import unnamed.KeyboardUtils3;
import unnamed.StaffSearchDialog;

public class CompanyBigDataActivity extends BaseActivity implements BigDataView, View.OnClickListener {

    /**
     * Divides the screen width in the indicator maths, so it has to equal the number of time tabs,
     * whose tags run from 0 to 3.
     */
    private int tabCount = 4;
    /**
     * Position of the time tab the indicator currently sits under; it starts at 0 (tabAll), and
     * animateIndicator does nothing when asked to move to this same position.
     */
    private int selectedIndex;
    private EditText searchInput;
    private BigDataPresenter presenter;
    private LoadMoreListViewInScrollView1 listView;
    private BigDataStaffAdapter adapter;
    /**
     * The list given to the adapter; showStaffData replaces or extends it and then calls
     * notifyDataSetChanged.
     */
    private List<BigDataStaffListBean> staffList = new ArrayList<>();
    /**
     * Accumulates every page of dialog results, and the whole list is handed to the dialog on each
     * page.
     */
    private ArrayList<StaffListBean> staffBeans = new ArrayList<>();
    private StaffSearchDialog bigDataDialog;
    /**
     * Filter reused by load-more; it is set only by the keyboard search action and reset to empty
     * by tab changes and by clearing the input.
     */
    private String searchText = "";
    /**
     * Filter for the dialog's paging, reset each time the dialog is opened.
     */
    private String staffSearchText = "";
    /**
     * One of "all", "yesterday", "week" or "month", as set by the time tabs.
     */
    private String timeRange;
    /**
     * One of "visit", "forward", "zan" or "add", as set by the metric tabs.
     */
    private String metricType;
    private TextView visitCount;            //拜访数
    private TextView forwardCount;          //传阅数
    private TextView collectCount;          //收藏量
    private TextView addCount;              //新增客户量
    private TextView zanCount;              //点赞数
    private TextView exchangeCount;         //名片交换数
    private TextView tabAll;                //全部
    private TextView tabYesterday;          //昨天
    private TextView tabWeek;               //本周
    private TextView tabMonth;              //本月
    private TextView visitTab;
    private TextView forwardTab;
    private TextView zanTab;
    private TextView addTab;
    private View indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_data);
        presenter = new BigDataPresenter(this);
        // The first request uses the same defaults that are written into timeRange and metricType
        // just below, so later paging and tab clicks carry on from all/visit.
        presenter.loadData(1, "all", "visit", "");
        timeRange = "all";
        metricType = "visit";
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(this);
        tabAll = (TextView) findViewById(R.id.tv_all);
        tabYesterday = (TextView) findViewById(R.id.tv_yesterday);
        tabWeek = (TextView) findViewById(R.id.tv_week);
        tabMonth = (TextView) findViewById(R.id.tv_month);
        indicator = findViewById(R.id.view_indicator);
        visitCount = (TextView) findViewById(R.id.tv_visit_count);
        forwardCount = (TextView) findViewById(R.id.tv_forward_count);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);
        addCount = (TextView) findViewById(R.id.tv_add_count);
        zanCount = (TextView) findViewById(R.id.tv_zan_count);
        exchangeCount = (TextView) findViewById(R.id.tv_exchange_count);
        visitTab = (TextView) findViewById(R.id.tv_visit_tab);
        forwardTab = (TextView) findViewById(R.id.tv_forward_tab);
        zanTab = (TextView) findViewById(R.id.tv_zan_tab);
        addTab = (TextView) findViewById(R.id.tv_add_tab);
        searchInput = (EditText) findViewById(R.id.et_userlist_search_input);
        ((LinearLayout) findViewById(R.id.ll_bigdata_root_layout)).setOnClickListener(this);
        searchInput.setOnClickListener(this);
        initSearchListeners();
        visitTab.setOnClickListener(this);
        forwardTab.setOnClickListener(this);
        zanTab.setOnClickListener(this);
        addTab.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabYesterday.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        tabMonth.setOnClickListener(this);
        // These tags are the positions that selectTab reads and passes to animateIndicator.
        tabAll.setTag(0);
        tabYesterday.setTag(1);
        tabWeek.setTag(2);
        tabMonth.setTag(3);
        // Sets the indicator's width and start position under tab 0, which matches selectedIndex's
        // initial 0.
        layoutIndicator();
        listView = (LoadMoreListViewInScrollView1) findViewById(R.id.lv_big_data_staff_list);
        adapter = new BigDataStaffAdapter(getContext(), staffList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current) {
                // current is the page last shown, so current + 1 is requested. All four branches
                // issue the same call, and a metricType outside the four known values requests
                // nothing.
                if (metricType.equals("visit")) {
                    // The search text used for page 1 is passed, so later pages keep the same
                    // filter.
                    presenter.loadData(current + 1, timeRange, metricType, searchText);
                } else if (metricType.equals("forward")) {
                    presenter.loadData(current + 1, timeRange, metricType, searchText);
                } else if (metricType.equals("zan")) {
                    presenter.loadData(current + 1, timeRange, metricType, searchText);
                } else if (metricType.equals("add")) {
                    presenter.loadData(current + 1, timeRange, metricType, searchText);
                }
            }
        });
        initDialog();
    }

    @Override
    public void onClick(View v) {
        // Time tabs set timeRange and metric tabs set metricType before reloading, because the
        // reload reads those fields; the other cases close the screen, focus the search box or
        // open the dialog.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.et_userlist_search_input:
                searchInput.requestFocus();
                break;
            // Opening the dialog first clears its filter and requests page 1 unfiltered, so it
            // never shows results from an earlier search.
            case R.id.ll_bigdata_root_layout:
                staffSearchText = "";
                presenter.loadStaffList(1, "", "", "", "");
                bigDataDialog.show();
                break;
            // Recolours the four time tabs so only the tapped one is highlighted; timeRange must
            // be assigned before selectTab, which loads with it.
            case R.id.tv_all:
                tabAll.setTextColor(getResources().getColor(R.color.app_color));
                tabYesterday.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabWeek.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabMonth.setTextColor(getResources().getColor(R.color.app_color_666666));
                timeRange = "all";
                selectTab(v);
                break;
            case R.id.tv_yesterday:
                tabAll.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabYesterday.setTextColor(getResources().getColor(R.color.app_color));
                tabWeek.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabMonth.setTextColor(getResources().getColor(R.color.app_color_666666));
                timeRange = "yesterday";
                selectTab(v);
                break;
            case R.id.tv_week:
                tabAll.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabYesterday.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabWeek.setTextColor(getResources().getColor(R.color.app_color));
                tabMonth.setTextColor(getResources().getColor(R.color.app_color_666666));
                timeRange = "week";
                selectTab(v);
                break;
            case R.id.tv_month:
                tabAll.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabYesterday.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabWeek.setTextColor(getResources().getColor(R.color.app_color_666666));
                tabMonth.setTextColor(getResources().getColor(R.color.app_color));
                timeRange = "month";
                selectTab(v);
                break;
            // Highlights only the tapped metric tab by colour and background; metricType is set
            // before reloadData reads it.
            case R.id.tv_visit_tab:
                visitTab.setTextColor(getResources().getColor(R.color.app_color));
                forwardTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                zanTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                addTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                visitTab.setBackground(getResources().getDrawable(R.drawable.shape_card_checkbg));
                forwardTab.setBackground(null);
                zanTab.setBackground(null);
                addTab.setBackground(null);
                metricType = "visit";
                reloadData();
                break;
            case R.id.tv_forward_tab:
                visitTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                forwardTab.setTextColor(getResources().getColor(R.color.app_color));
                zanTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                addTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                visitTab.setBackground(null);
                forwardTab.setBackground(getResources().getDrawable(R.drawable.shape_card_checkbg));
                zanTab.setBackground(null);
                addTab.setBackground(null);
                metricType = "forward";
                reloadData();
                break;
            case R.id.tv_zan_tab:
                visitTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                forwardTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                zanTab.setTextColor(getResources().getColor(R.color.app_color));
                addTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                visitTab.setBackground(null);
                forwardTab.setBackground(null);
                zanTab.setBackground(getResources().getDrawable(R.drawable.shape_card_checkbg));
                addTab.setBackground(null);
                metricType = "zan";
                reloadData();
                break;
            case R.id.tv_add_tab:
                visitTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                forwardTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                zanTab.setTextColor(getResources().getColor(R.color.app_color_666666));
                addTab.setTextColor(getResources().getColor(R.color.app_color));
                visitTab.setBackground(null);
                forwardTab.setBackground(null);
                zanTab.setBackground(null);
                addTab.setBackground(getResources().getDrawable(R.drawable.shape_card_checkbg));
                metricType = "add";
                reloadData();
                break;
            default:
                break;
        }
    }

    /**
     * Two listeners feed the search: the text watcher handles clearing, and the editor action
     * handles submitting.
     */
    private void initSearchListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a load, which goes back to unfiltered page 1;
                // typing text loads nothing until the user submits.
                if (searchInput.getText().toString().equals("")) {
                    searchText = "";
                    presenter.loadData(1, timeRange, metricType, searchInput.getText().toString());
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key; event is null for
                // IME actions, hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Log.e("nnnnnnnn", "搜索加载");
                    // Stored so that load-more pages keep this filter.
                    searchText = searchInput.getText().toString();
                    presenter.loadData(1, timeRange, metricType, searchText);
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return true;
                }
                return false;
            }
        });
    }

    private void reloadData() {
        // Changing a metric drops the active search filter for both this load and later pages.
        searchText = "";
        presenter.loadData(1, timeRange, metricType, "");
    }

    private void selectTab(View view) {
        // Same reset as reloadData, followed by moving the indicator.
        searchText = "";
        presenter.loadData(1, timeRange, metricType, "");
        int position = (int) view.getTag();
        Log.e("CompanyBigDataActivity", "跳转POSITION:" + position);
        animateIndicator(position);
        // Updated only after animateIndicator, because that method compares the new position with
        // the previous one.
        selectedIndex = position;
    }

    //设置指示器的大小和初始位置
    private void layoutIndicator() {
        // Worked example: on a 1080 px wide screen at density 3, 20 dp is 60 px, so the indicator
        // is 1080/4 - 120 = 150 px wide and starts at x = 1080/8 - 75 = 60, centred on the first
        // tab's midpoint at 135.
        int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());               //全局的内边距大小
        int indicatorWidth = DisplayUtils.getScreenWidth(getContext()) / tabCount - paddingSize * 2;
        int initX = DisplayUtils.getScreenWidth(getContext()) / (tabCount * 2) - indicatorWidth / 2;   //最初始的位置
        ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
        indicatorParams.width = indicatorWidth;
        // Asks for a new layout so the changed width takes effect, which animateIndicator later
        // reads as the measured width.
        indicator.requestLayout();
        indicator.setX(initX);

    }

    //点击不同的控件时指示器移动到对应位置
    private void animateIndicator(int position) {
        if (position == selectedIndex) {
            return;
        }
        int mParentChildCount = tabCount;
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int indicatorWidth = indicator.getMeasuredWidth();
        int startX;
        for (int i = 0; i < mParentChildCount; i++) {
            if (position == i) {
                // Centres the indicator on tab i's midpoint: screenWidth/(2n) is half a tab width,
                // and (2i+1) half-widths is the midpoint. With 1080 px, n = 4, i = 2 and width
                // 150, this gives 135*5 - 75 = 600. Integer division drops any remainder before
                // multiplying.
                startX = (screenWidth / (mParentChildCount * 2) * ((i + 1) * 2 - 1) - indicatorWidth / 2);
                // Only the loop pass with i equal to position animates, so a position outside 0 to
                // 3 leaves the indicator where it is.
                indicator.animate().translationX(startX);
            }
        }
    }


    @Override
    public void showStaffData(BigDataStaffData data) {
        // The six summary counts are rewritten on every page response, including later load-more
        // pages.
        visitCount.setText(data.getVisit());
        forwardCount.setText(data.getForward());
        collectCount.setText(data.getCollect());
        addCount.setText(data.getAdd());
        zanCount.setText(data.getZan());
        exchangeCount.setText(data.getExchange());
        BigDataStaffListData staffListData = data.getStaff_list();
        List<BigDataStaffListBean> list = staffListData.getList();
        // Page 1 replaces the list (new filter or tab), and any later page is appended after the
        // rows already shown.
        if (staffListData.current_page == 1) {
            staffList.clear();
            staffList.addAll(list);
        } else {
            staffList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Passes the current and last page to the list, which uses them for its load-more paging.
        listView.setPage(staffListData.current_page, staffListData.last_page);
    }

    private void initDialog() {
        // The factory's dialog is cast to StaffSearchDialog, so the BIG_DATA_STAFF_ALL type has to
        // produce that class.
        bigDataDialog = (StaffSearchDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.BIG_DATA_STAFF_ALL);
        bigDataDialog.setOnBigDataDialogListener(new StaffSearchDialog.SearchListener() {
            @Override
            public void onLoadMore2(int current) {
                // Next dialog page, filtered by the text last reported through
                // onSearchTextChanged.
                presenter.loadStaffList(current + 1, "", staffSearchText, "", "");
            }

            @Override
            public void onSearchTextChanged(String input) {
                // Each text change restarts the dialog list from page 1 with the new filter, and
                // stores that filter for its paging.
                staffSearchText = input;
                presenter.loadStaffList(1, "", input, "", "");
            }

            @Override
            public void onSearch(int current, String search) {
                // Goes through searchStaff rather than loadStaffList, and ignores the current
                // page.
                presenter.searchStaff(search);
            }
        });
    }

    @Override
    public void showStaffList(StaffListData data) {
        List<StaffListBean> list = data.getList();
        // Same replace-on-page-1, append-otherwise rule as showStaffData, applied to the dialog's
        // list.
        if (data.current_page == 1) {
            staffBeans.clear();
            staffBeans.addAll(list);
        } else {
            staffBeans.addAll(list);
        }
        // The dialog receives the whole accumulated list, not just the newly loaded page.
        bigDataDialog.setStaffPage(staffBeans, data.current_page, data.last_page);
    }

    @Override
    public void openWebUrl(BigDataWebUrlBean data) {
        // Opens OperationalGuideActivity with the fixed title "企业大数据" and the returned URL, under
        // the extras keys "title" and "url".
        Intent intent = new Intent(getContext(), OperationalGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "企业大数据");
        bundle.putString("url", data.getBigDataUrl());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
