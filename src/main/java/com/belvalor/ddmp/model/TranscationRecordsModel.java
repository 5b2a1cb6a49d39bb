/*
 * Fetches transaction records for a pid over a time range and type. The request runs on the I/O
 * scheduler, and each ApiSubscriber hook is passed straight to the caller's BaseCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.TransactionRecordBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class TranscationRecordsModel extends RXModel {

	public TranscationRecordsModel(Context context) {
		super(context);
	}

	//	获取交易记录
	public void getTranscatinRecords(String pid, String start_time, String end_time, String type, final BaseCallBack<TransactionRecordBean> callBack) {
		// The four strings go to fetchBalanceWater in signature order and unparsed, so start_time
		// and end_time must already be in the form the request expects.
		getBarterServices(ApiService.class)
			.fetchBalanceWater(pid, start_time, end_time, type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<TransactionRecordBean>(mContext) {
				@Override
				public void onCompleted() {
					callBack.completed();
				}

				@Override
				public void succeed(TransactionRecordBean transactionRecordBean) {
					callBack.succeed(transactionRecordBean);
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

}
