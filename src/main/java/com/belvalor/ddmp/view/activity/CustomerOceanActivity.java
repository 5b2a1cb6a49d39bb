/*
 * Lists customers from a shared pool, lets the user claim one, and narrows the list by text search
 * or by a filter dialog. Every load goes through customerPresenter.loadMyCustomers with the one
 * listRequest object, so search text, filter choices and the get type set earlier carry into later
 * loads. In onCustomerListLoaded, page 1 replaces the list and later pages append. Claims use a
 * token map: the row is stored under a token when the request starts and is removed when
 * onClaimSuccess returns that token. The filter dialog is built from the first result that carries
 * screen options, and the dim view fades in and out with it.
 */
package com.belvalor.ddmp.view.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustomerManageListDataBean;
import com.belvalor.ddmp.bean.CustomerManageListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageScreenInfoBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerDetailView;
import unnamed.CustomerManageCustomAdapter;
import unnamed.CustomerManagePresenter;
import unnamed.DisplayUtils;
import unnamed.FilterDialog2;
import unnamed.FloatAnimator;
import unnamed.KeyboardUtils3;
import unnamed.ListUtils;
import unnamed.MarketingRadarPresenter;

public class CustomerOceanActivity extends BaseActivity implements CustomerDetailView, View.OnClickListener {

    private RelativeLayout bannerLayout;        //轮播框
    private RelativeLayout backLayout;               //返回
    private LinearLayout listHeaderLayout;     //ListView headhout
    private LinearLayout filterBar;             //筛选
    private LinearLayout clearBar;              //清空
    private LinearLayout searchBar;             //搜索边框
    private View hintView;                      //筛选和清空中间的竖线
    private EditText searchInput;               //输入框框
    private ImageView searchIcon;               //大搜索
    private View anchorView;
    private SwipeMenuListView customerListView;//有数据展示列表内容
    private LinearLayout emptyLayout;           //空数据
    private View dimView;
    private FilterDialog2 filterDialog;
    private CustomerManageCustomAdapter customerAdapter;

    /**
     * Rows shown by the list, handed to the adapter at construction; each change made here is
     * followed by notifyDataSetChanged.
     */
    private List<CustomerManageListDataBean> customerList = new ArrayList<>();
    private CustomerManagePresenter customerPresenter = new CustomerManagePresenter(this);
    private MarketingRadarPresenter dataPresenter = new MarketingRadarPresenter(this);
    /**
     * Shared by every load, and its setters persist until overwritten, so a load-more request
     * repeats the search and filter of page 1.
     */
    private GetMyCustomerReqBean listRequest = new GetMyCustomerReqBean();
    /**
     * Options from the latest result that had any. A non-empty list here also means filterDialog
     * has been created, and the filter click relies on that.
     */
    private List<CustomerManageScreenInfoBean> screenInfoList = new ArrayList<>();
    /**
     * Maps a claim token to the row it was issued for, so a reply finds its row even if row
     * indices shifted after the tap.
     */
    private final SparseArray<CustomerManageListDataBean> pendingClaims = new SparseArray<>();
    /**
     * Grows by one per claim, starting at 0, so each pending claim has its own key.
     */
    private int nextClaimToken = 0;
    //为true时，输入框被清空会重新加载列表
    private boolean searchPending = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerPresenter.attachView(this);
        dataPresenter.attachView(this);
        setContentView(R.layout.activity_customer_ocean);
        bindViews();
        // Runs after bindViews, because the reply writes into the adapter and list view that
        // bindViews creates.
        loadCustomers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void bindViews() {
        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        listHeaderLayout = (LinearLayout) findViewById(R.id.list_header_view);
        filterBar = (LinearLayout) findViewById(R.id.filter_layout);
        clearBar = (LinearLayout) findViewById(R.id.clear_layout);
        anchorView = findViewById(R.id.anchor_view);
        hintView = findViewById(R.id.between_right_line);
        customerListView = (SwipeMenuListView) findViewById(R.id.customer_list);
        searchBar = (LinearLayout) findViewById(R.id.search_layout);
        dimView = findViewById(R.id.dim_view);
        searchInput = (EditText) findViewById(R.id.input_layout);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        customerAdapter = new CustomerManageCustomAdapter(customerList);

        customerAdapter.setOnGetCustomListener(new CustomerManageCustomAdapter.CustomListener() {
            @Override
            public void onCustom(CustomerManageListDataBean item, int position) {
                // A claim token travels with the request, so onClaimSuccess can remove the
                // same item later.
                int token = nextClaimToken++;
                // The row is read from customerList by position at tap time. Storing the object
                // rather than the index lets onClaimSuccess remove the right row even after
                // earlier removals shift positions.
                pendingClaims.put(token, customerList.get(position));
                customerPresenter.addOceanCustomer(customerList.get(position).getId(), token);
            }
        });

        setupSearch();
        setupBanner();

        customerListView.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Requests the page after the one the list view reports, using the same
                // listRequest, so the current search and filter still apply.
                customerPresenter.loadMyCustomers(page + 1, listRequest);

            }
        });
        customerListView.setAdapter(customerAdapter);
        searchIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        filterBar.setOnClickListener(this);
        clearBar.setOnClickListener(this);
    }

    //初次加载数据
    private void loadCustomers() {
        // Sets the get type and asks for page 1; any search text and filter fields already on
        // listRequest are kept.
        listRequest.setGetType("none");
        customerPresenter.loadMyCustomers(1, listRequest);
    }

    //设置搜索匡；
    private void setupSearch() {
        //键盘搜索、完成或回车时搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the search or done IME action, or on the key-down of Enter. The
                // key-up of the same press matches none of these, so one press loads only once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Restarts from page 1, so the reply clears the rows before adding the search
                    // results.
                    listRequest.setSearch(searchInput.getText().toString());
                    customerPresenter.loadMyCustomers(1, listRequest);
                    KeyboardUtils3.hideKeyboard(searchInput);
                }
                // Returns true in every case, so default handling of any editor action is skipped,
                // not only for the actions above.
                return true;
            }
        });
        //Edittext文本改变时调用
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is false only until the first text change after a searchIcon click.
                // Example: click searchIcon (false), type "a" (text not empty, flag becomes true),
                // delete "a" (text empty, flag true), so the search is reset to "" and page 1
                // reloads.
                if (searchPending && TextUtils.isEmpty(searchInput.getText().toString())) {
                    listRequest.setSearch("");
                    customerPresenter.loadMyCustomers(1, listRequest);
                }
                searchPending = true;
            }
        });

    }

    /**
     * 显示筛选弹框
     */
    private void showFilterDialog(List<CustomerManageScreenInfoBean> list) {
        // Only the first call builds the dialog. Later calls return here, so the dialog keeps the
        // option list it was first given even though the caller refreshes screenInfoList.
        if (filterDialog != null) {
            return;
        }
        filterDialog = new FilterDialog2();
        anchorView.measure(0, 0);

        // The last argument is the anchor's Y plus 2, minus the status bar height. Example: Y 300
        // with a 72 px status bar gives 230.
        filterDialog.showDialog(getContext(), list, new FilterDialog2.FilterListener() {
            @Override
            public void onConfirm() {
                // onConfirm only clears the dialog's selection and sends no request.
                filterDialog.resetSelection();
            }

            @Override
            public void onReset() {
                // onReset copies the dialog's choices into listRequest, reloads from page 1, then
                // dismisses the dialog.
                filterDialog.buildRequest(listRequest);
                customerPresenter.loadMyCustomers(1, listRequest);
                filterDialog.dismiss();
            }
        }, (int) anchorView.getY() + 2 - DisplayUtils.getStatusBarHeightCompat(getContext()));

        filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FloatAnimator fa = new FloatAnimator();
                fa.setRange(0, 100, 220);
                fa.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                    @Override
                    public void onUpdate(float value) {
                        // On the update with value 0, the dim view is made visible with a black
                        // background before its alpha rises.
                        if (0 == value) {
                            dimView.setVisibility(View.VISIBLE);
                            dimView.setBackgroundColor(Color.BLACK);
                        }
                        // Alpha is value / 220 × 0.5, so a value of 100 gives about 0.23 and a
                        // value of 0 gives 0.
                        dimView.setAlpha((value / 220) * 0.5f);
                    }
                });
                fa.start();
            }
        });

        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FloatAnimator fa = new FloatAnimator();
                fa.setRange(100, 0, 220);
                fa.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                    @Override
                    public void onUpdate(float value) {
                        dimView.setAlpha((value / 220) * 0.5f);
                    }
                });
                fa.setEndListener(new FloatAnimator.AnimationEndListener() {
                    @Override
                    public void onEnd(Animator animator) {
                        // The view is hidden only when the fade-out ends, so it stays on screen
                        // while its alpha falls.
                        dimView.setVisibility(View.INVISIBLE);
                    }
                });
                fa.start();
            }
        });

    }

    //设置轮播框
    private void setupBanner() {
        //设置轮播框比例 1080：449
        bannerLayout.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this) * 449f / 1080f);
        // The height was set to screen width × 449 / 1080, so 1080 px gives 449 and 720 px gives
        // 299 after truncation. requestLayout applies it.
        bannerLayout.requestLayout();
        //post() 一般来讲，View.Post是用来获取组件的宽高这样的
        listHeaderLayout.post(new Runnable() {
            // Runs after the header has been measured, then pins its height to that measured value
            // at full width.
            @Override
            public void run() {
                // 设置headView

                listHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        listHeaderLayout.getMeasuredHeight()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back_layout:
                finish();
                break;

            //筛选
            case R.id.filter_layout:
                // screenInfoList is filled in the same step that creates filterDialog, so a
                // non-empty list means the dialog exists. With no options yet, the tap reloads
                // page 1, and that reply can build the dialog.
                if (ListUtils.isNullOrEmpty(screenInfoList)) {
                    loadCustomers();
                } else {
                    filterDialog.show();
                }
                break;
            //清空
            case R.id.clear_layout:
                // Setting the text fires afterTextChanged, which reloads the unsearched list only
                // if searchPending is already true. After that the bars switch back to the search
                // bar.
                searchInput.setText("");
                filterBar.setVisibility(View.GONE);
                clearBar.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                break;
            //搜索按钮
            case R.id.searchIcon:
                filterBar.setVisibility(View.VISIBLE);
                clearBar.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                // Cleared so that the next text change alone does not reload the list.
                searchPending = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        customerPresenter.detachView();
        dataPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onCustomerListLoaded(CustomerManageListInfoBean resultBean) {
        //如果有数据，就显示筛选
        if (!ListUtils.isNullOrEmpty(resultBean.getScreenInfoBeanList())) {
            // Options are replaced, not merged, and only when the result has some; a result
            // without options keeps the previous ones.
            screenInfoList.clear();
            screenInfoList.addAll(resultBean.getScreenInfoBeanList());
            showFilterDialog(resultBean.getScreenInfoBeanList());
        }
        //当前页
        int current_page = resultBean.current_page;
        // A page value of 0 counts as 1, for both the current and the last page. Such a reply
        // therefore acts as a first page and clears the list before adding.
        if (current_page == 0) {
            current_page = 1;
        }
        //总页数
        int last_page = resultBean.last_page;
        if (last_page == 0) {
            last_page = 1;
        }
        customerListView.setPage(current_page, last_page);

        //第一页并且数据加载为空
        if (1 == current_page && ListUtils.isNullOrEmpty(resultBean.getData())) {
            // The empty view appears only for an empty page 1; an empty later page keeps the rows
            // already shown.
            setEmptyVisibility(View.VISIBLE);
        } else {
            setEmptyVisibility(View.GONE);
        }

        if (current_page == 1) {
            // Page 1 replaces the rows. Other pages append, which is what load-more relies on.
            customerList.clear();
        }
        customerList.addAll(resultBean.getData());
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * @param visibility 空数据布局的可见性，列表与之相反
     */
    private void setEmptyVisibility(int visibility) {
        // Only VISIBLE and GONE are handled; any other value, such as INVISIBLE, changes nothing.
        switch (visibility) {
            //没有数据
            case View.VISIBLE:
                emptyLayout.setVisibility(View.VISIBLE);
                customerListView.setVisibility(View.GONE);
                break;
            //有数据
            case View.GONE:
                customerListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showEmptyState() {
        // The empty view is shown only when no rows are held, so rows already on screen stay
        // visible.
        if (ListUtils.isNullOrEmpty(customerList)) {
            setEmptyVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClaimSuccess(int position) {
        showHintDialog("领取成功");
        // position is the token sent with addOceanCustomer; it maps to the claimed item.
        CustomerManageListDataBean claimed = pendingClaims.get(position);
        pendingClaims.remove(position);
        // A token with no stored row removes nothing, but the list is still refreshed and its
        // empty state is checked again.
        if (claimed != null) {
            customerList.remove(claimed);
        }
        customerAdapter.notifyDataSetChanged();

        // Switches to the empty view when this claim took the last row.
        if (ListUtils.isNullOrEmpty(customerList)) {
            setEmptyVisibility(View.VISIBLE);
        } else {
            setEmptyVisibility(View.GONE);
        }
    }
}
