/*
 * Shows the user's customers in a paged swipe list, with search, a filter dialog, adding a
 * customer and removing a row through putOcean. Each list request goes through loadMyCustomers
 * with a page number and the shared requestBean, which holds the search text and the filter values
 * written by FilterDialog2. Page 1 replaces customerList and later pages are appended.
 * onCustomerListLoaded also rebuilds the filter dialog whenever a response carries screen info,
 * and the clear-filter button then shows that dialog. Swiping a row shows a delete item that asks
 * for confirmation before putOcean, and tapping a row opens its detail page.
 */
package com.belvalor.ddmp.view.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.CustomerManageListDataBean;
import com.belvalor.ddmp.bean.CustomerManageListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageScreenInfoBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerManageAdapter;
import unnamed.CustomerManageListView;
import unnamed.CustomerManagePresenter;
import unnamed.DisplayUtils;
import unnamed.FilterDialog2;
import unnamed.FloatAnimator;
import unnamed.KeyboardUtils3;
import unnamed.ListUtils;
import unnamed.PhoneHelper;
import unnamed.SimpleActionDialog;

/**
 * 我的客户管理页面
 */
public class CustomerManageActivity extends BaseActivity
        implements CustomerManageListView, View.OnClickListener {

    // 头部
    private RelativeLayout headerLayout, backLayout;
    // 内容
    private LinearLayout contentLayout, searchPanel, normalPanel, filterButton, addButton, clearButton;
    // 搜索控件
    private ImageView searchIcon;
    /**
     * Holds the search text. Its changes and editor actions reload the list via setupSearch.
     */
    private EditText searchEdit;
    // 弹出框相关
    private FilterDialog2 filterPopup;
    /**
     * maskView is faded in behind the filter dialog while it is open. The Y position of
     * filterAnchor sets the dialog's vertical offset.
     */
    private View maskView, filterAnchor;
    // dialog
    private SimpleActionDialog confirmDialog = new SimpleActionDialog();
    // 列表及视图
    private SwipeMenuListView customerListView;
    private LinearLayout emptyView;
    /**
     * Wraps customerList directly, so the list must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private CustomerManageAdapter customerAdapter;

    // 数据类
    private CustomerManagePresenter customerPresenter = new CustomerManagePresenter(this);

    // 列表相关字段
    private List<CustomerManageListDataBean> customerList = new ArrayList<>();
    /**
     * Shared criteria object used for every page request, so loading more pages keeps the current
     * search and filter values.
     */
    private GetMyCustomerReqBean requestBean = new GetMyCustomerReqBean();

    /**
     * Latest non-empty screen info from the server. Whether it is empty decides if the
     * clear-filter button reloads the list or opens the filter dialog.
     */
    private List<CustomerManageScreenInfoBean> screenInfoList = new ArrayList<>();

    // 搜索相关
    private boolean searchTextEdited = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before loadData so the list callbacks have a view to reach.
        customerPresenter.attachView(this);
        setContentView(R.layout.activity_customer_manage);
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hideLoading2 runs on every start, including a return from the add or detail screens.
        hideLoading2();
    }

    private void initViews() {
        // 头部
        headerLayout = findViewById(R.id.rl_title_customer_manage);
        backLayout = findViewById(R.id.rl_back_customer_manage);
        clearButton = findViewById(R.id.ll_clear_filter_yandy_card_group_list);
        // 内容
        contentLayout = findViewById(R.id.ll_page_content_customer_manage);
        searchPanel = findViewById(R.id.ll_search_edit_yandy_card_group_list);
        normalPanel = findViewById(R.id.rl_normal_panel_yandy_card_group_list);
        // 搜索相关
        searchEdit = findViewById(R.id.et_search_yandy_card_group_list);
        searchIcon = findViewById(R.id.iv_search_yandy_card_group_list);
        addButton = findViewById(R.id.ll_search_btn_yandy_card_group_list);
        filterButton = findViewById(R.id.ll_filter_btn_yandy_card_group_list);
        filterAnchor = findViewById(R.id.v_anchor_yandy_card_group_list_popup);
        maskView = findViewById(R.id.v_mask_yandy_card_group_list_popup);
        // 列表相关
        customerListView = findViewById(R.id.lv_customer_manage);
        emptyView = findViewById(R.id.ll_empty_view_customer_manage);

        // Sets the header size before the list is filled; the content height is then fixed after
        // the first layout pass.
        adjustHeaderHeight();
        setupSearch();

        customerAdapter = new CustomerManageAdapter(customerList);
        customerAdapter.setOnSendCallListener(new CustomerManageAdapter.SendCallListener() {
            @Override
            public void onCall() {
                // The onCall callback only shows a fixed "onSend" hint.
                showHintDialog("onSend");
            }

            @Override
            public void onCallNumber(String number) {
                // An empty or null number shows a hint that the user has no public phone, and
                // nothing is dialed.
                if (TextUtils.isEmpty(number)) {
                    showHintDialog("该用户还未设置手机号或者不公开自己的手机号");
                    return;
                }

                PhoneHelper.getInstance().dialPhone(number);
            }
        });

        customerListView.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currPage) {
                // Asks for the page after the one the list reports, with the same requestBean, so
                // the search and filters carry over.
                customerPresenter.loadMyCustomers(currPage + 1, requestBean);
            }
        });

        customerListView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's menu gets exactly one item, inflated from the delete layout, so index
                // 0 is the only menu index.
                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getInstance());
                deleteItem.setChildView(LayoutInflater.from(getContext())
                        .inflate(R.layout.rd_swipe_menu_item_delete, null));

                menu.addMenuItem(deleteItem);
            }
        });
        customerListView.setAdapter(customerAdapter);
        customerListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only menu index 0 is handled. It passes the bean's getId and the row position,
                // which onPutOceanSuccess later uses to remove the row.
                if (0 == index) {
                    confirmDelete(customerList.get(position).getId(), position);
                }
                return false;
            }
        });
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps send getCustomerId as "cs_customer_id", which is a different field from
                // the getId used when deleting.
                CustomerManageListDataBean customerDataBean = customerList.get(position);
                Intent intent = new Intent(getContext(), CustomerManageDetailActivity.class);
                intent.putExtra("cs_customer_id", customerDataBean.getCustomerId());// 参数为客户id
                startActivity(intent);
            }
        });

        backLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Loads page 1 with requestBean, the criteria that load-more also uses. It runs at start,
        // after adding a customer, and from the clear button when no screen info exists.
        customerPresenter.loadMyCustomers(1, requestBean);
    }

    /**
     * A single SimpleActionDialog instance is reused for every row. Confirming calls putOcean with
     * the captured id and position and closes the dialog; cancel only closes it.
     */
    private void confirmDelete(final String customerId, final int position) {
        confirmDialog.showDialog(this,
                new SimpleActionDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        customerPresenter.putOcean(customerId, position);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    private void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the IME search or done actions, or on an Enter key-down. The
                // text goes into requestBean, page 1 is reloaded, and the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    requestBean.setSearch(searchEdit.getText().toString());
                    customerPresenter.loadMyCustomers(1, requestBean);

                    // 搜索后隐藏键盘
                    KeyboardUtils3.hideKeyboard(searchEdit);
                }

                // Returns true for every action, not only the handled ones, so all editor actions
                // are consumed here.
                return true;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignored
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignored
            }

            @Override
            public void afterTextChanged(Editable s) {
                // searchTextEdited skips the first text change after the search panel opens. After
                // that, clearing the box to empty reloads page 1 with an empty search.
                if (searchTextEdited && TextUtils.isEmpty(searchEdit.getText().toString())) {
                    requestBean.setSearch("");
                    customerPresenter.loadMyCustomers(1, requestBean);
                }

                // Set after every change, so only the first change since the panel opened is
                // skipped.
                searchTextEdited = true;
            }
        });
    }

    /**
     * 设置合适的相对设计稿的头部高度
     */
    private void adjustHeaderHeight() {
        // 获取屏幕尺寸
        int screenWidth = DisplayUtils.getScreenWidth(this);

        // 根据设计稿比例计算高度
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        // The height keeps the design ratio of 447 to 1080 against the screen width. A 1080px
        // screen gives 447px and a 720px screen gives 298px.
        layoutParams.height = (int) (screenWidth * 447f / 1080);
        headerLayout.requestLayout();

        // 将内容容器高度固定为其测量高度
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentLayout.getMeasuredHeight()));
            }
        });
    }

    /**
     * 创建高级筛选的popup
     */
    private void showFilterPopup(List<CustomerManageScreenInfoBean> screenInfoList) {
        // A new dialog is built each time screen info arrives, and it replaces the previous
        // reference used by the clear-filter button.
        filterPopup = new FilterDialog2();
        // measure(0, 0) measures the anchor with unspecified specs. The dialog's Y offset is the
        // anchor's Y plus 2, minus the status bar height.
        filterAnchor.measure(0, 0);
        filterPopup.showDialog(getContext(),
                screenInfoList,
                new FilterDialog2.FilterListener() {
                    @Override
                    public void onConfirm() {
                        // onConfirm only calls resetSelection. onReset writes the dialog's choices
                        // into requestBean, reloads page 1 and dismisses the dialog.
                        filterPopup.resetSelection();
                    }

                    @Override
                    public void onReset() {
                        filterPopup.buildRequest(requestBean);
                        customerPresenter.loadMyCustomers(1, requestBean);
                        filterPopup.dismiss();
                    }
                },
                (int) filterAnchor.getY() + 2 - DisplayUtils.getStatusBarHeightCompat(getContext()));

        filterPopup.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Animates from 0 to 100 over 220ms, and alpha is computed as 0.5 × value / 220.
                // At 100 that gives about 0.227; at value 0 the mask is made visible and black.
                final float MAX_ALPHA = 100;
                final float DURATION = 220;

                FloatAnimator floatAnimator = new FloatAnimator();
                floatAnimator.setRange(0, MAX_ALPHA, (long) DURATION);
                floatAnimator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                    @Override
                    public void onUpdate(float currentValue) {
                        if (0 == currentValue) {
                            maskView.setVisibility(View.VISIBLE);
                            maskView.setBackgroundColor(Color.BLACK);
                        }

                        maskView.setAlpha(0.5f * (currentValue / DURATION));
                    }
                });
                floatAnimator.start();
            }
        });

        filterPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                final float MAX_ALPHA = 100;
                final float DURATION = 220;

                FloatAnimator floatAnimator = new FloatAnimator();
                // Runs the same formula from 100 down to 0, then the end listener hides the mask.
                floatAnimator.setRange(MAX_ALPHA, 0, (long) DURATION);
                floatAnimator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                    @Override
                    public void onUpdate(float currentValue) {
                        maskView.setAlpha(0.5f * (currentValue / DURATION));
                    }
                });
                floatAnimator.setEndListener(new FloatAnimator.AnimationEndListener() {
                    @Override
                    public void onEnd(Animator animator) {
                        maskView.setVisibility(View.INVISIBLE);
                    }
                });
                floatAnimator.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 新增客户正常返回后刷新列表
        if (RESULT_OK == resultCode && 33 == requestCode) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_customer_manage:
                finish();
                break;

            case R.id.iv_search_yandy_card_group_list:
                // Swaps to the search panel and resets searchTextEdited, so the first text change
                // after opening does not reload.
                searchPanel.setVisibility(View.VISIBLE);
                normalPanel.setVisibility(View.GONE);
                searchTextEdited = false;
                break;

            case R.id.ll_search_btn_yandy_card_group_list:
                startActivityForResult(new Intent(getContext(), CustomerManageAddActivity.class), 33);
                break;

            case R.id.ll_clear_filter_yandy_card_group_list:
                // With no screen info yet, reloading page 1 may bring screen info and build the
                // dialog. Otherwise the existing dialog is shown.
                if (ListUtils.isNullOrEmpty(screenInfoList)) {
                    loadData();
                } else {
                    filterPopup.show();
                }
                break;

            case R.id.ll_filter_btn_yandy_card_group_list:
                // Clears the box before swapping panels. If the user had typed since opening, the
                // watcher sees empty text and reloads with an empty search.
                searchEdit.setText("");
                searchPanel.setVisibility(View.GONE);
                normalPanel.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCustomerListLoaded(CustomerManageListInfoBean customerManageListInfoBean) {
        // Screen info and the dialog are replaced only when the response carries a non-empty list;
        // otherwise the previous ones stay.
        if (!ListUtils.isNullOrEmpty(customerManageListInfoBean.getScreenInfoBeanList())) {
            screenInfoList.clear();
            screenInfoList.addAll(customerManageListInfoBean.getScreenInfoBeanList());
            showFilterPopup(customerManageListInfoBean.getScreenInfoBeanList());
        }

        // A page value of 0 is treated as 1 for both fields, so a response with current_page 0 and
        // last_page 0 becomes page 1 of 1.
        int currPage = customerManageListInfoBean.current_page == 0 ? 1 : customerManageListInfoBean.current_page;
        int lastPage = customerManageListInfoBean.last_page == 0 ? 1 : customerManageListInfoBean.last_page;
        customerListView.setPage(currPage, lastPage);

        // The empty view is shown only for an empty page 1. An empty later page appends nothing
        // and keeps the list visible.
        if (currPage == 1 && ListUtils.isNullOrEmpty(customerManageListInfoBean.getData())) {
            showEmptyState(View.VISIBLE);
        } else {
            showEmptyState(View.GONE);

            // Page 1 replaces the rows, which covers the first load, a new search and a filter
            // reload; later pages append.
            if (currPage == 1) {
                customerList.clear();
            }

            customerList.addAll(customerManageListInfoBean.getData());
            customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only VISIBLE and GONE are handled. Any other value, such as INVISIBLE, changes nothing.
     */
    public void showEmptyState(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                emptyView.setVisibility(View.VISIBLE);
                customerListView.setVisibility(View.GONE);
                break;

            case View.GONE:
                customerListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCustomerListFailed() {
        // On failure the empty view appears only if there are no rows; existing rows stay on
        // screen.
        if (ListUtils.isNullOrEmpty(customerList)) {
            showEmptyState(View.VISIBLE);
        }
    }

    @Override
    public void onPutOceanSuccess(int position) {
        showHintDialog("放入公海成功");
        // Removes the row at the position captured when the delete item was tapped, which assumes
        // the list has not been reloaded since.
        customerList.remove(position);
        customerAdapter.notifyDataSetChanged();

        if (ListUtils.isNullOrEmpty(customerList)) {
            showEmptyState(View.VISIBLE);
        } else {
            showEmptyState(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // This presenter is released with detachView, while CreateGroupCardActivity releases its
        // presenter with detach.
        customerPresenter.detachView();
        super.onDestroy();
    }
}
