/*
 * Loads the bank cards bound to a user through the PROJECT_TYPE.YJY service and forwards the
 * BandCardListData to a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BandCardListData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Describe: 绑定银行卡M
 */

public class BankCardModel extends RXModel {

    public BankCardModel(Context context) {
        super(context);
    }

    public void getBankCardList(String user_id, final BaseCallBack<BandCardListData> baseCallBack) {
        // user_id is sent unchanged. Although observeOn is written first, subscribeOn still moves
        // the request to the io scheduler, and observeOn still brings every callback to the main
        // thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchBankCardList(user_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<BandCardListData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(BandCardListData result) {
                        baseCallBack.onSuccess(result);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }
}
