/*
 * Loads city lord information and the list from fetchCityLordDepList, each for an int argument.
 * Both methods pass the int straight to their ApiService call, run it on the IO scheduler and pass
 * each ApiSubscriber outcome to the caller's BaseCallBack on the main thread. The two requests are
 * independent: nothing orders them or shares a result between them.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CityLordData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MineCityLordModel extends RXModel {
    public MineCityLordModel(Context mContext) {
        super(mContext);
    }

    /**
     * i goes to fetchCityLordInfo unchanged; no range or sign check is made here.
     */
    public void getCityLordInfo(int i, final BaseCallBack<CityLordData> callBack){
        getServices(ApiService.class)
                .fetchCityLordInfo(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CityLordData>(mContext) {
                    @Override
                    public void succeed(CityLordData cityLordData) {
                        callBack.succeed(cityLordData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped, so the callback learns only that an error
                        // happened.
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Takes the same kind of int as getCityLordInfo and forwards it unchanged. A caller that needs
     * both results must call both methods, and because the requests run separately, the callbacks
     * may arrive in either order.
     */
    public void getCityLordDepList(int i, final BaseCallBack<CityLordDepData> callBack) {
        getServices(ApiService.class)
                .fetchCityLordDepList(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CityLordDepData>(mContext) {
                    @Override
                    public void succeed(CityLordDepData respBaseBean) {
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
