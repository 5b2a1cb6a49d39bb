/*
 * Wraps three YJY payment requests: submitting a face-to-face order built from QuickPayParams,
 * requesting a merchant order number through the upgrade endpoint, and confirming a credit payment
 * with a phone and a verification code. Each request runs on the io scheduler and is observed on
 * the main thread. Each forwards completion, success, business failure and error to the caller's
 * BaseCallBack. The model keeps no state between calls, so the caller supplies every value,
 * including ordernum and ptid, on each call.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CreateServiceNoData;
import com.belvalor.ddmp.bean.QuickPayParams;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.UpdateOrderData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class QuickPayModel extends RXModel {
    public QuickPayModel(Context context) {
        super(context);
    }
    //创建订单

    /**
     * 递交申请
     */
    public void createServiceNo(QuickPayParams param, final BaseCallBack<CreateServiceNoData> baseCallBack) {
        // Flattens the params and their nested address into the positional arguments that
        // createFtfOrder takes. getAddress() must return non-null, or a NullPointerException is
        // thrown before any request is built. The last argument is always the literal "1".
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY).createFtfOrder(param.getMoney()
                , param.getPtid(), param.getOrdernum(), param.getType(), param.getBuyReason(),
                param.getCash_type(), param.getAddress().getName(), param.getAddress().getPhone(),
                param.getAddress().getAddressProvince(), param.getAddress().getAddressCity(),
                param.getAddress().getAddressArea(), param.getAddress().getAddress(),
                "1")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<CreateServiceNoData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(CreateServiceNoData serviceNoData) {
                        baseCallBack.onSuccess(serviceNoData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable stops here, and the caller gets onError with no cause.
                        baseCallBack.onError();
                    }

                });
    }

    /**
     * 获取商户订单号
     */
    public void getMerchantOrderNumber(QuickPayParams param, final BaseCallBack<UpdateOrderData> baseCallBack) {
        // Sends lfid, ptid, money and the openphone/openpassword pair to upgradeProxy. Unlike
        // createServiceNo, it uses none of the address fields.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY).upgradeProxy(param.getLfid()
                , param.getPtid(), param.getMoney(),param.getOpenphone(),param.getOpenpassword())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<UpdateOrderData>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(UpdateOrderData data) {
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        baseCallBack.onError();
                    }

                });
    }

    /**
     * Passes the eight strings through to payByCredit unchanged and in the same order, so the
     * order here must match the service method's parameter order. No value is checked or trimmed
     * before sending.
     */
    public void confirmQuickPay(String ordernum, String ptid, String needpay, String payway,
                                String source, String get_order, String phone, String verycode,
                                 final BaseCallBack<ResultBean> baseCallBack){
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY).payByCredit
                (ordernum, ptid, needpay, payway, source, get_order, phone, verycode)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                baseCallBack.onComplete();
            }

            @Override
            public void succeed(ResultBean resultBean) {
                baseCallBack.onSuccess(resultBean);
            }

            @Override
            public void failed(Result result) {
                baseCallBack.onFailure(result);
            }

            @Override
            public void error(Throwable throwable) {
                baseCallBack.onError();
            }

        });
    }

}
