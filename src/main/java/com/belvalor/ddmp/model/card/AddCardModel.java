/*
 * Wraps four card requests: creating a card from many descriptive fields, uploading a picture,
 * deleting a card, and editing a card's description. Each method relays its outcome to an
 * ApiCallback on the main thread. Three of the methods obtain the service with PROJECT_TYPE.DD,
 * while uploadPhoto uses the plain getServices. uploadPhoto is the only method whose success value
 * is not the server's response.
 */
package com.belvalor.ddmp.model.card;

import android.content.Context;

import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCardModel extends RXModel {
    public AddCardModel(Context context) {
        super(context);
    }

    public void addCard(String desc, String voice, String time, String country, String address,
                        String address_name, String pic_list, String video_url, String product_theme,
                        String imgCover, String video_time, String card_id, String resource_type, String address_map,
                        final ApiCallback<CardList> baseCallBack) {
        // Fourteen strings are passed by position, so their order must match ApiService.addCard.
        // Swapping two of them still compiles but sends each value under the wrong field, for
        // example voice and time.
        getServices(ApiService.class, PROJECT_TYPE.DD).addCard(desc
                , voice, time, country, address, address_name, pic_list, video_url, product_theme, imgCover, video_time, card_id, resource_type, address_map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<CardList>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(CardList card) {
                        // The server's CardList is handed to onSuccess unchanged.
                        baseCallBack.onSuccess(card);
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

    public void uploadPhoto(String file, final String picName, final ApiCallback<String> baseCallBack) {
        // This is the only request in the class that uses getServices without a PROJECT_TYPE, so
        // it may be built on a different service than the DD ones.
        getServices(ApiService.class).changeCardAvatar(file, picName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultInfo) {
                        // The response ResultBean is discarded, and the caller receives picName
                        // instead. For example, uploadPhoto(file, "cover.jpg", cb) ends in
                        // cb.onSuccess("cover.jpg"). This is why picName is final: the anonymous
                        // subscriber captures it.
                        baseCallBack.onSuccess(picName);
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

    public void deleteCard(String cardId, final ApiCallback<CardList> baseCallBack) {
        // Deleting returns a CardList, not a ResultBean, so callers of deleteCard and addCard
        // share the same success type.
        getServices(ApiService.class, PROJECT_TYPE.DD).deleteCard(cardId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CardList>(mContext) {

                    @Override
                    public void succeed(CardList resultInfo) {
                        baseCallBack.onSuccess(resultInfo);
                    }

                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped, because onError takes no argument.
                        baseCallBack.onError();
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }
                });
    }

    public void editCard(String desc, String card_id, final ApiCallback<ResultBean> baseCallBack) {
        // Only desc and card_id are sent, so editCard cannot change any of the other fields that
        // addCard sets.
        getServices(ApiService.class, PROJECT_TYPE.DD).editCard(desc, card_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
}
