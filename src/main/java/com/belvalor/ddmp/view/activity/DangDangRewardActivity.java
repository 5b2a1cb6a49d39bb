/*
 * Shows the user's sign-in streak, coin balance, activation code, contribution value and a
 * five-row list of ways to earn contribution, all filled from a SignPresenter that reports back
 * through the SignView callbacks. onCreate attaches the presenter, binds the views, then
 * readIntent records the city flag and makes the first loadSignInfo request, whose answer arrives
 * in showSignInfo. Tapping the sign-in area calls sign, and the activate button opens a prompt
 * whose confirm calls activateVip. showSignData and showSignResult each update the screen at once
 * and then reload sign info. The list rows are rebuilt on every load and their positions decide
 * what a tap does.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CommonBean;
import com.belvalor.ddmp.bean.ContributeDataBean;
import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.BaseDialog;
import unnamed.BitmapUtils;
import unnamed.CardBackgroundView;
import unnamed.DialogFactory;
import unnamed.PromptDialog;
import unnamed.RewardListAdapter;
import unnamed.ShareManager;
import unnamed.SignPresenter;
import unnamed.SignView;
import unnamed.TextTipDialog;

/**
 * 荡内币活动
 */
public class DangDangRewardActivity extends BaseActivity implements SignView, View.OnClickListener
{
    private ImageView backIcon;
    private LinearLayout signButtonLayout;
    private TextView signHintView;  // 签到 在签到按钮里
    private TextView signTitleView; // 已签到天数 在签到按钮里
    private TextView signDescView;  // 签到说明 在签到按钮里
    private TextView ddMoneyView;   // 荡内币额度
    private TextView ruleView;      // 荡内币奖励 提示
    private TextView activeNoView;  // 激活码
    private TextView signButton;    // 激活荡内币的按钮
    private TextView contributeView; // 贡献值 在头像下面
    private LinearLayout contributeDetailLayout; // 贡献值详情按钮 在头像下面

    // 贡献值奖励列表
    private List<CommonBean> rewardItems = new ArrayList<>();
    private ListView rewardListView;
    private RewardListAdapter rewardAdapter;
    private WebView descWebView; // 荡内币说明
    private PromptDialog promptHelper = new PromptDialog(); // dialog pop out when 激活荡内币
    private TextTipDialog tipDialog; // 功能未上线提示
    /**
     * Built with this activity and attached again in onCreate; onDestroy detaches it before the
     * activity is torn down.
     */
    private SignPresenter presenter = new SignPresenter(this);
    /**
     * Read from the "isCityLoad" extra; when true, showSignInfo hides the activate button whatever
     * the server's isActive value is.
     */
    private boolean cityLoad; // whether is started from city

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching comes first, but the first request is only made in readIntent after initViews,
        // so callbacks always find the views bound.
        presenter.attachView(DangDangRewardActivity.this);
        setContentView(R.layout.activity_dangdang_reward);
        initViews();
        readIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from EditCardActivity or
        // ContributeDetailActivity started from this screen.
        hideLoading2();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        signButtonLayout = (LinearLayout) findViewById(R.id.ll_signedin);
        signHintView = (TextView) findViewById(R.id.tv_signedin_hint);
        signTitleView = (TextView) findViewById(R.id.tv_signedin_title);
        signDescView = (TextView) findViewById(R.id.tv_signedin_desc);
        contributeView = (TextView) findViewById(R.id.tv_contri);
        contributeDetailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        rewardListView = (ListView) findViewById(R.id.lv_reward);
        descWebView = (WebView) findViewById(R.id.wv_desc);
        ddMoneyView = (TextView) findViewById(R.id.tv_money);
        ruleView = (TextView) findViewById(R.id.tv_tip);
        activeNoView = (TextView) findViewById(R.id.tv_active_no);
        signButton = (TextView) findViewById(R.id.tv_active);

        setupWebView();
        initPromptHelper();
        initTipDialog();



        // The adapter keeps the same rewardItems list that bindContribute refills in place, so
        // notifyDataSetChanged is enough to refresh it; the list is empty until the first
        // showSignInfo.
        rewardAdapter = new RewardListAdapter(rewardItems);
        rewardListView.setAdapter(rewardAdapter);
        rewardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which bindContribute adds rows: 0 is card
                // completion and opens the user's own card editor, 1 to 4 all share the invite
                // mini-program. Reordering the rows there changes which action each tap runs.
                switch (position) {
                    case 0:
                        Intent i = new Intent(getContext(), EditCardActivity.class);
                        // Reads the cached login bean and its dangdang info, so both must already
                        // be stored in AppPrefs.
                        i.putExtra("cardid", AppPrefs.getInstance(getContext()).getLoginBean().getDangdang().getCard_id());
                        i.putExtra("source", "own");
                        startActivity(i);
                        break;
                    case 1:
                        shareInvite();
                        break;
                    case 2:
                        shareInvite();
                        break;
                    case 3:
                        shareInvite();
                        break;
                    case 4:
                        shareInvite();
                        break;
                }
            }
        });
        backIcon.setOnClickListener(this);
        signButtonLayout.setOnClickListener(this);
        // Starts disabled so a tap before data arrives cannot call sign; setSignState enables it
        // only when the user has not signed in.
        signButtonLayout.setEnabled(false);
        contributeDetailLayout.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        signButton.setOnClickListener(this);
    }

    private void readIntent() {
        // A missing intent or extra leaves the flag false.
        cityLoad = getIntent() != null && getIntent().getBooleanExtra("isCityLoad", false);
        presenter.loadSignInfo();
    }

    private void initTipDialog() {
        // The cast relies on the factory returning a TextTipDialog for FUNCTION_NOT_ONLINE; both
        // buttons only dismiss it.
        tipDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(this, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        tipDialog.setButtonMode(1);
        tipDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                tipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                tipDialog.dismiss();
            }
        });
    }

    private void initPromptHelper() {
        // Confirm starts activation and closes the prompt straight away; the outcome arrives later
        // in showSignResult.
        promptHelper.init(this, new PromptDialog.PromptListener() {

            @Override
            public void onConfirm() {
                presenter.activateVip();
                promptHelper.dismiss();
            }

            @Override
            public void onCancel() {
                promptHelper.dismiss();
            }
        });
    }

    /**
     * Builds the five earn-contribution rows in a fixed order: complete card, send card, invite
     * friends, popularity, likes. Each row takes its description text from the matching field of
     * data and its icon, title and action label from resources.
     */
    private void bindContribute(ContributeDataBean data) {
        CommonBean cardBean = new CommonBean();
        cardBean.setDDRewardGetContriIcon(R.mipmap.pic_contribution_card);
        cardBean.setDDRewardGetContriTitle(getString(R.string.get_contri_completecard_title));
        cardBean.setDDRewardGetContriDesc(data.getFirstPerfectCard());
        cardBean.setDDRewardGetContriGoto(getString(R.string.contri_title_goto_completecard));
        CommonBean sendCardBean = new CommonBean();
        sendCardBean.setDDRewardGetContriIcon(R.mipmap.pic_contribution_send);
        sendCardBean.setDDRewardGetContriTitle(getString(R.string.get_contri_send_title));
        sendCardBean.setDDRewardGetContriDesc(data.getFirstSendCard());
        sendCardBean.setDDRewardGetContriGoto(getString(R.string.get_contri_send_title_goto));
        CommonBean inviteBean = new CommonBean();
        inviteBean.setDDRewardGetContriIcon(R.mipmap.pic_contribution_invite);
        inviteBean.setDDRewardGetContriTitle(getString(R.string.get_contri_invite_title));
        inviteBean.setDDRewardGetContriDesc(data.getInviteFriends());
        inviteBean.setDDRewardGetContriGoto(getString(R.string.contri_title_goto_invite));
        CommonBean popularityBean = new CommonBean();
        popularityBean.setDDRewardGetContriIcon(R.mipmap.pic_contribution_populrity);
        popularityBean.setDDRewardGetContriTitle(getString(R.string.get_contri_populrity_title));
        popularityBean.setDDRewardGetContriDesc(data.getGetPopularity());
        popularityBean.setDDRewardGetContriGoto(getString(R.string.get_contri_populrity_title_goto));
        CommonBean goodBean = new CommonBean();
        goodBean.setDDRewardGetContriIcon(R.mipmap.pic_contribution_good);
        goodBean.setDDRewardGetContriTitle(getString(R.string.get_contri_good_title));
        goodBean.setDDRewardGetContriDesc(data.getGetGood());
        goodBean.setDDRewardGetContriGoto(getString(R.string.get_contri_good_title_goto));


        // Clearing first keeps the list at five rows when this runs again after a sign-in or
        // activation reload.
        rewardItems.clear();
        rewardItems.add(cardBean);
        rewardItems.add(sendCardBean);
        rewardItems.add(inviteBean);
        rewardItems.add(popularityBean);
        rewardItems.add(goodBean);

        rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_signedin:
                // Only reachable while the layout is enabled, that is while setSignState shows the
                // not-signed-in state.
                presenter.sign();
                break;
            case R.id.ll_detail:
                startActivity(new Intent(this, ContributeDetailActivity.class));
                break;
            case R.id.tv_tip:
                tipDialog.show();
                break;
            case R.id.tv_active:
                promptHelper.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into views that
        // are being destroyed.
        presenter.detach();
        super.onDestroy();
    }

    // 签到信息加载完成会回调这个方法
    @Override
    public void showSignInfo(SignInfoBean info) {

        // A non-zero signStatus means already signed in: for example 5 sign days gives the title
        // "5" followed by the signed_days_suffix string. Zero passes nulls so setSignState shows
        // the sign-in action instead.
        if (info.getSignStatus() != 0) {
            setSignState(info.getSignDays() + getString(R.string.signed_days_suffix),
                    info.getSignText());
        } else {
            setSignState(null, null);
        }

        ddMoneyView.setText(info.getDDMoney2());
        activeNoView.setText(info.getActiveNo());
        // Only the exact string "1" shows and enables the button; any other value, null included,
        // hides it, since equals is called on the literal.
        if ("1".equals(info.getIsActive())) {
            signButton.setVisibility(View.VISIBLE);
            signButton.setEnabled(true);
        } else {
            signButton.setVisibility(View.INVISIBLE);
            signButton.setEnabled(false);
        }
        // Checked after the isActive branch so it overrides it when the screen was opened with the
        // city flag.
        if (cityLoad) {
            signButton.setVisibility(View.INVISIBLE);
            signButton.setEnabled(false);
        }
        contributeView.setText(info.getDDContribute());
        // The description page is reloaded on every sign info load.
        descWebView.loadUrl(info.getContributeDescUrl());
        bindContribute(info.getContributeDataBean());
    }

    // 签到成功会回调这个方法
    @Override
    public void showSignData(SignDataBean signData) {
        // Shows the new streak at once; the reload that follows calls showSignInfo, which sets the
        // state again from the server's answer.
        setSignState(signData.getSignedDays() + getString(R.string.signed_days_suffix),
                signData.getTomorSignText());
        presenter.loadSignInfo();
    }

    // 激活成功，回调
    @Override
    public void showSignResult() {
        showToast("激活成功");
        signButton.setVisibility(View.INVISIBLE);
        // Hidden right away so the button cannot be pressed again while the reload is pending.
        signButton.setEnabled(false);
        //manually set value, then load
        LoginBean bean = AppPrefs.getInstance(DangDangRewardActivity.this)
                .getLoginBean();
        // Sets is_vip to "1" in the cached login bean and saves it, so code that reads the login
        // bean from AppPrefs sees the new state without a fresh login.
        bean.getDangdang().setIs_vip("1");
        AppPrefs.getInstance(DangDangRewardActivity.this).saveLoginBean(bean);
        presenter.loadSignInfo();
    }

    @Override
    public void showCtrDetails(CtrInfoBean bean) {

    }

    /**
     * TextUtils.isEmpty treats null and "" alike: either gives the tappable not-signed-in look
     * with title and hint hidden and the action text shown; any other title disables the layout
     * and shows title and description.
     */
    private void setSignState(String signedInTitle, String signedInDesc) {
        if (TextUtils.isEmpty(signedInTitle)) {
            signButtonLayout.setEnabled(true);
            signButtonLayout.setBackgroundResource(R.mipmap.bg_round_orange_transp_stub);
            signTitleView.setVisibility(View.GONE);
            signHintView.setVisibility(View.GONE);
            signDescView.setText(getString(R.string.signin_action_not_signedin));
        } else {
            signButtonLayout.setEnabled(false);
            signButtonLayout.setBackgroundResource(R.drawable.bg_btn_signedin);
            signTitleView.setVisibility(View.VISIBLE);
            signHintView.setVisibility(View.VISIBLE);
            signTitleView.setText(signedInTitle);
            signDescView.setText(signedInDesc);
        }
    }

    /**
     * Builds a mini-program share: the title is formatted with the user's name, the path with the
     * card id and uid, and the thumbnail is the card captured from CardBackgroundView and
     * compressed by BitmapUtils.compressToSize with a target of 100.
     */
    private void shareInvite() {
        DDUserInfo ddUserInfo = AppPrefs.getInstance(this).getLoginBean().getDangdang();
        String title = String.format(getString(R.string.knock_knock_butler_title_mine),
                ddUserInfo.getName());
        String cardId = String.format(this.getResources().getString(R.string.share_small_path_card_gzh),
                ddUserInfo.getCard_id(), ddUserInfo.getUid());
        byte[] bitmap = BitmapUtils.compressToSize(CardBackgroundView.getInstance()
                        .captureCard(),
                100);
        SmallProgramShareBean shareData = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA,
                cardId, title, "", bitmap);
        ShareManager.getInstance().shareMiniProgram(getContext(), shareData);
    }

    private void setupWebView() {
        descWebView.setBackgroundColor(0xFFF6F6F6);
        WebSettings webSettings = descWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        // Text is drawn at 85 percent of its default size.
        webSettings.setTextZoom(85);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Taking focus on touch lets inputs in the page receive the keyboard; returning false
        // leaves the touch to the WebView so scrolling and clicks still work.
        descWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                descWebView.requestFocus();
                return false;
            }
        });

        descWebView.setWebViewClient(new RewardWebViewClient());

        descWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        descWebView.setVisibility(View.VISIBLE);
        // Set visible and cleared here; the first URL only comes in showSignInfo.
        descWebView.clearView();
    }

    /**
     * Loads every link in this same WebView and returns true so navigation stays on this screen;
     * the other overrides only pass on to WebViewClient's default behavior.
     */
    class RewardWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }
}
