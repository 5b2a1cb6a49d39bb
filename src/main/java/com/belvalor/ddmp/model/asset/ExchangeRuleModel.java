/*
 * Fetches the two conversion rule sets, one per direction, each into its own bean type, and relays
 * the outcome to an ApiCallback on the main thread. Both methods send a fixed argument, so callers
 * supply only the callback. One method builds the service with getServices and PROJECT_TYPE.YG,
 * and the other with getBarterServices.
 */
package com.belvalor.ddmp.model.asset;

import android.content.Context;

import com.belvalor.ddmp.bean.DdaToDdbRuleBean;
import com.belvalor.ddmp.bean.DdbToDdaRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeRuleModel extends RXModel {
    public ExchangeRuleModel(Context context) {
        super(context);
    }

    //DDA兑换DDB规则
    public void ddaToDdbRule(final ApiCallback<DdaToDdbRuleBean> baseCallBack) {
        // The fixed "" argument means the caller cannot vary the request. observeOn comes before
        // subscribeOn, yet the fetch still runs on Schedulers.io(), because subscribeOn applies to
        // the subscription wherever it is placed.
        getServices(ApiService.class, PROJECT_TYPE.YG).fetchDdaToDdbRule("")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DdaToDdbRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(DdaToDdbRuleBean resultInfo) {
                        // The DdaToDdbRuleBean is passed on as received; no rule values are read
                        // or adjusted here.
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }

    //DDB兑换DDA规则
    public void ddbToDdaRule(final ApiCallback<DdbToDdaRuleBean> baseCallBack) {
        // The argument "a" is fixed, and the result type DdbToDdaRuleBean differs from the other
        // direction, so the two callbacks are not interchangeable.
        getBarterServices(ApiService.class).fetchDdbToDdaRule("a")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DdbToDdaRuleBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(DdbToDdaRuleBean resultInfo) {
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not passed to the caller.
                        baseCallBack.onError();
                    }
                });
    }
}
