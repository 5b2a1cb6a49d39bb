/*
 * Loads the incentive plan output values and the contribution ranking, and unfreezes awards,
 * forwarding each model result to the RewardPlanView. Several items are unfrozen with one request
 * by joining their ids into a comma-separated string. Failures show the server message and errors
 * show an empty hint. Both unfreeze failures and unfreeze errors also call onUnfreezeFailed.
 */
package unnamed;

import com.belvalor.ddmp.bean.AwardsUnfreeze;
import com.belvalor.ddmp.bean.CFSItem;
import com.belvalor.ddmp.bean.ContributionValueListBean;
import com.belvalor.ddmp.bean.IncentivePlanBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RewardPlanModel;

import java.util.ArrayList;

/**
 * effect: 激励计划 的业务逻辑处理
 */

public class RewardPlanPresenter extends BasePresenter<RewardPlanView>{
    private RewardPlanView view;
    private RewardPlanModel rewardPlanModel;

    public RewardPlanPresenter(RewardPlanView view) {
        this.view = view;
        rewardPlanModel  = new RewardPlanModel(view.getContext());
        attachView(view);
    }

    /**
     *   获取 输出值
     */

    public void loadOutputValues() {
        // No showLoading is called before this request, but onComplete still calls hideLoading.
        rewardPlanModel.getOutputValues(new RequestCallback<IncentivePlanBean>() {
            @Override
            public void onSuccess(IncentivePlanBean data) {
                view.onIncentivePlanLoaded(data);

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());

            }

            @Override
            public void onError() {
                view.showHint("");

            }

            @Override
            public void onComplete() {

                view.hideLoading();
            }
        });
    }

    public void unfreezeItems(ArrayList<CFSItem> byUnFreezeList) {
        // Builds the id list with a comma before every id except the first, so ids 5, 8 and 13
        // give "5,8,13". An empty list yields an empty string, which is still sent. refresh is
        // always true on this path.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < byUnFreezeList.size(); i++) {
            if(i !=0) {
                stringBuffer.append(",");
            }
            stringBuffer.append( byUnFreezeList.get(i).getId());
        }
        unfreezeAwards(stringBuffer.toString(),true);


    }

    /**
     *  贡献值解冻
     * @param awardId 奖励 ID
     */

    public void unfreezeAwards(final String awardId,final boolean refresh) {
        // refresh is final so that onAwardsUnfrozen receives the same flag the caller gave,
        // together with the unfreeze data.
        rewardPlanModel.awardsUnfreeze(awardId, new RequestCallback<AwardsUnfreeze>() {
            @Override
            public void onSuccess(AwardsUnfreeze data) {
                view.onAwardsUnfrozen(data,refresh);

            }

            @Override
            public void onFailure(Result result) {
                // 更新提示
                view.showMessage(result.getMsg());
                view.onUnfreezeFailed();

            }

            @Override
            public void onError() {
                view.showHint("");
                view.onUnfreezeFailed();

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取 贡献值统计
     */
    public void loadAwardsRank() {
        // Unlike loadOutputValues, this request shows the indicator, hides it in each outcome
        // callback, and leaves onComplete empty.
        view.showLoading();
        rewardPlanModel.awardsRank(new RequestCallback<ContributionValueListBean>() {
            @Override
            public void onSuccess(ContributionValueListBean data) {
                view.hideLoading();
                // 更新贡献值统计
                view.onContributionValueListLoaded(data);

            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
