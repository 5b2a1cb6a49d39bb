/*
 * Shows a paged list of the user's downstream members, filtered by grade, under a header that
 * summarises member counts per grade. On creation it reads level_type from the launching intent,
 * builds the views and requests the grade list; a successful grade response fills the header,
 * rebuilds the grade popup and then requests the first page of members. The member request, the
 * scroll listener and the delayed handler share page, hasMore and childList: each non-empty page
 * advances page and re-arms hasMore, and reaching the list's end consumes hasMore and asks for the
 * next page. Choosing a grade in the popup, or returning with RESULT_OK from the open-shop screen,
 * resets page to 1 so the next response replaces the list instead of appending.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ChildList;
import com.belvalor.ddmp.bean.ChildUserData;
import com.belvalor.ddmp.bean.ChildUserInfo;
import com.belvalor.ddmp.bean.GradeInfo;
import com.belvalor.ddmp.bean.GradeList;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GradeAdapter;
import unnamed.GsonRequest;
import unnamed.MerchantListAdapter;
import unnamed.PayDialogHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * All clickable views registered in initView and onCreate route here; onClick dispatches on the
 * view id.
 */
public class MyMerchantsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance, set in onCreate and cleared when it is destroyed.
     */
    public static MyMerchantsActivity instance;
    private final int typeAll = 1;
    private final int typeOpen = 2;
    //类型
    private String filterType = "";
    //等级
    private String gradeId = "";

    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView subtitleText;

    private LinearLayout filterLayout;
    private TextView filterLabel;
    private View anchorView;

    /**
     * The same list object is passed to childAdapter at construction, and responses change it in
     * place before calling notifyDataSetChanged.
     */
    private ArrayList<ChildList> childList = new ArrayList<>();
    /**
     * After a successful grade load, index 0 holds a synthetic entry with lfid "0" standing for
     * all grades, followed by the server's grades; it stays empty until then, and onClick relies
     * on that to know whether gradePopup has been built.
     */
    private ArrayList<GradeList> gradeList = new ArrayList<>();
    private ListView listView;
    private MerchantListAdapter childAdapter;

    private TextView titleText;
    private TextView totalText;
    private TextView firstNameText;
    private TextView firstNumText;
    private TextView secondNameText;
    private TextView secondNumText;
    private ProgressBar progressBar;
    private ImageView arrowImage;
    private ImageView searchImage;
    private ImageView openImage;

    private View headerView;
    private View footerView;

    private ImageView hintImage;

    private Dialog phoneDialog;
    private TextView phoneText;

    private View gradeView;
    private PopupWindow gradePopup;
    private GradeAdapter gradeAdapter;

    private PayDialogHelper payDialogHelper;
    private ConfirmDialog4 loadingDialog;
    private RequestQueue requestQueue;

    private Context context;
    /**
     * Taken from the intent extra; "2" enables the open-shop button and one set of titles and
     * messages, while any other value, including the empty default, selects the other set. It is
     * also sent with every request.
     */
    private String levelType = "";
    /**
     * 当前页面的索引
     */
    private int page = 1;

    /**
     * 判断是否还有数据
     */
    private boolean hasMore;

    /**
     * Scale used for the grade progress bar, so the first grade's share of the total maps onto 0
     * to 500.
     */
    private int progressMax = 500;
    private int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchants_activity_index);
        this.context = this;
        // Set before initView so that other code reaching instance sees this activity while its
        // first requests are running.
        instance = this;
        // Each activity owns its own queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(context);

        hintImage = (ImageView) findViewById(R.id.iv_hint);
        hintImage.setOnClickListener(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // activity is gone.
        requestQueue.stop();
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // old activity cannot null out a live one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {

        payDialogHelper = new PayDialogHelper(this);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            // The empty default keeps levelType non-null, so the equals calls below cannot fail on
            // a missing extra.
            levelType = bundle.getString("level_type","");
        }
        //把布局文件转换成view对象
        headerView = LayoutInflater.from(context).inflate(R.layout.agent_activity_index, null);
        // Inflated once and reused: the scroll listener adds this footer while a page loads and
        // both response paths remove it.
        footerView = LayoutInflater.from(context).inflate(R.layout.data_loading, null);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        subtitleText = (TextView) findViewById(R.id.tv_empty_subtitle);

        filterLayout = (LinearLayout) findViewById(R.id.ll_titlebar);
        filterLayout.setOnClickListener(this);
        anchorView = findViewById(R.id.ll_anchor);
        filterLabel = (TextView) findViewById(R.id.tv_label);

        findViewById(R.id.ll_return).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        totalText = (TextView) findViewById(R.id.tv_total);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        firstNameText = (TextView) findViewById(R.id.tv_first_name);
        firstNumText = (TextView) findViewById(R.id.tv_first_num);
        secondNameText = (TextView) findViewById(R.id.tv_second_name);
        secondNumText = (TextView) findViewById(R.id.tv_second_num);

        if(levelType.equals("2") ) {//二级分销
            titleText.setText(getResources().getString(R.string.agent_title));
            subtitleText.setText(getResources().getString(R.string.function_desc_3));
        }else {//三级分销
            titleText.setText(getResources().getString(R.string.promotion_title));
            subtitleText.setText(getResources().getString(R.string.function_desc_4));
        }

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        arrowImage.setVisibility(View.VISIBLE);

        searchImage = (ImageView) findViewById(R.id.iv_title_btn_search);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setImageResource(R.drawable.icon_search2);
        searchImage.setOnClickListener(this);

        openImage = (ImageView) findViewById(R.id.iv_title_btn_open);
        openImage.setOnClickListener(this);
        AppPrefs.getInstance(context).getLoginBean();
        //二级分销才有"开店"功能
        if(levelType.equals("2")) {
            openImage.setVisibility(View.VISIBLE);
            // The hint overlay appears only on the first visit with level type "2"; the flag is
            // cleared immediately, so later visits start with it hidden.
            if (AppPrefs.getInstance(context).isFirstEnterMerchants()) {
                AppPrefs.getInstance(context).setFirstEnterMerchants(false);
                hintImage.setVisibility(View.VISIBLE);
            } else {
                hintImage.setVisibility(View.GONE);
            }
        }else{
            openImage.setVisibility(View.GONE);
        }

        //获取listview对象
        listView = (ListView) findViewById(R.id.list_view);
        //添加头布局和脚布局
        listView.addHeaderView(headerView);

        childAdapter = new MerchantListAdapter(context,childList,"1",new MerchantListAdapter.OnMerchantActionListener() {
        });
        // A footer is added before setAdapter and removed straight after so the ListView wraps the
        // adapter in its header/footer wrapper; on older platform versions addFooterView only
        // works after setAdapter when that wrapper already exists.
        listView.addFooterView(footerView);
        listView.setAdapter(childAdapter);
        listView.removeFooterView(footerView);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header, so a value of 1 means no member rows and
                // nothing to page. Example: header plus 10 rows gives 11; when rows 5 to 10 are
                // shown, 5 + 6 == 11 and a load starts if hasMore is set.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && hasMore && totalItemCount>1) {
                    // Cleared before loading because onScroll fires repeatedly while the end stays
                    // visible; only a non-empty page sets it again, so an empty or failed page
                    // stops further paging.
                    hasMore = false;
                    listView.addFooterView(footerView);
                    // The one-second pause keeps the loading footer visible before the request;
                    // the work returns to the UI thread through handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                // handler was created on the main thread with that thread's
                                // looper, so loadMerchants runs where it may touch views.
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

        initPhoneDialog();

        loadingDialog = new ConfirmDialog4(context);
        //请求等级列表
        loadGrades();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Request code 1 matches the startActivityForResult call in onClick for the
                // open-shop screen.
                case 1://开店界面 提交成功后返回
                    // The dialog is shown only when it already exists; a freshly created one stays
                    // hidden.
                    if(loadingDialog == null){
                        loadingDialog = new ConfirmDialog4(context);
                    }else {
                        loadingDialog.show();
                    }
                    page = 1;
                    // Grades are reloaded before members so the header counts and popup are
                    // rebuilt; the grade response then requests page 1 of members itself.
                    loadGrades();
                    break;
            }
        }
    }

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, whatever its what value, triggers the next page load.
            loadMerchants();
            // Returning false lets Handler fall through to its own handleMessage, which this
            // Handler does not override.
            return false;
        }
    };

    Handler handler = new Handler(handlerCallback);

    private void initGradePopup() {

        // Called after every successful grade load, so the popup, its view and its adapter are
        // rebuilt each time over the current gradeList.
        gradeView = LayoutInflater.from(context).inflate(R.layout.grade, null);
        LinearLayout gradeLayout = (LinearLayout) gradeView.findViewById(R.id.ll_grade);
        ListView gradeListView = (ListView) gradeView.findViewById(R.id.list_view);

        gradeAdapter = new GradeAdapter(context,gradeList);
        //设置子条目的单击事件
        gradeListView.setAdapter(gradeAdapter);
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradePopup.dismiss();

                // lfid "0" is the synthetic all-grades entry added in loadGrades; its id is still
                // sent as the keyword parameter.
                gradeId = gradeList.get(position).getLfid();

                // Selecting all grades clears the type filter so no type parameter is sent; any
                // real grade sends type "1".
                if(gradeId.equals("0")){
                    filterType = "";
                }else {
                    filterType = "1";
                }

                titleText.setText(gradeList.get(position).getName());

                if(loadingDialog == null){
                    loadingDialog = new ConfirmDialog4(context);
                }else {
                    loadingDialog.show();
                }
                // Page 1 makes the response clear childList before adding rows.
                page = 1;
                loadMerchants();

            }
        });

        // Taps that reach the full-screen container rather than a list row close the popup.
        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradePopup.dismiss();
            }
        });

        // The popup covers the whole window so the container outside the list can catch taps.
        gradePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Undoes the label and arrow state that onClick sets when showing the popup, however the
        // popup is closed.
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterLabel.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.icon_arrow_down);
                arrowImage.setRotation(0);
            }
        });
        gradePopup.setFocusable(true);
        gradePopup.setTouchable(true);
        gradePopup.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older platform versions.
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setContentView(gradeView);
    }

    /**
     * 获取等级列表
     */
    private void loadGrades(){

        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("level_type",levelType);

        GsonRequest<GradeInfo> gradeRequest = new GsonRequest<>(
                ApiUrls.customerUserLevel,
                GradeInfo.class,
                new Response.Listener<GradeInfo>() {
                    @Override
                    public void onResponse(GradeInfo gradeInfo) {
                        // 10000 is the result code both requests treat as success.
                        if (gradeInfo.getResult().getCode() == 10000) {//获取成功
                            ArrayList<GradeList> temp = gradeInfo.getData().getList();
                            gradeList.clear();
                            // Prepended so the popup always offers an all-grades choice, and so
                            // gradeList is non-empty after any successful load, even when the
                            // server returns no grades.
                            GradeList gradeBean = new GradeList();
                            gradeBean.setLfid("0");
                            if(levelType.equals("2")) {//二级分销
                                gradeBean.setName(getResources().getString(R.string.all_agents));
                            }else {//三级分销
                                gradeBean.setName(getResources().getString(R.string.all_promotions));
                            }
                            gradeList.add(gradeBean);
                            // Every server grade goes into gradeList, but only the first two fill
                            // the header's name and count fields; with one grade the second pair
                            // keeps its previous text.
                            for (int i = 0; i < temp.size(); i++) {
                                gradeList.add(temp.get(i));
                                if (i == 0) {
                                    firstNameText.setText(temp.get(0).getName());
                                    firstNumText.setText(temp.get(0).getNum());
                                } else if (i == 1) {
                                    secondNameText.setText(temp.get(1).getName());
                                    secondNumText.setText(temp.get(1).getNum());
                                }
                            }
                            totalText.setText(gradeInfo.getData().getTotal());
                            // Skips the progress update for a total of "0", which would otherwise
                            // divide by zero in updateProgress.
                            if(!gradeInfo.getData().getTotal().equals("0")){
                                updateProgress();
                            }

                            // The popup is built before loadMerchants, so it exists by the time
                            // gradeList is non-empty and the title bar can open it.
                            initGradePopup();
                            loadMerchants();

                        } else {
                            // On failure the chain ends here and loadMerchants is not called, so
                            // the loading dialog is dismissed in this branch.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(context, getResources().getString(R.string.data_get_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.connect_server_fail), Toast.LENGTH_SHORT).show();
                    }
                },
                params,
                context
        );

        requestQueue.add(gradeRequest);
    }

    /**
     * 更新progressbar的进度
     */
    private void updateProgress(){
        //第一个等级人数
        int first = Integer.parseInt(firstNumText.getText().toString());
        //总数
        int total = Integer.parseInt(totalText.getText().toString());
        // The header texts must be decimal integers. Example: first grade 30 and total 120 give 30
        // * 500 / 120 = 125 out of 500; integer division truncates, so 1 of 7 gives 71.
        progress = first * progressMax / total;
        progressBar.setProgress(progress);
        // A one-step secondary band is added only when the first grade has members.
        if(!firstNumText.getText().toString().equals("0")) {
            progressBar.setSecondaryProgress(progress + 1);
        }
    }

    /**
     * 获取商户列表
     */
    private void loadMerchants() {
        //清除网络请求
        requestQueue.cancelAll("getinfo");
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        //用户类型
        if(filterType != null && !filterType.equals("")) {
            // The type parameter is omitted entirely when no grade filter is set.
            params.put("type", "" + filterType);
        }
        // Sends the selected grade id, empty before any popup choice.
        params.put("keyword",gradeId);
        // page is the next page to fetch; it starts at 1 and each non-empty result advances it.
        params.put("p", "" + page);
        params.put("level_type",levelType);

        GsonRequest<ChildUserInfo> merchantRequest = new GsonRequest<ChildUserInfo>(
                ApiUrls.customerMyUsers,
                ChildUserInfo.class,
                new Response.Listener<ChildUserInfo>() {
                    @Override
                    public void onResponse(ChildUserInfo data) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The footer is removed before the list is updated so the loading row
                        // never stays under new data.
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                        // Checked before page is advanced, so a page-1 request replaces the list
                        // whether or not it succeeds.
                        if (page == 1) {
                            childList.clear();
                        }
                        // A success without data shows a no-data message; any other code shows the
                        // server's own message.
                        if (data.getResult().getCode() == 10000) {//获取成功

                            //获取用户数据
                            ChildUserData childUserData = data.getData();
                            if (childUserData != null) {
                                //获取子用户列表
                                ArrayList<ChildList> temp = childUserData.getChildlist();
                                // Only a non-empty page re-arms paging and advances page; an empty
                                // page leaves hasMore false, which stops the scroll listener.
                                if (temp != null && temp.size() > 0) {
                                    hasMore = true;
                                    page++;
                                    childList.addAll(temp);
                                }
                            }else{
                                if(levelType.equals("2") ) {//二级分销
                                    Toast.makeText(context, getResources().getString(R.string.no_agent_data), Toast.LENGTH_SHORT).show();
                                }else {//三级分销
                                    Toast.makeText(context, getResources().getString(R.string.no_promotion_data), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {

                            Toast.makeText(context, data.getResult().getMsg(), Toast.LENGTH_SHORT).show();

                        }

                        childAdapter.notifyDataSetChanged();

                        // page is already 2 after a non-empty first page, so this jump to the top
                        // happens only when a page-1 request added nothing.
                        if(page ==1) {//第一次加载 保持listview的位置
                            listView.setSelection(0);//跳回顶部
                        }

                        // The empty layout replaces the content whenever the list ends up with no
                        // rows, including after a page-1 reset.
                        if(childList.size() == 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }else {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // A network failure shows the same no-data message as a successful
                        // response with no data.
                        if(levelType.equals("2") ) {//二级分销
                            Toast.makeText(context, getResources().getString(R.string.no_agent_data), Toast.LENGTH_SHORT).show();
                        }else {//三级分销
                            Toast.makeText(context, getResources().getString(R.string.no_promotion_data), Toast.LENGTH_SHORT).show();
                        }


                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }

                        // On a failed page-1 request the old rows are cleared, while a failed
                        // later page keeps the rows already shown; hasMore stays false, so
                        // scrolling does not retry.
                        if (page == 1) {
                            childList.clear();
                        }
                        childAdapter.notifyDataSetChanged();
                    }
                },
                params,
                context
        );
        // The tag lets the cancelAll call at the top of this method drop any earlier member
        // request still pending, so only the latest page or filter delivers a response.
        merchantRequest.setTag("getinfo");
        //开始网络请求
        requestQueue.add(merchantRequest);
    }

    /**
     * 初始化拨打电话的对话框
     */
    private void initPhoneDialog(){
        // Built once in initView and reused; the confirm button dials whatever number phoneText
        // holds when tapped.
        phoneDialog = new Dialog(context,R.style.bothwaydialog);
        Window window = phoneDialog.getWindow();
        LayoutInflater inflater= LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_phone,null);

        phoneText = (TextView) dialogView.findViewById(R.id.tv_phone);

        dialogView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewLayout) {
                phoneDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.ll_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewLayout) {
                //执行拨打电话的操作
                phoneDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+phoneText.getText().toString()));
                startActivity(intent);
            }
        });

        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The bundle is used only by the search case, which passes levelType on to the search
        // screen.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.ll_return://返回
                this.finish();
                break;
            case R.id.iv_title_btn_search://搜索
                intent = new Intent(context,MyMerchantsSearchActivity.class);
                bundle.putString("level_type",levelType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_hint:
                hintImage.setVisibility(View.GONE);
                break;
            case R.id.tv_invite:
                //邀请函
                startActivity(InviteAcitivty.createIntent(context));
                break;
            case R.id.iv_title_btn_open://开店
                // Profile state "1" opens the shop screen with request code 1, whose RESULT_OK
                // return reloads this screen in onActivityResult.
                if("1".equals(AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState())){//已开店 跳转到我的店铺
                    intent = new Intent(context, MyOpenMerchantActivity.class);
                    startActivityForResult(intent,1);
                }else {
                    // Any other state is parsed as an integer and handed to the pay dialog before
                    // it is shown.
                    payDialogHelper.dialog.setState(Integer.parseInt(AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState()));
                    payDialogHelper.dialog.show();
                }
                break;
            case R.id.ll_titlebar:
                // gradeList is non-empty only after a successful grade load, which also built
                // gradePopup, so the popup exists whenever it is shown here.
                if(gradeList.size() != 0) {
                    gradePopup.showAsDropDown(anchorView);
                    filterLabel.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.icon_arrow_down);
                    // The down arrow is rotated to point up while the popup is open; the popup's
                    // dismiss listener resets the rotation.
                    arrowImage.setRotation(180);
                }else {
                    Toast.makeText(context,getResources().getString(R.string.select_grade_retry),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
