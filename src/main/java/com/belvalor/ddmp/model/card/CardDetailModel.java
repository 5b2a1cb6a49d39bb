/*
 * Holds the requests a card detail screen makes: loading a card's detail, liking a card, and
 * adding or removing a collection. Every call uses the PROJECT_TYPE.DD variant of getServices and
 * relays its outcome to an ApiCallback on the main thread. No state is kept between calls.
 * EditCardModel extends this class, so its instances have all four methods plus its own uploads.
 */
package com.belvalor.ddmp.model.card;

import android.content.Context;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardDetailModel extends RXModel {
    public CardDetailModel(Context context) {
        super(context);
    }

    public void cardDetail(String cardId, String behavior_type, final ApiCallback<CardDetailsBean> baseCallBack) {
        // cardId and behavior_type go to fetchCardLine unchanged. subscribeOn after observeOn acts
        // the same as the reverse order in Rx: the request runs on Schedulers.io() and results
        // arrive on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.DD).fetchCardLine(cardId, behavior_type)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<CardDetailsBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(CardDetailsBean resultInfo) {
                        // The CardDetailsBean reaches onSuccess exactly as succeed received it.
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

    public void zan(String id, final ApiCallback<GiveLikeBean> baseCallBack) {
        // zan sends only the id to likeCard, and the GiveLikeBean from succeed is passed on as is.
        // Nothing here checks whether the card was already liked, so repeated calls send repeated
        // requests.
        getServices(ApiService.class, PROJECT_TYPE.DD).likeCard(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<GiveLikeBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(GiveLikeBean likes) {
                        baseCallBack.onSuccess(likes);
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

    public void addcollection(int id, String resourceType, final ApiCallback<ResultBean> baseCallBack) {
        // Adding needs both the int id and resourceType, while delcollection below sends only the
        // id, so the two calls are not symmetric in their inputs.
        getServices(ApiService.class, PROJECT_TYPE.DD).addCardCollection(id, resourceType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultInfo) {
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

    public void delcollection(int id, final ApiCallback<ResultBean> baseCallBack) {
        // Only the id goes to deleteCardCollection. The threading is the same as in the other
        // methods, even though observeOn is written first.
        getServices(ApiService.class, PROJECT_TYPE.DD).deleteCardCollection(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {

                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultInfo) {
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Callers get no Throwable, only the signal that an error happened.
                        baseCallBack.onError();
                    }
                });
    }


}
