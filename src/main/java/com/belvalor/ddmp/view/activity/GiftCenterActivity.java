/*
 * A paged list of value packages fetched from the server with Volley, shown in one of three modes
 * picked by the "type" extra. Type 0 lists the user's own packages, type 2 lets the user tick
 * packages and return them to the caller, and any other value (1 when started from the transfer
 * button) lists packages already given away. Each mode sets a different "state" request filter and
 * different visible controls. onResume reloads from page 1. Scrolling to the bottom while more
 * pages exist shows a footer and posts a delayed message to the handler, which calls loadPackages
 * for the next page. Both request callbacks rebuild the list and the empty-state views.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.SuPacDonationList;
import com.belvalor.ddmp.bean.ValuesPackage;
import com.belvalor.ddmp.bean.ValuesPackageListInfo;
import com.belvalor.ddmp.bean.ValuesPackageListdata;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.ValuesPackageAdapter;

/**
 * 
 * 礼包池
 *
 */
public class GiftCenterActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout layoutEmpty;
    private TextView tvEmptyHint;
    private TextView tvBuyLink;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvDonate;
    private ListView listView;
    private ValuesPackageAdapter adapter;
    /**
     * Backing list shared with the adapter; package i appears at list position i + 1 because the
     * header occupies position 0.
     */
    private ArrayList<ValuesPackage> packages = new ArrayList<>();
    private View headerView;
    private View footerView;
    private TextView tvNum;
    private ImageView ivDonate;
    private RequestQueue requestQueue;
    /**
     * Next page number sent as "p". onResume resets it to 1, and it only advances after a response
     * fills a whole page.
     */
    private int page = 1;
    /**
     * Lets the scroll listener request another page. It is set only when the last response was a
     * full page, and cleared as soon as a load is triggered.
     */
    private boolean hasMore = false;
    private ConfirmDialog4 loadingView;
    /**
     * Display mode: 0 for own packages, 2 for picking packages to return, anything else for
     * packages already given away.
     */
    private int type = 0;
    /**
     * Server filter for the list. It is sent only when type is not 0, and is "1" for type 2 and
     * "3" for the other non-zero types.
     */
    private String state;
    private RelativeLayout layoutGiftTip;
    /**
     * Rebuilt from the ticked packages on every confirm press, then returned to the caller under
     * "list".
     */
    private ArrayList<SuPacDonationList> selectedList = new ArrayList<>();
    /**
     * Most packages that may be returned in type 2. It defaults to 1 when the caller gives no
     * "max_num".
     */
    private int maxNum;
    /**
     * Ids the caller wants pre-ticked. The intent lookup yields null when the extra is absent,
     * which the pre-selection loop checks for.
     */
    private ArrayList<String> packageIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_center);
        context = this;
        // One queue per activity instance, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    private void initView() {
        // Read first, because the extras read next and the view setup below both depend on the
        // mode.
        type = getIntent().getIntExtra("type", 0);
        if (2 == type) {
            maxNum = getIntent().getIntExtra("max_num", 1);
            packageIds = getIntent().getStringArrayListExtra("package_id");
        }
        headerView = LayoutInflater.from(context).inflate(R.layout.su_pac_intro_list_header, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.pager_item_loadmore, null);
        findViewById(R.id.back_img).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.page_title);
        tvTitle.setText("超值包");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("获取超值包");
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.com_color_yellow));
        tvRight.setOnClickListener(this);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        tvEmptyHint = (TextView) findViewById(R.id.empty_hint);
        tvBuyLink = (TextView) findViewById(R.id.empty_link);
        tvBuyLink.setOnClickListener(this);
        tvDonate = (TextView) findViewById(R.id.btn_donation);
        listView = (ListView) findViewById(R.id.listview);
        ivDonate = (ImageView) findViewById(R.id.donation);
        ivDonate.setOnClickListener(this);
        tvNum = (TextView) findViewById(R.id.su_pac_num);
        findViewById(R.id.tv_transfer).setOnClickListener(this);
        layoutGiftTip= (RelativeLayout) findViewById(R.id.layout_gift_tip);
        // Titles, the donation icon, the tip bar and the transfer button are toggled per mode
        // here. The right-hand button text set for type 2 is later what onClick uses to recognise
        // confirm mode.
        if (type == 0) {
            tvTitle.setText("超值包");
            ivDonate.setVisibility(View.VISIBLE);
            layoutGiftTip.setVisibility(View.VISIBLE);
            tvDonate.setVisibility(View.GONE);
            state = "";
        } else if (2 == type) {
            tvTitle.setText(getResources().getString(R.string.transfer_to));
            tvRight.setText(getResources().getString(R.string.confirm));
            ivDonate.setVisibility(View.GONE);
            layoutGiftTip.setVisibility(View.GONE);
            tvDonate.setVisibility(View.VISIBLE);
            state = "1";
        } else {
            tvTitle.setText("已转赠超值包");
            ivDonate.setVisibility(View.GONE);
            layoutGiftTip.setVisibility(View.GONE);
            tvDonate.setVisibility(View.GONE);
            state = "3";
        }
        // Header and footer are attached before setAdapter, so the list wraps the adapter and the
        // footer can be added and removed later for paging.
        listView.addHeaderView(headerView);
        adapter = new ValuesPackageAdapter(context, packages, type);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        initListeners();

    }

    private void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. For example, firstVisibleItem 5 plus
                // visibleItemCount 6 equals totalItemCount 11.
                if (hasMore && ((firstVisibleItem + visibleItemCount) == totalItemCount)) {
                    if (totalItemCount > 0) {
                        // Cleared before loading so repeated scroll callbacks while the request is
                        // in flight do not queue more loads.
                        hasMore = false;
                        listView.addFooterView(footerView);
                        // The 1000 ms delay keeps the loading footer visible before
                        // handlerCallback runs loadPackages with the already advanced page.
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (2 == type) {
                    // header and footer rows have no package behind them
                    if (position < 1 || position > packages.size()) {
                        return;
                    }
                    // Subtracts one to skip the header row when mapping the list position to the
                    // package index.
                    ValuesPackage pac = packages.get(position - 1);
                    if (pac.isSelected()) {
                        pac.setSelected(false);
                    } else {
                        pac.setSelected(true);
                    }
                    // Redraws the rows so the adapter shows the new selection state.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every message, whatever its what value, triggers a load of the current page.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadPackages();
            return false;
        }
    };

    /**
     * Created when the activity is constructed, so it runs callbacks on that thread's looper.
     */
    private Handler handler = new Handler(handlerCallback);

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh dialog is created on every resume. The callbacks only dismiss it if it is
        // showing.
        loadingView = new ConfirmDialog4(context);
        page = 1;
        // Restarting at page 1 makes the response clear the list, so returning to the screen
        // always shows fresh data from the first page.
        hasMore = false;
        loadPackages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed page load so loadPackages does not run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
    }

    //获取超值包列表
    private void loadPackages() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // Uses the shared page counter, so the onScroll path and the onResume path request
        // whichever page the counter holds.
        params.put("p", page + "");
        if (type != 0) {
            params.put("state", state);
        }
        GsonRequest<ValuesPackageListInfo> request = new GsonRequest<>(ApiUrls.sviValuePackLists, ValuesPackageListInfo.class, new Response.Listener<ValuesPackageListInfo>() {
            @Override
            public void onResponse(ValuesPackageListInfo valuesPackageListInfo) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // Page 1 replaces the list and later pages append to it. This works because page
                // only exceeds 1 after a full first page.
                if (page == 1) {
                    packages.clear();
                }
                // Hides the loading footer added by onScroll. On a first load there is none, so
                // the count check skips the removal.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                final ValuesPackageListdata vpld = valuesPackageListInfo.getData();
                // Only result code 10000 fills the list. Any other code shows the server message,
                // and the list keeps only what remains after the clear above.
                if (valuesPackageListInfo.getResult().getCode() == 10000) {
                    tvNum.setText(vpld.getNum());
                    if (type == 0) {
                        // In type 0 the right-hand buy button is hidden when pay_type is "1".
                        if (vpld.getPay_type().equals("1")) {
                            tvRight.setVisibility(View.GONE);
                        } else {
                            tvRight.setVisibility(View.VISIBLE);
                        }
                    }else if(2==type){
                        tvRight.setVisibility(View.VISIBLE);
                    }else {
                        tvRight.setVisibility(View.GONE);
                    }
                    ArrayList<ValuesPackage> list = vpld.getList();
                    if (list != null && list.size() > 0) {
                        packages.addAll(list);
                        // Uses a full page as the sign of more data. With psize "10", ten items
                        // set hasMore and move page from 1 to 2, while seven items leave both
                        // unchanged.
                        if (list.size() >= Integer.parseInt(vpld.getPsize())) {
                            hasMore = true;
                            page++;
                        }
                        // Re-ticks every package whose id is in packageIds. This runs over the
                        // whole accumulated list on every load, so packages from later pages are
                        // matched too.
                        if (2 == type && packageIds != null && packageIds.size() > 0) {
                            tvRight.setVisibility(View.VISIBLE);
                            for (int i = 0; i < packages.size(); i++) {
                                for (int j = 0; j < packageIds.size(); j++) {
                                    if (packages.get(i).getId().equals(packageIds.get(j))) {
                                        packages.get(i).setSelected(true);
                                    }
                                }

                            }
                        }
                    }
                } else {
                    showToast(valuesPackageListInfo.getResult().getMsg());
                }
                adapter.notifyDataSetChanged();
                // Empty-state text and links depend on the mode. Type 2 hides its action buttons,
                // and other modes show the buy link unless pay_type is "1".
                if (packages.size() == 0) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    if (2 == type) {//转赠不显示购买按钮
                        tvDonate.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        tvEmptyHint.setText(getResources().getString(R.string.su_pac_you_have_no_today));
                    tvBuyLink.setVisibility(View.GONE);
                    } else {
                        if (1 == type) {
                            tvEmptyHint.setText("您没有已转赠超值包");
                        }
                        if (vpld != null && vpld.getPay_type().equals("1")) {
                            tvBuyLink.setVisibility(View.GONE);
                        } else {
                            tvBuyLink.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                        }
                    }
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // On a failed request, page 1 still clears the list, so a failed refresh shows the
                // empty view rather than old data.
                if (page == 1) {
                    packages.clear();
                }
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                adapter.notifyDataSetChanged();
                if (packages.size() == 0) {
                    if (1 == type) {
                        tvEmptyHint.setText("您没有已转赠超值包");
                    } else if (2 == type) {
                        tvEmptyHint.setText(getResources().getString(R.string.su_pac_you_have_no_today));
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                    tvBuyLink.setVisibility(View.GONE);
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }
                // The failure toast appears even when earlier pages are still listed.
                showToast("获取超值包列表失败");
            }
        }, params, context);
        requestQueue.add(request);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img://后退
                finish();
                break;
            case R.id.tv_transfer://转送
                //获取已赠送列表
                Intent intent = new Intent(context, GiftCenterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.empty_link://补给超值包
                startActivity(new Intent(context, SuperPackageActivity.class));
                break;
            case R.id.donation: //受赠超值包显示
                startActivity(new Intent(context, SuperPackageDonationActivity.class));
                break;
            case R.id.tv_right:
                // The button text, not the type, decides the action. Only type 2 sets it to the
                // confirm string.
                if (tvRight.getText().toString().equals(getResources().getString(R.string.confirm))) { //转送
                    selectedList.clear();
                    for (int i = 0; i < packages.size(); i++) {
                        if (packages.get(i).isSelected()) {
                            SuPacDonationList buySuccessIds = new SuPacDonationList(packages.get(i).getId());
                            selectedList.add(buySuccessIds);
                        }
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        // For example, with maxNum 3 and four packages ticked, this shows a toast
                        // and does not finish. With three ticked, it returns the list.
                        if (selectedList.size() > maxNum) {
                            showToast(getResources().getString(R.string.su_pac_check_at_most) + maxNum + getResources().getString(R.string.gift));
                        } else {
                            Intent i = new Intent();
                            // The selected ids go back to the caller as a serializable list under
                            // "list", together with RESULT_OK.
                            i.putExtra("list", selectedList);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    } else {
                        showToast(getResources().getString(R.string.choose_if_donate));
                    }
                } else {
                    // In the other modes the button opens the package purchase screen.
                    startActivity(new Intent(context, SuperPackageActivity.class));
                }
                break;
        }
    }
}
