/*
 * Fetches the user's QR code card from the server through the ApiService proxy that RXModel
 * provides. The single method sends the request on the RxJava IO scheduler and passes the
 * ApiSubscriber outcome to the caller's BaseCallBack on the Android main thread. The class keeps
 * no state of its own.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MineCardCodeModel extends RXModel {
    public MineCardCodeModel(Context mContext) {
        super(mContext);
    }

    /**
     * Fetches the user's QR code card. cardId is passed to fetchMyQrCode unchanged. All four outcomes
     * go to callBack, and error drops its Throwable.
     */
    public void getMineCardCode(String cardId, final BaseCallBack<MineCardCodeBean> callBack) {
        // Uses the one-argument getServices form, with no PROJECT_TYPE, as MineCardModel.getList
        // does.
        getServices(ApiService.class)
                .fetchMyQrCode(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MineCardCodeBean>(mContext) {
                    @Override
                    public void succeed(MineCardCodeBean respBaseBean) {
                        callBack.succeed(respBaseBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

}
