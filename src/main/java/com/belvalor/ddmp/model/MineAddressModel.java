/*
 * Manages the user's shipping addresses on the server: list, add, set default and delete. Every
 * request goes through getServices with PROJECT_TYPE.YJY, not the one-argument form used by
 * MarketingRadarModel, so these calls use whatever service setup RXModel picks for that type. Each
 * method runs its request on the IO scheduler, observes on the main thread and passes all four
 * ApiSubscriber outcomes to the BaseCallBack. The three write operations each report a ResultBean.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.MineAddressDataBean;
import com.belvalor.ddmp.bean.MineAddressInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MineAddressModel extends RXModel {
    public MineAddressModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取地址列表
     */
    public void getAddressList(int senderId, final BaseCallBack<MineAddressInfoBean> callBack) {
        // senderId + "" turns the int into its decimal text for fetchOrderAddressList; for example
        // 42 becomes "42" and -1 becomes "-1".
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchOrderAddressList(senderId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MineAddressInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(MineAddressInfoBean mineAddressInfoBean) {
                        // The MineAddressInfoBean reaches callBack as received; this method does
                        // no sorting or filtering.
                        callBack.succeed(mineAddressInfoBean);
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
     * 添加收货地址
     */
    public void addAddress(MineAddressDataBean orderAddressInfo, final BaseCallBack<ResultBean> callBack) {
        // orderAddressInfo must be non-null, since its getters run on the calling thread before
        // any request. Each value, null or empty included, is sent exactly as read, with no checks
        // here.
        String name = orderAddressInfo.getName();
        // 电话
        String mobile = orderAddressInfo.getMobile();
        // 详细地址
        String address = orderAddressInfo.getAddress();
        // 省
        String province = orderAddressInfo.getProvince();
        // 市
        String city = orderAddressInfo.getCity();
        // 区
        String area = orderAddressInfo.getArea();

        // The arguments go in the order name, mobile, address, province, city, area; swapping any
        // two sends a value under the wrong field.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .addOrderAddress(name, mobile, address, province, city, area)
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
     * 设置默认地址
     */
    public void setDefaultAddress(String addressId, final BaseCallBack<ResultBean> callBack) {
        // addressId is sent as given; nothing here checks that it is non-null or non-empty.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .setDefaultAddress(addressId)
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
     * 删除地址
     */
    public void deleteAddress(String addressId, final BaseCallBack<ResultBean> callBack) {
        // Sends deleteDefaultAddress with the given id; reply handling is identical to
        // setDefaultAddress.
        getServices(ApiService.class, PROJECT_TYPE.YJY).deleteDefaultAddress(addressId)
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
                        // The Throwable is dropped here as in the other address methods.
                        callBack.error();
                    }
                });
    }

}
