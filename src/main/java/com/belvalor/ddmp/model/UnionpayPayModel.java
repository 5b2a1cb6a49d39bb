/*
 * Adds to PayModel one request, payMsOrder through getServices with PROJECT_TYPE.YJY, which
 * returns a SerialNumberData for a total fee and a goods id and passes every hook to the caller's
 * BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SerialNumberData;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UnionpayPayModel extends PayModel {

	public UnionpayPayModel(Context mContext) {
		super(mContext);
	}

	public void createSerialNumber(String mTotalFee,String mGoodsId, final BaseCallBack<SerialNumberData> baseCallBack){
		// mTotalFee and mGoodsId are sent in that order as strings. observeOn before subscribeOn
		// still runs the call on the I/O scheduler and delivers results on the main thread.
		getServices(ApiService.class, PROJECT_TYPE.YJY)
			.payMsOrder(mTotalFee, mGoodsId)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new ApiSubscriber<SerialNumberData>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(SerialNumberData serialNumberData) {
					baseCallBack.succeed(serialNumberData);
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
