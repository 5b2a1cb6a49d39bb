/*
 * Password reset screen, started for a result by the phone login screen. The send button asks
 * ModifyPasswordPresenter for a code for the entered phone number. The reset button runs
 * checkInput and then submits the phone number, new password and code. The presenter answers
 * through resetCountDown and onPasswordResetSuccess. The latter returns the phone number and new
 * password as a LoginParameter so the caller can log in straight away. The back button finishes
 * without setting a result.
 */
package com.belvalor.ddmp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelio.basetool.library.view.CountDownButton;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.view.activity.BaseActivity;

import unnamed.ModifyPasswordPresenter;
import unnamed.ModifyPasswordView;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;

/**
 * 重置密码 / 修改登录密码
 */
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordView, View.OnClickListener {
    private TextView titleText;
    private EditText phoneEdit, codeEdit, newPasswordEdit, confirmPasswordEdit;
    private CountDownButton sendCodeButton;

    private Context context;
    private ModifyPasswordPresenter modifyPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyPasswordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        SoftKeyboardResizer.attach(this);

        modifyPresenter = new ModifyPasswordPresenter(this);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.head_img_back).setOnClickListener(this);

        titleText = findViewById(R.id.title_bar);
        titleText.setText("修改密码");

        phoneEdit = findViewById(R.id.phone);
        codeEdit = findViewById(R.id.code);
        sendCodeButton = findViewById(R.id.send);
        sendCodeButton.setOnClickListener(this);

        newPasswordEdit = findViewById(R.id.new_password);
        confirmPasswordEdit = findViewById(R.id.confirm_password);
        findViewById(R.id.reset).setOnClickListener(this);
    }

    @Override
    public void onEmptyCallback() {

    }

    /**
     * Fields are checked in on-screen order; the first empty one, or a confirmation that differs
     * from the new password, gets its toast and stops the reset.
     */
    private boolean checkInput() {
        // Example: a phone number and code are filled in, the new password is "abc" and the
        // confirmation is "abd". All four empty checks pass, the equality check fails, and the
        // mismatch toast is shown.
        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入原注册手机号");
            return false;
        }
        if (TextUtils.isEmpty(getCode2())) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(getNewPassword())) {
            showToast("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(getConfirmPassword())) {
            showToast("请输入确认密码");
            return false;
        }
        if (!getNewPassword().equals(getConfirmPassword())) {
            showToast("两次输入的密码不一致");
            return false;
        }

        return true;
    }

    private String getPhone() {
        return phoneEdit.getText().toString();
    }

    private String getCode2() {
        return codeEdit.getText().toString();
    }

    private String getNewPassword() {
        return newPasswordEdit.getText().toString();
    }

    private String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }

    @Override
    public void resetCountDown() {
        sendCodeButton.resetCountDown();
    }

    @Override
    public void onPasswordResetSuccess() {
        showToast("重置密码成功");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        LoginParameter loginParams = new LoginParameter();
        loginParams.setUsername(getPhone());
        // The type is the literal "1", and the secret key is empty as in the login screens'
        // password logins.
        loginParams.setType("1");
        loginParams.setPassword(getNewPassword());
        loginParams.setSecretkey("");

        bundle.putParcelable("params", loginParams);
        intent.putExtras(bundle);

        // The caller reads the "params" extra under its reset request code and passes it straight
        // to its login presenter.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_back:
                finish();
                break;
            case R.id.send:
                // Only emptiness is checked before a code is requested; there is no length check
                // here.
                if (!getPhone().isEmpty()) {
                    modifyPresenter.requestResetPasswordCode(getPhone());
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.reset:
                if (checkInput()) {
                    modifyPresenter.resetPassword(getPhone(), getNewPassword(), getCode2());
                }
                break;
        }
    }
}
