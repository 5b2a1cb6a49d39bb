/*
 * A goods page is shown in a WebView, with the "url" extra passed through appendToken before
 * loading. Other extras fill a bottom quantity dialog that both buy buttons open. Page scripts
 * call the "AndroidFunction" bridge, whose two methods switch to the UI thread and start
 * ConfirmOrderFormActivity with the order data they receive. Every link the page tries to open is
 * handed to WebActivity.loadOrHandOn instead of loading in place. The back key and back icon walk
 * the web history before leaving the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ComfirmOrderData;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.OrderDataParser;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ProgressWebView webView;
    private TextView tvPageTitle;
    private LinearLayout layoutBottom;
    /**
     * Page address from the "url" extra. It is replaced by the result of appendToken before being
     * loaded.
     */
    private String url;
    private TextView tvClose;
    private TextView tvBuyNow;
    private TextView tvFavorite;
    private TextView tvAddCart;
    private LinearLayout layoutBuy;
    private RequestQueue requestQueue;
    private Dialog buyDialog;
    private Dialog shareDialog;
    /**
     * Read from the "type" extra, defaulting to 0.
     */
    private int type;
    private ImageView ivGoods;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvIntegral;
    private EditText etNum;
    private TextView tvConfirm;
    /**
     * Goods details from the extras. They fill the buy dialog, so they must be read before
     * buildBuyDialog runs.
     */
    private String img, goodsName, goodsPrice, goodsIntegral;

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
        // Null check in case onCreate did not reach the queue creation.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    private void initView() {
        // Every extra falls back to an empty string or 0 when its key is missing from the bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            img = bundle.getString("img", "");
            goodsName = bundle.getString("name", "");
            goodsPrice = bundle.getString("price", "");
            goodsIntegral = bundle.getString("integral", "");
            type = bundle.getInt("type", 0);
            Logger2.debug("url" + url);
        }
        url = appendToken(context, url);
        findViewById(R.id.back_img).setOnClickListener(this);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setText(getResources().getString(com.tencent.liteav.demo.play.R.string.close));
        tvClose.setOnClickListener(this);
        tvPageTitle = (TextView) findViewById(R.id.page_title);
        webView = (ProgressWebView) findViewById(R.id.web_view);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        tvBuyNow = (TextView) findViewById(R.id.btn_buy_now);//立即购买
        tvFavorite = (TextView) findViewById(R.id.btn_favorite);
        tvAddCart = (TextView) findViewById(R.id.tv_add_to_cart);//加入购物车
        layoutBuy = (LinearLayout) findViewById(R.id.layout_buy);//加入购物车或立即购买
        layoutBuy.setOnClickListener(this);
        findViewById(R.id.btn_buy_now_all).setOnClickListener(this);
        findViewById(R.id.btn_add_to_cart_all).setOnClickListener(this);
        // The page starts loading before the dialogs are built; the dialogs only need the extras
        // read above.
        loadWebView(url);
        buildShareDialog();
        buildBuyDialog();

    }

    //加载H5页面
    @SuppressLint("JavascriptInterface")
    private void loadWebView(String url) {
        WebSettings ws = webView.getSettings();
        // JavaScript must be on for the page to call the AndroidFunction bridge registered below.
        ws.setJavaScriptEnabled(true);
        ws.setSavePassword(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDomStorageEnabled(true);
        // Always fetches from the network, so price and stock in the page are not served from the
        // cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //disable the cache
        JsBridge jsbridge = new JsBridge(context);
        // Page scripts reach JsBridge through the global name "AndroidFunction".
        webView.addJavascriptInterface(jsbridge, "AndroidFunction");
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Takes focus on touch so inputs inside the page can receive the keyboard.
                // Returning false lets the WebView still handle the touch itself.
                webView.requestFocus();
                return false;
            }
        });

        webView.setWebViewClient(new DetailWebViewClient());
        webView.setVisibility(View.VISIBLE);
        // Clears any content still drawn from before, then starts loading the given address.
        webView.clearView();
        webView.loadUrl(url);
    }

    private void buildBuyDialog() {
        buyDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.goods_buy_dialog, null);
        ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
        ImageLoadUtils.loadBitmap(context, ivGoods, img);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(goodsName);
        view.findViewById(R.id.iv_close_buy).setOnClickListener(this);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvPrice.setText(goodsPrice);
        tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        tvIntegral.setText(goodsIntegral);
        etNum = (EditText) view.findViewById(R.id.et_num);
        // Puts the cursor after any preset quantity text.
        etNum.setSelection(etNum.getText().toString().length());
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num = etNum.getText().toString();
                Logger2.debug("num:" + num);
                // An empty field is allowed while typing, but zero or a negative value is replaced
                // by "1". That setText fires this watcher again with "1", which passes the check
                // and stops the loop.
                if (!num.isEmpty() && Integer.parseInt(num) <= 0) {
                    etNum.setText("1");
                    etNum.setSelection(etNum.getText().toString().length());
                    Toast.makeText(context, getResources().getString(R.string.can_not_less_than_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.btn_subtract).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        tvConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        tvConfirm.setOnClickListener(this);
        // The dialog is anchored to the bottom of the screen and spans its full width, with height
        // set by its content.
        Window dialogWindow = buyDialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //数量减
    private void decreaseNum() {
        String num = etNum.getText().toString();
        if (!num.isEmpty()) {
            int number = Integer.parseInt(num);
            // Keeps the quantity at least 1. For example, 3 becomes 2, and 1 only shows the toast.
            if (number < 2) {
                Toast.makeText(context, getResources().getString(R.string.can_not_less_than_one), Toast.LENGTH_SHORT).show();
            } else {
                etNum.setText(--number + "");
                etNum.setSelection(etNum.getText().toString().length());
            }
        } else {
            // An empty field is reset to 1 instead of being decremented.
            etNum.setText("1");
            etNum.setSelection(etNum.getText().toString().length());
            Toast.makeText(context, getResources().getString(R.string.can_not_less_than_one), Toast.LENGTH_SHORT).show();
        }
    }

    //数量加
    private void increaseNum() {
        String num = etNum.getText().toString();
        if (!num.isEmpty()) {
            // No upper limit is applied here; for example, 5 becomes 6.
            int number = Integer.parseInt(num);
            etNum.setText(++number + "");
            etNum.setSelection(etNum.getText().toString().length());
        } else {
            etNum.setText("1");
            etNum.setSelection(etNum.getText().toString().length());
            Toast.makeText(context, getResources().getString(R.string.can_not_less_than_one), Toast.LENGTH_SHORT).show();
        }
    }

    private void buildShareDialog() {
        shareDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.goods_share_dialog, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_wechat).setOnClickListener(this);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setContentView(view);
        // Unlike the buy dialog, the share dialog is centred on the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the web history first, and leaves the activity only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //JS交互
    public class JsBridge {
        Context context;

        public JsBridge(Context ctx) {
            this.context = ctx;
        }

        /**
         * Page scripts call bridge methods off the UI thread, so the work is posted to the WebView
         * to start the activity on the UI thread.
         */
        @JavascriptInterface
        public void subgoods(final String json) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Parses the page's JSON and passes only its goods part, as a Serializable
                    // under "goods".
                    ComfirmOrderData data = OrderDataParser.parseConfirmOrderData(json);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", data.getGoods());
                    startActivityWithExtras(GoodsDetailActivity.this.context, ConfirmOrderFormActivity.class, bundle);
                }
            });
        }

        @JavascriptInterface
        public void apppay(final String goods, final String order_type) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("goods:" + goods + ",order_type:" + order_type);
                    Bundle bundle = new Bundle();
                    bundle.putString("goods", goods);
                    bundle.putString("order_type", order_type);
                    startActivityWithExtras(GoodsDetailActivity.this.context, ConfirmOrderFormActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Same history rule as onKeyDown, while tv_close below always closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            //分享对话框
            //关闭
            case R.id.iv_close:
                shareDialog.dismiss();
                break;
            case R.id.rl_qq:
                shareDialog.dismiss();
                break;
            //购买对话框
            //关闭
            case R.id.iv_close_buy:
                buyDialog.dismiss();
                break;
            //减
            case R.id.btn_subtract:
                decreaseNum();
                break;
            //加
            case R.id.btn_add:
                increaseNum();
                break;
            //加入购物车
            case R.id.btn_add_to_cart_all:
                buyDialog.show();
                break;
            case R.id.btn_buy_now_all:
                buyDialog.show();
                break;
        }
    }

    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            if (s != null) {
                WebActivity.loadOrHandOn(GoodsDetailActivity.this, view, s);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
                // The title bar shows the loaded page's own title.
                tvPageTitle.setText(view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Keeps the default WebViewClient handling, which cancels the load on a certificate
            // error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }
}
