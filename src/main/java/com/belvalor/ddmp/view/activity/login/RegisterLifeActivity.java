/*
 * Registration screen, started for a result by both login screens. checkInput validates the form
 * and copies accepted values into the single registerBean field as it goes; on success that bean
 * goes to RegisterPresenter.register. onRegisterSuccess either returns RESULT_OK with code 1 and
 * the bean under "account", or shows a message in the dialog and stays open. The login link
 * returns code 2, which the phone login screen answers by opening WeChat login.
 */
package com.belvalor.ddmp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelio.basetool.library.view.CountDownButton;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RegisterBean;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;

import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.RegisterPresenter;
import unnamed.RegisterView;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;

/**
 * 生活馆 用户 注册
 */
public class RegisterLifeActivity extends BaseActivity implements RegisterView, View.OnClickListener {
    private EditText phoneEdit, passwordEdit, verifyCodeEdit, confirmPasswordEdit, invitationCodeEdit;
    private CheckBox agreeCheckBox;
    private TextView registerButton;
    private TextView ruleText;
    private CountDownButton sendCodeButton;

    private RegisterPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * The page opened from the rule link, passed to RuleDescriptionActivity together with its
     * title.
     */
    private String policyUrl = "http://usershop.example/index.php/user/policy/appid/YOUR_APP_ID";

    /**
     * One bean lives as long as the screen. checkInput fills it, register sends it, and
     * buildResultIntent returns this same object to the caller.
     */
    private RegisterBean registerBean = new RegisterBean();

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterLifeActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        SoftKeyboardResizer.attach(this);

        presenter = new RegisterPresenter(this);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {
        phoneEdit = findViewById(R.id.phone);
        verifyCodeEdit = findViewById(R.id.code);
        sendCodeButton = findViewById(R.id.get_code_cdb);
        sendCodeButton.setOnClickListener(this);

        ruleText = findViewById(R.id.rule);
        agreeCheckBox = findViewById(R.id.agree);

        findViewById(R.id.linearlayout).setOnClickListener(this);
        ruleText.setOnClickListener(this);

        passwordEdit = findViewById(R.id.password);
        confirmPasswordEdit = findViewById(R.id.confirm_password);
        invitationCodeEdit = findViewById(R.id.invitation_code);

        registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(this);

        findViewById(R.id.login_user).setOnClickListener(this);

        initDialog();
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * The phone number and code are copied into the bean as soon as each passes. The password pair
     * is copied only when both are present and equal, and the invitation code only when non-empty.
     * The agreement box is checked last. Example: every field is filled but the box is unticked,
     * so the bean is fully filled and false is returned with the policy toast.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入手机号");
            return false;
        } else {
            registerBean.setPhone(getPhone());
        }

        if (TextUtils.isEmpty(getVerifyCode())) {
            showToast("请填写验证码");
            return false;
        } else {
            registerBean.setVerifyCode(getVerifyCode());
        }

        if (TextUtils.isEmpty(getPassword())) {
            showToast("请输入密码");
            return false;
        }

        if (TextUtils.isEmpty(getConfirmPassword())) {
            showToast("请确认密码");
            return false;
        }

        if (!getPassword().equals(getConfirmPassword())) {
            showToast("两次密码输入不一致");
            return false;
        } else {
            registerBean.setPassword(getPassword());
            registerBean.setRe_password(getConfirmPassword());
        }

        if (!TextUtils.isEmpty(getInvitationCode())) {
            registerBean.setInvitationCode(getInvitationCode());
        }

        if (!agreeCheckBox.isChecked()) {
            showToast("请阅读并勾选法律声明及隐私政策");
            return false;
        }

        return true;
    }

    private String getPhone() {
        return phoneEdit.getText().toString();
    }

    private String getVerifyCode() {
        return verifyCodeEdit.getText().toString();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    private String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }

    private String getInvitationCode() {
        return invitationCodeEdit.getText().toString();
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    public void onRegisterSuccess() {
        //检查设备号, 如果可用, 则继续生活馆登录操作, 不可用, 则提示
        String deviceId = AppUtils.getDeviceId();
        if (deviceId == null || deviceId.isEmpty()) {
            setResult(RESULT_OK, buildResultIntent(1));
            finish();
        } else {
            loadingDialog.setMessage("注册成功，此设备已被其他用户绑定，请在新设备上登录");
            loadingDialog.show();
        }
    }

    @Override
    public void resetCountDown() {
        sendCodeButton.resetCountDown();
    }

    /**
     * @param code 1 : 注册成功 , 2 : 返回微信登录
     */
    private Intent buildResultIntent(int code) {
        // Only code 1 carries the account bean; code 2 carries just the code. Both callers read
        // "code" with a default of 0.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (code == 1) bundle.putParcelable("account", registerBean);
        bundle.putInt("code", code);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the row flips the agreement box, so the whole row acts as the checkbox's
            // touch area.
            case R.id.linearlayout:
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(false);
                } else {
                    agreeCheckBox.setChecked(true);
                }
                break;
            case R.id.rule:
                startActivity(RuleDescriptionActivity.createIntent(this, "法律声明及隐私政策", policyUrl));
                break;
            case R.id.register:
                if (checkInput()) {
                    presenter.register(registerBean);
                }
                break;
            case R.id.get_code_cdb:
                //验证码
                if (!getPhone().isEmpty()) {
                    presenter.requestRegisterCode(getPhone());
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.login_user:
                // Returns code 2 instead of starting a screen. The phone login screen answers by
                // opening WeChat login and finishing; the WeChat screen takes no action on it.
                setResult(RESULT_OK, buildResultIntent(2));
                finish();
                break;
        }
    }
}
