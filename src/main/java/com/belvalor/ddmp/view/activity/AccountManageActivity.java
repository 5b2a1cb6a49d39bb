/*
 * Account management menu built from the login data stored in AppPrefs. initViews reads the
 * account state, the transaction password flag and the introducer, then sets the tip text and the
 * introducer row from them. Taps open the matching screen. Account details need state "1" and
 * withdrawal needs state "1" or "5"; any other state shows the status dialog. The transaction
 * password and introducer screens are opened for a result, and onActivityResult rereads AppPrefs
 * to refresh the same rows. The most recently created instance is kept in a static field.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.view.activity.login.ModifyPasswordActivity;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.PayDialogHelper;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    /**
     * Assigned in each onCreate and cleared when that instance is destroyed.
     */
    public static AccountManageActivity instance;

    private String introducer;
    private TextView introducerView;
    private TextView transPwdView;
    private LinearLayout.LayoutParams introducerParams;
    private LinearLayout introducerLayout;
    private int screenWidth, arrowWidth;

    private LoginProfiles profiles;
    private String state;
    private ImageView arrowView;

    private PayDialogHelper dialog;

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
        // Cleared only when it still points at this activity, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        AutoLayoutHelper.getInstance().applyTo(getWindow().getDecorView());
        instance = this;
        context = this;
        initViews();
    }

    private void initViews() {
        dialog = new PayDialogHelper(this);
        profiles = AppPrefs.getInstance(context).getLoginBean().getBase()
                .getProfiles();
        state = profiles.getState();
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(getResources().getString(R.string.account_manager));
        findViewById(R.id.back_img).setOnClickListener(this);
        introducerView = (TextView) findViewById(R.id.introducer_name);
        findViewById(R.id.account_message_layout).setOnClickListener(this);
        findViewById(R.id.account_withdraw_layout).setOnClickListener(this);
        findViewById(R.id.personal_retrieve_psw).setOnClickListener(this);
        findViewById(R.id.trans_pwd_layout).setOnClickListener(this);
        transPwdView = (TextView) findViewById(R.id.trans_pwd_tip);
        introducerLayout = (LinearLayout) findViewById(R.id.introducer_layout);
        introducerLayout.setOnClickListener(this);
        arrowView = (ImageView) findViewById(R.id.personal_jiantou);
        ImageView income_icon = (ImageView) findViewById(R.id.income_icon);

        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        // Flags "1" and "0" pick between the two tips; any other value leaves the tip text from
        // the layout.
        if ("1".equals(loginBean.getTrans_pwd())) {
            transPwdView.setText(getResources().getString(R.string.trans_pwd_tip_1));
        } else if ("0".equals(loginBean.getTrans_pwd())) {
            transPwdView.setText(getResources().getString(R.string.trans_pwd_tip_2));
        }

        introducerParams = (LinearLayout.LayoutParams) introducerView.getLayoutParams();
        // The arrow image is looked up by name at runtime and decoded just to read its width in
        // pixels.
        int res = getResources().getIdentifier("wd_rjt", "mipmap", getApplication()
                .getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        arrowWidth = bitmap.getWidth();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With an introducer, the row cannot be changed from this screen, so the arrow is hidden
        // and a right margin is added instead. With none, the "none" text is shown with the arrow
        // and no margin.
        introducer = AppPrefs.getInstance(this).getLoginBean().getBase().getIntroducer();
        // 已有介绍人时隐藏箭头
        if (!"".equals(introducer)) {
            arrowView.setVisibility(View.GONE);
            introducerView.setText(introducer);
            // For a 1080-pixel-wide screen this is 1080 * 0.133 / 2 = 71.82, truncated to 71.
            introducerParams.rightMargin = (int) (screenWidth * 0.133 / 2);
        } else {
            introducerView.setText(R.string.common_none);
            arrowView.setVisibility(View.VISIBLE);
            introducerParams.rightMargin = 0;
        }
        // Assigning the params back is what makes the changed margin take effect in layout.
        introducerView.setLayoutParams(introducerParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.trans_pwd_layout:
                LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
                // Both password screens use request code 1, so onActivityResult refreshes the tip
                // the same way whichever screen was opened.
                if ("1".equals(loginBean.getTrans_pwd())) {
                    Intent intent = new Intent(context, ModifyTransPwdActivity.class);
                    startActivityForResult(intent, 1);
                } else if ("0".equals(loginBean.getTrans_pwd())) {
                    Intent intent = new Intent(context, SetTransPwdActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.introducer_layout:
                // Only an empty introducer lets the row open the inviter screen; once one is set,
                // taps do nothing.
                if ("".equals(introducer)) {
                    Intent intent1 = new Intent(context, MineInviterActivity.class);
                    intent1.putExtra("title", getResources().getString(R.string.set_introducer));
                    // Request code 1001 pairs with result code 1001 in onActivityResult; any other
                    // result leaves the row as it is.
                    startActivityForResult(intent1, 1001);
                }
                break;
            case R.id.account_message_layout:
                if ("1".equals(state)) {
                    openActivity(context, AccountMessageActivity.class);
                } else {
                    showDialog();
                }
                break;
            case R.id.account_withdraw_layout:
                if ("1".equals(state) || "5".equals(state)) {
                    openActivity(context, WithDrawBankActivity.class);
                } else {
                    showDialog();
                }
                break;
            case R.id.personal_retrieve_psw:
                Intent intent12 = new Intent(context, ModifyPasswordActivity.class);
                intent12.putExtra("title", getResources().getString(R.string.forget_psw));
                startActivity(intent12);
                break;

        }
    }

    /**
     * 根据账户状态显示对话框
     */
    private void showDialog() {
        // parseInt throws NumberFormatException if the stored state is not a plain integer.
        dialog.dialog.setState(Integer.parseInt(profiles.getState()));
        dialog.dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs both codes equal to 1001. The introducer is then reread from AppPrefs, and
        // the row switches to the no-arrow layout with the computed margin.
        if ((requestCode == 1001) && (resultCode == 1001)) {
            Toast.makeText(context, getResources().getString(R.string.tip_set_introducer_success), Toast.LENGTH_SHORT).show();

            introducer = AppPrefs.getInstance(this).getLoginBean().getBase().getIntroducer();
            arrowView.setVisibility(View.GONE);
            introducerParams.rightMargin = (int) (screenWidth * 0.133 / 2);
            introducerView.setLayoutParams(introducerParams);
            introducerView.setText(introducer);
        } else if (requestCode == 1) {
            // Any result for code 1, a cancel included, rereads the flag, so the tip follows
            // whatever the password screen saved.
            LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
            if ("1".equals(loginBean.getTrans_pwd())) {
                transPwdView.setText(getResources().getString(R.string.trans_pwd_tip_1));
            } else if ("0".equals(loginBean.getTrans_pwd())) {
                transPwdView.setText(getResources().getString(R.string.trans_pwd_tip_2));
            }
        }
    }
}
