/*
 * Makes three DD requests for the reward plan: fetching the incentive plan figures, unfreezing one
 * award by id, and reading the personal contribution ranking. Each uses the no-type getServices,
 * which builds a fresh service with the stored DD token if there is one. Each runs on the io
 * scheduler and forwards every outcome to a BaseCallBack on the main thread. None of the calls
 * depends on another or on state held in this model.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.AwardsUnfreeze;
import com.belvalor.ddmp.bean.ContributionValueListBean;
import com.belvalor.ddmp.bean.IncentivePlanBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RewardPlanModel extends RXModel {
    public RewardPlanModel(Context context) {
        super(context);
    }

    /**
     * Calls fetchIncentivePlan and returns an IncentivePlanBean. The rankingListBean parameter in
     * succeed holds that plan, not a ranking.
     */
    public void getOutputValues(final BaseCallBack<IncentivePlanBean> baseCallBack) {
        getServices(ApiService.class)
                .fetchIncentivePlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<IncentivePlanBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(IncentivePlanBean rankingListBean) {
                        baseCallBack.onSuccess(rankingListBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        baseCallBack.onError();
                    }


                });
    }

    /**
     *解冻奖励
     */
    public void awardsUnfreeze(String awardsId,final BaseCallBack<AwardsUnfreeze> callBack){
        // awardsId is forwarded to unfreezeAwards with no local check. The reply comes back as an
        // AwardsUnfreeze through callBack, not baseCallBack.
        getServices(ApiService.class)
                .unfreezeAwards(awardsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AwardsUnfreeze>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(AwardsUnfreeze awardsUnfreeze) {
                        callBack.onSuccess(awardsUnfreeze);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is not forwarded in any of the three methods, so callers
                        // get no cause with onError.
                        callBack.onError();
                    }
                });
    }

    /**
     * 个人贡献排名*/
    public void awardsRank(final BaseCallBack<ContributionValueListBean> baseCallBack) {
        // Takes no arguments, so the only request input is the parameter map that getServices adds
        // from the stored login.
        getServices(ApiService.class)
                .fetchContributionRank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ContributionValueListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ContributionValueListBean contributionValueListBean) {
                        baseCallBack.onSuccess(contributionValueListBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        baseCallBack.onError();
                    }

                });
    }
}
