/*
 * Filtered bill list with pull-to-refresh and paged load-more. The launching extras supply the
 * account type, the title and an optional date range. loadBills sends these filters with page
 * number p and appends each page into the bills list that the adapter shares. pageNumber and
 * hasMore work together: the page advances only after a non-empty page, and hasMore decides
 * whether load-more may fire again. Tapping a row opens BillDetailActivity. The filter icon opens
 * BillTypeTimeActivity, and an OK result reloads from page 1 with the new dates.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.AcccountListAdapter;
import com.belvalor.ddmp.bean.Bill;
import com.belvalor.ddmp.bean.BillListData;
import com.belvalor.ddmp.bean.BillListInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 账单筛选列表
 *
 */
public class BillScreeningActivity extends BaseActivity implements
        View.OnClickListener {

    private Context context;
    private RequestQueue requestQueue;
    private XRecyclerView listView;
    private AcccountListAdapter billAdapter;
    private ConfirmDialog4 progressDialog;
    private String startDate;
    private String endDate;
    private ArrayList<Bill> bills = new ArrayList<Bill>();
    /**
     * The next page to request. It starts at 1, goes up by one after each non-empty page, and is
     * reset to 1 by a refresh or by a new filter result.
     */
    private int pageNumber = 1;
    /**
     * Starts false. It is set true after a non-empty page, or after a failure beyond page 1 so the
     * same page can be retried. It is cleared just before each load-more request, so a second
     * load-more during a request is refused.
     */
    private boolean hasMore;
    private TextView emptyView;
    private String accountClass;
    private TextView titleText;
    private ImageView filterIcon;
    private String screenTitle;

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
        // No null check is needed here, because onCreate always creates the queue before anything
        // else can use it.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_screening);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        progressDialog = new ConfirmDialog4(context);
        initViews();
    }

    private void initViews() {
        Bundle mExtras = getIntent().getExtras();
        // The intent must carry extras, or this throws. Its date keys are read as satrt_data and
        // end_data, while the filter result read in onActivityResult uses start_data; each
        // spelling has to match its own sender.
        accountClass = mExtras.getString("type");
        screenTitle = mExtras.getString("title");
        startDate = mExtras.getString("satrt_data");
        endDate = mExtras.getString("end_data");
        // 返回
        findViewById(R.id.return_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.content_txt);
        titleText.setText(screenTitle);
        // The filter icon is shown only when an account type was passed in.
        if (accountClass!=null){
            filterIcon = (ImageView) findViewById(R.id.right_img);
            filterIcon.setImageResource(R.mipmap.account_filtrate);
            filterIcon.setVisibility(View.VISIBLE);
            filterIcon.setOnClickListener(this);
        }
        // 空视图
        emptyView = (TextView) findViewById(R.id.hint);
        // 账户列表
        listView = (XRecyclerView) findViewById(R.id.recycler_view);
        billAdapter = new AcccountListAdapter(context, bills);
        listView.setAdapter(billAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        //添加下拉刷新和上拉加载功能
        listView.setRefreshProgressStyle(22);//设置下拉刷新样式
        listView.setLoadingMoreProgressStyle(25);//设置上拉加载样式
        listView.setArrowImageView(R.drawable.iconfont_downgrey);//自定义箭头

        //设置行点击事件监听器
        billAdapter.SetOnitemClickListener(new AcccountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position is used directly as an index into bills.
                Bill mBill = bills.get(position);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("order_no", mBill.getOrder_sn());
                mBundle.putString("type", mBill.getType());
                intent.putExtras(mBundle);
                startActivity(intent);
            }


            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        //下拉刷新与上拉加载
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload waits one second on the main thread before starting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 means the next response clears the old rows before
                        // adding new ones.
                        pageNumber = 1;
                        loadBills();
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, page 1 returns 10 rows, so hasMore becomes true and
                        // pageNumber becomes 2. Page 2 then returns none, so hasMore stays false
                        // and the next load-more shows no_load_more.
                        if (hasMore) {
                            hasMore = false;
                            loadBills();
                        } else {
                            // Both indicators are stopped, because either gesture may have started
                            // this call.
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                            Toast.makeText(
                                    context,
                                    getResources().getString(
                                            R.string.no_load_more),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);


            }
        });
        loadBills();
    }

    /**
     * 查询账单记录
     */
    private void loadBills() {
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        Logger2.log("account_class" + accountClass + "satrt_data" + startDate + "end_data"
                + endDate);

        // The type is sent only when known, and the dates only when both ends are present.
        if (accountClass != null) {
            params.put("account_class", "" + accountClass);
        }
        if (startDate != null && endDate != null) {
            params.put("startTime", startDate);
            params.put("endTime", endDate);
        }
        params.put("p", "" + pageNumber);
        GsonRequest<BillListInfo> request = new GsonRequest<BillListInfo>(
                ApiUrls.accountLists,
                BillListInfo.class,
                new Response.Listener<BillListInfo>() {
                    @Override
                    public void onResponse(BillListInfo response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // This runs before the result code is checked, so a first-page response
                        // that fails still empties the list and then shows the empty view.
                        if (pageNumber == 1) {
                            bills.clear();
                        }
                        if (response.getResult().getCode() == 10000) {
                            BillListData result = response.getData();
                            if (result != null) {
                                ArrayList<Bill> item = result.getList();
                                if (item != null) {
                                    int size = item.size();
                                    // An empty page leaves pageNumber and hasMore unchanged, which
                                    // ends paging until a refresh.
                                    if (size > 0) {
                                        hasMore = true;
                                        pageNumber += 1;
                                        bills.addAll(item);
                                    }
                                }
                            } else {
                                Toast.makeText(
                                        context,
                                        getResources().getString(
                                                R.string.account_record_hint),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Re-enables load-more after a failed later page, so the same page
                            // number can be tried again.
                            if (pageNumber > 1) {
                                hasMore = true;
                            }
                            Toast.makeText(context,
                                    response.getResult().getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Stops both indicators and redraws the list for every response, then
                        // shows the empty text only when no rows remain.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        billAdapter.notifyDataSetChanged();
                        if (bills.size() == 0) {
                            emptyView
                                    .setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                if (pageNumber > 1) {
                    hasMore = true;
                }

                // As on success, a failed first page clears the old rows instead of keeping stale
                // ones.
                if (pageNumber == 1) {
                    bills.clear();
                }
                billAdapter.notifyDataSetChanged();
                if (bills.size() == 0) {
                    emptyView
                            .setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                Toast.makeText(
                        context,
                        getResources()
                                .getString(R.string.account_record_hint),
                        Toast.LENGTH_SHORT).show();

            }
        }, params, context);

        requestQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. data is read without a null check, and the account type is
        // left as it was.
        if (resultCode == RESULT_OK) {
            pageNumber = 1;
            startDate = data.getStringExtra("start_data");
            endDate = data.getStringExtra("end_data");
            loadBills();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
            finish();
            break;
            case R.id.right_img:
                Intent mIntent = new Intent(context, BillTypeTimeActivity.class);
                // The extra's key and value are the same text.
                mIntent.putExtra("frombillscreen",
                        "frombillscreen");
                startActivityForResult(mIntent, 0);
                break;
        }
    }

}
