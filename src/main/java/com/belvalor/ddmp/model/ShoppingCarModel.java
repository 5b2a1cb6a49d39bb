/*
 * Handles the shopping cart: fetching the selected cart for a uid, sending an updated goods
 * string, and deleting goods by ids. All three methods use getServices with PROJECT_TYPE.YJY and
 * pass the ApiSubscriber hooks unchanged to the caller's BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShopCartData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ShoppingCarModel extends RXModel {

	public ShoppingCarModel(Context context) {
		super(context);
	}

	//获取购物车列表
	public void getGoodList(String uid, final BaseCallBack<ShopCartData> baseCallBack) {
		// observeOn comes before subscribeOn here. In RxJava the position of subscribeOn does not
		// change where the request starts, so the call still runs on the I/O scheduler and results
		// still arrive on the main thread.
		getServices(ApiService.class, PROJECT_TYPE.YJY)
			.fetchSelectedCart(uid)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new ApiSubscriber<ShopCartData>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(ShopCartData shopCartData) {
					baseCallBack.succeed(shopCartData);
				}

				@Override
				public void failed(Result result) {
					baseCallBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					// The Throwable is dropped, because BaseCallBack.error takes no argument.
					baseCallBack.error();
				}
			});
	}

	public void updateShoppingCart(String goods, final BaseCallBack baseCallBack) {

		// goods goes to updateCart unchanged. The callback is raw-typed, so it receives ResultBean
		// without a declared type.
		getServices(ApiService.class, PROJECT_TYPE.YJY)
			.updateCart(goods)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new ApiSubscriber<ResultBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(ResultBean resultBean) {
					baseCallBack.succeed(resultBean);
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

	public void deleteGoods(String ids, final BaseCallBack<ResultBean> baseCallBack) {
		// ids is passed as a single string; splitting or joining several ids is up to the caller.
		getServices(ApiService.class, PROJECT_TYPE.YJY)
			.deleteCartGoods(ids)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new ApiSubscriber<ResultBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(ResultBean resultBean) {
					baseCallBack.succeed(resultBean);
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

}
