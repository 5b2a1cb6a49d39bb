/*
 * Pages through team goods search results over Volley, using a request queue the activity owns.
 * Intent extras choose the title and the keyword or gcopenid filter. loadGoodsList posts the
 * common params with is_team=1 and page p to supplySearch. A 10000 result appends items, advances
 * page and sets hasMore. Scrolling to the end clears hasMore, shows a footer and, after a
 * one-second sleep on a worker thread, messages handler, whose callback loads the next page.
 * onDestroy stops the queue.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAllianceListBean;
import com.belvalor.ddmp.bean.BrandAllianceListInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BrandAllianceAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class TeamGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private ArrayList<BrandAllianceListBean> goodsList = new ArrayList<>();
    private Context context;
    private BrandAllianceAdapter adapter;
    private String title,keyword,topName,gcOpenId;
    private TextView titleView;
    private View footerView;
    private LinearLayout emptyLayout;
    /**
     * hasMore starts false, so no paging happens before the first page arrives. onScroll clears it
     * at once, so it also works as a lock that lets only one page load be scheduled at a time.
     */
    private boolean hasMore ;
    /**
     * page is the number of the next page to request; it only advances after a non-empty page
     * arrives.
     */
    private int page = 1;
    private ConfirmDialog4 loadingView;
    private RequestQueue requestQueue;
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
        // Stops the queue's dispatchers before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_goods_list);
        context = TeamGoodsListActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            keyword = bundle.getString("keyword");
            topName = bundle.getString("topname");
            gcOpenId = bundle.getString("gcopenid");
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title_name);

        // The title is chosen in this order: keyword, then topName, then title. For example,
        // keyword "tea" shows the team_search_result text followed by “tea” in curly quotes.
        if (keyword != null) {
            titleView.setText(getResources().getString(R.string.team_search_result)+"\u201c"+keyword+"\u201d");
        }else if (topName != null) {
            titleView.setText(topName);
        }else {
            titleView.setText(title);
        }

        footerView = LayoutInflater.from(context).inflate(R.layout.empty_footer,null);
        emptyLayout= (LinearLayout)findViewById(R.id.empty_layout);
        listView = (ListView)findViewById(R.id.list_view);
        adapter = new BrandAllianceAdapter(context, goodsList);
        //先添加再移除footer，以便之后加载更多时可以再添加
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        initListeners();
        loadingView = new ConfirmDialog4(context);
        loadGoodsList();
    }

    private void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, more pages are expected and the list holds
                // more than one row. For example, first visible 3 plus 7 visible equals a total of
                // 10.
                if (firstVisibleItem +visibleItemCount == totalItemCount && hasMore && totalItemCount>1) {
                    // Cleared before the delay so that further scroll events during that second do
                    // not start more threads. Only a non-empty response sets it back to true.
                    hasMore = false;
                    listView.addFooterView(footerView);
                    //延迟1秒后加载下一页
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                // The handler was created on the main thread when the activity was
                                // constructed, so this message makes loadGoodsList run on the main
                                // thread rather than on this worker.
                                handler.sendEmptyMessage(0);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size belong to the footer and are ignored.
                if (position >= goodsList.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url",goodsList.get(position).getGoods_url());
                bundle.putString("gid",goodsList.get(position).getGopenid());
                bundle.putString("is_team","1");
                BaseActivity.startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
            }
        });
    }

    private void loadGoodsList() {
        HashMap<String,String> map = CommonParamsBuilder.buildCommonParams(context);
        if(keyword != null){
            map.put("keyword",keyword);
        }
        if(gcOpenId != null){
            map.put("gcopenid",gcOpenId);
        }
        map.put("is_team","1");
        map.put("p",page+"");
        GsonRequest<BrandAllianceListInfo> request = new GsonRequest<>(ApiUrls.supplySearch, BrandAllianceListInfo.class, new Response.Listener<BrandAllianceListInfo>() {
            @Override
            public void onResponse(BrandAllianceListInfo allianceListInfo) {
                if(loadingView.isShowing()){
                    loadingView.dismiss();
                }
                // Both the success and error paths take the loading footer away if it is attached,
                // so it does not stay on screen.
                if(listView.getFooterViewsCount()>0){
                    listView.removeFooterView(footerView);
                }
                // A first-page response replaces the old list rather than appending to it.
                if(page==1){
                    goodsList.clear();
                }
                // Only code 10000 is handled. Any other code leaves hasMore false after a scroll,
                // so paging stops.
                int code = allianceListInfo.getResult().getCode();
                switch (code){
                    case 10000:
                        ArrayList<BrandAllianceListBean> data = allianceListInfo.getData().getList();
                        if(data != null&&data.size()>0){
                            goodsList.addAll(data);
                            page++;
                            hasMore = true;
                            adapter.notifyDataSetChanged();
                        }else {
                            hasMore = false;
                            // An empty later page shows the no-more tip, while an empty first page
                            // shows the empty layout instead.
                            if (page != 1) {
                                isEmpty2(getResources().getString(R.string.not_more));
                            }else{
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingView.isShowing()){
                    loadingView.dismiss();
                }
                if(listView.getFooterViewsCount()>0){
                    listView.removeFooterView(footerView);
                }
                // hasMore is not restored after a failure, so further scrolling does not retry the
                // request.
                if(page==1){
                    goodsList.clear();
                }
            }
        }, map, context);
        requestQueue.add(request);
    }

    /**
     * The callback ignores the message contents. Any message posted to handler loads the next page
     * with the current filters and page number.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            loadGoodsList();
            return false;
        }
    };

    Handler handler = new Handler(callback);
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
