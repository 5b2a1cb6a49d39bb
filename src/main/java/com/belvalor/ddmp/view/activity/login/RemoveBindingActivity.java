/*
 * Device unbinding screen, started from both login screens without finishing them, so closing it
 * returns to the screen that opened it. ButterKnife binds the views and routes three clicks to
 * onClick. The code button validates the mobile number and requests an SMS code from
 * RemoveBindingPresenter. The confirm button validates the mobile number, password and code before
 * calling unbind. The presenter answers through onMessage, which shows the result text in a
 * MessageDialog, through resetCountDown, and through onUnbindSuccess, which closes the screen.
 */
package com.belvalor.ddmp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.CountDownButton;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.view.activity.BaseActivity;

import unnamed.MessageDialog;
import unnamed.RemoveBindingPresenter;
import unnamed.RemoveBindingView;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;

public class RemoveBindingActivity extends BaseActivity implements RemoveBindingView {
    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code_cdb)
    CountDownButton get_code_cdb;

    private MessageDialog loadingDialog;

    /**
     * The presenter is built during field initialisation, before onCreate. Its callbacks use the
     * bound views and the dialog, which exist only after onCreate has run.
     */
    private RemoveBindingPresenter presenter = new RemoveBindingPresenter(this);

    public static Intent createIntent(Context context) {
        return new Intent(context, RemoveBindingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_binding);
        context = this;

        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        // Binding must follow setContentView, because it looks views up in the content. It must
        // also precede initViews, which uses head_text_title.
        ButterKnife.bind(this);
        SoftKeyboardResizer.attach(this);

        initViews();
    }

    private void initViews() {
        head_text_title.setText("解除设备绑定");
        initDialog();
    }

    private void initDialog() {
        loadingDialog = new MessageDialog(context);
    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    public void onUnbindSuccess() {
        // Closing the screen returns to the login screen that started it, with no result.
        finish();
    }

    @Override
    public void onMessage(Result result) {
        // The dialog shows the result's msg text and is reused for every message.
        loadingDialog.setMessage(result.getMsg());
        loadingDialog.show();
    }

    @Override
    public void resetCountDown() {
        get_code_cdb.resetCountDown();
    }

    /**
     * Only the length is tested: exactly 11 characters pass, with no check that they are digits.
     * For example, a 10-character entry gets the "correct number" toast, while an empty one gets
     * the "enter number" toast first.
     */
    private boolean checkMobile() {
        String mobile = mobile_et.getText().toString();
        if (mobile.isEmpty()) {
            showToast("请输入手机号码");
            return false;
        } else if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * The mobile number is checked first, then the password, then the code; the first failure
     * shows its toast and stops the unbind.
     */
    private boolean checkInput() {
        if (!checkMobile()) {
            return false;
        }
        if (password_et.getText().toString().isEmpty()) {
            showToast("请输入密码");
            return false;
        }
        if (code_et.getText().toString().isEmpty()) {
            showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * The annotation attaches this handler to the three ids, so no setOnClickListener calls are
     * needed.
     */
    @OnClick({R.id.head_img_back,
            R.id.get_code_cdb,
            R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_back:
                finish();
                break;
            case R.id.get_code_cdb:
                // The same mobile check guards the SMS request, so a code is requested only for an
                // 11-character entry.
                if (checkMobile()) {
                    presenter.requestDeviceSmsCode(mobile_et.getText().toString());
                }
                break;
            case R.id.confirm_btn:
                if (checkInput()) {
                    presenter.unbind(mobile_et.getText().toString(),
                            password_et.getText().toString(),
                            code_et.getText().toString());
                }
                break;
        }
    }
}
