/*
 * Runs a keyword search screen that keeps a search history for each user in shared preferences and
 * lists paged results from a network search. Tapping the search button or a history tag sets
 * keyword, resets page to 1 and calls search. The Volley response from search fills goodsList,
 * advances page, sets hasMore and then calls refreshHistory to redraw the tags. History is stored
 * as one comma-joined string under HISTORY_INFO_KEY; loadHistory and refreshHistory split it and
 * keep at most historyLimit entries in historyKeywords. Scrolling to the bottom while hasMore is
 * true shows a footer and, one second later, posts a message whose handler calls search again for
 * the next page.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAllianceListBean;
import com.belvalor.ddmp.bean.BrandAllianceListInfo;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.FlowTagGroup;
import com.belvalor.ddmp.widget.MyScrollView;
import com.belvalor.ddmp.wxapi.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BrandAllianceListAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.KeyboardUtils;
import unnamed.LoadingView;
import unnamed.Logger;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.AppPrefs;
import com.android.volley.VolleyError;

/**
 * 综合搜索的界面。此界面有历史搜索记录和搜索结果。搜索结果用一个listview表示。
 */
public class MainSearchHisActivity extends BaseActivity implements
        View.OnClickListener {
    private Context context;
    private EditText searchEdit;
    private BrandAllianceListAdapter adapter;
    private MyListView listView;
    private MyScrollView scrollView;
    /**
     * Becomes true only after a successful page that returned items. It is cleared when the scroll
     * listener starts a next-page load, so one bottom-scroll triggers a single request, and it is
     * cleared again when a page comes back empty.
     */
    private boolean hasMore;// 是否还有数据
    private View footerView; // 提示view
    private RequestQueue requestQueue;
    /**
     * Backing list shared with the adapter: a page-1 response clears it and later pages append to
     * it, so the adapter is notified after each change.
     */
    private ArrayList<BrandAllianceListBean> goodsList = new ArrayList<>();
    /**
     * Next page to request: it is reset to 1 before every new keyword search and incremented after
     * each non-empty successful response, so after page 1 has loaded it holds 2.
     */
    private int page = 1;// 第几页,默认为1
    /**
     * Sent with every request, including the delayed next-page loads, so it stays fixed until a
     * new search starts from the button or a tag.
     */
    private String keyword;
    private static final String HISTORY_INFO_KEY = "main_history_goods";// share存储历史关键词的key
    /**
     * Only caps how many split entries are shown; the stored string itself is not trimmed to this
     * count.
     */
    private int historyLimit = 10; // 保存历史关键词的上限
    private FlowTagGroup historyTagGroup; // 历史关键词
    /**
     * Keywords currently shown as tags; loading replaces it with a new list, and tapping a tag
     * reorders it in place.
     */
    private List<String> historyKeywords; // 存储历史关键词的文字
    private SharedPreferences preferences; // 存储历史关键词的xml
    private SharedPreferences.Editor preferencesEditor; // 存储历史关键词的修改器
    private ViewGroup.MarginLayoutParams tagLayoutParams; //历史搜索标签的布局参数
    private LinearLayout emptyLayout;// 空数据界面
    private TextView emptyHintView; // 无历史记录提示
    private LoadingView loadingDialog;
    /**
     * Read once in initView and appended to the preferences file name, so each user has a separate
     * history file.
     */
    private String username; //当前用户的用户名，用以区分不同用户的历史搜索记录
    private LinearLayout historyLayout;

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
        // Stops the dispatchers of the queue created in onCreate before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance_main_search_history);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //获取当前用户的用户名，以区分不同用户的搜索记录
        username = AppPrefs.getInstance(context).getLoginBean().getBase().getUsername();
        // The file name is the fixed prefix plus the username, e.g. user u1 reads the file
        // goodssearchu1.
        preferences = getSharedPreferences("goodssearch" + username, MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        historyKeywords = new ArrayList<>();

        //返回
        findViewById(R.id.iv_close_history).setOnClickListener(this);
        // 搜索
        findViewById(R.id.tv_right).setOnClickListener(this);
        //关闭历史区域
        findViewById(R.id.iv_search_cancle).setOnClickListener(this);
        // 清空历史记录
        findViewById(R.id.tv_remove_history).setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.msg_empty);
        emptyHintView = (TextView) findViewById(R.id.tv_old_remind);

        // 获取搜索框编辑信息并监听
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setSelection(searchEdit.getText().toString().length());     //将光标放于字符串之后
        // Limits the search box to 10 characters.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // 下页数据加载提示
        scrollView = (MyScrollView) findViewById(R.id.main_container);

        footerView = LayoutInflater.from(context).inflate(R.layout.fm_service_home_listview_footer, null);
        // 搜索结果列表
        listView = (MyListView) findViewById(R.id.lv_main_search_his);
        adapter = new BrandAllianceListAdapter(context, goodsList);
        // On Android versions before 4.4, ListView accepts footers only if one was present when
        // setAdapter ran. The footer is therefore added, the adapter set, and the footer removed,
        // which lets the scroll listener add it again later.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        // loadHistory assigns historyLayout, which the text watcher and onClick use, so it runs
        // here before any text change or click can reach them.
        initListeners();
        loadHistory();
        showKeyboard();
    }

    /**
     * 绑定监听
     */
    private void initListeners() {
        //搜索框文字监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With empty text, the history area shows only when keywords exist; any typed text
                // hides it.
                if (s.length() == 0) {
                    if (historyKeywords.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyLayout.setVisibility(View.GONE);
                    }
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 滚动到底刷新
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Clearing hasMore before the delayed load stops repeated bottom events from
                // queuing more loads; the response sets it back to true only if the next page has
                // items.
                if (hasMore && isBottom) {
                    hasMore = false;
                    listView.addFooterView(footerView);
                    // After one second the message goes to handler, whose callback calls search
                    // with an empty mode, so the history tags are left as they are.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 1000);
                }
            }

        });
        // 展示GOODS
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Positions at or past the end of goodsList belong to the footer row, so clicks
                // there are ignored.
                if (position >= goodsList.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", goodsList.get(position).getGoods_url());
                bundle.putString("gid", goodsList.get(position).getGopenid());
                startActivityWithExtras(MainSearchHisActivity.this.context, AllianceGoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 加载历史搜索记录
     */
    private void loadHistory() {
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyTagGroup = (FlowTagGroup) findViewById(R.id.htg_new_history);

        // The list is rebuilt from the stored string. For example, "shoes,bag," splits into
        // [shoes, bag] because String.split drops trailing empty strings.
        historyKeywords.clear();
        String history = preferences.getString(HISTORY_INFO_KEY, "");
        Logger.d("history" + history);
        if (!TextUtils.isEmpty(history)) {
            //如果搜索记录不为空，判断列表长度，若大于指定len值，则截取前len项展示。其他情况直接展示
            List<String> storedKeywords = new ArrayList<>();
            for (String h : history.split(",")) storedKeywords.add(h);
            List<String> shownKeywords = new ArrayList<>();
            // With 12 stored entries only indices 0 to 9 are kept; with 10 or fewer, the whole
            // split list is used.
            if (storedKeywords.size() > historyLimit) {
                for (int i = 0; i < historyLimit; i++) {
                    shownKeywords.add(storedKeywords.get(i));
                }
                historyKeywords = shownKeywords;
            } else {
                historyKeywords = storedKeywords;
            }
        }

        if (historyKeywords.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        // Margins are raw pixel values shared by every tag view. refreshHistory also relies on
        // these params, so this setup must run first.
        tagLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.leftMargin = 10;
        tagLayoutParams.rightMargin = 10;
        tagLayoutParams.topMargin = 20;
        tagLayoutParams.bottomMargin = 10;
        // Clears old tags first, because showHistoryTags only adds views.
        historyTagGroup.removeAllViews();
        showHistoryTags();
    }

    /**
     * 将list转化为string用于存储
     *
     * @param list 要转化的list
     * @return 转化后的string
     */
    public static String join(List<String> list) {
        if (list == null) {
            return null;
        }
        // Joins with commas and no trailing separator, e.g. [a, b, c] gives "a,b,c". An empty list
        // gives an empty string and a null list gives null.
        StringBuilder br = new StringBuilder();

        // Marks whether an item has already been written, so the comma goes before every item but
        // the first.
        boolean split = false;

        for (String item : list) {
            if (split) {
                br.append(",");
            } else {
                split = true;
            }
            br.append(item);
        }
        return br.toString();
    }

    /**
     * 将历史关键词展示在界面上
     */
    private void showHistoryTags() {
        // Adds one tag view per keyword in list order; callers clear historyTagGroup first so that
        // tags are not duplicated.
        for (int i = 0; i < historyKeywords.size(); i++) {
            MyTextView tview = new MyTextView(this);
            tview.setText(historyKeywords.get(i));
            tview.setTextColor(getResources().getColor(R.color.c394260));
            tview.setBackgroundResource(R.drawable.bg_history_shape);
            historyTagGroup.addView(tview, tagLayoutParams);
            //添加监听
            tview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTextView selected = (MyTextView) v;
                    // After a search from this view starts, enabled is set false below, so further
                    // taps on the same view are ignored.
                    if (!selected.enabled) return;

                    String kw = selected.getText().toString();
                    // Setting non-empty text fires the TextWatcher, which hides the history area.
                    searchEdit.setText(kw);
                    searchEdit.setSelection(searchEdit.getText().toString().length());     //将光标放于字符串之后
                    Logger.d("mHistoryKeywords" + historyKeywords.size());
                    // Drops entries matching the tapped keyword before it is reinserted at index
                    // 0, so the last used keyword is shown first.
                    for (int i = 0; i < historyKeywords.size(); i++) {
                        if (kw.equals(historyKeywords.get(i))) {
                            historyKeywords.remove(i);
                        }
                    }
                    historyKeywords.add(0, kw);
                    // One LoadingView is reused across searches; the response and error handlers
                    // dismiss it if it is showing.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingView(context);
                    } else {
                        loadingDialog.show();
                    }
                    keyword = kw;
                    page = 1; // 设置初始页
                    // Mode "2" makes a successful response write the reordered historyKeywords
                    // back to preferences and redraw the tags.
                    search("2"); // 开始搜索
                    selected.enabled = false;
                }
            });
        }
    }

    /**
     * 保存历史搜索词
     */
    public void saveHistory() {
        //先读取历史关键词，去掉可能重复的项，再追加，保存
        String kw = searchEdit.getText().toString();
        // If kw is not in the list, it is prepended to the raw stored string, e.g. "hat" with
        // "shoes,bag," stored becomes "hat,shoes,bag,". If it is in the list, it is removed there
        // and the list is rejoined behind it with a trailing comma, e.g. [shoes, hat, bag] gives
        // "hat,shoes,bag,".
        String history = preferences.getString(HISTORY_INFO_KEY, "");
        String tmp = "";
        for (int i = 0; i < historyKeywords.size(); i++) {
            if (kw.equals(historyKeywords.get(i))) {
                tmp = historyKeywords.get(i);
                historyKeywords.remove(i);
            }
        }
        // tmp stays the empty string when no entry matched kw.
        if (tmp.equals("")) {
            preferencesEditor.putString(HISTORY_INFO_KEY, kw + "," + history);
            preferencesEditor.commit();
        } else {
            String his = join(historyKeywords);
            preferencesEditor.putString(HISTORY_INFO_KEY, kw + "," + his + ",");
            preferencesEditor.commit();
        }
    }

    /**
     * 根据搜索类型刷新历史记录的显示
     */
    private void refreshHistory(String historyMode) {
        // Mode "1" reloads the tags from the string saveHistory wrote. Mode "2" writes the
        // in-memory list back, e.g. [hat, shoes] as "hat,shoes,". Any other value, such as the
        // empty string used for next-page loads, leaves history untouched.
        if (historyMode.equals("1")) {
            historyTagGroup.removeAllViews();
            String history = preferences.getString(HISTORY_INFO_KEY, "");
            if (!TextUtils.isEmpty(history)) {
                List<String> storedKeywords = new ArrayList<>();
                for (String h : history.split(",")) storedKeywords.add(h);
                List<String> shownKeywords = new ArrayList<>();
                if (storedKeywords.size() > historyLimit) {
                    for (int i = 0; i < historyLimit; i++) {
                        shownKeywords.add(storedKeywords.get(i));
                    }
                    historyKeywords = shownKeywords;
                } else {
                    historyKeywords = storedKeywords;
                }
            }
            showHistoryTags();
        } else if (historyMode.equals("2")) {
            historyTagGroup.removeAllViews();
            String his = join(historyKeywords);
            preferencesEditor.putString(HISTORY_INFO_KEY, his + ",");
            preferencesEditor.commit();
            showHistoryTags();
        }
    }

    /**
     * 搜索
     *
     * @param historyMode 搜索类型，1代表重新读取历史记录，2代表保存当前历史记录，空串代表不刷新历史记录
     */
    private void search(final String historyMode) {
        HashMap params = CommonParamsBuilder.buildCommonParams(context);

        // page is read when the request is built, so the first next-page load after page 1 sends
        // p=2.
        params.put("keyword", keyword);
        params.put("p", page + "");

        GsonRequest<BrandAllianceListInfo> request = new GsonRequest<>(
                ApiUrls.supplySearch,
                BrandAllianceListInfo.class,
                new Response.Listener<BrandAllianceListInfo>() {
                    @Override
                    public void onResponse(BrandAllianceListInfo response) {

                        // Relies on loadingDialog having been created by the button or tag path
                        // that started the first search.
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();

                        // Removes the footer that the scroll listener added for a next-page load.
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }

                        // A page-1 response replaces the list; later pages append to it.
                        if (page == 1) {
                            goodsList.clear();
                        }
                        // 10000 is treated as success; any other code shows the server's message
                        // as a toast and leaves history unchanged.
                        if (response.getResult().getCode() == 10000) {
                            ArrayList<BrandAllianceListBean> tmpList = response
                                    .getData().getList();
                            if (tmpList != null && tmpList.size() > 0) {
                                goodsList.addAll(tmpList);
                                page++;
                                hasMore = true;
                            } else {
                                hasMore = false;
                                // The no-more toast appears only for later pages; an empty first
                                // page shows the empty layout instead.
                                if (page != 1) {
                                    showToast(getResources().getString(R.string.common_no_more));
                                }
                            }
                            if (goodsList.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            refreshHistory(historyMode);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyLayout.setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context,
                                    response.getResult().getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();

                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed first page empties the list. After a failed later page the loaded items
                // stay and hasMore remains false, so scrolling does not request again until a new
                // search.
                if (page == 1) {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }, params, context);

        requestQueue.add(request);
    }

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run after this callback.
            search("");
            return false;
        }
    };
    /**
     * The Handler binds to the looper of the thread that constructs the activity, so the search
     * runs on that thread.
     */
    Handler handler = new Handler(handlerCallback);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_cancle:
                // 关闭历史区域
                historyLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.iv_close_history:
                finish();
                break;
            case R.id.tv_remove_history:
                // 清空历史记录
                preferencesEditor.remove(HISTORY_INFO_KEY).commit();
                historyKeywords.clear();
                historyTagGroup.removeAllViews();
                historyTagGroup.setVisibility(View.GONE);
                emptyHintView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_right:
                // 搜索对应的内容
                historyTagGroup.setVisibility(View.VISIBLE);
                emptyHintView.setVisibility(View.GONE);
                // Only non-blank text searches, but the untrimmed text is saved and sent, so
                // leading or trailing spaces are kept.
                if (!"".equals(searchEdit.getText().toString().trim())) {
                    //先保存，再刷新页面
                    saveHistory();
                    keyword = searchEdit.getText().toString();
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingView(context);
                    } else {
                        loadingDialog.show();
                    }
                    page = 1; // 设置初始页
                    search("1");
                } else {
                    showToast(getResources().getString(R.string.search_is_null));
                }
        }
    }

    private void showKeyboard() {
        // Requests the soft keyboard 500 ms after setup.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showKeyboard(MainSearchHisActivity.this);
            }
        }, 500);
    }

}
