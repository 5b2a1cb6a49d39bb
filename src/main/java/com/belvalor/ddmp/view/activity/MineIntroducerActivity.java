/*
 * Lets the user set an introducer by phone number in two steps. Tapping confirm with non-empty
 * input asks the presenter to look the number up. onIntroducerResult then shows a one-button
 * notice for code "2", or a two-button confirmation for code "1" that includes the name when one
 * is given. Confirming that dialog asks the presenter to save, and onSetIntroducerSuccess writes
 * the number into the saved login data and closes the screen. Every step reads the text box
 * afresh, so the number used is whatever the box holds at that moment.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.IntroducerResultBean;
import com.belvalor.ddmp.bean.LoginBean;
import com.tencent.liteav.demo.play.R;

import unnamed.ActionDialog;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;
import unnamed.IntroducerPresenter;
import unnamed.IntroducerView;

public class MineIntroducerActivity extends BaseActivity implements IntroducerView, View.OnClickListener {

    private ImageView backButton; // 返回按钮
    private TextView titleView; // 标题
    private EditText inputEdit; // 输入框
    private TextView confirmText; // 确定按钮

    private Context context;
    /**
     * Built in the field initializer with this activity as its view.
     */
    private IntroducerPresenter presenter = new IntroducerPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_introducer);
        context = this;
        // Clears the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.back_iv);
        titleView = findViewById(R.id.title_tv);
        inputEdit = findViewById(R.id.phone_no_edit);
        confirmText = findViewById(R.id.confirm_text);
        titleView.setText("邀请人");
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart() runs, so the base class's onStart already sees the new
        // value.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.title_ll), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    // 弹出确定邀请人的对话框
    private void showConfirmDialog(boolean singleButton, String message) {
        // A new dialog is built for each call, so each lookup result gets its own message and
        // listener.
        final ActionDialog dialog = new ActionDialog(this);
        dialog.setMessageText(message);
        if (singleButton) dialog.showSingleButton();
        dialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Only the two-button confirmation triggers a save. The single-button notice just
                // closes.
                if (!singleButton) {
                    // 在这里调用设置邀请人
                    presenter.saveIntroducer(getInputText());
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm_text:
                // Empty input shows a hint and sends no lookup.
                if (TextUtils.isEmpty(getInputText())) {
                    showHintDialog("请输入邀请人手机号");
                } else {
                    presenter.loadIntroducer(getInputText());
                }
                break;
        }
    }

    private String getInputText() {
        return inputEdit.getText().toString();
    }


    @Override
    public void onIntroducerResult(IntroducerResultBean bean) {
        // Codes other than "1" and "2" show no dialog.
        if ("2".equals(bean.getCode())) {
            // 错误的邀请人
            showConfirmDialog(true, "你将设置的 \"" + getInputText() + "\"用户不存在，请核实");
        } else if ("1".equals(bean.getCode())) {
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                // 确认邀请人
                showConfirmDialog(false, "您将设置" + getInputText() + "为您的邀请人?");
            } else {
                // 确认邀请人
                showConfirmDialog(false, "您将设置" + getInputText() + "(" + name + ")" + "为您的邀请人?");
            }
        }
    }

    @Override
    public void onSetIntroducerSuccess() {
        // 保存邀请人到 sp
        LoginBean bean = AppPrefs.getInstance(context).getLoginBean();
        // With no saved login data the update is skipped, but the screen still closes.
        if (bean != null) {
            // Stores the box's current text into the base part of the saved login data, then
            // writes the whole bean back.
            bean.getBase().setIntroducer(getInputText());
            AppPrefs.getInstance(context).saveLoginBean(bean);
        }
        finish();
    }
}
