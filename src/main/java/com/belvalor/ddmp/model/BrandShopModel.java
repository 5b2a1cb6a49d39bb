/*
 * Looks up the supply union list for a phone and branch id through the YJY service returned by
 * getServices. It passes the BrandAllianceSearchDetailData or the failure to a BaseCallBack; the
 * request runs on the io scheduler and every hook runs on the Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BrandAllianceSearchDetailData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BrandShopModel extends RXModel {

    public BrandShopModel(Context context) {
        super(context);

    }

    public void brandShopData (String phone, String branchId, final BaseCallBack<BrandAllianceSearchDetailData> baseCallBack) {

        // observeOn comes before subscribeOn here. subscribeOn only chooses the thread the
        // subscription starts on, so results still reach the subscriber on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY).searchSupplyUnionList(phone, branchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<BrandAllianceSearchDetailData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.complete();
                    }

                    @Override
                    public void succeed(BrandAllianceSearchDetailData brandShopData) {
                        baseCallBack.success(brandShopData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Only the fact that an error occurred is passed on; the Throwable stays
                        // here.
                        baseCallBack.error();
                    }
                });
    }
}
