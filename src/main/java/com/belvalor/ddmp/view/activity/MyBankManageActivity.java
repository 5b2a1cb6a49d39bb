/*
 * Lists the user's bank cards under two tabs, loading more pages when the scroll view reaches the
 * bottom. The personal tab first loads the withdrawal bank account into a separate panel and then
 * the cards. The company tab requests cards with is_others. Started with a "choose" extra, the
 * screen becomes a picker that hides the tabs and account panel and returns the tapped card.
 * onStart resets paging and rebuilds the views each time, so data is fetched again whenever the
 * screen returns, and page, canLoadMore and the footer are shared by the scroll listener and
 * loadBankCards.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BankCard;
import com.belvalor.ddmp.bean.BankCardListInfo;
import com.belvalor.ddmp.bean.CashBankInfo;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BankCardAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class MyBankManageActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView personalTab;
    private TextView companyTab;
    private ImageView tabArrow;

    private TextView cardInfoView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView addBankHint;
    private ImageView bankIcon;

    private RelativeLayout emptyBankLayout;
    private RelativeLayout addBankLayout;
    private LinearLayout bankInfoLayout;
    private View listContainer;


    private TextView titleView;
    private MyScrollView scrollView;

    /**
     * Page number sent as "p" by loadBankCards. It starts at 1, is reset to 1 by tab switches,
     * deletes and onStart, and grows by one only after a page returns cards, so it points at the
     * next page to fetch.
     */
    private int page = 1;
    /**
     * True only after a page came back non-empty. The scroll listener clears it before posting a
     * load so repeated bottom events queue nothing, and errors or an empty page leave it false.
     */
    private boolean canLoadMore = false;
    /**
     * false for the personal tab, true for the company tab. It is sent as is_others=1 and passed
     * to the adapter to switch its card-name display.
     */
    private boolean isOthers;
    private RequestQueue requestQueue;
    private BankCardAdapter cardAdapter;
    private ArrayList<BankCard> cardList = new ArrayList<>();
    private ConfirmDialog4 progressDialog;
    private MyListView cardListView;
    private View footerView;
    private LinearLayout bottomBar;
    /**
     * Value of the "choose" extra; any non-null value puts the screen into picking mode.
     */
    private String chooseMode;
    private ImageView addButton;
    /**
     * Withdrawal account from the last successful loadBankInfo call.
     */
    private CashBankInfo.DataBean.BankInfoBean bankInfo;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching of queued requests once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_manage);

        context = this;

        //网络请求队列
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    protected void onStart() {
        // Runs on every start: a new dialog and reset paging, then initViews rebinds listeners,
        // builds a new adapter and, through updateTabState, starts loading.
        progressDialog = new ConfirmDialog4(context);
        page = 1;
        canLoadMore = false;
        initViews();
        super.onStart();
    }


    private void initViews() {
        chooseMode = getIntent().getStringExtra("choose");

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getResources().getString(R.string.my_bank));

        addButton = (ImageView) findViewById(R.id.base_btn_right);
        addButton.setVisibility(View.GONE);
        addButton.setImageResource(R.drawable.icon_add_address);
        addButton.setOnClickListener(this);

        findViewById(R.id.base_back).setOnClickListener(this);

        cardListView = (MyListView) findViewById(R.id.card_list);

        //底部添加银行卡
        addBankLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        addBankLayout.setOnClickListener(this);

        listContainer = findViewById(R.id.list_container);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        addBankHint = (TextView) findViewById(R.id.add_bank_hint);
        emptyBankLayout = (RelativeLayout) findViewById(R.id.layout_empty);
        bankInfoLayout = (LinearLayout) findViewById(R.id.card_info_layout);
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankNameView = (TextView) findViewById(R.id.customer_name);
        cardInfoView = (TextView) findViewById(R.id.card_info);
        bankTypeView = (TextView) findViewById(R.id.layout_bank_type);
        //点击空白布局
        emptyBankLayout.setOnClickListener(this);
        bankInfoLayout.setOnClickListener(this);

        //初始化Footer对象的加载
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_more, null);
        // The footer is added before setAdapter and removed right after, so the list is built with
        // footer support. The scroll listener can then add it again later, which older platform
        // versions allow only if a footer existed when the adapter was set.
        cardListView.addFooterView(footerView);


        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_parent);
        personalTab = (TextView) findViewById(R.id.personal);
        personalTab.setOnClickListener(this);
        companyTab = (TextView) findViewById(R.id.company);
        companyTab.setOnClickListener(this);
        tabArrow = (ImageView) findViewById(R.id.tab_arrow);

        // The adapter shares cardList, so changes to that list followed by notifyDataSetChanged
        // are what it shows.
        cardAdapter = new BankCardAdapter(context, cardList, isOthers);
        cardListView.setAdapter(cardAdapter);
        cardListView.removeFooterView(footerView);
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        //ScrollView监听
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Clears canLoadMore first so further bottom events do nothing, shows the footer,
                // and requests the next page after a one second delay.
                if (canLoadMore && isBottom) {
                    canLoadMore = false;
                    cardListView.addFooterView(footerView);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadBankCards();
                        }
                    }, 1000);
                }
            }
        });
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position < cardList.size() skips the footer row, which sits past the cards;
                // outside choose mode taps do nothing.
                if (chooseMode != null && position < cardList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("choose_bank", (Parcelable) cardList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        cardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The delete is run from the dialog's onCancel callback, and onConfirm is empty.
                // Returning true consumes the long press, so no item click follows.
                ConfirmDialog4 confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.bank_delete), 2, new ConfirmDialog4.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        deleteBankCard(position);
                    }
                });
                confirmDialog.show();
                return true;
            }
        });
        updateTabState();
    }

    private void loadBankInfo() {

        // Fetches the withdrawal account and then calls loadBankCards on success, on a server
        // error and on a network error, so the cards load only after this request answers. An
        // empty bank_no keeps the empty placeholder; otherwise the panel shows the card info, bank
        // name, type and icon.
        HashMap<String, String> infoParams = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest infoRequest = new GsonRequest<>(ApiUrls.customerInfoCashBankInfo, CashBankInfo.class,
                new Response.Listener<CashBankInfo>() {
                    @Override
                    public void onResponse(CashBankInfo response) {
                        if (response.getResult().getCode() == 10000) {
                            bankInfo = response.getData().getBankInfo();
                            if (bankInfo.getBank_no().equals("")) {
                                emptyBankLayout.setVisibility(View.VISIBLE);
                                bankInfoLayout.setVisibility(View.GONE);
                            } else {
                                emptyBankLayout.setVisibility(View.GONE);
                                bankInfoLayout.setVisibility(View.VISIBLE);
                                cardInfoView.setText(bankInfo.getCard_info());
                                bankNameView.setText(bankInfo.getBank_name());
                                bankTypeView.setText(bankInfo.getType_desc());
                                ImageLoadUtils.loadImageWithFallback(context, bankInfo.getIcon(), bankIcon, R.drawable.logo, R.drawable.logo);
                            }
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        loadBankCards();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadBankCards();
                Toast.makeText(context, getResources().getString(R.string.divide_data_failed), Toast.LENGTH_SHORT).show();
            }
        }, infoParams, context);
        requestQueue.add(infoRequest);
    }

    /**
     * Applies the visibility for the current mode and tab, then starts one load chain: choose mode
     * and the company tab call loadBankCards directly, while the personal tab calls loadBankInfo,
     * which calls loadBankCards when it answers.
     */
    private void updateTabState() {
        if (chooseMode != null) {
            addBankHint.setVisibility(View.GONE);
            emptyBankLayout.setVisibility(View.GONE);
            bankInfoLayout.setVisibility(View.GONE);

            addButton.setVisibility(View.VISIBLE);
            addBankLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            tabArrow.setVisibility(View.GONE);
            loadBankCards();
        } else {
            addButton.setVisibility(View.GONE);
            addBankLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            tabArrow.setVisibility(View.VISIBLE);
            if (!isOthers) {
                tabArrow.setImageResource(R.drawable.tab_arrow_left);
                personalTab.setTextColor(ContextCompat.getColor(context, R.color.orange2));
                companyTab.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                addBankHint.setVisibility(View.VISIBLE);
                // The placeholder stays until loadBankInfo reports a non-empty account.
                emptyBankLayout.setVisibility(View.VISIBLE);
                bankInfoLayout.setVisibility(View.GONE);
                loadBankInfo();
            } else {
                tabArrow.setImageResource(R.drawable.tab_arrow_right);
                personalTab.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                companyTab.setTextColor(ContextCompat.getColor(context, R.color.orange2));
                addBankHint.setVisibility(View.GONE);
                emptyBankLayout.setVisibility(View.GONE);
                bankInfoLayout.setVisibility(View.GONE);
                loadBankCards();
            }
        }

    }

    /**
     * Requests page `page` and merges it into cardList. Page 1 clears it first. A non-empty page
     * appends, advances page and re-enables paging; an empty first page hides the list, and an
     * empty later page shows the loading_succeed hint. Example: a first response with 10 cards
     * leaves page 2 and canLoadMore true; a bottom scroll then requests p=2, and if that page is
     * empty canLoadMore turns false and the hint appears.
     */
    public void loadBankCards() {
        HashMap<String, String> infoParams = CommonParamsBuilder.buildCommonParams(context);
        if (isOthers) {
            infoParams.put("is_others", "1");
        }
        infoParams.put("p", "" + page);
        GsonRequest orderRequest = new GsonRequest<>(ApiUrls.customerInfoBankCard, BankCardListInfo.class,
                new Response.Listener<BankCardListInfo>() {
                    @Override
                    public void onResponse(BankCardListInfo response) {
                        if (response.getResult().getCode() == 10000) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Removes the footer the scroll listener added; the count check skips
                            // removal when none is attached.
                            if (cardListView.getFooterViewsCount() > 0) {
                                cardListView.removeFooterView(footerView);
                            }
                            //获取银行卡数据
                            ArrayList<BankCard> data = response.getData().getList();
                            if (page == 1) {
                                cardList.clear();
                            }

                            if (data != null && data.size() > 0) {
                                canLoadMore = true;
                                page++;
                                cardList.addAll(data);
                                listContainer.setVisibility(View.VISIBLE);
                                cardListView.setVisibility(View.VISIBLE);
                            } else {
                                canLoadMore = false;
                                if (page == 1) {
                                    listContainer.setVisibility(View.GONE);
                                    cardListView.setVisibility(View.GONE);
                                } else {
                                    showHintDialog(context.getString(R.string.loading_succeed));
                                }
                            }

                        } else {
                            // Paging stays off until a later page-1 load returns cards.
                            canLoadMore = false;
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every successful response, whatever its code, so the adapter
                        // redraws from cardList.
                        cardAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cardListView.getFooterViewsCount() > 0) {
                    cardListView.removeFooterView(footerView);
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                canLoadMore = false;
                Toast.makeText(context, getResources().getString(R.string.loading_failure), Toast.LENGTH_SHORT).show();
            }
        }, infoParams, context);
        requestQueue.add(orderRequest);
    }

    /**
     * Deletes by the card number of the row at position. On success paging restarts from page 1,
     * so the list is fetched again without the card instead of being edited locally.
     */
    private void deleteBankCard(int position) {
        HashMap<String, String> infoParams = CommonParamsBuilder.buildCommonParams(context);
        infoParams.put("card_no", cardList.get(position).getCard_no());
        GsonRequest orderRequest = new GsonRequest<>(ApiUrls.customerInfoDelBankCard, ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (response.getResult().getCode() == 10000) {
                            Toast.makeText(context, getResources().getString(R.string.success_delete), Toast.LENGTH_SHORT).show();
                            page = 1;
                            canLoadMore = false;
                            loadBankCards();
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, getResources().getString(R.string.loading_failure), Toast.LENGTH_SHORT).show();
            }
        }, infoParams, context);
        requestQueue.add(orderRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-right button, shown only in choose mode, and the bottom bar both open
            // AddBankActivity with the current tab as "other". The new card appears through the
            // reload in onStart.
            case R.id.base_btn_right:
            case R.id.bottom_bar:
                Intent intent = new Intent(context, AddBankActivity.class);
                intent.putExtra("other", isOthers);
                startActivity(intent);
                break;

            case R.id.base_back:
                finish();
                break;

            case R.id.layout_empty:
            case R.id.card_info_layout:
                openActivity(context, WithDrawBankActivity.class);//跳转至提现账户界面
                break;

            // Switching tabs resets paging and the adapter's name display, then updateTabState
            // loads for the new tab. Because page is 1, the response clears the previous tab's
            // cards before adding new ones.
            case R.id.personal:
                isOthers = false;
                canLoadMore = false;
                cardAdapter.setShowCardName(isOthers);
                page = 1;
                updateTabState();
                break;

            case R.id.company:
                isOthers = true;
                canLoadMore = false;
                cardAdapter.setShowCardName(isOthers);
                page = 1;
                updateTabState();
                break;
        }
    }

}
