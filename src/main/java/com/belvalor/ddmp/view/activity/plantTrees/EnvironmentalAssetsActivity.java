/*
 * Menu screen that opens three features only for users whose stored state is "1". onClick reads
 * the state from the login bean in AppPrefs on every click. State "1" starts the chosen screen
 * (escrow, DDC to DDB exchange or asset listing). Any other state shows a StateDialog set to that
 * state as a number. The case for id 2131296642 finishes the activity.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.ReleaseDdcActivity;

import unnamed.AppPrefs;
import unnamed.StateDialog;
import unnamed.ThemeManager;

public class EnvironmentalAssetsActivity extends BaseActivity {

    private Context context;
    /**
     * Created once in initDialog and reused for every failed check.
     */
    private StateDialog promptDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, EnvironmentalAssetsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental_assets);
        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        ButterKnife.bind(this);
        setupPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * 初始化界面
     */
    private void setupPage() {
        initDialog();
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        promptDialog = new StateDialog(context);
    }

    /**
     * 通过认证
     */
    private boolean isStateOk(String state) {
        // Only the exact string "1" passes, so values such as "0" or "2" open the dialog instead.
        if (state.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证弹出框
     */
    private void showVerifyDialog(String state) {
        // The state must be numeric text for parseInt. For example, "2" sets the dialog to 2.
        promptDialog.setState(Integer.parseInt(state));
        promptDialog.show();
    }

    @OnClick({2131296642, R.id.escrow_tv, R.id.ddc_to_ddb_tv, R.id.release_ddc_tv})
    public void onClick(View v) {
        // Read on each click before the switch, so every branch sees the current stored login.
        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
        switch (v.getId()) {
            // This case only finishes the activity.
            case 2131296642: //返回
                finish();
                break;
            case R.id.escrow_tv: //托管USDT
            {
                if (isStateOk(state)) {
                    startActivity(EscrowUSDTActivity.newIntent(context));
                } else {
                    showVerifyDialog(state);
                }
            }
            break;
            case R.id.ddc_to_ddb_tv: //DDC置换DDB
            {
                if (isStateOk(state)) {
                    startActivity(DDCToDDBActivity.createIntent(context));
                } else {
                    showVerifyDialog(state);
                }
            }
            break;
            case R.id.release_ddc_tv: //上架资产
            {
                if (isStateOk(state)) {
                    startActivity(ReleaseDdcActivity.newIntent(context));
                } else {
                    showVerifyDialog(state);
                }
            }
            break;
            default:
                break;
        }
    }

}
