/*
 * Shows a two-tab servicer page whose tabs are VIP and HBDR. Each tab has its own fragment in
 * servicer_rule_fl. The state field records the active tab; showVipState and showHbdrState restyle
 * the header views and swap which fragment is visible. presenter.servicerRule fills the level name
 * and both fragment URLs, and handleApplyStatus later reads the application flag. On the HBDR tab,
 * the login button leads either to a hint or to a condition dialog. That dialog's confirm calls
 * applyServicer, whose response opens a top-up dialog that moves to quota management or to top-up
 * and closes this screen.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.bean.ServicerRuleBean;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.fragment.ServicerRuleHBDRsFragment;
import com.belvalor.ddmp.view.fragment.ServicerRuleVIPsFragment;

import unnamed.AutoLayoutHelper;
import unnamed.BaseDialog;
import unnamed.ConditionDialog;
import unnamed.ServicerCallback;
import unnamed.ServicerPresenter;
import unnamed.TopUpDialog;

public class ServicerRuleActivity extends BaseActivity implements ServicerCallback {

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.vips_ll)
    LinearLayout vips_ll;

    @BindView(R.id.update_tv)
    TextView update_tv;

    @BindView(R.id.vips_iv)
    ImageView vips_iv;

    @BindView(R.id.recharge_tv)
    TextView recharge_tv;

    @BindView(R.id.hbdrs_ll)
    LinearLayout hbdrs_ll;

    @BindView(R.id.identity_tv)
    TextView identity_tv;

    @BindView(R.id.hbdrs_iv)
    ImageView hbdrs_iv;

    @BindView(R.id.hbdrs_tv)
    TextView hbdrs_tv;

    @BindView(R.id.login_tv)
    TextView login_tv;

    @BindView(R.id.check_ll)
    LinearLayout check_ll;

    private ServicerRuleVIPsFragment vipsFragment;
    private ServicerRuleHBDRsFragment hbdrsFragment;
    private FragmentManager fragmentManager;

    /**
     * Tab ids stored in state; only their equality checks matter.
     */
    private final int vipState = 0;
    private final int hbdrState = 1;

    private ServicerRuleBean rule = new ServicerRuleBean();
    private Context context;
    private ServicerPresenter presenter = new ServicerPresenter(this);
    private ConditionDialog conditionDialog;
    private TopUpDialog topUpDialog;

    /**
     * A new instance always starts on the VIP tab, because nothing changes state before initView
     * checks it.
     */
    private int state = vipState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicer_rule);
        context = this;
        AutoLayoutHelper.getInstance().adjustView(getWindow().getDecorView());
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        head_text_title.setText("服务商");
        // Needs context, which onCreate sets before calling initView; the dialogs are built once
        // and reused.
        initDialogs();
        fragmentManager = getSupportFragmentManager();
        // Looks up the fragments by tag so that fragments the FragmentManager restores after
        // recreation are reused instead of added again.
        vipsFragment = (ServicerRuleVIPsFragment) fragmentManager.findFragmentByTag("vips");
        hbdrsFragment = (ServicerRuleHBDRsFragment) fragmentManager.findFragmentByTag("hbdrs");
        // If either one is missing, both are created and added, which leaves both references
        // non-null for the tab switches and onServicerRule.
        if (vipsFragment == null || hbdrsFragment == null) {
            vipsFragment = new ServicerRuleVIPsFragment();
            hbdrsFragment = new ServicerRuleHBDRsFragment();
            // HBDR is added hidden and VIP visible, matching the default tab; the tags must match
            // the lookups above.
            fragmentManager.beginTransaction()
                    .add(R.id.servicer_rule_fl, hbdrsFragment, "hbdrs").hide(hbdrsFragment)
                    .add(R.id.servicer_rule_fl, vipsFragment, "vips").commit();
        }
        initData();
        // On a new instance state is vipState, so the VIP tab is shown here.
        if (state == hbdrState) {
            showHbdrState();
        } else {
            showVipState();
        }
        // Runs after the fragments exist, because onServicerRule calls setUrl on both.
        presenter.servicerRule();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 0 comes from recharge_tv; a successful top-up replaces this screen with
        // quota management.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    startActivity(QuotaManagementActivity.newIntent(context));
                    finish();
                    break;
            }
        }
    }

    private void initData() {
    }

    private void initDialogs() {
        conditionDialog = new ConditionDialog(context);
        // The right button asks the presenter to apply; the reply comes to onApplyServicerData,
        // which shows the top-up dialog.
        conditionDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                presenter.applyServicer();
            }
        });
        topUpDialog = new TopUpDialog(context);
        // Both choices start the next screen and then finish this one, so back does not return
        // here.
        topUpDialog.withListener(new TopUpDialog.OnTopUpListener() {
            @Override
            public void onQuotaManagement() {
                startActivity(QuotaManagementActivity.newIntent(context));
                finish();
            }

            @Override
            public void onLinesTopUp() {
                startActivity(LinesTopUpActivity.newIntent(context));
                finish();
            }
        });
    }

    @Override
    public void onLinesTopUpData(LinesTopUpBean linesTopUpBean) {

    }

    @Override
    public void onServicerRule(ServicerRuleBean servicerRuleBean) {
        // Replaces the default bean created at construction; until this runs, handleApplyStatus
        // reads the flag from that empty default.
        rule = servicerRuleBean;
        hbdrs_tv.setText(rule.getLevel_name());
        // The VIP fragment gets the recharge URL and the HBDR fragment gets the apply URL.
        vipsFragment.setUrl(rule.getRecharge_web_url());
        hbdrsFragment.setUrl(rule.getApply_web_url());
    }

    @Override
    public void onApplyServicerData(ApplyServicerData applyServicerData) {
        topUpDialog.show();
    }

    @Override
    public void onResult(ResultBean resultBean) {

    }

    @Override
    public void onCreateOrder(ServicerCreateOrder servicerCreateOrder, String payMethod) {

    }

    /**
     * Only "0" and "1" are handled; any other value does nothing.
     */
    private void handleApplyStatus(String isApply) {
        switch (isApply) {
            case "0": //You have not fulfilled the application requirements
                showHintDialog("你未达到申请条件");
                break;
            case "1": //Pop-up application instructions
                conditionDialog.show();
                break;
        }
    }

    @OnClick({R.id.head_back_iv, R.id.vips_ll, R.id.hbdrs_ll, R.id.recharge_tv, R.id.login_tv, R.id.check_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
            case R.id.hbdrs_ll:
                // Tapping a tab header only switches tabs, and tapping the tab that is already
                // active does nothing.
                if (state != hbdrState) {
                    showHbdrState();
                }
                break;
            // The login button works in two steps: on the VIP tab the first tap just switches to
            // HBDR, and a second tap checks the application flag.
            case R.id.login_tv:
                if (state != hbdrState) {
                    showHbdrState();
                } else {
                    if (state == hbdrState) {
                        handleApplyStatus(rule.getIs_apply());
                    }
                }
                break;
            case R.id.vips_ll:
                if (state != vipState) {
                    showVipState();
                }
                break;
            // The recharge button works the same way: from HBDR the first tap switches to VIP, and
            // on VIP it starts top-up with request code 0, which onActivityResult handles.
            case R.id.recharge_tv:
                if (state != vipState) {
                    showVipState();
                } else {
                    if (state == vipState) {
                        startActivityForResult(LinesTopUpActivity.newIntent(context), 0);
                    }
                }
                break;
            case R.id.check_tv:
                startActivity(HasDevelopedUserActivity.newIntent(context));
                break;
        }
    }

    /**
     * Sets state before restyling so later clicks see the new tab; the active side gets the image
     * background and white text, the other gets the flat light background, and check_ll is hidden
     * on this tab.
     */
    private void showVipState() {
        state = vipState;
        vips_ll.setBackgroundResource(R.mipmap.servicer_level_left_selected);
        update_tv.setTextColor(Color.parseColor("#ffffff"));
        vips_iv.setImageResource(R.mipmap.servicer_vips_icon_selected);
        recharge_tv.setTextColor(Color.parseColor("#ff335f"));
        recharge_tv.setBackgroundResource(R.drawable.servicer_level_right);
        hbdrs_ll.setBackgroundColor(Color.parseColor("#f8f8f8"));
        identity_tv.setTextColor(Color.parseColor("#333333"));
        hbdrs_iv.setImageResource(R.mipmap.servicer_hbdrs_icon);
        hbdrs_tv.setTextColor(Color.parseColor("#ff8b66"));
        login_tv.setTextColor(Color.parseColor("#ffffff"));
        login_tv.setBackgroundResource(R.drawable.servicer_level_right_selected);
        check_ll.setVisibility(View.GONE);
        // Needs fragmentManager and both fragments, so it must run only after initView has set
        // them up.
        fragmentManager.beginTransaction()
                .hide(hbdrsFragment).show(vipsFragment).commit();
    }

    /**
     * The mirror image of showVipState: HBDR gets the highlighted styling, VIP the flat styling,
     * and check_ll becomes visible.
     */
    private void showHbdrState() {
        state = hbdrState;
        vips_ll.setBackgroundColor(Color.parseColor("#f8f8f8"));
        update_tv.setTextColor(Color.parseColor("#333333"));
        vips_iv.setImageResource(R.mipmap.servicer_vips_icon);
        recharge_tv.setTextColor(Color.parseColor("#ffffff"));
        recharge_tv.setBackgroundResource(R.drawable.servicer_level_right_selected);
        hbdrs_ll.setBackgroundResource(R.mipmap.servicer_level_left);
        identity_tv.setTextColor(Color.parseColor("#ffffff"));
        hbdrs_iv.setImageResource(R.mipmap.servicer_hbdrs_icon_selected);
        hbdrs_tv.setTextColor(Color.parseColor("#ffffff"));
        login_tv.setTextColor(Color.parseColor("#ff335f"));
        login_tv.setBackgroundResource(R.drawable.servicer_level_right);
        check_ll.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction()
                .hide(vipsFragment).show(hbdrsFragment).commit();
    }
}
