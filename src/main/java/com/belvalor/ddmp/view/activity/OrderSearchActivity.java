/*
 * Runs an order search screen that pages through the server's order list by keyword and keeps a
 * per-user keyword history. Tapping search saves the typed keyword, resets to page 1 and sends a
 * Volley GsonRequest; the response fills orderList, which OrderListAdapter2 shows in the ListView.
 * Scrolling to the bottom adds a loading footer, waits one second on a worker thread, then
 * messages the main-thread handler to fetch the next page. History lives in SharedPreferences as
 * one comma-joined string, and at most five entries are drawn as tappable tags. Adapter callbacks
 * open other screens, and an OK result with code 88 or 89 reloads page 1.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderShopListData;
import com.belvalor.ddmp.bean.OrderShopListInfo;
import com.belvalor.ddmp.bean.Order_ShopbaseInfo;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.widget.FlowTagGroup;
import com.belvalor.ddmp.wxapi.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.KeyboardUtils;
import unnamed.LoadingView;
import unnamed.Logger;
import unnamed.OrderListAdapter2;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.AppPrefs;
import com.android.volley.VolleyError;

/**
 * onClick handles the back, search, clear-field and delete-history views registered in initViews;
 * all other callbacks are anonymous listeners.
 */
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener{

    private Context context;

    /**
     * Read from the stored login bean in initViews and appended to the preferences file name, so
     * each user gets a separate history file.
     */
    private String username;

    /**
     * This instance is handed to the adapter; responses change it in place with clear and addAll
     * and then call notifyDataSetChanged.
     */
    private ArrayList<Order_ShopbaseInfo> orderList = new ArrayList<Order_ShopbaseInfo>();

    /**
     * Set true only after a page returns items, and cleared by the scroll listener before it
     * schedules a load, so reaching the bottom starts one load until the next non-empty page.
     */
    private boolean hasMore;
    /**
     * The next page to request: reset to 1 before each new search and incremented only when a page
     * returns items, so after page 1 succeeds a scroll requests p=2.
     */
    private int pageNum = 1;
    /**
     * Holds the field text captured when page 1 was requested, so later pages keep the same
     * keyword even if the field is edited.
     */
    private String searchKeyword = "";

    /**
     * Created lazily by whichever search path runs first, and dismissed in both response listeners
     * of loadOrders.
     */
    private LoadingView loadingDialog;

    /**
     * Replaced with a new dialog on every cancel-order callback, so the listeners always dismiss
     * the one that is currently open.
     */
    private LoadingView confirmDialog;

    private LoadingView tipDialog;

    private ListView listView;
    private OrderListAdapter2 adapter;
    /**
     * Added to the list only while a further page is loading; both loadOrders listeners remove it.
     */
    private View footerView;

    // 网络请求队列
    private RequestQueue requestQueue;

    private LinearLayout emptyLayout;//空页面内容

    /**
     * Shown after the history is deleted and hidden again when a search is run.
     */
    private TextView hintView;
    private com.belvalor.ddmp.widget.FlowTagGroup historyTagGroup;
    private EditText searchEditText;
    private LinearLayout historyLayout;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * The in-memory history shown as tags; after parsing it holds at most maxHistorySize entries,
     * and tag taps and saveHistory reorder it.
     */
    private List<String> historyKeywords;
    /**
     * Caps the number of stored keywords that are parsed into historyKeywords and drawn as tags.
     */
    private int maxHistorySize = 5;
    /**
     * Built in initHistory and reused for every tag, so showHistoryTags relies on initHistory
     * having run first.
     */
    private ViewGroup.MarginLayoutParams tagLayoutParams;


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
        // Stops the queue so requests still queued for this screen are not dispatched after it is
        // destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        // One queue per screen; loadOrders, sendRcode and confirmReceive all add their requests to
        // it.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        username = AppPrefs.getInstance(context).getLoginBean().getBase().getUsername();
        // The file name joins a fixed prefix with the username, so two users on one device see
        // separate histories.
        preferences = this.getSharedPreferences("goodssearch"+ username, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        historyKeywords = new ArrayList<String>();

        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_delete_history).setOnClickListener(this);

        emptyLayout = (LinearLayout)findViewById(R.id.empty_view);
        hintView = (TextView)findViewById(R.id.hint_view);
        searchEditText = (EditText)findViewById(R.id.search_edit);

        // Puts the cursor after any existing text.
        searchEditText.setSelection(searchEditText.getText().toString().length());
        // Caps the keyword at 10 characters, so a history entry can be no longer than that.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        footerView = LayoutInflater.from(context).inflate(R.layout.loading_item, null);
        listView = (ListView) findViewById(R.id.pull_refresh_list);
        // initAdapter also registers the text watcher, which uses historyLayout; that field is
        // only set by initHistory on the next line, before any typing can happen.
        initAdapter();

        initHistory();

        // The keyboard opens automatically when the screen appears.
        delayedJump();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns leave the list as it is.
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                // 88 comes back from CommentActivity and 89 from OrderMangeConfirmActivity or
                // AfterTheDetailsActivity, as started by the adapter callbacks.
                case 88:
                case 89:

                    //展示加载对话框
                    if(loadingDialog == null){
                        loadingDialog = new LoadingView(context);
                    }else if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }

                    // Reloads from page 1 with the current field text and an empty flag, so
                    // updateHistory leaves the history untouched.
                    pageNum = 1;
                    loadOrders("");

                    break;
                case 94:
                    //展示加载对话框
                    if(loadingDialog == null){
                        loadingDialog = new LoadingView(context);
                    }else if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }

                    pageNum = 1;
                    loadOrders("");

                    break;
            }
        }
    }

    private void initListeners() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field shows the history panel only when there are keywords to show; any
                // typed text hides it.
                if(s.length() == 0){
                    if(historyKeywords.size() > 0){
                        historyLayout.setVisibility(View.VISIBLE);
                    }else {
                        historyLayout.setVisibility(View.GONE);
                    }
                }else {
                    historyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last row, for example first 4 + visible 6
                // == total 10; hasMore and the total-above-one check keep a short or finished list
                // from triggering.
                if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && totalItemCount > 1) {
                    // Cleared before the thread starts, because onScroll keeps firing while the
                    // list sits at the bottom, and each call would otherwise schedule another
                    // load.
                    hasMore = false;
                    listView.addFooterView(footerView);
                    // The one-second sleep runs off the main thread; the message goes to handler,
                    // which was built on the main thread with the activity, so loadOrders runs on
                    // the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });


    }

    private void initHistory() {

        // historyLayout is assigned here, so the text watcher and the delete button depend on this
        // method having run.
        historyLayout  = (LinearLayout) this.findViewById(R.id.history_layout);
        historyTagGroup = (FlowTagGroup) this.findViewById(R.id.history_tag_group);

        historyKeywords.clear();
        // A missing key gives "", which skips parsing and leaves historyKeywords empty.
        String history = preferences.getString("order_search_history", "");
        Logger.debug("history"+history);

        if(!TextUtils.isEmpty(history)){
            List<String> keywords = new ArrayList<String>();
            // String.split drops trailing empty strings, so a stored "a,b," gives [a, b], while an
            // empty entry in the middle, as in "a,,b", is kept as "".
            String[] keys = history.split(",");
            for(String key : keys){
                keywords.add(key);
            }

            List<String> tempList = new ArrayList<String>();
            // Only the first five entries are kept; with seven stored keys, keys six and seven are
            // neither shown nor held in memory.
            if(keywords.size() > maxHistorySize){
                for(int i=0; i<maxHistorySize; i++){
                    tempList.add(keywords.get(i));
                }
                historyKeywords = tempList;
            }else {
                historyKeywords = keywords;
            }

            Logger.debug("mHistoryKeywords111"+historyKeywords);
        }

        if(historyKeywords.size() > 0){
            historyLayout.setVisibility(View.VISIBLE);
        }else {
            historyLayout.setVisibility(View.GONE);
        }

        // The margins are raw pixel values, so the spacing changes with screen density.
        tagLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.leftMargin = 10;
        tagLayoutParams.rightMargin = 10;
        tagLayoutParams.topMargin = 20;
        tagLayoutParams.bottomMargin = 10;

        // showHistoryTags only appends tags, so old ones are removed first to avoid duplicates.
        historyTagGroup.removeAllViews();
        showHistoryTags();

    }


    private void initAdapter() {
        // Each callback is raised by the adapter for a row action; the callbacks that change an
        // order start a screen for a result, so an OK return reloads page 1 through
        // onActivityResult.
        adapter = new OrderListAdapter2(context, orderList, new OrderListAdapter2.OrderActionListener() {
            @Override
            public void onStatusAction(int stateStatus, String ordersn, int commentStatus, String statusSend) {
                Intent intent = new Intent(context,OrderMangeConfirmActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("sn",ordersn);
                bundle.putInt("status",stateStatus);
                bundle.putInt("commentStatus",commentStatus);
                bundle.putString("status_send",statusSend);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            @Override
            public void onPayAction(String ordersn, String shop_name, String shop_img,String umopenid) {
                Intent intent = new Intent(context,CommentActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("sn",ordersn);
                bundle.putString("shop_name",shop_name);
                bundle.putString("shop_img",shop_img);
                bundle.putString("umopenid",umopenid);
                intent.putExtras(bundle);
                startActivityForResult(intent, 88);
            }

            @Override
            public void onOrderAction(String ordersn,int stateStatus, int commentStatus, String isTeam, String statusTeam, String statusReturn) {

                Intent intent = new Intent(context,OrderMangeConfirmActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("sn",ordersn);
                bundle.putInt("status",stateStatus);
                bundle.putInt("commentStatus",commentStatus);
                bundle.putString("is_team",isTeam);
                bundle.putString("status_team",statusTeam);
                bundle.putString("status_return",statusReturn);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            @Override
            public void onCancelOrder(final String order_sn) {

                // Mode 2 with a ConfirmListener; here the onCancel callback dismisses the dialog
                // and posts the receive confirmation, and onConfirm only dismisses it.
                confirmDialog = new LoadingView(context,
                        getResources().getString(R.string.order_cancel), 2, new LoadingView.ConfirmListener() {

                    @Override
                    public void onCancel() {

                        confirmDialog.dismiss();
                        confirmReceive(order_sn);
                    }

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });

                TextView textView = new TextView(context);
                textView.setText(getResources().getString(R.string.order_geitter));
                textView.setTextColor(getResources().getColor(R.color.SC0_color));
                confirmDialog.addContent(textView);

            }

            @Override
            public void onRefundAction(final String orderSn, final String show_flag) {
                tipDialog = new LoadingView(context, 2, new LoadingView.ConfirmListener() {

                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                        confirmReceive(orderSn);
                    }

                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }
                });

                TextView textView = new TextView(context);

                if (show_flag.equals("1")) {
                    textView.setText(getResources().getString(R.string.tip_mall_comment));
                } else if (show_flag.equals("2")) {
                    textView.setText(getResources().getString(R.string.tip_mall_geitter));
                }
                textView.setTextColor(getResources().getColor(R.color.SC0_color));
                tipDialog.addContent(textView);
            }

            @Override
            public void onSimpleAction(String ordersn) {
                // Sends the remind request for this order; the list is not reloaded.
                sendRcode(ordersn);
            }

            @Override
            public void onTeamAction(String gid, String goodsUrl) {

                // Started without a result code, so returning from the goods page does not reload
                // the list.
                Intent intent = new Intent(context,AllianceGoodsDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("gid",gid);
                bundle.putString("url",goodsUrl);
                bundle.putString("is_team","1");
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onRemindSend(String orderSn) {
                Intent intent = new Intent(context,SpellGroupOtherDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("order_sn",orderSn);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDeleteOrder(String ordersn) {
                // Uses request code 89, so an OK return from the after-sale details screen reloads
                // page 1.
                Intent intent = new Intent(context, AfterTheDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("order_sn",ordersn);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }
        });
        // Adding the footer before setAdapter and then removing it lets ListView wrap the adapter
        // for footers, which older Android versions require before addFooterView can be called
        // after setAdapter, as the scroll listener does.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.removeFooterView(footerView);

        // Listeners go on once the list has its adapter; the scroll listener reads hasMore, which
        // stays false until a page loads.
        initListeners();
    }


    // 将已搜索的关键字用逗号拼接起来
    public static String joinKeywords(List<String> keywords) {

        if (keywords == null)
            return null;
        // split is false until one keyword is written, so commas go only between items. [a, b]
        // gives "a,b", an empty list gives "", and null gives null.
        StringBuilder sb = new StringBuilder();
        boolean split = false;
        for (String keyword : keywords) {
            if (split != false)
                sb.append(",");
            else
                split = true;
            sb.append(keyword);
        }
        return sb.toString();
    }

    //显示历史搜索列表
    private void showHistoryTags() {
        // Adds one tag per keyword in list order with the shared margins; callers clear
        // historyTagGroup first.
        for (int i=0; i<historyKeywords.size(); i++) {

            MyTextView tag = new MyTextView(this);

            tag.setText(historyKeywords.get(i));
            tag.setTextColor(getResources().getColor(R.color.SC0_color));
            tag.setBackgroundResource(R.drawable.tagview_graybg);
            historyTagGroup.addView(tag, tagLayoutParams);
            tag.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    MyTextView tag = (MyTextView) v;
                    // A tag can start a search only once; it is disabled after its first tap, and
                    // updateHistory later rebuilds all tags with fresh views.
                    if(tag.enabled == true){

                        String keyword = tag.getText().toString();
                        searchEditText.setText(keyword);
                        searchEditText.setSelection(searchEditText.getText().toString().length());

                        Logger.debug("mHistoryKeywords"+historyKeywords.size());
                        // Matching entries are removed and the keyword is put at the front, so
                        // tapping b in [a, b, c] gives [b, a, c].
                        for(int i=0; i<historyKeywords.size(); i++){
                            if(keyword.equals(historyKeywords.get(i))){
                                historyKeywords.remove(i);
                            }
                        }
                        historyKeywords.add(0, keyword);

                        if(loadingDialog == null){
                            loadingDialog = new LoadingView(context);
                        }else{
                            loadingDialog.show();
                        }
                        pageNum = 1;
                        // Flag "2" makes a successful response persist the reordered in-memory
                        // list and redraw the tags.
                        loadOrders("2");

                        tag.enabled = false;
                    }
                }
            });
        }



    }

    //保存history
    public void saveHistory() {
        // Stays "" unless the typed keyword is already in historyKeywords, and so selects the
        // branch below.
        String string = "";
        String keyword = searchEditText.getText().toString();
        String history = preferences.getString("order_search_history", "");

        // 记录中已存在，删除
        for (int i=0; i<historyKeywords.size(); i++) {
            if (keyword.equals(historyKeywords.get(i))) {
                string = historyKeywords.get(i);
                historyKeywords.remove(i);
            }
        }
        if (string.equals("")) {

            // New keyword: prepended to the raw stored string, so "x" with stored "a,b," becomes
            // "x,a,b,"; with nothing stored it becomes "x,", whose trailing empty entry split
            // drops.
            preferencesEditor.putString("order_search_history", keyword + "," + history);
            preferencesEditor.commit();
        } else {

            // Known keyword: rebuilt from the in-memory list, so "x" with [a, x, b] becomes
            // "x,a,b,"; stored entries beyond the five held in memory are dropped.
            String keywordlist = joinKeywords(historyKeywords);
            preferencesEditor.putString("order_search_history", keyword + "," + keywordlist+",");
            preferencesEditor.commit();
        }

    }

    //更新history
    private void updateHistory(String showFlag){

        // Flag "1" follows a typed search and rereads the stored string; "2" follows a tag tap and
        // writes the in-memory order; any other flag, such as "", leaves history alone.
        if(showFlag.equals("1")){

            historyTagGroup.removeAllViews();
            String history = preferences.getString("order_search_history", "");
            // If nothing is stored, historyKeywords keeps its current contents before the tags are
            // redrawn.
            if(!TextUtils.isEmpty(history)){
                List<String> keywords = new ArrayList<String>();
                String[] keys = history.split(",");
                for(String key : keys){
                    keywords.add(key);
                }
                List<String> tempList = new ArrayList<String>();
                if(keywords.size() > maxHistorySize){
                    for(int i=0; i<maxHistorySize; i++){
                        tempList.add(keywords.get(i));
                    }
                    historyKeywords = tempList;
                }else {
                    historyKeywords = keywords;
                }
            }
            showHistoryTags();

        }else if(showFlag.equals("2")){

            historyTagGroup.removeAllViews();
            String keywordlist = joinKeywords(historyKeywords);
            // Writes the reordered list with a trailing comma, so [b, a, c] is stored as "b,a,c,".
            preferencesEditor.putString("order_search_history", keywordlist+",");
            preferencesEditor.commit();
            showHistoryTags();
        }
    }



    /**
     * 请求订单信息
     */
    private void loadOrders(final String showFlag) {
        // p is the 1-based page number, and keywords is the field text taken when page 1 was
        // requested, so later pages stay on the same search.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // The request uses the shared parameters from CommonParamsBuilder plus the page and
        // keyword.
        params.put("p",  pageNum+"");
        if (pageNum == 1) {
            searchKeyword = searchEditText.getText().toString();
        }
        params.put("keywords",  searchKeyword);


        GsonRequest<OrderShopListInfo> getOrderList = new GsonRequest<OrderShopListInfo>(ApiUrls.orderGoodsLists,
                OrderShopListInfo.class,
                new Response.Listener<OrderShopListInfo>() {
                    @Override
                    public void onResponse(OrderShopListInfo response) {

                        //关闭加载对话框
                        if(loadingDialog.isShowing()){
                            // Runs before any branch, so the dialog closes whether or not the
                            // server reports success.
                            loadingDialog.dismiss();
                        }
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                        // Page 1 clears the old rows before the result code is checked, so a new
                        // search never mixes with the previous result, even when the server
                        // rejects it.
                        if (pageNum == 1) {
                            orderList.clear();
                        }

                        // 10000 is the success code in this and the other request listeners; any
                        // other code shows the server's message and does not update the history.
                        if (response.getResult().getCode() == 10000 ) {
                            OrderShopListData data = response.getData();
                            if(data != null) {
                                ArrayList<Order_ShopbaseInfo> nowQueList = data.getList();
                                // An empty page after page 1 only shows a "no more" toast and
                                // keeps the rows; an empty page 1 shows the empty view. hasMore
                                // and pageNum are left unchanged.
                                if (nowQueList == null || nowQueList.size() <= 0) {
                                    if (pageNum != 1){
                                        showToast(getResources().getString(R.string.search_ranking_more));
                                    }else{
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    orderList.addAll(nowQueList);
                                    // Advances only on a non-empty page, so a following scroll
                                    // asks for the next page.
                                    pageNum++;
                                    hasMore = true;
                                    emptyLayout.setVisibility(View.GONE);
                                }

                            }
                            //请求成功

                            //保存搜索历史
                            updateHistory(showFlag);
                        }else{
                            Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        // Called on every response path so the list redraws after the clear above.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                //关闭加载对话框
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed page-1 load drops the old rows, just as a successful one would.
                if (pageNum == 1) {
                    orderList.clear();
                }
                //请求失败
                showToast(getResources().getString(R.string.net_error_hint));

                adapter.notifyDataSetChanged();

                // The empty view follows what is left: a failed page 2 with 10 rows already shown
                // keeps them and hides the empty view.
                if(orderList.size() == 0){
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }, params, context);
        requestQueue.add(getOrderList);
    }

    /**
     * Posts the order number to the remind endpoint and reports the result in a toast; the list is
     * not reloaded.
     */
    private void sendRcode(String order_sn) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", order_sn);

        GsonRequest<RcodeInfo> getRcode = new GsonRequest<RcodeInfo>(ApiUrls.orderGoodsRemind,
                RcodeInfo.class,
                new Response.Listener<RcodeInfo>() {
                    @Override
                    public void onResponse(RcodeInfo response) {
                        if (response.getResult().getCode() == 10000 ) {
                            Toast.makeText(context,getResources().getString(R.string.my_order_fahuo),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,getResources().getString(R.string.order_fahuo_fail),Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(getRcode);
    }

    /**
     * Posts the order number to the receive endpoint; on success it reloads page 1 so the row
     * shows its new state.
     */
    private void confirmReceive(String order_sn) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", order_sn);

        GsonRequest<RcodeInfo> getRcode = new GsonRequest<RcodeInfo>(ApiUrls.orderGoodsReceive,
                RcodeInfo.class,
                new Response.Listener<RcodeInfo>() {
                    @Override
                    public void onResponse(RcodeInfo response) {
                        if (response.getResult().getCode() == 10000 ) {
                            Toast.makeText(context,getResources().getString(R.string.confirm_success),Toast.LENGTH_SHORT).show();
                            //展示加载对话框
                            if(loadingDialog == null){
                                loadingDialog = new LoadingView(context);
                            }else{
                                loadingDialog.show();
                            }
                            pageNum = 1;
                            // Reloads with the current field text; the empty flag leaves history
                            // untouched.
                            loadOrders("");

                        }else{
                            Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,getResources().getString(R.string.order_confirmed_error),Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(getRcode);
    }

    /**
     * Loads the page in pageNum with the saved searchKeyword for a message sent by the scroll
     * listener's worker thread; returning false lets the Handler go on to its own handleMessage as
     * well.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadOrders("");
            return false;
        }

    };

    /**
     * Built in a field initializer, so it takes the looper of the thread that creates the
     * activity, which is the main thread.
     */
    Handler handler=new Handler(handlerCallback);



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_delete_history:
                // Deletes the stored key and clears the in-memory list and tags, so no history is
                // left in memory or storage.
                preferencesEditor.remove("order_search_history").commit();
                historyKeywords.clear();
                historyTagGroup.removeAllViews();
                // The tag group stays hidden until the next search makes it visible again.
                historyTagGroup.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_delete:

                // 隐藏历史记录并收起软键盘
                historyLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(this);

                break;
            case R.id.tv_search:

                //搜索
                historyTagGroup.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);

                // Whitespace-only input is rejected, but accepted text is saved and sent
                // untrimmed.
                if(!"".equals(searchEditText.getText().toString().trim())){

                    // Saving before the request lets the "1" flag in updateHistory reread the new
                    // string when the response arrives.
                    saveHistory();

                    //展示加载对话框
                    if(loadingDialog == null){
                        loadingDialog = new LoadingView(context);
                    }else{
                        loadingDialog.show();
                    }
                    pageNum = 1;
                    loadOrders("1");

                }else {
                    showToast(getResources().getString(R.string.search_hint));
                }
                break;
            default:
                break;
        }
    }

    //延迟弹出软键盘
    private void delayedJump() {
        // A fresh Handler on the main thread; the 500 ms delay postpones the keyboard request
        // until after onCreate has returned.
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showKeyboard(OrderSearchActivity.this);
            }
        };
        handler.postDelayed(runnable, 500);
    }

}
