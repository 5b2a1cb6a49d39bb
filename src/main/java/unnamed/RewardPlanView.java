/*
 * Screen callbacks for the incentive plan: the loaded plan, the result of unfreezing awards with
 * its isaKey flag or a failure, and the contribution value list.
 */
package unnamed;

import com.belvalor.ddmp.bean.AwardsUnfreeze;
import com.belvalor.ddmp.bean.ContributionValueListBean;
import com.belvalor.ddmp.bean.IncentivePlanBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RewardPlanView extends PermissionView {
    void onIncentivePlanLoaded(IncentivePlanBean bean);
    void onAwardsUnfrozen(AwardsUnfreeze bean, boolean isaKey);
    void onUnfreezeFailed();
    void onContributionValueListLoaded(ContributionValueListBean bean);
}
