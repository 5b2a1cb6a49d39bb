/*
 * Shows a web page under a header whose URL and title come from the launching intent's "url" and
 * "title" extras. onCreate stores the live screen in a static field, then initViews reads the
 * extras, sets up the header and calls setupWebView to configure the view and load the page.
 * TitleWebViewClient sends each link through WebActivity.loadOrHandOn. In onPageStarted it sets
 * paymentResult and shows or hides the close label, and onKeyDown reads that flag to decide
 * whether the back key moves back in the page.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvalor.ddmp.widget.ProgressWebView;
import com.tencent.liteav.demo.play.R;

import unnamed.LoadingView;
import unnamed.Logger;

public class WebTitleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the current screen; onDestroy clears it only when it still points at this object.
	 */
	public static WebTitleActivity instance;
	private ProgressWebView webView;
	private Context context;
	private TextView closeView;
	private TextView titleView;
	private String title = "";
	private String url;
	private LoadingView loadingDialog;
	/**
	 * True while the latest page start was on a URL containing both "authPayIndex" and "result".
	 */
	private boolean paymentResult = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment);
		context = this;
		instance = this;

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Without this check, an older screen destroyed after a newer one was created would wipe
		// the newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys fall back to the empty string; with no extras at all, url stays null
			// and title stays "".
			url = bundle.getString("url", "");
			title = bundle.getString("title", "");
		}

		closeView = (TextView) findViewById(R.id.tv_select_area);
		closeView.setVisibility(View.VISIBLE);
		closeView.setText(getResources().getString(R.string.close));
		closeView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(title);

		View backBtn = findViewById(R.id.back_btn);
		// With the header back button hidden, the user leaves through the close label or the
		// hardware back key.
		backBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(WebTitleActivity.this);

		webView = (ProgressWebView) findViewById(R.id.pwv_webview);
		setupWebView(url);

		// 等待界面
		loadingDialog = new LoadingView(context);

	}

	@SuppressLint("JavascriptInterface")
	private void setupWebView(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(2);
		JsBridge jsBridge = new JsBridge(context);
		// Page scripts can reach the bridge object under the name AndroidFunction.
		webView.addJavascriptInterface(jsBridge, "AndroidFunction");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed-content modes exist only from Lollipop on, so older devices skip this setting.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Each touch gives the web view focus first; returning false leaves the touch to
				// the view's normal handling.
				webView.requestFocus();
				return false;
			}
		});

		webView.setWebViewClient(new TitleWebViewClient());
		webView.setVisibility(View.VISIBLE);
		webView.clearView();
		webView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the page has history, back is always consumed, but it only steps back when the
		// result page is not showing; with no history the base class handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (!paymentResult) {
				webView.goBack();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				if (webView.canGoBack()) {
					webView.goBack();

				} else {
					finish();
				}
				break;
			case R.id.tv_select_area:
				finish();
				break;
			default:
				break;
		}

	}

	class TitleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means WebView never loads a link itself, so every navigation goes
			// through loadOrHandOn; a null URL is consumed and nothing happens.
			if (url != null) {
				WebActivity.loadOrHandOn(WebTitleActivity.this, view, url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Closes the waiting view when a page finishes, if it is showing.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			super.onPageFinished(view, url);
			Logger.log("url链接" + url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A URL with this fixed prefix closes the screen as soon as it starts loading; the
			// result check below still runs.
			if (url.startsWith("http://api.pay.example/index.php/v1/pay/result/appid/")) {
				finish();
			}

			// 支付结果页隐藏关闭按钮并屏蔽返回键
			if (url.contains("authPayIndex") && url.contains("result")) {
				paymentResult = true;
				closeView.setVisibility(View.GONE);
			} else {
				// Any other page brings the close label back and clears the flag, so both always
				// follow the most recent page start.
				closeView.setVisibility(View.VISIBLE);
				paymentResult = false;
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	public class JsBridge {

		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

	}
}
