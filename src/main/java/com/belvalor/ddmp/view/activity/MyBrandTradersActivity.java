/*
 * Lists the user's brand owners page by page without a keyword, and loads the first page as soon
 * as the views are set up. When the list is scrolled to its end while hasMore is set, onScroll
 * advances page, shows the footer, and after a one-second background pause sends an empty message
 * whose handler calls loadData on the main thread. Each response appends to dataList, which the
 * adapter shares, and switches between the list and the empty view; a non-empty page also updates
 * the total in numberTv. The search icon opens MyBrandSearchActivity, and tapping a row opens
 * WebActivity with its wapurl.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MyBrandTradersAdapter;
import com.belvalor.ddmp.bean.MyBrandTradersInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 品牌商客户
 */
public class MyBrandTradersActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * These views are looked up with findViewById in initViews, while numberTv and llNoPinpai are
     * bound by ButterKnife.
     */
    private TextView titleTv;
    private ImageView searchIv;
    private ListView listLv;
    private Context context;
    private List<MyBrandTradersInfo.DataBean.ListBean> dataList;
    private RequestQueue requestQueue;
    private MyBrandTradersAdapter adapter;
    private View footerView;
    private ConfirmDialog4 loadingDialog;
    /**
     * Page sent as parameter p, starting at 1 and raised by one for each load-more.
     */
    private int page = 1;
    /**
     * Cleared by onScroll when a page is scheduled so repeated scroll events don't queue more, and
     * set again only by a response that appends rows.
     */
    private boolean hasMore = true;
    /**
     * Cleared on the first load-more; until then an empty page does not turn hasMore off.
     */
    private boolean initialLoad = true;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.llNoPinpai)
    LinearLayout llNoPinpai;
    //上拉加载更多回调
    private Handler.Callback loadMoreCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadData();
            return false;
        }
    };
    /**
     * The message carries no page number, so each delayed message simply loads whatever page holds
     * when it arrives; the Handler is built with the activity on the main thread, so loadData runs
     * there.
     */
    Handler handler = new Handler(loadMoreCallback);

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
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493468);
        // Binding comes first for numberTv and llNoPinpai, and initViews must run before
        // bindListeners because searchIv and listLv are only assigned there.
        ButterKnife.bind(this);
        context = MyBrandTradersActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        searchIv.setOnClickListener(this);
        listLv.setOnScrollListener(this);
        // The back button shares onClick with the search icon and is told apart by id.
        findViewById(R.id.backIv).setOnClickListener(this);
        listLv.setOnItemClickListener(this);
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(2131690320));
        searchIv = (ImageView) findViewById(R.id.rightIv);
        searchIv.setVisibility(View.VISIBLE);
        searchIv.setImageResource(2131559320);
        listLv = (ListView) findViewById(2131297723);
    /*添加listview脚*/
        footerView = LayoutInflater.from(context).inflate(2131493658, null);
        dataList = new ArrayList<MyBrandTradersInfo.DataBean.ListBean>();
        adapter = new MyBrandTradersAdapter(context, dataList);
        // Adding the footer before setAdapter lets the list add and remove it again later for
        // load-more; it is removed right away until it is needed.
        listLv.addFooterView(footerView);
        listLv.setAdapter(adapter);
        //移除脚
        listLv.removeFooterView(footerView);
        // Must exist before the first loadData, since both callbacks call isShowing on it.
        loadingDialog = new ConfirmDialog4(context);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightIv://跳转到
                startActivity(new Intent(context, MyBrandSearchActivity.class));
                break;
            case R.id.backIv:
                finish();
                break;
        }
    }

    private void loadData() {
        //参数封装
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // Only the common parameters and page are sent, with no keyword, so the unfiltered list is
        // requested.
        params.put("p", "" + page);
        //发起请求
        GsonRequest<MyBrandTradersInfo> request = new GsonRequest<MyBrandTradersInfo>(
                ApiUrls.customerGetBrandOwner,
                MyBrandTradersInfo.class,
                new Response.Listener<MyBrandTradersInfo>() {
                    @Override
                    public void onResponse(MyBrandTradersInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        //移除脚
                        listLv.removeFooterView(footerView);
                        //有无数据
                        if (response.getResult().getCode() == 10000) {
                            List<MyBrandTradersInfo.DataBean.ListBean> list =
                                    response.getData().getList();
                            // A non-empty page is appended and re-enables load-more, and numberTv
                            // shows the server's total count followed by a suffix string.
                            if (list != null && list.size() > 0) {
                                hasMore = true;
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                                numberTv.setText(response.getData().getCount() + getResources().getString(2131690111));
                            } else if (list == null || !initialLoad && list.size() == 0) {
                                // The condition reads list == null || (!initialLoad && list.size()
                                // == 0): a null list always stops load-more, an empty one only
                                // after scrolling has begun; an empty first page leaves hasMore at
                                // its starting true.
                                hasMore = false;
                            }
                            //判断有无数据
                            if (dataList.size() > 0) {
                                // The choice uses the accumulated dataList, so an empty later page
                                // keeps earlier rows on screen.
                                llNoPinpai.setVisibility(View.GONE);
                                listLv.setVisibility(View.VISIBLE);
                            } else {
                                llNoPinpai.setVisibility(View.VISIBLE);
                                listLv.setVisibility(View.GONE);
                            }
                        } else {
                            // Any result code other than 10000 only shows the server's message,
                            // leaving hasMore and page as they were.
                            showToast(response.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(2131690126));
                // The footer is removed on failure too; page stays advanced and hasMore stays
                // false.
                listLv.removeFooterView(footerView);
            }
        }, params, context);
        requestQueue.add(request);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        // For firstVisibleItem 3, visibleItemCount 7 and totalItemCount 10, lastItem is 10 and
        // equals the total, so the end is visible; totalItemCount > 0 keeps an empty list from
        // triggering a load.
        if (lastItem == totalItemCount && hasMore && totalItemCount > 0) {
            //不可加载下一页
            hasMore = false;
            page++;
            //添加脚
            listLv.addFooterView(footerView);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // Sent from the background thread; the handler then runs loadData on the
                        // main thread, where views and dataList are changed.
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            //不是初始加载
            initialLoad = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past dataList.size() belong to the footer row, which has no item.
        if (position >= dataList.size()) {
            return;
        }
        //h5链接
        String wapurl = dataList.get(position).getWapurl();
        if (wapurl != null) {
            // Rows with a wapurl open it in WebActivity; rows without one do nothing.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", wapurl);
            startActivity(intent);
        }
    }
}
