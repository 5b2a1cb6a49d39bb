/*
 * Phone-and-password login screen. Its buttons either build a LoginParameter from the two text
 * fields and pass it to LoginPresenter2, or open the registration and password reset screens for a
 * result. When those screens return RESULT_OK, onActivityResult turns their extras into another
 * login call. The presenter answers through onLoginSuccess, which opens MainLifeNewActivity and
 * closes this screen, or through onLoginError, which shows the detail text in a dialog. Moving
 * between this screen and the WeChat login screen finishes the current one, so one replaces the
 * other.
 */
package com.belvalor.ddmp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.bean.RegisterBean;
import com.belvalor.ddmp.config.Constants;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;

import unnamed.LoadingDialog;
import unnamed.LoginPresenter2;
import unnamed.LoginView;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;

/**
 * 生活馆 用户 登录
 */
public class LoginLifeUserActivity extends BaseActivity implements LoginView, View.OnClickListener {
    /**
     * Both request codes are used as case labels in onActivityResult. That works because they are
     * final fields set from constants, and they must stay distinct.
     */
    private final int registerRequestCode = 0;
    private final int modifyPasswordRequestCode = 1;

    private EditText phoneEdit, passwordEdit;
    private ImageView passwordToggle;

    private LoginPresenter2 loginPresenter;
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * False means the password is masked. Only the toggle branch of onClick changes it, and the
     * toggle icon and input type are switched together with it.
     */
    private boolean passwordVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        SoftKeyboardResizer.attach(this);

        // This has to be set before initViews runs, because initDialog builds the dialog from it.
        context = this;

        loginPresenter = new LoginPresenter2(this);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from the registration or reset screens.
        hideLoading2();
    }

    private void initViews() {
        phoneEdit = findViewById(R.id.phone);
        passwordEdit = findViewById(R.id.password);
        passwordToggle = findViewById(R.id.toggle);
        passwordToggle.setOnClickListener(this);

        findViewById(R.id.forget).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.login_user).setOnClickListener(this);
        findViewById(R.id.remove_binding).setOnClickListener(this);

        initDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so leaving a child screen with back changes nothing here. The
        // extras are read without a null check; both child screens put a Bundle on their result
        // Intent.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case registerRequestCode:
                    // Registration returns code 1 with the account, or code 2 when the user chose
                    // the login link there. A missing code reads as 0 and falls through both
                    // branches with no action.
                    int statusCode = bundle.getInt("code", 0);
                    if (statusCode == 1) {
                        //注册成功
                        loginWithAccount((RegisterBean) bundle.getParcelable("account"));
                    } else if (statusCode == 2) {
                        //返回微信登录界面
                        startActivity(new Intent(context, LoginLifeWXActivity.class));
                        finish();
                    }
                    break;
                case modifyPasswordRequestCode:
                    // The reset screen returns a ready LoginParameter holding the phone number and
                    // the new password, so it goes to the presenter unchanged.
                    LoginParameter loginParams = (LoginParameter) bundle.getParcelable("params");
                    if (loginParams != null) {
                        loginPresenter.login(loginParams);
                    } else {
                        showToast("获取登录数据失败");
                    }
                    break;
            }
        }
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(context);
        // Touches outside cannot close the dialog, so an error message shown in it stays up.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Logs in with the phone number and password that were just registered, using the same type
     * and empty secret key as a manual login. A null bean, for example when the "account" extra is
     * missing, gets a toast asking for a manual login instead.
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

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean, LoginParameter params) {
        showToast("登录成功");

        // The flag is set before the main screen is started.
        MainLifeNewActivity.setRedPacketPending(true);
        startActivity(MainLifeNewActivity.newIntent(context, true));
        finish();
    }

    @Override
    public void onLoginError(String code, String desc, String detail) {
        // The loading dialog doubles as the error box and shows only the detail text; the code and
        // desc are not displayed.
        loadingDialog.setMessage(detail);
        loadingDialog.show();
    }

    /**
     * The phone number is checked before the password, so only the first empty field gets a toast.
     * Neither value is trimmed, so a field holding only spaces passes.
     */
    private boolean checkInput() {
        if (phoneEdit.getText().toString().isEmpty()) {
            showToast("请输入手机号");
            return false;
        }

        if (passwordEdit.getText().toString().isEmpty()) {
            showToast("请输入密码");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle:
                // Each branch flips the flag and icon and swaps the input type between masked and
                // visible password. It then sets the selection to the text length to put the
                // cursor back at the end after the type change.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setBackgroundResource(R.mipmap.eye_dd);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setSelection(getPassword().length());
                } else {
                    passwordVisible = true;
                    passwordToggle.setBackgroundResource(R.mipmap.eye_open_dd);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setSelection(getPassword().length());
                }
                break;
            case R.id.register:
                startActivityForResult(RegisterLifeActivity.createIntent(context), registerRequestCode);
                break;
            case R.id.forget:
                startActivityForResult(ModifyPasswordActivity.createIntent(context), modifyPasswordRequestCode);
                break;
            case R.id.login:
                // Builds the same parameter shape as loginWithAccount, but from the two text
                // fields.
                if (checkInput()) {
                    LoginParameter params = new LoginParameter();
                    params.setUsername(phoneEdit.getText().toString());
                    params.setType(Constants.statusInactive);
                    params.setPassword(passwordEdit.getText().toString());
                    params.setSecretkey("");

                    loginPresenter.login(params);
                }
                break;
            case R.id.login_user:
                // Finishing here means the WeChat screen takes this screen's place instead of
                // stacking above it.
                startActivity(new Intent(context, LoginLifeWXActivity.class));
                finish();
                break;
            case R.id.remove_binding:
                // This screen is not finished, so going back from the unbind screen lands here
                // again.
                startActivity(RemoveBindingActivity.createIntent(context));
        }
    }
}
