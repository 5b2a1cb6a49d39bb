/*
 * Wraps four PROJECT_TYPE.YJY service calls: paging a goods list, deleting by goods id, changing a
 * shelves type and fetching micro shop index data. Each method takes the same path. It runs the
 * request on the io scheduler and forwards the ApiSubscriber's success, failure, error and
 * completion hooks one to one to the caller's BaseCallBack on the Android main thread. The methods
 * share no state beyond the inherited context and service lookup, so no call order is required
 * between them.
 */
package com.belvalor.ddmp.model.microShop;

import android.content.Context;

import com.belvalor.ddmp.bean.MicroShopData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SupportGoodsListData;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MyMicroShopModel extends RXModel {
    public MyMicroShopModel(Context context) {
        super(context);
    }

    /**
     * Page number and size are strings forwarded unchanged to fetchSupportGoodsList, with no range
     * check here.
     */
    public void getGoodsList(String pageNum, String pageSize, final BaseCallBack<SupportGoodsListData> iBaseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchSupportGoodsList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SupportGoodsListData>(mContext) {
                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(SupportGoodsListData supportGoodsListData) {
                        iBaseCallBack.onSuccess(supportGoodsListData);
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
     * goodsId is sent as given to deleteSupportShelves. The ResultBean returned on success is
     * passed on without inspection, so the caller decides what to refresh afterward.
     */
    public void delGoods(String goodsId, final BaseCallBack<ResultBean> iBaseCallBack) {
        // Putting observeOn before subscribeOn works the same as the reverse order here: the
        // request still runs on io and every callback on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .deleteSupportShelves(goodsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean result) {
                        iBaseCallBack.onSuccess(result);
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
     * shelvesType is forwarded verbatim to changeSupportShelvesType, so the accepted values are
     * whatever the service accepts. Nothing is validated or mapped here.
     */
    public void upDownGoods(String goodsId, String shelvesType, final BaseCallBack<ResultBean> iBaseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .changeSupportShelvesType(goodsId, shelvesType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean result) {
                        iBaseCallBack.onSuccess(result);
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

    public void getMicroShopParams(final BaseCallBack<MicroShopData> iBaseCallBack) {
        // A fixed empty string is the only argument sent, so this request carries nothing from the
        // caller.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchMicroShopIndex("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<MicroShopData>(mContext) {
                    // Declaring succeed before onCompleted has no effect on when either runs,
                    // because the order of override declarations in Java does not matter.
                    @Override
                    public void succeed(MicroShopData data) {
                        iBaseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        iBaseCallBack.onFailed(result);
                    }

                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onComplete();
                    }

                    @Override
                    public void error(Throwable e) {
                        // Only the fact of an error reaches the callback; the Throwable is not
                        // passed on.
                        iBaseCallBack.onError();
                    }
                });
    }
}
