/*
 * Searches brand owners by the keyword typed in headEt and shows the results page by page in
 * listLv. The search button resets page and dataList and calls loadData. When the list is scrolled
 * to its end while hasMore is set, onScroll advances page, shows the footer, waits a second on a
 * background thread, then posts a message carrying that page number; the handler calls loadData
 * only if the number still matches. Each response appends to dataList, which the adapter shares,
 * and switches between the list and the empty view. Tapping a row opens BrandTradersActivity with
 * that row's wapurl.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/*查询品牌商*/
public class MyBrandSearchActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @BindView(R.id.headEt)
    EditText headEt;
    @BindView(R.id.listLv)
    ListView listLv;
    @BindView(R.id.noDataLl)
    LinearLayout noDataLl;
    /**
     * One Volley queue per activity, created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private Context context;
    private MyBrandTradersAdapter adapter;
    /**
     * Created on each non-empty search; both request callbacks call isShowing on it, so they rely
     * on a search having set it first.
     */
    private ConfirmDialog4 loadingDialog;
    /**
     * The adapter is given this same list instance, so it is cleared and appended in place, each
     * change followed by notifyDataSetChanged, and is never replaced.
     */
    private List<MyBrandTradersInfo.DataBean.ListBean> dataList;
    /**
     * Page sent as parameter p, starting at 1; a search sets it back to 1 and each load-more
     * raises it by one.
     */
    private int page = 1;
    /**
     * Gate for load-more: onScroll clears it as soon as it schedules a page, so further scroll
     * events don't queue extra pages, and only a response that appends data sets it again.
     */
    private boolean hasMore = true;
    /**
     * Only ever set to false, on the first load-more; while it is true, an empty page still counts
     * as data and keeps hasMore true.
     */
    private boolean initialLoad = true;
    private View footerView;
    /**
     * The message's arg1 holds the page it was scheduled for; if a search reset page during the
     * delay, for example scrolling made page 3 and a search set it back to 1, then 3 no longer
     * matches and the stale load is dropped.
     */
    private Handler.Callback loadMoreCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //开始查询
            if (msg.arg1 == page) {
                loadData();
            }
            return false;
        }
    };
    Handler handler = new Handler(loadMoreCallback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493467);
        // Binding must come before initViews and bindListeners, because both use listLv, which
        // ButterKnife assigns.
        ButterKnife.bind(this);
        context = MyBrandSearchActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        listLv.setOnScrollListener(this);
        listLv.setOnItemClickListener(this);
    }

    private void initViews() {
    /*请求结果集*/
        dataList = new ArrayList<MyBrandTradersInfo.DataBean.ListBean>();
        adapter = new MyBrandTradersAdapter(context, dataList);
        footerView = LayoutInflater.from(context).inflate(2131493658, null);
        // The footer is added before setAdapter so the ListView wraps its adapter in a way that
        // lets the footer be added and removed again later, then it is taken off until a load-more
        // needs it.
        listLv.addFooterView(footerView);
        listLv.setAdapter(adapter);
        listLv.removeFooterView(footerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatching before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backIv, R.id.searchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            // Only an exactly empty field is rejected; a field of spaces still starts a search.
            case R.id.searchBtn:
                //搜索
                if (!headEt.getText().toString().equals("")) {
                    loadingDialog = new ConfirmDialog4(context);
                    //重置查询数据
                    page = 1;
                    // Cleared before loading so the new keyword's results start at page 1 in an
                    // empty list instead of being appended to the previous search.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                } else {
                    showToast(getResources().getString(2131690496));
                }
                break;
        }
    }

    //获取数据
    private void loadData() {
        //参数封装
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // The keyword is read from the field on every call, so load-more pages use whatever text
        // is there at that moment, which may differ from the text that was searched.
        params.put("keyword", headEt.getText().toString());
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
                        // The footer is attached only during a load-more; removing it on every
                        // response hides the loading row whatever the result.
                        listLv.removeFooterView(footerView);
                        //有无数据
                        if (response.getResult().getCode() == 10000) {
                            List<MyBrandTradersInfo.DataBean.ListBean> list =
                                    response.getData().getList();
                            // A non-null page is appended when it has rows, or at any size while
                            // initialLoad is still true; a null list, or an empty page after
                            // scrolling began, leaves hasMore false so onScroll asks for nothing
                            // more. Since onScroll already cleared hasMore, setting it true here
                            // is what re-enables load-more.
                            if (list != null && (initialLoad || list.size() != 0)) {
                                hasMore = true;
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                //不再加载下一页
                                hasMore = false;
                            }
                            //判断有无数据
                            if (dataList.size() > 0) {
                                // The choice depends on the accumulated dataList, not on the page
                                // just received, so an empty later page keeps earlier rows
                                // visible.
                                noDataLl.setVisibility(View.GONE);
                                listLv.setVisibility(View.VISIBLE);
                            } else {
                                noDataLl.setVisibility(View.VISIBLE);
                                listLv.setVisibility(View.GONE);
                            }
                        } else {
                            // Any result code other than 10000 only shows the server's message;
                            // hasMore and page stay as onScroll left them.
                            showToast(response.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                listLv.removeFooterView(footerView);
                // On a request failure, page stays advanced and hasMore stays false.
                showToast(getResources().getString(2131690126));
            }
        }, params, context);
        requestQueue.add(request);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 5, visibleItemCount 5 and totalItemCount 10, lastItem is 10 and
        // equals the total, so the last row is on screen; totalItemCount > 0 stops an empty list
        // from triggering a load.
        int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount && hasMore && totalItemCount > 0) {
            //不可加载下一页
            hasMore = false;
            //不是初始加载
            initialLoad = false;
            page++;
            // Captured as final for the thread and sent as arg1, so the handler can tell whether a
            // search reset page in the meantime.
            final int requestedPage = page;
            //添加脚
            listLv.addFooterView(footerView);
            // The one-second pause runs off the main thread; the load itself is posted back
            // through handler, which was created on the main thread, so loadData touches views
            // there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        handler.obtainMessage(0, requestedPage, 0).sendToTarget();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //h5链接
        if (position >= dataList.size()) {
            // Positions at or past dataList.size() belong to the footer row, which has no item.
            return;
        }
        String wapurl = dataList.get(position).getWapurl();
        // Rows without a wapurl do nothing when tapped.
        if (wapurl != null) {
            Intent intent = new Intent(context, BrandTradersActivity.class);
            intent.putExtra("url", wapurl);
            startActivity(intent);
        }
    }
}
