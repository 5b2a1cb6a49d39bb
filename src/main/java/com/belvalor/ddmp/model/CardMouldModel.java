/*
 * Loads card templates for an id and switches a card's style, both through the default ApiService
 * returned by getServices. Each request runs on the io scheduler with replies on the Android main
 * thread. Both methods forward the four subscriber hooks to BaseCallBack, and error passes on no
 * Throwable.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CardMouldData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CardMouldModel extends RXModel {
    public CardMouldModel(Context context) {
        super(context);
    }

    /**
     * id goes to fetchCardMouldList as given; the CardMouldData reply reaches success, and a
     * server-reported Result reaches failed.
     */
    public void getData(int id,final BaseCallBack<CardMouldData> callBack){

        getServices(ApiService.class).fetchCardMouldList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CardMouldData>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.complete();

                    }

                    @Override
                    public void succeed(CardMouldData cardMouldData) {
                        callBack.success(cardMouldData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();
                    }
                });
    }

    /**
     * Sends card_id and style_id to changeCardStyle. The ResultBean of the change reaches success,
     * and a server-side failure reaches failed with its Result.
     */
    public void changMould(String card_id, String style_id, final BaseCallBack<ResultBean> callBack){

        getServices(ApiService.class).changeCardStyle(card_id, style_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext){

                    @Override
                    public void onCompleted() {
                        callBack.complete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.success(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();
                    }
                });
    }
}
