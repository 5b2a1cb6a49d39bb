/*
 * Shows the incentive plan and lets the user collect and unfreeze rewards shown as children of an
 * OverFlowView. The presenter loads output values and calls back onIncentivePlanLoaded, which
 * fills the view. Actions raised by the view's listener go either to the presenter (unfreezing,
 * rank loading) or to other screens. After an unfreeze, successful or failed, leaves the view's
 * data empty, the values are reloaded. Once the task screen has returned OK, reloads only refresh
 * the totals and no longer add children.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AwardsUnfreeze;
import com.belvalor.ddmp.bean.ContributionValueListBean;
import com.belvalor.ddmp.bean.ContributionValueListItem;
import com.belvalor.ddmp.bean.IncentivePlanBean;
import com.belvalor.ddmp.bean.OutputValue;
import com.belvalor.ddmp.view.widget.OverFlowView;

import java.util.ArrayList;

import unnamed.BaseDialog;
import unnamed.ContributionValueDialog;
import unnamed.DialogFactory;
import unnamed.RewardPlanPresenter;
import unnamed.RewardPlanView;
import unnamed.TextTipDialog;

/**
 * 激励计划
 */
public class RewardPlanActivity extends BaseActivity implements RewardPlanView {
    private Context context;
    private OverFlowView overFlowView;
    private RewardPlanPresenter presenter;
    /**
     * Last bean from onIncentivePlanLoaded; it stays null until the first load completes, which is
     * why operationalGuide returns early and onAwardsUnfrozen needs a load to have happened first.
     */
    private IncentivePlanBean incentivePlan;
    private boolean taskCompleted = false;//从任务页返回后置为true，此后不再添加子节点
    /**
     * Tip dialog built from the FUNCTION_NOT_ONLINE type; it is shown only by the massets action,
     * and either button just dismisses it.
     */
    private TextTipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_plan_main);
        context = this;
        initViews();
    }
    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        // Created before the listener is registered and before the first loadOutputValues, since
        // every action below and every reload go through it; onDestroy detaches it.
        presenter = new RewardPlanPresenter(this);
        overFlowView = (OverFlowView) findViewById(R.id.over_flow_view);
        overFlowView.setOnBackProcessListener(new OverFlowView.OnBackProcessListener() {
            @Override
            public void back() {
                // Same RESULT_OK exit as the hardware back key in onKeyDown, so the caller gets an
                // OK result whichever way the user leaves.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void minersManagement() {
            }

            @Override
            public void aKeyReceive() {
                // Hands the whole collection returned by getData() to the presenter to unfreeze
                // together.
                presenter.unfreezeItems(overFlowView.getData());
            }

            @Override
            public void contributionValeList() {
                presenter.loadAwardsRank();
            }

            @Override
            public void operationalGuide() {
                // The guide URL comes from the loaded plan, so taps before the first load do
                // nothing.
                if (incentivePlan == null) {
                    return;
                }
                Intent intent = new Intent(context, OperationalGuideActivity.class);
                Bundle bundle = new Bundle();
                // An extra is found only under the exact key it was put with, so "tilte" as
                // spelled here must match what the receiving screen reads.
                bundle.putString("tilte", getResources().getString(R.string.operationalGuide));
                bundle.putString("url", incentivePlan.getGuide_url());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void doTheTask() {
                Intent intent = new Intent(context, TaskModulesActivity.class);
                // Request code 15 is matched in onActivityResult, which marks the task as
                // completed and reloads.
                startActivityForResult(intent, 15);
            }

            @Override
            public void collectDiamonds(String awardId) {
                // Unfreezes one award by its id, separate from the whole-collection unfreezeItems
                // path used by aKeyReceive.
                presenter.unfreezeAwards(awardId, false);
            }

            @Override
            public void massets() {
                loadingDialog.show();
            }
        });
        // Must run before any massets tap can show the dialog; it runs here right after the
        // listener is set and before the first load.
        initLoadingDialog();
        presenter.loadOutputValues();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return from the task screen counts; any other result leaves taskCompleted
        // unchanged and triggers no reload.
        if (resultCode == RESULT_OK && requestCode == 15) {
            taskCompleted = true;
            // This reload still updates the contribution and cfs totals, but with taskCompleted
            // now true, onIncentivePlanLoaded skips adding children.
            presenter.loadOutputValues();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        loadingDialog.setButtonMode(1);
        loadingDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                loadingDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves with RESULT_OK instead of the default canceled result, matching the
            // view's back() action.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onIncentivePlanLoaded(IncentivePlanBean bean) {
        this.incentivePlan = bean;
        // Totals are refreshed on every load, whether or not children are added below.
        overFlowView.setContributionValue(incentivePlan.getContribute_total());
        overFlowView.setCfs(incentivePlan.getCfs_total());
        if (!taskCompleted) {
            ArrayList<OutputValue> list = incentivePlan.getList();
            // Each OutputValue becomes one child keyed by its id: a list of three items makes
            // three addChild calls, while a null or empty list only invalidates the view so it
            // redraws.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    OutputValue item = list.get(i);
                    overFlowView.addChild(item.getId(), item.getValue());
                }
            }else {
                overFlowView.invalidate();
            }
        }
    }

    @Override
    public void onAwardsUnfrozen(AwardsUnfreeze bean, boolean isaKey) {
        // Stores the new cfs total from the unfreeze response in the plan first, then shows it.
        incentivePlan.setCfs_total(bean.getCfs_total());
        overFlowView.setCfs(incentivePlan.getCfs_total());
        if (isaKey) {
            // A one-key receive empties the collection returned by getData() and resets the view's
            // one-key flag, which makes the size check below true and triggers a reload.
            overFlowView.getData().clear();
            overFlowView.setIsAKey(false);
        }
        // Reloads only once nothing is left in the view, for example after the last single award
        // is collected; while items remain, no request is made.
        if (overFlowView.getData().size() == 0) {
            presenter.loadOutputValues();
        }
    }

    @Override
    public void onUnfreezeFailed() {
        // Same empty-data reload as on success, so a failed unfreeze that left the view empty
        // still repopulates it.
        if (overFlowView.getData().size() == 0) {
            presenter.loadOutputValues();
        }
    }

    @Override
    public void onContributionValueListLoaded(ContributionValueListBean bean) {
        // A new dialog is created for each loaded list.
        ContributionValueDialog vdialog = (ContributionValueDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.CONTRIBUTION_VALUE);
        ArrayList<ContributionValueListItem> items = bean.getList();
        // The dialog is shown even when the list is null or empty; only setItems is skipped then.
        if (items != null && items.size() > 0) {
            vdialog.setItems(items);
        }
        vdialog.show();
    }
}
