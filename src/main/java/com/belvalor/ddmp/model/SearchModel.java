/*
 * Sends three search requests, for saved cards, group cards and an industry listing, and returns
 * each bean type through a BaseCallBack. Every method follows one pattern: an ApiService call,
 * work on the I/O scheduler, results on the main thread, and an anonymous ApiSubscriber whose four
 * hooks pass straight to the callback. No state is used beyond the inherited context.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SearchModel extends RXModel {


	public SearchModel(Context context) {
		super(context);
	}


//  搜索名片
	public void searchMineCard(String token, int type, final BaseCallBack<MineCardInfoBean> callBack) {
		// The first argument is fixed at 1 here, while searchGroupCard fixes it at 3; only token
		// and type come from the caller.
		getServices(ApiService.class)
			.fetchCardFolderCollection(1, token, type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<MineCardInfoBean>(mContext) {
				@Override
				public void succeed(MineCardInfoBean mineCardInfoBean) {
					callBack.succeed(mineCardInfoBean);
				}

				@Override
				public void failed(Result result) {
					callBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					// The Throwable is not passed on, so the caller gets only a bare error signal.
					callBack.error();
				}

				@Override
				public void onCompleted() {
					callBack.completed();
				}
			});
	}

//	搜索群
	public void searchGroupCard(String token, int type, final BaseCallBack<GroupCardInfoBean> callBack) {
		getServices(ApiService.class)
			.fetchGroupCardCollection(3, token, type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<GroupCardInfoBean>(mContext) {
				@Override
				public void succeed(GroupCardInfoBean groupCardInfoBean) {
					callBack.succeed(groupCardInfoBean);
				}

				@Override
				public void failed(Result result) {
					callBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					callBack.error();
				}

				@Override
				public void onCompleted() {
					callBack.completed();
				}
			});
	}

//  搜索行业
	public void searchNetworkMarket(String mAreaId, String token, int type, final BaseCallBack<NetworkMarketInfoBean> callBack) {
		// The argument order differs from this method's signature: fetchCardList takes type first,
		// then mAreaId, then token. Swapping them while editing would silently send the wrong
		// values.
		getServices(ApiService.class)
			.fetchCardList(type, mAreaId, token)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<NetworkMarketInfoBean>(mContext) {
				@Override
				public void succeed(NetworkMarketInfoBean networkMarketInfoBean) {
					callBack.succeed(networkMarketInfoBean);
				}

				@Override
				public void failed(Result result) {
					callBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					callBack.error();
				}

				@Override
				public void onCompleted() {
					callBack.completed();
				}
			});
	}

}
