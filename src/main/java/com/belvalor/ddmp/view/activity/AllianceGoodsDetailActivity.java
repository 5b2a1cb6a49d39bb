/*
 * Shows one goods item as a web page inside a ProgressWebView, with native buy controls underneath
 * whose layout depends on the is_team extra: a team-buy bar or a normal bar with a cart. On create
 * it reads the intent extras and loads the item over Volley from either the team endpoint or the
 * normal endpoint. The response fills a bottom spec dialog from the item's spec groups and product
 * list. The selected spec combination picks the product whose svopenid matches, and that product's
 * stock, price and gpopenid then drive the quantity checks. Confirming the dialog either adds the
 * item to the cart or opens AllianceOrderActivity with a goods array built by Gson. The page calls
 * back through a JsBridge exposed as AndroidFunction, and callbacks and click handlers share state
 * through fields such as teamMode, buyAction, goodsPropOpenId and dataLoaded.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AllianceServiceData;
import com.belvalor.ddmp.bean.AllianceServiceInfo;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.ComDetailEvent;
import com.belvalor.ddmp.bean.ComGetGoodsData;
import com.belvalor.ddmp.bean.ComGetGoodsInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.bean.GoodCarParams;
import com.belvalor.ddmp.bean.GoodsData;
import com.belvalor.ddmp.bean.GoodsInfo;
import com.belvalor.ddmp.bean.GoodsProduct;
import com.belvalor.ddmp.bean.GoodsSpecinfo;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.TeamBuyData;
import com.belvalor.ddmp.bean.TeamBuyInfo;
import com.belvalor.ddmp.widget.ProgressWebView;
import com.belvalor.ddmp.widget.SingleSelectCheckBoxs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AutoLayoutHelper;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import unnamed.KeyboardVisibilityListener;
import unnamed.Logger2;
import rx.functions.Action1;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import unnamed.ShareDialog;

/**
 * Serves as the single click listener for the page buttons and for views inside the spec, package
 * and agent dialogs. onClick tells them apart by view id. The service, phone and quantity-input
 * widgets use their own anonymous listeners instead.
 */
public class AllianceGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set true in either load callback just before the spec dialog is built. Every buy entry point
     * checks it before calling specDialog.show(), because specDialog only exists once
     * showBuyDialog has run. loadGoodsInfo clears it on each of its failure paths.
     */
    private boolean dataLoaded=false;
    private Context context;
    private ProgressWebView webView;
    //商品详情地址
    private String detailUrl;
    /**
     * Item id read from the gid extra. It is sent as gopenid to the team, normal and agent
     * requests, and it is the id carried by the ComDetailEvent.
     */
    private String goodsId;
    /**
     * 图头
     */
    private ImageView mainImage,backButton,closeButton,shareButton;

    /**
     * Set to the loaded page's title in DetailWebViewClient.onPageFinished.
     */
    private TextView pageTitle;
    /**
     * Created per activity in onCreate, which lets onDestroy cancel and stop it without affecting
     * other screens.
     */
    private RequestQueue requestQueue;
    /**
     * Used as a progress dialog. loadData creates it without showing it; addToCart, loadAgentInfo
     * and submitAgentPrice show it. Every response and error callback dismisses it only if it is
     * showing, so a callback for a request that never showed it does nothing to it.
     */
    private ConfirmDialog4 loadingDialog;
    //屏幕高度
    private int screenHeight;

    /**
     * At most one of goodsData and teamBuyData is filled, by whichever load loadData chose.
     * showBuyDialog reads the title from the one that matches teamFlag, and the share case checks
     * the matching one for null.
     */
    private GoodsData goodsData;
    private TeamBuyData teamBuyData;
    /**
     * Two-decimal pattern used for every displayed price, e.g. 12.5f formats as 12.50 and 9f as
     * 9.00.
     */
    private DecimalFormat priceFormat;
    private int agentState;
    /**
     * Seller id, taken from the item response. A non-empty value triggers loadServiceInfo. The
     * entershop bridge later overwrites it with the id the page supplies.
     */
    private  String umOpenId;
    //商店信息
    private String shopName;
    private String shopImg;
    /**
     * Written by the agentgoods bridge from the last object in its JSON array.
     */
    private String agentGoodsOpenId;

    /**
     * Written by the contentmore bridge and passed as url to WebActivity.
     */
    private String contentUrl;
    private String serviceQq;
    /**
     * Both contact values are filled only by a loadServiceInfo response with code 10000 and stay
     * null until then. service_layout shows the company notice instead of the dialog while both
     * are null or empty.
     */
    private String serviceMobile;

    //客服
    private Dialog serviceDialog;
    /**
     * Rows inside serviceDialog. loadServiceInfo hides the row whose contact value is null or
     * empty, so only rows with a value stay clickable.
     */
    private View qqView,mobileView;

    //商品规格
    private Dialog specDialog;
    private LinearLayout dialogContainer,specialLayout;
    /**
     * stockText is also the stock source for the quantity logic: the text watcher and both step
     * handlers parse its text as an int. Whatever updateSpecSelection or showBuyDialog writes
     * there therefore becomes the upper bound for the quantity.
     */
    private TextView stockText,priceText,specNameText,minBuyHint,confirmButton,
            specialHint;
    private ImageView specImage;
    private EditText quantityInput;
    private TextView titleText;
    private LinearLayout normalBuyLayout,teamBuyLayout;
    /**
     * Spec groups from the item response. Each group's spec_sopenid is overwritten with the
     * currently selected value id, so this list also holds the current selection.
     * updateSpecSelection joins those ids.
     */
    private ArrayList<GoodsSpecinfo> specInfoList = new ArrayList<>();
    /**
     * One entry per spec combination. Each entry's svopenid is compared as a whole string with the
     * comma-joined selection, and the match supplies stock, price, image, gpopenid and is_team.
     */
    private ArrayList<GoodsProduct> productList = new ArrayList<>();
    /**
     * titleBar and topBar are two headers that the scroll listener crossfades: titleBar at the top
     * of the page, topBar further down.
     */
    private RelativeLayout titleBar;
    private LinearLayout topBar;
    //窗口对象
    Window dialogWindow;

    private final int MODE_NORMAL=0,MODE_BUY=1,MODE_TEAM=2;
    private Dialog packageDialog, agentDialog;
    private Dialog phoneDialog;
    /**
     * Agent price field in agentDialog. loadAgentInfo pre-fills it, the watcher in initAgentDialog
     * trims it and mirrors it, and submitAgentPrice sends its raw text as price.
     */
    private EditText agentPriceInput;
    //起批价
    private float price, minAgentPrice;
    /**
     * Starts as the integral extra. loadGoodsInfo replaces it with the response value when the
     * item has no spec.
     */
    private String integral;
    //售价
    private float sellPrice;
    //代理价
    private float agentPrice;
    //要调出的代理价
    private float inputPrice;

    /**
     * Views inside agentDialog. loadAgentInfo fills the price and cost rows, and the input watcher
     * keeps the input-price and difference rows current.
     */
    private TextView agentPriceText, agentInputPriceText, agentSubmitText, agentCostText, agentDiffText, agentTitleText, phoneText;

    //进入拼团的类别
    private String teamFlag;

    private LinearLayout cartLayout;

    /**
     * Team bar labels. teamPriceText gets the response price, originalPriceText gets team_price,
     * and teamNumText gets team_num followed by the people unit string.
     */
    private TextView cartCountText, teamPriceText, originalPriceText, teamNumText;

    //买入标准
    private String minBuyNum, maxBuyNum, goodsPropOpenId = "-1", specOpenId, stock;

    //团购起批
    private String teamMinBuyNum, teamMaxBuyNum, teamStock;
    /**
     * Used for the dialog price only when the item has no spec and teamMode is "1".
     */
    private float teamPrice;
    //是否为拼团产品
    private String isTeam, teamUcOpenId, teamSeries;

    //拼团模式
    private String teamMode = "";

    //0加入购物车，1规格页购买，2拼团页购买
    private int buyAction;

    /**
     * Written by the goodsinfo bridge and passed to a new instance of this activity as gid and
     * url.
     */
    private String goodsUrl, goodsOpenId;

    //提交支付的商品json
    private String goodsJson;
    /**
     * Passed as order_type by goToOrder. It is only assigned at this declaration.
     */
    private String orderType="0";
    /**
     * Set only by loadGoodsInfo, so it stays empty for team items. "1" changes the confirm label
     * to the contact-service text and swaps specialLayout for specialHint.
     */
    private String specialType="";


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘在屏幕滑动
        AllianceGoodsDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_alliance_goods_detail);
        // context is this activity. The bridge callbacks and dialog builders use it for inflation,
        // toasts and activity starts.
        context = this;
        priceFormat = new DecimalFormat("0.00");
        // Volley delivers responses on the main thread by default, so the response listeners below
        // can touch views directly.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    /**
     * Reads the extras, binds views and listeners, then starts loading. The order matters:
     * loadData reads teamFlag and toggles views found here, and loadWebPage needs detailUrl after
     * appendToken has been applied.
     */
    private void initViews() {
        // With extras present, missing keys default to empty strings, so an absent is_team selects
        // the normal layout. Without any extras the four fields stay null, and loadData calls
        // teamFlag.equals on it directly.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailUrl = bundle.getString("url", "");
            goodsId = bundle.getString("gid", "");
            integral = bundle.getString("integral", "");
            teamFlag = bundle.getString("is_team", "");

        }
        // The processed URL is kept in detailUrl, so the reload in onActivityResult uses the same
        // form as the first load.
        detailUrl=appendToken(context,detailUrl);

        // Cached once. showBuyDialog uses it to cap the spec dialog height.
        screenHeight = DisplayUtils.getScreenHeight(context);

        mainImage = (ImageView) findViewById(R.id.main_image);

        backButton = (ImageView) findViewById(R.id.back_button);
        closeButton = (ImageView) findViewById(R.id.close_img);
        shareButton = (ImageView) findViewById(R.id.share_button);
        titleBar = (RelativeLayout) findViewById(R.id.header_layout);
        topBar = (LinearLayout) findViewById(R.id.header_bar);
        pageTitle = (TextView) findViewById(R.id.page_title);
        webView = (ProgressWebView) findViewById(R.id.web_view);
        specialLayout = (LinearLayout) findViewById(R.id.special_layout);

        normalBuyLayout = (LinearLayout) findViewById(R.id.normal_buy_layout);
        teamBuyLayout = (LinearLayout) findViewById(R.id.buy_teambuy_layout);

        cartLayout = (LinearLayout) findViewById(R.id.cart_layout);
        cartCountText = (TextView) findViewById(R.id.cart_count_text);

        teamPriceText = (TextView) findViewById(R.id.current_price_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        teamNumText = (TextView) findViewById(R.id.team_num_text);
        specialHint = (TextView) findViewById(R.id.special_hint);


        // The image and button variants of back, close and share both reach the same cases in
        // onClick. The dialog views are registered later, when their dialogs are built.
        cartLayout.setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.close_button).setOnClickListener(this);
        findViewById(R.id.close_img).setOnClickListener(this);
        findViewById(R.id.share_img).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.add_cart_layout).setOnClickListener(this);
        findViewById(R.id.button_layout).setOnClickListener(this);
        findViewById(R.id.service_layout).setOnClickListener(this);
        findViewById(R.id.single_buy_layout).setOnClickListener(this);
        findViewById(R.id.team_buy_layout).setOnClickListener(this);

        specialHint.setOnClickListener(this);


        initTopBar();
        loadData();
        loadWebPage(detailUrl);
        // The dialogs are built after the item request is queued. loadServiceInfo is only queued
        // from inside that request's response, which runs after initViews returns, so qqView and
        // mobileView already exist when its response hides them.
        initServiceDialog();
        initPhoneDialog();
        initPackageDialog();
        //初始化品牌商代理弹窗
        initAgentDialog();
    }

    //初始化标题栏
    private void initTopBar() {

        // On Lollipop and newer the layout extends under a transparent status bar, and both
        // headers are pushed down by 70 pixels, once as a margin and once as padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //After LOLLIPOP not translucent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Then call setStatusBarColor.
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 70, 0, 0);
            titleBar.setLayoutParams(params);
            topBar.setPadding(0, 70, 0, 0);
        }


        // The listener drives the header crossfade from the vertical scroll offset t. onPageTop
        // and onPageEnd jump straight to the fully-top and fully-scrolled states that
        // onScrollChanged uses at its two extremes.
        webView.setOnScrollChangeListener(new ProgressWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                titleBar.setAlpha(0);
                topBar.setAlpha(1);
                mainImage.setAlpha(1);
                backButton.setAlpha(1);
                closeButton.setAlpha(1);
                shareButton.setAlpha(1);

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                topBar.setAlpha(0);
                titleBar.setAlpha(1);
                mainImage.setAlpha(0);
                backButton.setAlpha(0);
                closeButton.setAlpha(0);
                shareButton.setAlpha(0);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // fadeDistance is a third of the screen height. For example, if DisplayUtils
                // reports 1920 it is 640, and t=320 gives alpha 0.5: titleBar at 0.5, topBar at
                // 0.5, and the buttons untouched because 0.5 is below updateButtonAlpha's first
                // band.
                int fadeDistance = DisplayUtils.getScreenHeight(context) / 3;
                if (t <= 0) {
                    topBar.setAlpha(0);
                    titleBar.setAlpha(1);
                    mainImage.setAlpha(0);
                    backButton.setAlpha(0);
                    closeButton.setAlpha(0);
                    shareButton.setAlpha(0);

                } else if (t > 0 && t <= fadeDistance) {
                    float alpha = (float) t / fadeDistance;
                    titleBar.setAlpha(1 - alpha);
                    topBar.setAlpha(alpha);
                    updateButtonAlpha(alpha);
                } else {
                    titleBar.setAlpha(0);
                    topBar.setAlpha(1);
                    mainImage.setAlpha(1);
                    backButton.setAlpha(1);
                    closeButton.setAlpha(1);
                    shareButton.setAlpha(1);
                }
            }
        });

    }

    /**
     * Sets the header image and buttons in bands rather than linearly. The checks run in ascending
     * order with no else, so the last band passed wins. E.g. alpha 0.87 passes 0.7, 0.75, 0.8 and
     * 0.85 and leaves 0.7f. Below 0.7 nothing is set and the previous alpha stays.
     */
    private void updateButtonAlpha(float alpha){
        if (alpha > 0.7d) {
            mainImage.setAlpha(0.1f);
            backButton.setAlpha(0.1f);
            closeButton.setAlpha(0.1f);
            shareButton.setAlpha(0.1f);
        }
        if (alpha > 0.75d) {
            mainImage.setAlpha(0.3f);
            backButton.setAlpha(0.3f);
            closeButton.setAlpha(0.3f);
            shareButton.setAlpha(0.3f);
        }
        if (alpha > 0.8d) {
            mainImage.setAlpha(0.5f);
            backButton.setAlpha(0.5f);
            closeButton.setAlpha(0.5f);
            shareButton.setAlpha(0.5f);
        }
        if (alpha > 0.85d) {
            mainImage.setAlpha(0.7f);
            backButton.setAlpha(0.7f);
            closeButton.setAlpha(0.7f);
            shareButton.setAlpha(0.7f);
        }
        if (alpha > 0.9d) {
            mainImage.setAlpha(0.9f);
            backButton.setAlpha(0.9f);
            closeButton.setAlpha(0.9f);
            shareButton.setAlpha(0.9f);
        }
        if (alpha > 0.95d) {
            mainImage.setAlpha(0.95f);
            backButton.setAlpha(0.95f);
            closeButton.setAlpha(0.95f);
            shareButton.setAlpha(0.95f);
        }
        // Exactly 1 only happens when t equals fadeDistance, because onScrollChanged sends larger
        // offsets to its own branch instead.
        if (alpha == 1) {
            mainImage.setAlpha(1f);
            backButton.setAlpha(1f);
            closeButton.setAlpha(1f);
            shareButton.setAlpha(1f);
        }

    }
    /**
     * teamFlag "1" shows the team bar and hides the cart and its count; any other value shows the
     * normal bar with the cart. Only one of the two load requests is ever sent per activity.
     */
    private void loadData() {
        if (teamFlag.equals("1")) {
            //进入拼团产品页面
            normalBuyLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.GONE);
            teamBuyLayout.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.GONE);
            loadingDialog = new ConfirmDialog4(context);
            loadTeamBuyInfo();
        } else {
            teamBuyLayout.setVisibility(View.GONE);
            normalBuyLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.VISIBLE);
            loadingDialog = new ConfirmDialog4(context);
            loadGoodsInfo();
        }
    }


    //获取商家的客服QQ和电话
    private void loadServiceInfo() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("umopenid", umOpenId);

        GsonRequest<AllianceServiceInfo> request = new GsonRequest<AllianceServiceInfo>(ApiUrls.supplyGetUmInfo, AllianceServiceInfo.class, new Response.Listener<AllianceServiceInfo>() {
            @Override
            public void onResponse(AllianceServiceInfo response) {
                // Any code other than 10000 leaves both rows visible and both values null; the
                // service button then never opens serviceDialog.
                if (response.getResult().getCode() == 10000) {
                    AllianceServiceData serviceData = response.getData();
                    serviceQq = serviceData.getService_qq();
                    serviceMobile = serviceData.getService_mobile();
                    if (serviceQq == null || serviceQq.equals("")) {
                        qqView.setVisibility(View.GONE);
                    }
                    if (serviceMobile == null || serviceMobile.equals("")) {
                        mobileView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params, context);

        requestQueue.add(request);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebPage(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsBridge jsBridge = new JsBridge(context);
        webView.addJavascriptInterface(jsBridge, "AndroidFunction");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Requests focus for the WebView on every touch. Returning false leaves the event to the
        // WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.requestFocus();
                return false;
            }
        });
        // Routes every link the page follows through DetailWebViewClient instead of loading it in
        // place.
        webView.setWebViewClient(new DetailWebViewClient());

        webView.setVisibility(View.VISIBLE);
        webView.clearView();

        webView.loadUrl(url);
    }

    /**
     * Request code 1 is used only by the team order launch in goToOrder (buyAction 2). When that
     * order screen returns RESULT_OK, the detail page is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            webView.loadUrl(detailUrl);
        }
    }

    /**
     * Back first walks the page's history. Only when the WebView cannot go back does the default
     * handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Team endpoint. On code 10000 with data, it fills the team bar and header image, copies the
     * single and team purchase limits, records the spec data, and builds the spec dialog without
     * showing it. Any other code toasts the server message.
     */
    private void loadTeamBuyInfo() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("gopenid", goodsId);

        GsonRequest<TeamBuyInfo> request = new GsonRequest<TeamBuyInfo>(ApiUrls.teamFind, TeamBuyInfo.class, new Response.Listener<TeamBuyInfo>() {
            @Override
            public void onResponse(TeamBuyInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    // Stored before the null check. The share case checks this field for null, and
                    // showBuyDialog reads its title.
                    teamBuyData=response.getData();
                    TeamBuyData data = response.getData();
                    if (data != null) {
                        //显示数据
                        teamPriceText.setText("" + priceFormat.format(data.getPrice()));
                        originalPriceText.setText("" + priceFormat.format(data.getTeam_price()));
                        teamNumText.setText(data.getTeam_num() + getResources().getString(R.string.people_unit));
                        ImageLoadUtils.loadImageDefault(context, data.getImg_thumb(), mainImage);
                        // The team response supplies the default gpopenid. A later spec match in
                        // updateSpecSelection replaces it.
                        goodsPropOpenId = data.getGpoprnid();
                        minBuyNum = data.getMin_buy_num();
                        maxBuyNum = data.getMax_buy_num();
                        teamMinBuyNum = data.getTeam_min_buy_num();
                        teamMaxBuyNum = data.getTeam_max_buy_num();

                        dataLoaded=true;
                        //记录规格值id
                        for (int i = 0; i < data.getProduct().size(); i++) {
                            specOpenId = data.getProduct().get(i).getSvopenid();
                        }
                        umOpenId=data.getUmopenid();
                        if (umOpenId!=null&&!"".equals(umOpenId)){
                            //加载客服信息
                            loadServiceInfo();
                        }
                        //保存规格信息
                        ArrayList<GoodsSpecinfo> specInfoData = data.getGid().getSpec_info();
                        // Appended rather than replaced. loadData runs once per created activity,
                        // so one response fills each list.
                        if (specInfoData != null && specInfoData.size() > 0) {
                            specInfoList.addAll(specInfoData);
                        }

                        //保存规格列表
                        ArrayList<GoodsProduct> productData = data.getProduct();
                        if (productData != null && productData.size() > 0) {
                            productList.addAll(productData);
                        }
                        //无规格时
                        if (specOpenId == null) {
                            stock = data.getStock();
                            teamStock = data.getTeam_stock();
                            price = data.getPrice();
                            teamPrice = data.getTeam_price();
                        }
                        // Builds the spec dialog now so buy buttons can show it at once.
                        // dataLoaded was set just before, so those buttons are already enabled.
                        showBuyDialog();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dataLoaded=false;
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requestQueue.add(request);
    }

    /**
     * Normal endpoint, mirroring loadTeamBuyInfo. It stores agent_state, special_type and only the
     * minimum purchase number. When there is no spec it also replaces integral with the response
     * value, and the flat stock and price come from here.
     */
    private void loadGoodsInfo() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("gopenid", goodsId);

        GsonRequest<GoodsInfo> request = new GsonRequest<GoodsInfo>(ApiUrls.goodsInfo, GoodsInfo.class, new Response.Listener<GoodsInfo>() {
            @Override
            public void onResponse(GoodsInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    goodsData=response.getData();
                    GoodsData data = response.getData();
                    if (data != null) {
                        //商品大图
                        ImageLoadUtils.loadImageDefault(context, data.getImg_thumb(), mainImage);
                        agentState = data.getAgent_state();

                        dataLoaded=true;

                        for (int i = 0; i < data.getProduct().size(); i++) {
                            specOpenId = data.getProduct().get(i).getSvopenid();
                        }
                        umOpenId=data.getUmopenid();
                        if (umOpenId!=null&&!"".equals(umOpenId)){
                            //加载客服信息
                            loadServiceInfo();
                        }

                        //保存规格信息
                        ArrayList<GoodsSpecinfo> specInfoData = data.getGid().getSpec_info();
                        if (specInfoData != null && specInfoData.size() > 0) {
                            specInfoList.addAll(specInfoData);
                        }

                        //保存规格列表
                        ArrayList<GoodsProduct> productData = data.getProduct();
                        if (productData != null && productData.size() > 0) {
                            productList.addAll(productData);
                        }
                        specialType = data.getSpecial_type();
                        minBuyNum = data.getMin_buy_num();

                        //无规格时
                        if (specOpenId == null) {
                            stock = data.getStock();
                            price = data.getPrice();
                            integral = data.getIntegral();
                        }
                        showBuyDialog();

                        // special_type "1" hides specialLayout and shows specialHint, whose click
                        // opens the spec dialog with buyAction 1, the same as button_layout.
                        if (data.getSpecial_type().equals("1")) {
                            specialLayout.setVisibility(View.GONE);
                            specialHint.setVisibility(View.VISIBLE);
                        } else {
                            specialLayout.setVisibility(View.VISIBLE);
                            specialHint.setVisibility(View.GONE);
                        }

                    } else {
                        dataLoaded=false;
                        Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dataLoaded=false;
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                dataLoaded=false;
                Toast.makeText(context, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requestQueue.add(request);
    }

    /**
     * Builds a fresh spec dialog and rebinds every dialog view field on each call. The buy buttons
     * and teaminfo call it again after changing teamMode, so stock, price and minimum reflect the
     * mode. Callers must show specDialog afterwards, because this method only builds it.
     */
    private void showBuyDialog() {
        //使用定制了宽高的dialog
        specDialog = new Dialog(context, R.style.add_dialog);
        //填充对话框的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_buy_type, null);
        //设置dialog布局
        dialogContainer = (LinearLayout) inflate.findViewById(R.id.dialog_container);
        specImage = (ImageView) inflate.findViewById(R.id.dialog_goods_image);
        titleText = (TextView) inflate.findViewById(R.id.dialog_title_text);
        // Reads the title from the data object matching teamFlag. That object is non-null here,
        // because this method only runs after a load set dataLoaded.
        if (teamFlag.equals("1")) {
            titleText.setText(teamBuyData.getTitle());
        } else {
            titleText.setText(goodsData.getTitle());
        }

        inflate.findViewById(R.id.dialog_cancel_img).setOnClickListener(this);
        stockText = (TextView) inflate.findViewById(R.id.dialog_stock_text);
        priceText = (TextView) inflate.findViewById(R.id.dialog_price_text);
        LinearLayout specBar = (LinearLayout) inflate.findViewById(R.id.spec_bar);
        specNameText = (TextView) inflate.findViewById(R.id.spec_name_text);
        // Each product with a non-null image is loaded into specImage in turn, so the last such
        // product's image shows until a spec match loads its own image.
        for (int i = 0; i < productList.size(); i++) {
            GoodsProduct product = productList.get(i);
            if (product.getImg() != null) {
                ImageLoadUtils.loadImageDefault(context, product.getImg(), specImage);
            }
        }

        for (int i = 0; i < specInfoList.size(); i++) {
            GoodsSpecinfo specInfo = specInfoList.get(i);
            specInfo.setSpec_sopenid(specInfo.getSpec_sopenid());
            specInfo.setSpec_name(specInfo.getSpec_name());
        }
        //遍历所有规格，填充到弹窗规格种类里
        for (int i = 0; i < specInfoList.size(); i++) {
            final GoodsSpecinfo specInfo = specInfoList.get(i);
            View specView = LayoutInflater.from(context).inflate(R.layout.spec_item, null);
            final TextView specType = (TextView) specView.findViewById(R.id.spec_type);
            specType.setText(specInfo.getSpec_name());
            final SingleSelectCheckBoxs specCheckBoxs = (SingleSelectCheckBoxs) specView.findViewById(R.id.spec_scs);

            //显示规格组集合
            specCheckBoxs.setData(specInfo.getSpec_list());
            // Stores the tapped value id on its own group, then re-matches the whole combination,
            // so changing one group keeps the other groups' selections.
            specCheckBoxs.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    specInfo.setSpec_sopenid(specInfo.getSpec_list().get(position).getSpec_value_openid());
                    updateSpecSelection();
                }
            });

            //默认每种规格选中(设为0)
            specCheckBoxs.setSelectPosition(0);
            specBar.addView(specView, i);
        }
        //有规格设为对应规格的库存和价格
        if (specOpenId != null) {
            updateSpecSelection();
        } else {
            //其他情况显示价格和库存
            if (teamMode.equals("1")) {
                stockText.setText(teamStock);
                priceText.setText(teamPrice + "");
            } else {
                stockText.setText(stock);
                priceText.setText(price + "");
            }
        }


        //购买数据配置
        minBuyHint = (TextView) inflate.findViewById(R.id.min_buy_text);
        quantityInput = (EditText) inflate.findViewById(R.id.quantity_input);

        // The limits are parsed with Integer.parseInt, so they must be numeric strings from the
        // response. E.g. a minimum of 3 shows the hint and pre-fills 3; a minimum of 1 pre-fills 1
        // with the hint hidden.
        if (teamMode.equals("1")) {
            //拼团模式
            minBuyHint.setText(getResources().getString(R.string.min_buy_goods) + teamMinBuyNum);
            if (Integer.parseInt(teamMinBuyNum) > 1) {
                minBuyHint.setVisibility(View.VISIBLE);
            } else {
                //用以对齐
                minBuyHint.setVisibility(View.INVISIBLE);
            }

            quantityInput.setText(teamMinBuyNum);
        } else {
            //非拼团模式
            minBuyHint.setText(getResources().getString(R.string.min_buy_goods) + minBuyNum);
            if (Integer.parseInt(minBuyNum) > 1) {
                minBuyHint.setVisibility(View.VISIBLE);
            } else {
                //用以对齐
                minBuyHint.setVisibility(View.INVISIBLE);
            }

            quantityInput.setText(minBuyNum);
        }

        // Puts the cursor after the pre-filled quantity.
        quantityInput.setSelection(quantityInput.getText().toString().length());
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String num = quantityInput.getText().toString();
                int stockInt = Integer.parseInt(stockText.getText().toString());
                Logger2.log("num:" + num);
                // With stock 0 or less, every edit only toasts out of stock and the text is kept
                // as typed.
                if (stockInt > 0) {
                    if (!num.isEmpty()) {
                        int numInt = Integer.parseInt(num);
                        if (numInt <= 0) {
                            quantityInput.setText("1");
                            quantityInput.setSelection(quantityInput.getText().toString().length());
                            Toast.makeText(context, getResources().getString(R.string.minimun_one_piece), Toast.LENGTH_SHORT).show();
                        } else {
                            if (numInt > stockInt) {
                                quantityInput.setText(stockInt + "");
                                quantityInput.setSelection(quantityInput.getText().toString().length());
                                Toast.makeText(context, getResources().getString(R.string.out_stock_quantity)
                                        + (numInt - stockInt) + getResources().getString(R.string.out_stock_text), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.out_of_stock), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The step buttons go through onClick to decreaseQuantity and increaseQuantity, which
        // apply the purchase limits that the watcher does not.
        inflate.findViewById(R.id.decrement_button).setOnClickListener(this);
        inflate.findViewById(R.id.increment_button).setOnClickListener(this);
        confirmButton = (TextView) inflate.findViewById(R.id.confirm_button);
        // Only the label changes here. The confirm case in onClick does not read specialType;
        // goToOrder passes it on as special_type.
        if (specialType.equals("1")) {
            confirmButton.setText(getResources().getString(R.string.contact_service));
        } else {
            confirmButton.setText(getResources().getString(R.string.submit));
        }
        confirmButton.setOnClickListener(this);
        //将布局设置给dialog
        dialogWindow = specDialog.getWindow();
        //允许键盘输入时弹窗上移
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setContentView(inflate);
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);


        // With spec groups, the content is measured unconstrained and the dialog height is capped
        // at screenHeight minus the titleBar height minus 50. E.g. with a 1920 screen and a 150
        // title the cap is 1720: a 2000 tall dialog is set to 1720, while a 900 tall one wraps its
        // content.
        if (specInfoList.size() > 0) {

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //获取弹窗布局的高度
            dialogContainer.measure(w, h);
            titleBar.measure(w, h);
            int dialogHeight = dialogContainer.getMeasuredHeight();
            int titleBarHeight = titleBar.getMeasuredHeight();
            // 弹窗的高度将不超过这个值

            double max_height = screenHeight - titleBarHeight - 50;
            Logger2.log("dialogheight:" + dialogHeight + ", max_height" + max_height);
            if (dialogHeight > max_height) {
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) max_height);
                watchKeyboard(dialogHeight, max_height);
            } else {
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                watchKeyboard(dialogHeight, max_height);
            }
        } else {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Attaches a keyboard visibility listener to this activity. Both callbacks read the
     * dialogWindow field when they fire, so they act on the most recently built spec dialog and
     * set it to SOFT_INPUT_ADJUST_PAN.
     */
    private void watchKeyboard(final int dialogHeight, final double max_height) {

        KeyboardVisibilityListener.attach(this, new KeyboardVisibilityListener.SoftKeyBoardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

        });
    }

    /**
     * Steps the quantity down by one but not below the active minimum. A quantity under 2 only
     * toasts. E.g. with minimum 3: 5 becomes 4, 4 becomes 3, and at 3 the minimum notice shows.
     * With minimum 1: 2 becomes 1, and at 1 the under-2 toast shows.
     */
    private void decreaseQuantity() {
        String num = quantityInput.getText().toString();
        final int stockInt = Integer.parseInt(stockText.getText().toString());
        if (stockInt > 0) {
            if (!num.isEmpty()) {
                int numInt = Integer.parseInt(num);
                if (numInt < 2) {
                    Toast.makeText(context, getResources().getString(R.string.minimun_one_piece), Toast.LENGTH_SHORT).show();
                } else {
                    // teamMode "1" checks against the team minimum; every other mode checks
                    // against minBuyNum.
                    if ("1".equals(teamMode)) {
                        if (numInt > Integer.parseInt(teamMinBuyNum)) {
                            quantityInput.setText(--numInt + "");
                            quantityInput.setSelection(quantityInput.getText().toString().length());
                        } else {
                            showNoticeDialog(getResources().getString(R.string.min_buy_goods) + teamMinBuyNum + getResources().getString(R.string.goods_marketing_unit));
                        }
                    } else {
                        if (numInt > Integer.parseInt(minBuyNum)) {
                            quantityInput.setText(--numInt + "");
                            quantityInput.setSelection(quantityInput.getText().toString().length());
                        } else {
                            showNoticeDialog(getResources().getString(R.string.min_buy_goods) + minBuyNum + getResources().getString(R.string.goods_marketing_unit));
                        }
                    }
                }
            } else {
                // An empty field resets to 1, not to the active minimum.
                quantityInput.setText("1");
                quantityInput.setSelection(quantityInput.getText().toString().length());
                Toast.makeText(context, getResources().getString(R.string.minimun_one_piece), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.out_of_stock), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Steps the quantity up by one within stock and the active maximum, where a maximum of 0 means
     * no cap. The maximum applies in team mode (teamMaxBuyNum) and for a team item bought singly
     * (maxBuyNum). A normal item is capped only by stock.
     */
    private void increaseQuantity() {
        String num = quantityInput.getText().toString();
        final int stockInt = Integer.parseInt(stockText.getText().toString());//库存
        if (stockInt > 0) {
            if (!num.isEmpty()) {
                int numInt = Integer.parseInt(num);//购买数量
                // At or above stock, the text is reset to the stock value and the toast reports
                // how far over it was.
                if (numInt >= stockInt) {
                    quantityInput.setText("" + stockInt);
                    quantityInput.setSelection(quantityInput.getText().toString().length());
                    Toast.makeText(context, getResources().getString(R.string.out_stock_quantity)
                            + (numInt - stockInt) + getResources().getString(R.string.out_stock_text), Toast.LENGTH_SHORT).show();
                } else {
                    if ("1".equals(teamMode)) {
                        if (Integer.parseInt(teamMaxBuyNum) == 0) {
                            quantityInput.setText(++numInt + "");
                            quantityInput.setSelection(quantityInput.getText().toString().length());
                        } else {
                            if (numInt < Integer.parseInt(teamMaxBuyNum)) {
                                quantityInput.setText(++numInt + "");
                                quantityInput.setSelection(quantityInput.getText().toString().length());
                            } else {
                                showNoticeDialog(getResources().getString(R.string.max_buy_goods) + teamMaxBuyNum + getResources().getString(R.string.goods_marketing_unit));
                            }
                        }
                    } else if ("1".equals(teamFlag)) {
                        if (Integer.parseInt(maxBuyNum) == 0) {
                            quantityInput.setText(++numInt + "");
                            quantityInput.setSelection(quantityInput.getText().toString().length());
                        } else {
                            if (numInt < Integer.parseInt(maxBuyNum)) {
                                quantityInput.setText(++numInt + "");
                                quantityInput.setSelection(quantityInput.getText().toString().length());
                            } else {
                                showNoticeDialog(getResources().getString(R.string.max_buy_goods) + maxBuyNum + getResources().getString(R.string.goods_marketing_unit));
                            }
                        }
                    } else {
                        quantityInput.setText(++numInt + "");
                        quantityInput.setSelection(quantityInput.getText().toString().length());
                    }
                }
            } else {
                quantityInput.setText("1");
                quantityInput.setSelection(quantityInput.getText().toString().length());
                Toast.makeText(context, getResources().getString(R.string.minimun_one_piece), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.out_of_stock), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins each group's selected value id with commas in group order, e.g. selections a1 and b2
     * give "a1,b2". It then takes the first product whose svopenid equals that exact string, so
     * product ids must be listed in group order. The match sets stock and price by teamMode, plus
     * the image, goodsPropOpenId and isTeam.
     */
    private void updateSpecSelection() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < specInfoList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(specInfoList.get(i).getSpec_sopenid());
        }
        //获取选定的规格组合
        String spec_group = sb.toString();
        for (int i = 0; i < productList.size(); i++) {
            GoodsProduct product = productList.get(i);
            //选定的规格组合一致时则更新商品价格和库存
            if (product.getSvopenid().equals(spec_group)) {
                if (teamMode.equals("1")) {
                    //拼团模式
                    stockText.setText("" + product.getTeam_stock());
                    priceText.setText(product.getTeam_price() + "");
                } else {
                    stockText.setText("" + product.getStock());
                    priceText.setText(product.getPrice() + "");
                }
                ImageLoadUtils.loadImageDefault(context, product.getImg(), specImage);
                // goodsPropOpenId is the id that buildGoodCarJson and buildOrderJson send, and the
                // confirm case requires it to be non-null.
                goodsPropOpenId = product.getGpopenid();
                isTeam = product.getIs_team();

                Logger2.log("gpoen:" + goodsPropOpenId);
                return;
            }
        }
    }

    /**
     * Serialises a one-element array of GoodCarParams holding goodsPropOpenId and the typed
     * quantity as a string. The quantity is taken at call time from the dialog's current input.
     */
    private String buildGoodCarJson() {
        ArrayList<GoodCarParams> list = new ArrayList<>();

        GoodCarParams params = new GoodCarParams();
        params.setGpopenid(goodsPropOpenId);
        params.setNum(quantityInput.getText().toString());

        list.add(params);
        String gson = new Gson().toJson(list, new TypeToken<ArrayList<GoodCarParams>>() {
        }.getType());

        return gson;
    }

    private void addToCart() {
        // If loadingDialog were null it would be created without being shown. loadData always
        // creates it first, so in this class the else branch runs.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("goods", buildGoodCarJson());

        GsonRequest<ResultInfo> request = new GsonRequest<ResultInfo>(ApiUrls.goodsCart, ResultInfo.class, new Response.Listener<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Code 10000 toasts the add-to-cart message. Any other code toasts the server's
                // own message. The spec dialog has already been dismissed by goToOrder.
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(R.string.add_to_cart_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.failure_text), Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requestQueue.add(request);

    }

    /**
     * Queries the agent endpoint for goodsId. On code 10000, an inner result of 2 opens the
     * package dialog, and an inner result of 10000 fills and shows the agent dialog. Other inner
     * results do nothing, and a null data object shows the invalid-request notice.
     */
    private void loadAgentInfo() {
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("gopenid", goodsId);

        GsonRequest<ComGetGoodsInfo> request = new GsonRequest<ComGetGoodsInfo>(ApiUrls.brandAgentGetGoods, ComGetGoodsInfo.class, new Response.Listener<ComGetGoodsInfo>() {
            @Override
            public void onResponse(ComGetGoodsInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    ComGetGoodsData agentPriceData = response.getData();
                    if (agentPriceData != null) {
                        if (agentPriceData.getResult() == 2) {
                            packageDialog.show();
                        } else if (agentPriceData.getResult() == 10000) {
                            agentPrice = Float.parseFloat(agentPriceData.getAgent_price());
                            sellPrice = Float.parseFloat(agentPriceData.getPrice());
                            // The pre-filled price is the larger of the agent price and 80 percent
                            // of the sell price. E.g. sell 100 and agent 75 gives a floor of 80
                            // and pre-fills 80.00; agent 90 pre-fills 90.00.
                            minAgentPrice = sellPrice * 8 / 10;
                            if (minAgentPrice < agentPrice) {
                                agentPriceInput.setText("" + priceFormat.format(agentPrice));
                            } else {
                                agentPriceInput.setText("" + priceFormat.format(minAgentPrice));
                            }

                            agentPriceInput.setSelection(agentPriceInput.getText().toString().length());
                            agentPriceText.setText(agentPriceData.getAgent_price() + getResources().getString(R.string.price_unit));
                            agentCostText.setText(agentPriceData.getAgent_price());
                            agentDialog.show();
                        }
                    } else {
                        showNoticeDialog(getResources().getString(R.string.invalid_request));
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showNoticeDialog(getResources().getString(R.string.invalid_request));
            }
        }, params, context);

        requestQueue.add(request);

    }


    /**
     * Posts goodsId and the raw price text. On code 10000 it sets RESULT_OK for the caller, runs
     * the page's changeagent() function, closes the agent dialog, posts a ComDetailEvent for
     * goodsId to EventBus subscribers and shows the agent notice.
     */
    private void submitAgentPrice() {
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("gopenid", goodsId);
        params.put("price", agentPriceInput.getText().toString());

        GsonRequest<BaseInfo> request = new GsonRequest<BaseInfo>(ApiUrls.brandAgentAddGoods, BaseInfo.class, new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    setResult(RESULT_OK);
                    webView.loadUrl("javascript:changeagent()");
                    agentDialog.dismiss();
                    EventBus.getDefault().post(new ComDetailEvent(goodsId));
                    showNoticeDialog(getResources().getString(R.string.agent_success));
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showNoticeDialog(getResources().getString(R.string.invalid_request));

            }
        }, params, context);

        requestQueue.add(request);
    }

    /**
     * Accepts only a price at or above both minAgentPrice and agentPrice, checking the 80 percent
     * floor first. E.g. with sell 100 and agent 90: 79 fails the first check, while 85 passes it
     * but fails the second, and that notice quotes 90.00.
     */
    private boolean validateAgentPrice() {
        boolean isValid = false;
        if (agentPriceInput.getText().toString().isEmpty()) {
            showNoticeDialog(getResources().getString(R.string.wrong_agent_price));
        } else if (Float.parseFloat(agentPriceInput.getText().toString()) < minAgentPrice) {
            showNoticeDialog(getResources().getString(R.string.too_low_agent_price));
        } else if (Float.parseFloat(agentPriceInput.getText().toString()) < agentPrice) {
            showNoticeDialog(getResources().getString(R.string.too_low_agent_price2) + priceFormat.format(agentPrice) + getResources().getString(R.string.price_unit));
        } else {
            isValid = true;
        }


        return isValid;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_button:
            case R.id.back_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_button:
            case R.id.close_img:
                // Sets RESULT_OK for the caller, then calls ActivityStack.finishAllExceptKeep
                // before finishing this screen.
                setResult(RESULT_OK);
                ActivityStack.finishAllExceptKeep();
                finish();
                break;
            case R.id.share_img:
            case R.id.share_button:
                // Shares the team price for team items and the item price otherwise. Nothing
                // happens until the matching data object has arrived.
                if (teamFlag.equals("1")) {
                    if (teamBuyData != null)
                        ShareDialog.getInstance().showDetailDialog(context, getResources().getString(R.string.hilite_shop), teamBuyData.getImg_thumb(), teamBuyData.getShareurl(), priceFormat.format(teamBuyData.getTeam_price()) + "", null, teamBuyData.getTitle());
                } else if (goodsData != null) {
                    ShareDialog.getInstance().showDetailDialog(context, getResources().getString(R.string.hilite_shop), goodsData.getImg_thumb(), goodsData.getShareurl(), priceFormat.format(goodsData.getPrice()) + "", null, goodsData.getTitle());

                }
                break;
            case R.id.decrement_button:
                decreaseQuantity();
                break;
            case R.id.increment_button:
                increaseQuantity();
                break;
            // buyAction 0 makes confirm call addToCart. The dialog is shown as last built, in its
            // current mode.
            case R.id.add_cart_layout:
                if (dataLoaded) {
                    specDialog.show();
                    buyAction = 0;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                }

                break;
            // Rebuilds the dialog in mode "0" so single-buy stock, price and minimum apply, then
            // shows it with buyAction 1.
            case R.id.single_buy_layout:
                if (dataLoaded) {
                    teamMode = "0";
                    showBuyDialog();
                    specDialog.show();
                    buyAction = 1;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                }

                break;
            // Rebuilds the dialog in mode "1" so team stock, price and minimum apply, then shows
            // it with buyAction 1. buyAction 2 is reserved for the teaminfo bridge.
            case R.id.team_buy_layout:
                if (dataLoaded) {
                    teamMode = "1";
                    showBuyDialog();
                    specDialog.show();
                    buyAction = 1;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();

                }

                break;
            // Reuses the existing dialog without rebuilding it, so whatever teamMode it was last
            // built with stays in effect.
            case R.id.button_layout:
                if (dataLoaded) {
                    specDialog.show();
                    buyAction = 1;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.confirm_button:
                // goodsPropOpenId starts as "-1" and is replaced by the team response and by each
                // spec match. If one of those sets it to null, the wait-for-sale toast shows
                // instead.
                if (goodsPropOpenId != null) {
                    if (quantityInput.getText().toString().isEmpty() || "".equals(quantityInput.getText().toString())) {
                        showNoticeDialog(getResources().getString(R.string.empty_buy_quantity));
                    } else {
                        // Team mode requires isTeam "1" and a quantity within the team limits,
                        // where a maximum of 0 means no cap. E.g. with min 2 and max 5: 1 shows
                        // the minimum notice, 6 shows the maximum notice, and 3 goes to goToOrder.
                        // isTeam "0" asks to switch to single buy; any other value does nothing.
                        if (teamMode.equals("1")) {

                            if("1".equals(isTeam)){
                                if (Integer.parseInt(quantityInput.getText().toString()) >= Integer.parseInt(teamMinBuyNum)) {
                                    if (Integer.parseInt(teamMaxBuyNum) == 0) {
                                        goToOrder();
                                    } else {
                                        if (Integer.parseInt(quantityInput.getText().toString()) <= Integer.parseInt(teamMaxBuyNum)) {
                                            goToOrder();
                                        } else {
                                            showNoticeDialog(getResources().getString(R.string.max_buy_goods) + teamMaxBuyNum + getResources().getString(R.string.goods_marketing_unit));
                                        }
                                    }


                                } else {
                                    showNoticeDialog(getResources().getString(R.string.min_buy_goods) + teamMinBuyNum);
                                }
                            }else {
                                //切换成单买规格
                                if("0".equals(isTeam)){
                                    showNoticeDialog(getResources().getString(R.string.switch_to_single_buy));
                                }
                            }


                        } else {
                            // A team item bought singly checks minBuyNum and maxBuyNum the same
                            // way. A normal item only checks the minimum.
                            if ("1".equals(teamFlag)) {
                                if (Integer.parseInt(quantityInput.getText().toString()) >= Integer.parseInt(minBuyNum)) {
                                    if (Integer.parseInt(maxBuyNum) == 0) {
                                        goToOrder();
                                    } else {
                                        if (Integer.parseInt(quantityInput.getText().toString()) <= Integer.parseInt(maxBuyNum)) {
                                            goToOrder();
                                        } else {
                                            showNoticeDialog(getResources().getString(R.string.max_buy_goods) + maxBuyNum + getResources().getString(R.string.goods_marketing_unit));
                                        }
                                    }
                                } else {
                                    showNoticeDialog(getResources().getString(R.string.min_buy_goods) + minBuyNum);
                                }
                            } else {
                                if (Integer.parseInt(quantityInput.getText().toString()) >= Integer.parseInt(minBuyNum)) {
                                    goToOrder();
                                } else {
                                    showNoticeDialog(getResources().getString(R.string.min_buy_goods) + minBuyNum);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.wait_for_sale), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_cancel_img:
                specDialog.dismiss();
                break;
            case R.id.cart_layout:
                openActivity(context, ShoppingCartActivity.class);
                break;
            case R.id.special_hint:
                if (dataLoaded) {
                    specDialog.show();
                    buyAction = 1;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.package_detail_button:
                openActivity(context, PackageDetailActivity.class);
                packageDialog.dismiss();

                break;
            case R.id.cancel_button:
                agentDialog.dismiss();
                break;
            case R.id.agent_submit_button:
                if (validateAgentPrice()) {
                    submitAgentPrice();
                }
                break;
            // The dialog opens if either contact value is present. The row for an empty value was
            // already hidden by loadServiceInfo.
            case R.id.service_layout:
                if ((serviceMobile == null || serviceMobile.equals("")) && (serviceQq == null || serviceQq.equals(""))){
                    showNoticeDialog(getResources().getString(R.string.company_website));
                }else {
                    serviceDialog.show();
                }
                break;

        }
    }

    /**
     * Closes the spec dialog, then dispatches on buyAction. 1 starts AllianceOrderActivity. 2, set
     * only by teaminfo, also passes team_ucid and team_series and waits for a result with request
     * code 1. 0, the default, adds the item to the cart.
     */
    private void goToOrder() {
        specDialog.dismiss();

        if (buyAction == 1) {
            buildOrderJson();
            Bundle bundle = new Bundle();
            bundle.putString("goods", goodsJson);
            bundle.putString("order_type", orderType);
            bundle.putString("special_type", specialType);
            bundle.putString("is_team", teamMode);

            startActivityWithExtras(context, AllianceOrderActivity.class, bundle);
        } else if (buyAction == 2) {
            buildOrderJson();
            Intent orderIntent = new Intent(context, AllianceOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("goods", goodsJson);
            bundle.putString("order_type", orderType);
            bundle.putString("special_type", specialType);
            bundle.putString("is_team", teamMode);
            bundle.putString("team_ucid", teamUcOpenId);
            bundle.putString("team_series", teamSeries);

            orderIntent.putExtras(bundle);
            startActivityForResult(orderIntent, 1);
        } else {
            addToCart();

        }

    }

    /**
     * Writes goodsJson, which goToOrder reads right after this call. The array holds one
     * ComfirmOrderGoods with goodsPropOpenId and the typed quantity.
     */
    private void buildOrderJson() {
        ArrayList<ComfirmOrderGoods> list = new ArrayList<>();

        ComfirmOrderGoods goodParams=new ComfirmOrderGoods();
        goodParams.setGpid(goodsPropOpenId);
        goodParams.setNum(quantityInput.getText().toString());

        list.add(goodParams);
        goodsJson = new Gson().toJson(list, new TypeToken<ArrayList<ComfirmOrderGoods>>() {
        }.getType());
        Logger2.log("goods"+goodsJson);
    }


    /**
     * 初始化客服弹窗
     */
    private void initServiceDialog() {
        // Built once in initViews. Because serviceDialog only opens when at least one contact
        // value is present, and the empty row is hidden, the row handlers only run for rows whose
        // value is non-null.
        serviceDialog = new Dialog(context, R.style.add_dialog);
        View serviceView = View.inflate(context, R.layout.service_dialog, null);
        AutoLayoutHelper.getInstance().adjustView(serviceView);
        mobileView = serviceView.findViewById(R.id.mobile_view);
        mobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!serviceMobile.equals("")) {
                    serviceDialog.dismiss();
                    phoneText.setText(serviceMobile);
                    phoneDialog.show();
                }

            }
        });
        qqView = serviceView.findViewById(R.id.qq_view);
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!serviceQq.equals("")) {
                    serviceDialog.dismiss();
                    AppUtils.startWpaConversation(AllianceGoodsDetailActivity.this, serviceQq);
                }

            }
        });
        serviceView.findViewById(R.id.service_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
            }
        });
        Window dialogWindow = serviceDialog.getWindow();
        dialogWindow.setContentView(serviceView);
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置宽高
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化优惠购买弹窗
     */
    private void initPackageDialog() {
        // Shown by loadAgentInfo when the inner result is 2. Its button reaches onClick, which
        // opens PackageDetailActivity and then dismisses this dialog.
        packageDialog = new Dialog(context, R.style.CenterDialog);
        Window dialogWindow = packageDialog.getWindow();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_package_buy, null);
        inflate.findViewById(R.id.package_detail_button).setOnClickListener(this);

        dialogWindow.setContentView(inflate);
        //设置Dialog位于窗口中心位置
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化品牌商代理弹窗
     */
    private void initAgentDialog() {
        // Built once and shown by loadAgentInfo after filling it. The cancel_button case in
        // onClick refers to this layout's button; the phone dialog's cancel_button has its own
        // anonymous listener.
        agentDialog = new Dialog(context, R.style.CenterDialog);
        Window dialogWindow = agentDialog.getWindow();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_agent_price, null);
        agentPriceInput = (EditText) inflate.findViewById(R.id.agent_price_input);
        agentPriceText = (TextView) inflate.findViewById(R.id.agent_min_price_text);
        agentInputPriceText = (TextView) inflate.findViewById(R.id.agent_input_price_text);
        agentCostText = (TextView) inflate.findViewById(R.id.agent_cost_text);
        agentDiffText = (TextView) inflate.findViewById(R.id.agent_diff_text);
        agentTitleText = (TextView) inflate.findViewById(R.id.title_text);
        agentTitleText.setText(getResources().getString(R.string.agent_price_text));
        agentSubmitText = (TextView) inflate.findViewById(R.id.agent_submit_button);
        agentSubmitText.setText(getResources().getString(R.string.submit_text));
        agentSubmitText.setOnClickListener(this);
        inflate.findViewById(R.id.cancel_submit_button).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(this);
        //代理价输入监听
        agentPriceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (agentPriceInput.getText().toString().equals(".")) {
                    agentPriceInput.setText("");
                }

                String agentInput = agentPriceInput.getText().toString();

                if (!agentInput.equals("")) {
                    inputPrice = Float.parseFloat(agentInput);
                }
                float diffNum = inputPrice - agentPrice;
                agentDiffText.setText(priceFormat.format(diffNum) + getResources().getString(R.string.price_unit));


                // A value of 0 or less clears the field, and that setText re-enters this watcher
                // with empty text. An empty field shows 0 and the negative agent price; inputPrice
                // keeps its last parsed value.
                if (!agentInput.isEmpty()) {
                    if (inputPrice <= 0) {
                        agentInputPriceText.setText("0");
                        agentPriceInput.setText("");
                    } else {
                        agentInputPriceText.setText(priceFormat.format(inputPrice));
                    }
                } else {
                    agentInputPriceText.setText("0");
                    agentDiffText.setText("-" + priceFormat.format(agentPrice) + getResources().getString(R.string.price_unit));
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            //小数点后最多保留两位
            @Override
            public void afterTextChanged(Editable s) {
                String textStr = s.toString();
                // E.g. "12.345" has its point at index 2 and three digits after it, so index 5 is
                // deleted, giving "12.34". Each delete re-fires the watcher, so a pasted longer
                // fraction loses one digit per pass until two remain. A leading point, or no point
                // at all, returns early.
                int indexPoint = textStr.indexOf(".");
                if (indexPoint <= 0) {
                    return;
                }
                int len = textStr.length();
                if ((len - indexPoint - 1) > 2) {
                    s.delete(indexPoint + 3, indexPoint + 4);
                }

            }
        });
        // Outside taps do not close the agent dialog; only its cancel button or a submission with
        // code 10000 dismisses it.
        agentDialog.setCanceledOnTouchOutside(false);
        dialogWindow.setContentView(inflate);
        //设置Dialog位于窗口中心位置
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * 初始化电话弹窗
     */
    private void initPhoneDialog() {
        // Shows the number that the mobile row copied into phoneText. The call button asks for
        // CALL_PHONE through RxPermissions, then dials if granted; if denied, showHintDialog is
        // called with an empty string.
        phoneDialog = new Dialog(context, R.style.add_dialog);
        Window dialogWindow = phoneDialog.getWindow();
        View inflate = LayoutInflater.from(context).inflate(R.layout.phone_service_dialog, null);

        phoneText = (TextView) inflate.findViewById(R.id.service_phone_number_text);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });
        TextView callButton = (TextView) inflate.findViewById(R.id.call_button);
        callButton.setText(getResources().getString(R.string.call_service_immediately));
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                // RxPermissions emits one Boolean for the whole request. The raw Action1 receives
                // it as an Object and casts it back.
                RxPermissions.getInstance(context).request(new String[]{"android.permission.CALL_PHONE"}).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean isAllGRANTED) {
                        if (isAllGRANTED) {
                            callService();
                        } else {
                            showHintDialog("");
                        }
                    }

                });
            }
        });
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(inflate);
    }

    private void callService() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + serviceMobile);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Cancels every queued request (the filter accepts all) and stops the queue, so cancelled
     * requests deliver nothing to these callbacks. It then detaches the WebView from its parent,
     * blanks the page, clears history, stops loading, destroys it and nulls the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loads an empty document before clearing history and destroying the view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Hands every link the page follows to WebActivity.loadOrHandOn. Returning true stops the
     * WebView loading it itself, so a null URL is simply dropped.
     */
    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null)
                WebActivity.loadOrHandOn(AllianceGoodsDetailActivity.this, view, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageTitle.setText(view.getTitle());

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        //证书错误时由默认实现取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }


    /**
     * JavascriptInterface methods run on a WebView background thread, so each one posts its work
     * to webView to run on the UI thread. Each method parses its argument as a JSON array and
     * keeps the fields of the last object. A parse error is printed, and the method continues with
     * whatever the fields held before.
     */
    public class JsBridge {
        /**
         * This context is the activity passed in by loadWebPage.
         */
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void entershop(final String shop) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("company" + shop);
                    try {
                        JSONArray jsonArray = new JSONArray(shop);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject shopInfo = (JSONObject) jsonArray.get(i);
                            shopName = shopInfo.getString("name");
                            shopImg = shopInfo.getString("img");
                            umOpenId = shopInfo.getString("umopenid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("shopname", shopName);
                    bundle.putString("shopimg", shopImg);
                    bundle.putString("umopenid", umOpenId);
                    if ("1".equals(teamFlag)) {
                        bundle.putString("is_team", "1");
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, BrandAllianceShopActivity.class);
                    intent.putExtras(bundle);

                    BaseActivity.startActivityWithExtras(AllianceGoodsDetailActivity.this.context, BrandAllianceShopActivity.class, bundle);
                }
            });
        }

        @JavascriptInterface
        public void teaminfo(final String team) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray jsonArray = new JSONArray(team);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject teamInfo = (JSONObject) jsonArray.get(i);
                            teamMode = teamInfo.getString("is_team");
                            teamUcOpenId = teamInfo.getString("team_ucopenid");
                            teamSeries = teamInfo.getString("team_series");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dataLoaded){
                        showBuyDialog();
                        specDialog.show();
                        buyAction = 2;
                        //拼团跳转至订单
                    }else {
                        Toast.makeText(AllianceGoodsDetailActivity.this.context, getResources().getString(R.string.get_info_failure), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        @JavascriptInterface
        public void teamrule(String rule) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    //启动拼团规则接口
                    fetchAndOpenUrl(AllianceGoodsDetailActivity.this.context, "22", "");
                }
            });
        }

        @JavascriptInterface
        public void goodsinfo(final String goods) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("goodsinfo" + goods);
                    try {
                        JSONArray jsonArray = new JSONArray(goods);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject shopInfo = (JSONObject) jsonArray.get(i);
                            goodsOpenId = shopInfo.getString("gopenid");
                            goodsUrl = shopInfo.getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", goodsOpenId);
                    bundle.putString("url", goodsUrl);
                    if ("1".equals(teamFlag)) {
                        bundle.putString("is_team", "1");
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, AllianceGoodsDetailActivity.class);
                    intent.putExtras(bundle);

                    BaseActivity.startActivityWithExtras(AllianceGoodsDetailActivity.this.context, AllianceGoodsDetailActivity.class, bundle);
                }

            });


        }

        @JavascriptInterface
        public void agentgoods(final String agent_info) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("agent_info:" + agent_info);
                    try {
                        JSONArray jsonArray = new JSONArray(agent_info);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject goodsInfo = (JSONObject) jsonArray.get(i);
                            agentGoodsOpenId = goodsInfo.getString("gopenid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadAgentInfo();
                }
            });
        }

        @JavascriptInterface
        public void contentmore(final String content) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray jsonArray = new JSONArray(content);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject contentInfo = (JSONObject) jsonArray.get(i);
                            contentUrl = contentInfo.getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("have_close", "no");
                    bundle.putString("url", contentUrl);
                    BaseActivity.startActivityWithExtras(AllianceGoodsDetailActivity.this.context, WebActivity.class, bundle);
                }

            });


        }
    }
}
