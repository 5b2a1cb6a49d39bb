/*
 * Reads and edits a business card on the server: card detail, avatar change, card data edit, SMS
 * code request, like and top picture. Every method gets the ApiService proxy with the one-argument
 * getServices, runs the request on the IO scheduler and passes the ApiSubscriber outcome to a
 * BaseCallBack on the main thread. The methods are independent calls with no shared state. Only
 * uploadPhoto changes its success value: it reports the picture string it was given rather than
 * the server's ResultBean.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MyBusinessCardModel extends RXModel {
    public MyBusinessCardModel(Context mContext) {
        super(mContext);
    }

    /**
     * spi_userId and id are passed to fetchCardLineDetail in that order; the CardDetailsBean is
     * forwarded as received.
     */
    public void getData(String spi_userId, String id,final BaseCallBack<CardDetailsBean> callBack){
        getServices(ApiService.class)
                .fetchCardLineDetail(spi_userId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CardDetailsBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(CardDetailsBean cardDetailsBean) {
                        callBack.succeed(cardDetailsBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }
                });
    }



    /**
     * spi_picture is final because the anonymous subscriber captures it. On success the callback
     * gets that same string back, not the ResultBean. For example, uploadPhoto("7", "a.jpg", cb)
     * ends in cb.succeed("a.jpg") once changeCardAvatar succeeds, so the caller can show the new
     * picture without reading the response.
     */
    public void uploadPhoto(String id,final String spi_picture, final BaseCallBack<String> baseCallBack) {
        getServices(ApiService.class)
                .changeCardAvatar(id,spi_picture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    // The ResultBean is not read; reaching succeed is the only signal used.
                    @Override
                    public void succeed(ResultBean mineCardInfoBean) {
                        baseCallBack.succeed(spi_picture);
                    }

                    @Override
                    public void failed(Result result) {
                        // A failed avatar change passes the server's Result through, so the
                        // callback's String type covers only the success case.
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();
                    }
                });
    }
    /**
     * data_json is sent as one String. This method neither builds nor checks the JSON, so the
     * caller supplies the full card data in the form editCardData takes.
     */
    public void editCard(String id,String data_json, final BaseCallBack<ResultBean> baseCallBack) {
        getServices(ApiService.class)
                .editCardData(id,data_json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean mineCardInfoBean) {
                        baseCallBack.succeed(mineCardInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.error();
                    }
                });
    }

    /**
     * Requests an SMS code for spi_phone; the number is sent as given, with no format or empty
     * check here.
     */
    public void getSmsCode(String spi_phone, final BaseCallBack<ResultBean> callBack){
        getServices(ApiService.class)
                .getSmsCode(spi_phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.succeed(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }
                });
    }

    /**
     * Sends likeCard for the given id and hands back the GiveLikeBean the server returns.
     */
    public void zan(String id, final BaseCallBack<GiveLikeBean> callBack) {
        getServices(ApiService.class)
                .likeCard(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GiveLikeBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(GiveLikeBean giveLikeBean) {
                        callBack.succeed(giveLikeBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }
                });
    }

    /**
     * Success forwards the server's ResultBean, not path, unlike uploadPhoto, which echoes its
     * picture string.
     */
    public void setTopImage(String id, final String path, final BaseCallBack<ResultBean> callBack) {
        getServices(ApiService.class).setCardTopPic(id, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean zanSuccessBean) {
                        callBack.succeed(zanSuccessBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        // As everywhere in this class, the Throwable is not passed to the
                        // callback.
                        callBack.error();
                    }
                });
    }
}
