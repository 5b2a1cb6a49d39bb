/*
 * Shows a two-level category picker and a keyword search box, then sends the user to a goods
 * screen chosen by the "from" extra. onCreate builds the views, and initAdapters shows a loading
 * dialog and sends one Volley request whose URL depends on "from". The reply fills the left list
 * with top-level categories and the grid with the first category's sub-categories. Tapping a
 * top-level row swaps the grid contents. Tapping a grid cell, or the search button, starts a
 * target screen picked by "from" and, for search, by searchMode, which the popup's two options
 * set. Requests are tagged with the activity so onDestroy can cancel them.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAgencySearchClassify;
import com.belvalor.ddmp.bean.BrandAgencySearchInfo;
import com.belvalor.ddmp.bean.BrandAgencySearchSubClass;
import com.belvalor.ddmp.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.AutoLayoutHelper;
import unnamed.BrandAgencyClassifyAdapter;
import unnamed.BrandAgencySubClassAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 品牌代理品类选择界面
 */
public class BrandAgencySearchActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;
    private EditText searchEdit;
    private ListView classifyListView;
    private GridView subClassGridView;

    private ArrayList<BrandAgencySearchClassify> classifyList;
    private BrandAgencyClassifyAdapter classifyAdapter;
    private ArrayList<BrandAgencySearchSubClass> subClassList;
    private BrandAgencySubClassAdapter subClassAdapter;
    private TextView searchButton;//搜索

    /**
     * Either 1 or 2. The popup options set it, and the search branch of onClick reads it; any
     * other value makes search do nothing.
     */
    private int searchMode = 1;//默认按品牌搜索
    private SupportPopupWindow typePopup;
    private View popupView;
    private TextView agencyOption; //品牌选项
    private TextView allianceOption; //供货联盟选项
    private View dropdownAnchor;
    private TextView typeLabel; //品牌供货标签，显示品牌/供货
    private TextView cancelButton;
    private View popupDismiss; //popup 消失

    /**
     * Read from the "from" extra and compared against the four keys below. It picks both the
     * category URL and every navigation target.
     */
    private String from;
    /**
     * These four keys are the recognised values of from. "agency" has its own category URL; the
     * other three share one.
     */
    private final String agencyKey = "agency";
    private final String allianceKey = "alliance";
    private final String mainKey = "main";
    private final String groupsKey = "groups";
    /**
     * Holds the list object returned by the last successful load. classifyList receives copies of
     * its items, so the adapter never sees this list directly.
     */
    private ArrayList<BrandAgencySearchClassify> selectedClassifyList;
    /**
     * Set to the gcopenid of each top-level row the user taps.
     */
    private String selectedGcopenid; //选中的大类gcopenid

    /**
     * The "type" extra. When it is "edittext", the soft keyboard is requested 500 ms after startup
     * and again 500 ms after a successful load.
     */
    private String fromType;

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
        // Drops pending requests tagged in loadClassify so their listeners cannot run against a
        // finished activity, then stops the queue's dispatcher threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_agency_search);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());

        // Set before Volley.newRequestQueue and initAdapters, which both take it.
        context = this;
        requestQueue = Volley.newRequestQueue(context);

        // Order matters here. initAdapters uses the views found here and the from value read here,
        // and setListeners needs the popup views that initAdapters creates.
        initViews();
        initAdapters();
        setListeners();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);


        // Extras may be absent; then from and fromType stay null and no category request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
            fromType = bundle.getString("type");
            if (fromType != null && fromType.equals("edittext")) {
                // The Timer runs this task once, on its own thread rather than the main thread,
                // after 500 ms.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() { // 显示软键盘
                        InputMethodManager inputManager =
                                (InputMethodManager) searchEdit.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(searchEdit, 0);
                    }

                }, 500L);

            }
        }

        classifyListView = (ListView) findViewById(R.id.classify_list_view);
        subClassGridView = (GridView) findViewById(R.id.sub_class_grid_view);

        dropdownAnchor = findViewById(R.id.dropdown_anchor);
        searchButton = (TextView) findViewById(R.id.search_tv);
        cancelButton = (TextView) findViewById(R.id.cancel_tv);
        typeLabel = (TextView) findViewById(R.id.type_label);


    }

    /**
     * Creates empty backing lists bound to their adapters once, so later loads only mutate these
     * lists and call notifyDataSetChanged. It also shows the loading dialog before any request and
     * builds the type popup. The URL then follows from: "agency" uses brandAgentClassLists, while
     * "alliance", "main" and "groups" all use supplyClassList.
     */
    @SuppressLint("WrongConstant")
    private void initAdapters() {
        classifyList = new ArrayList<BrandAgencySearchClassify>();
        subClassList = new ArrayList<BrandAgencySearchSubClass>();
        classifyAdapter = new BrandAgencyClassifyAdapter(context, classifyList);
        classifyListView.setAdapter(classifyAdapter);
        subClassAdapter = new BrandAgencySubClassAdapter(context, subClassList);
        subClassGridView.setAdapter(subClassAdapter);
        loadingDialog = new ConfirmDialog4(context);
        loadingDialog.show();

        popupView = View.inflate(context,
                R.layout.popup_brand_type_switch, null);
        agencyOption = (TextView) popupView.findViewById(R.id.agency_option);
        allianceOption = (TextView) popupView.findViewById(R.id.alliance_option);
        popupDismiss = popupView.findViewById(R.id.popup_dismiss);
        typePopup = new SupportPopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setFocusable(true);
        typePopup.setTouchable(true);
        typePopup.setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // releases.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setContentView(popupView);
        typePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second call replaces the mode set on the line above, so the popup ends up with
        // ADJUST_PAN.
        typePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (agencyKey.equals(from)) {
            loadClassify(ApiUrls.brandAgentClassLists);
        } else if (allianceKey.equals(from)) {
            loadClassify(ApiUrls.supplyClassList);
        } else if (mainKey.equals(from)) {
            loadClassify(ApiUrls.supplyClassList);
        } else if (groupsKey.equals(from)) {
            loadClassify(ApiUrls.supplyClassList);
        }

    }

    /**
     * Posts the common parameters to the given URL and parses the reply into
     * BrandAgencySearchInfo. The dialog is dismissed on both success and error.
     */
    private void loadClassify(String requestUrl) {
        Class clazz = BrandAgencySearchInfo.class;
        HashMap map = CommonParamsBuilder.buildCommonParams(context);

        GsonRequest<BrandAgencySearchInfo> gsonRequest = new GsonRequest<BrandAgencySearchInfo>(requestUrl,
                clazz, new Response.Listener<BrandAgencySearchInfo>() {
            @Override
            public void onResponse(BrandAgencySearchInfo info) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A result code of 10000 counts as success; any other code shows the server's
                // message and leaves the lists as they were.
                if (info.getResult().getCode() == 10000) {
                    if (fromType != null && fromType.equals("edittext")) {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() { // 显示软键盘
                                InputMethodManager inputManager =
                                        (InputMethodManager) searchEdit.getContext().
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(searchEdit, 0);
                            }

                        }, 500L);
                    }
                    // Clearing before addAll makes a repeated load replace the categories rather
                    // than append to them.
                    classifyList.clear();
                    selectedClassifyList = info.getData().getList();
                    classifyList.addAll(selectedClassifyList);
                    classifyAdapter.notifyDataSetChanged();

                    // The grid starts with the first category's children. An empty category list,
                    // or a null sub_class, yields null here, so nothing is added. On the first
                    // load subClassList is still empty, so it ends up holding only category 0's
                    // children.
                    ArrayList<BrandAgencySearchSubClass> subClass = classifyList.isEmpty() ? null : classifyList.get(0).getSub_class();
                    if (subClass != null) {
                        subClassList.addAll(subClass);
                    }
                    subClassAdapter.notifyDataSetChanged();

                } else {
                    showMessage(info.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showMessage(error.getMessage());
            }
        }, map, context);
        // The tag is what lets onDestroy cancel this request with cancelAll(this).
        gsonRequest.setTag(this);
        requestQueue.add(gsonRequest);
    }

    private void setListeners() {
        classifyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is cleared before refilling so it shows only the tapped row's children.
                subClassList.clear();
                classifyAdapter.setSelectedPosition(position);
                selectedGcopenid = classifyList.get(position).getGcopenid();
                ArrayList<BrandAgencySearchSubClass> subClass = classifyList.get(position).getSub_class();
                if (subClass != null) {

                    subClassList.addAll(subClass);
                    subClassAdapter.notifyDataSetChanged();
                } else {
                    // A row with null sub_class gets an empty list. Adding it changes nothing, so
                    // after the clear above the grid redraws empty.
                    ArrayList<BrandAgencySearchSubClass> nullSubclass = new ArrayList<>();
                    subClassList.addAll(nullSubclass);
                    subClassAdapter.notifyDataSetChanged();
                }

            }
        });

        subClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values come from the tapped grid cell and go into the bundle as "gcopenid"
                // and "kindname". "agency" passes the bundle to ComGoodsListActivity. "alliance"
                // ignores the bundle and builds its intent from name and gcopenid. "main" and
                // "groups" also add the name as "topname".
                String gcopenid = subClassList.get(position).getGcopenid(); //二级类目的id
                String name = subClassList.get(position).getName();
                Bundle bundle = new Bundle();
                bundle.putString("gcopenid", gcopenid);
                bundle.putString("kindname", name);
                if (agencyKey.equals(from)) {//品牌代理
                    startActivityWithExtras(context, ComGoodsListActivity.class, bundle);

                } else if (allianceKey.equals(from)) {//供货联盟

                    Intent intent = GoodsListAcitivity.createIntent(context, name, "", gcopenid, 0);
                    startActivity(intent);


                } else if (mainKey.equals(from)) { //国货馆
                    bundle.putString("topname", subClassList.get(position).getName());
                    startActivityWithExtras(context, GuohuoActivity.class, bundle);
                } else if (groupsKey.equals(from)) { //团购
                    bundle.putString("topname", subClassList.get(position).getName());
                    startActivityWithExtras(context, TeamGoodsListActivity.class, bundle);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows Cancel and a non-empty box shows Search, so exactly one of
                // the two is visible.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    cancelButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // All six clicks below route into onClick, which switches on the view id.
        searchButton.setOnClickListener(this); //搜索按钮
        cancelButton.setOnClickListener(this);
        dropdownAnchor.setOnClickListener(this); //显示切换界面
        agencyOption.setOnClickListener(this); //品牌
        allianceOption.setOnClickListener(this); //供货
        popupDismiss.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With mode 1, the keyword goes to the list screen for each from value, and the box is
            // then cleared. With mode 2, it goes to a search-detail screen:
            // BrandAgencySearchDetailActivity for "agency", BrandAllianceSearchDetailActivity for
            // the others. "groups" also passes is_team "1". In mode 2, the box is cleared only for
            // "main" and "groups".
            case R.id.search_tv://搜索
                String keyword = searchEdit.getText().toString();
                if (searchMode == 1) {//品牌搜索
                    if (from.equals(agencyKey)) {
                        Intent intent = new Intent(context, ComGoodsListActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        searchEdit.setText("");
                    } else if (from.equals(allianceKey)) {
                        Intent intent = new Intent(context, BrandAllianceGoodsListsActivity.class);
                        intent.putExtra("from", "search");
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        searchEdit.setText("");

                    } else if (from.equals(mainKey)) { //国货馆
                        Intent intent = new Intent(context, GuohuoActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        searchEdit.setText("");
                    } else if (groupsKey.equals(from)) { //团购
                        Intent intent = new Intent(context, TeamGoodsListActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        searchEdit.setText("");
                    }

                } else if (searchMode == 2) {//供货搜索
                    if (from.equals(agencyKey)) {
                        Intent intent = new Intent(context, BrandAgencySearchDetailActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    } else if (from.equals(allianceKey)) {
                        Intent intent = new Intent(context, BrandAllianceSearchDetailActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    } else if (from.equals(mainKey)) {
                        Intent intent = new Intent(context, BrandAllianceSearchDetailActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        searchEdit.setText("");
                    } else if (from.equals(groupsKey)) {
                        Intent intent = new Intent(context, BrandAllianceSearchDetailActivity.class);
                        intent.putExtra("keyword", keyword);
                        intent.putExtra("is_team", "1");
                        startActivity(intent);
                        searchEdit.setText("");
                    }

                }
                break;
            case R.id.cancel_tv://取消
                finish();
                break;
            case R.id.dropdown_anchor: //显示下拉
                // Opens the popup below the anchor view.
                typePopup.showAsDropDown(dropdownAnchor);
                break;
            case R.id.agency_option:
                // The label copies the option's own text and the hint changes to match. Mode 1
                // then routes the next search to the list screens.
                String agency = agencyOption.getText().toString();
                searchEdit.setHint(getResources().getString(R.string.brand_name_search_hint));
                typeLabel.setText(agency);
                typePopup.dismiss();
                searchMode = 1; //品牌搜索
                break;
            case R.id.alliance_option:
                // Mode 2 routes the next search to the search-detail screens.
                String alliance = allianceOption.getText().toString();
                typeLabel.setText(alliance);
                searchEdit.setHint(getResources().getString(R.string.supply_search_hint));
                typePopup.dismiss();
                searchMode = 2; //供货搜索
                break;
            case R.id.popup_dismiss:
                typePopup.dismiss();
                break;
        }
    }
}
