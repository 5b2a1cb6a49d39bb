/*
 * Fetches the card QR code data through the default ApiService returned by getServices and relays
 * it to a BaseCallBack, requesting on the io scheduler and reporting on the Android main thread.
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

public class BuildCardModel extends RXModel{
    public BuildCardModel(Context mContext) {
        super(mContext);
    }

    /**
     * Each ApiSubscriber hook forwards to its BaseCallBack counterpart: succeed to success, failed
     * to failed with the same Result, error to error without the Throwable, and onCompleted to
     * complete.
     */
    public void getBuildCardCode(final BaseCallBack<MineCardCodeBean> callBack){
        ApiService service = getServices(ApiService.class);
        service.fetchCardQrCode("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MineCardCodeBean>(mContext) {
                    @Override
                    public void succeed(MineCardCodeBean mineCardCodeBean) {
                        callBack.success(mineCardCodeBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.complete();
                    }
                });
    }
}
