/*
 * WeChat login screen, with links to phone login, registration and device unbinding. The WeChat
 * button sends a login request through WXUtils. The listener set in initWXListener receives an
 * auth code and hands it to WeChatLoginPresenter. onWXTokenReceived passes the token and WeChat
 * profile on to wxPresenter.login, and onWXUserInfo then either stores an unbound account locally
 * and opens the main screen, or logs in through LoginPresenter2 with the bound mobile. The
 * activity implements both presenters' view interfaces, so every callback lands here.
 */
package com.belvalor.ddmp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.bean.RegisterBean;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.config.Constants;
import com.belvalor.ddmp.utils.WXUtils;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;

import unnamed.LoadingDialog;
import unnamed.LoginPresenter2;
import unnamed.LoginView;
import unnamed.MainLifeView;
import unnamed.ThemeManager;
import unnamed.WeChatLoginPresenter;
import unnamed.AppPrefs;

/**
 * 生活馆 微信登录
 */
public class LoginLifeWXActivity extends BaseActivity implements MainLifeView, LoginView, View.OnClickListener {
    /**
     * This is the only request code. onActivityResult checks it together with the returned status.
     */
    private final int registerRequestCode = 0;

    private LinearLayout wxLoginLayout;
    private TextView loginUserText, registerText;

    private Context context;
    private LoginPresenter2 loginPresenter;
    private WeChatLoginPresenter wxPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_new);

        // The context and both presenters are set before initViews, because initDialog and
        // initWXListener use them.
        context = this;
        loginPresenter = new LoginPresenter2(this);
        wxPresenter = new WeChatLoginPresenter(this);

        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        wxLoginLayout = findViewById(R.id.wx_login);
        loginUserText = findViewById(R.id.login_user);
        registerText = findViewById(R.id.register);

        wxLoginLayout.setOnClickListener(this);
        loginUserText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findViewById(R.id.remove_binding).setOnClickListener(this);

        initDialog();
        initWXListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Only registration code 1 is acted on. Code 2 from the registration screen's login
            // link leaves this screen as it is.
            int statusCode = bundle.getInt("code", 0);
            if (requestCode == registerRequestCode && statusCode == 1) {
                //注册成功
                loginWithAccount((RegisterBean) bundle.getParcelable("account"));
            }
        }
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initWXListener() {
        // The listener is installed on the WXUtils instance obtained for this context. onSuccess
        // exchanges the auth code for an access token through wxPresenter, and onFailure only
        // shows the reason as a toast.
        WXUtils.getInstance(context).setOnLgWXListener(new WXUtils.WXLoginListener() {
            @Override
            public void onSuccess(String code) {
                wxPresenter.fetchAccessToken(code);
            }

            @Override
            public void onFailure(String reason) {
                showToast(reason);
            }
        });
    }

    @Override
    public void onWXCancel() {

    }

    /**
     * Logs in with the phone number and password just registered, using the same type and empty
     * secret key as the phone login screen. A null bean only shows a toast.
     */
    private void loginWithAccount(RegisterBean bean) {
        if (bean == null) {
            showToast("获取登录信息失败，请手动登录");
        } else {
            LoginParameter params = new LoginParameter();
            params.setUsername(bean.getPhone());
            params.setType(Constants.statusInactive);
            params.setPassword(bean.getPassword());
            params.setSecretkey("");

            loginPresenter.login(params);
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean, LoginParameter params) {
        showToast("登录成功");
        // Opens the main screen with true and finishes, the same way the phone login screen does.
        startActivity(MainLifeNewActivity.newIntent(context, true));
        finish();
    }

    @Override
    public void onLoginError(String code, String desc, String detail) {
        loadingDialog.setMessage(detail);
        loadingDialog.show();
    }

    @Override
    public void onWXUserInfo(DDUserInfo userInfo) {
        // A null or empty bound mobile means no login call is made. The WeChat user info is stored
        // into the saved LoginBean, or into a new one if none is saved, and the main screen opens
        // with false. Otherwise the bound mobile and the secret key are sent with an empty
        // password and type statusActive, while the password logins send statusInactive.
        String bindMobile = userInfo.getYg_bind_mobile();
        if (bindMobile == null || "".equals(bindMobile)) {
            LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
            if (loginBean == null) {
                loginBean = new LoginBean();
            }

            loginBean.setDangdang(userInfo);

            AppPrefs.getInstance(context).saveLoginBean(loginBean);

            startActivity(MainLifeNewActivity.newIntent(context, false));

            finish();
        } else {
            LoginParameter params = new LoginParameter();
            params.setPassword("");
            params.setSecretkey(userInfo.getSecretkey());
            params.setType(Constants.statusActive);
            params.setUsername(userInfo.getYg_bind_mobile());

            loginPresenter.login(params);
        }
    }

    @Override
    public void onWXTokenReceived(WXAccessTokenBean tokenBean, WXUserInfoBean wxUserInfoBean) {
        // The first argument passed to wxPresenter.login is always an empty string.
        wxPresenter.login("", tokenBean, wxUserInfoBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                // The loading state starts only when WeChat is installed and a request is actually
                // sent. onStart calls hideLoading2 when the screen comes back into view.
                if (WXUtils.getInstance(context).isWXInstalled()) {
                    showLoading();
                    WXUtils.getInstance(context).sendLoginRequest();
                } else {
                    showToast(getString(R.string.wx_not_installed));
                }
                break;
            case R.id.remove_binding:
                startActivity(RemoveBindingActivity.createIntent(context));
                break;
            case R.id.login_user:
                // The phone login screen replaces this one instead of stacking above it.
                startActivity(new Intent(context, LoginLifeUserActivity.class));
                finish();
                break;
            case R.id.register:
                startActivityForResult(RegisterLifeActivity.createIntent(context), registerRequestCode);
                break;
        }
    }
}
