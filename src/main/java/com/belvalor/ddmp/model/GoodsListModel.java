/*
 * Fetches goods lists from the PROJECT_TYPE.YJY service, either by free search and sort parameters
 * or by a classify id, and forwards each outcome to a BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.GoodListBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

public class GoodsListModel extends RXModel {

    public GoodsListModel(Context context) {
        super(context);
    }

    /**
     * All seven search, paging and sort values are Strings passed in this order, so pageSize and
     * pageNum, or order and orderBy, can be swapped without a compile error. None of them is
     * parsed or given a default here.
     */
    public void getGoodList(String search, String pageSize, String pageNum, String keyword, String order, String orderBy, String filterParam, final BaseCallBack<GoodListBean> baseCallBack) {
        // observeOn before subscribeOn still leaves the request on io and the callbacks on the
        // main thread, because RxJava applies subscribeOn to the source wherever it appears.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .getGoodList(search, pageSize, pageNum, keyword, order, orderBy, filterParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<GoodListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(GoodListBean goodListBean) {
                        baseCallBack.onSuccess(goodListBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }

    /**
     * Takes the search String and an int pid. Both methods deliver the same GoodListBean type, so
     * one callback type serves either list.
     */
    public void getGoodListByClassify(String search, int pid, final BaseCallBack<GoodListBean> baseCallBack) {
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .getGoodListByClassify(search, pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<GoodListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(GoodListBean bean) {
                        baseCallBack.onSuccess(bean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is discarded; callers get onError with no cause.
                        baseCallBack.onError();
                    }
                });
    }
}
