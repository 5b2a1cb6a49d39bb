/*
 * Places a goods order and runs a test payment for an order through two RxJava requests, both sent
 * via getServices with PROJECT_TYPE.YJY. createOrder unpacks a CreateOrderParams into fourteen
 * positional request arguments and answers with CreatOrderData. payText sends only an order id to
 * runTestOrder and answers with a ResultBean. Each outcome reaches the caller's ApiCallback on the
 * Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CreatOrderData;
import com.belvalor.ddmp.bean.CreateOrderParams;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PayModel extends RXModel {


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PayModel(Context context) {
        super(context);
    }

    /**
     * 商品购买下单
     *
     * @param params      下订单的参数集合
     * @param baseCallBack 回调
     */
    public void createOrder(CreateOrderParams params, final ApiCallback<CreatOrderData> baseCallBack) {
        // The getters are read in the fixed positional order that createGoodsOrder takes, so
        // adding or moving a field in CreateOrderParams needs the same change here. A null params
        // throws NullPointerException while these arguments are evaluated, before anything is
        // subscribed. observeOn comes before subscribeOn here, but in RxJava the position of
        // subscribeOn does not change where the request runs. The work still happens on io and
        // results still arrive on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .createGoodsOrder(
                        params.getOrder_point(),
                        params.getIs_team(),
                        params.getMessage(),
                        params.getName(),
                        params.getMobile(),
                        params.getProvince(),
                        params.getCity(),
                        params.getArea(),
                        params.getAddress(),
                        params.getPaytype(),
                        params.getTeam_ucid(),
                        params.getTeam_series(),
                        params.getIs_cart(),
                        params.getGoods())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<CreatOrderData>(mContext) {
                    // onComplete is forwarded from onCompleted, which RxJava does not send after
                    // an error. A caller should treat onError as a terminal signal of its own.
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(CreatOrderData data) {
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        baseCallBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is not forwarded, and onError carries no detail.
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * Uses the same operator order as createOrder, so the request runs on io and replies on the
     * main thread. Only order_id is sent, and the reply is a plain ResultBean.
     */
    public void payText(String order_id, final ApiCallback<ResultBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .runTestOrder(order_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {

                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean data) {
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        baseCallBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }
}
