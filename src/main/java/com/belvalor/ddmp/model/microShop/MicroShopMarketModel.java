/*
 * Fetches one page of shops from fetchSupportShopList on the PROJECT_TYPE.YJY service. It forwards
 * the ApiSubscriber's result, failure, error or completion to a BaseCallBack on the Android main
 * thread.
 */
package com.belvalor.ddmp.model.microShop;

import android.content.Context;

import com.belvalor.ddmp.bean.MicroShopMarketShopListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MicroShopMarketModel extends RXModel {
    public MicroShopMarketModel(Context context) {
        super(context);
    }

    /**
     * pageNum and pageSize are strings passed through untouched, so paging rules such as where
     * numbering starts are left to the service. The method returns at once, and results arrive
     * later through iBaseCallBack.
     */
    public void getShopList(String pageNum, String pageSize, final BaseCallBack<MicroShopMarketShopListBean> iBaseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchSupportShopList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MicroShopMarketShopListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(MicroShopMarketShopListBean microShopMarketShopListBean) {
                        iBaseCallBack.onSuccess(microShopMarketShopListBean);
                    }

                    @Override
                    public void failed(Result result) {
                        iBaseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped here, so the callback learns only that an error
                        // happened.
                        iBaseCallBack.onError();
                    }
                });

    }


}
