/*
 * Offers two order calls on the PROJECT_TYPE.YJY service. confirmOrder sends a SKU string to
 * prepareSupportOrder and returns confirmation data. createOrder submits a SKU string with a total
 * price, receiver address and bank details to addSupportOrder. Nothing here links the two calls,
 * so any sequencing is up to the caller. Each request runs on the io scheduler, with the
 * ApiSubscriber's hooks forwarded to a BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model.microShop;

import android.content.Context;

import com.belvalor.ddmp.bean.CreatOrderData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SupportConfirmOrderData;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SupportOrderModel extends RXModel {
    public SupportOrderModel(Context context) {
        super(context);
    }
 /**
  * goodSkuInfos is a single string passed as is. Packing several SKUs into it is the caller's job,
  * and this method neither parses nor checks it.
  */
 public void confirmOrder(String goodSkuInfos, final BaseCallBack<SupportConfirmOrderData> iBaseCallBack) {
     getServices(ApiService.class, PROJECT_TYPE.YJY)
             .prepareSupportOrder(goodSkuInfos)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new ApiSubscriber<SupportConfirmOrderData>(mContext) {
                 @Override
                 public void onCompleted() {
                     iBaseCallBack.onComplete();
                 }

                 @Override
                 public void succeed(SupportConfirmOrderData supportConfirmOrderData) {
                     iBaseCallBack.onSuccess(supportConfirmOrderData);
                 }

                 @Override
                 public void failed(Result result) {
                     iBaseCallBack.onFailed(result);
                 }

                 @Override
                 public void error(Throwable e) {
                     iBaseCallBack.onError();
                 }
             });

 }

    /**
     * All eleven strings go to addSupportOrder in declaration order. Swapping two adjacent String
     * parameters here or at a call site still compiles but sends the wrong field. totalPrice
     * travels as text and is not recomputed from goodSkuInfos in this method.
     */
    public void createOrder(String goodSkuInfos,
                            String totalPrice,
                            String supportUserReceiverName,
                            String supportUserReceiverMobile,
                            String supportUserReceiverProvince,
                            String supportUserReceiverCity,
                            String supportUserReceiverArea,
                            String supportUserReceiverAddress,
                            String bankName,
                            String bankAccount,
                            String bankOwner,
                            final BaseCallBack<CreatOrderData> creatOrderBaseCallBack) {
        // The request starts when subscribe runs, and subscribeOn puts it on an io thread.
        // createOrder therefore returns before the order is created, and the result arrives only
        // through creatOrderBaseCallBack.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .addSupportOrder(goodSkuInfos,
                        totalPrice,
                        supportUserReceiverName,
                        supportUserReceiverMobile,
                        supportUserReceiverProvince,
                        supportUserReceiverCity,
                        supportUserReceiverArea,
                        supportUserReceiverAddress,
                        bankName,
                        bankAccount,
                        bankOwner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CreatOrderData>(mContext) {
                    @Override
                    public void onCompleted() {
                        creatOrderBaseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(CreatOrderData supportConfirmOrderData) {
                        // The parameter is named supportConfirmOrderData but typed CreatOrderData.
                        // It holds the addSupportOrder result, passed on unchanged.
                        creatOrderBaseCallBack.onSuccess(supportConfirmOrderData);
                    }

                    @Override
                    public void failed(Result result) {
                        creatOrderBaseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // As in confirmOrder, the Throwable is dropped and only onError is
                        // signalled.
                        creatOrderBaseCallBack.onError();
                    }
                });
    }
}
