/*
 * Groups the sign-in requests: reading the sign-in settings, signing in, fetching the point log
 * for a pid and purchasing VIP. Each call runs on the I/O scheduler with results on the main
 * thread, and its ApiSubscriber passes every hook straight to the caller's BaseCallBack.
 * getSignInfo and sign are separate requests with no shared state, so the caller decides when to
 * call sign after reading the settings.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SignModel extends RXModel {
	public SignModel(Context context) {
		super(context);
	}
	//签到第一步
	public void getSignInfo(final BaseCallBack<SignInfoBean> baseCallBack){
		getServices(ApiService.class)
			.fetchSignSetInfo()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<SignInfoBean>(mContext) {
				@Override
				public void succeed(SignInfoBean signInfoBean) {
					baseCallBack.succeed(signInfoBean);
				}

				@Override
				public void failed(Result result) {
					baseCallBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					baseCallBack.error();
				}

				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}
			});
	}
	//签到
	public void sign(final BaseCallBack<SignDataBean> baseCallBack){
		getServices(ApiService.class)
			.signIn()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<SignDataBean>(mContext) {
				@Override
				public void succeed(SignDataBean signDataBean) {
					baseCallBack.succeed(signDataBean);
				}

				@Override
				public void failed(Result result) {
					baseCallBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					baseCallBack.error();
				}

				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}
			});
	}
	//获取ctr账单
	public void getCtrDetails(int pid, final BaseCallBack<CtrInfoBean> baseCallBack){
		// pid is an int here, while the other models in this package take it as a String; it
		// reaches fetchPointLog unchanged.
		getServices(ApiService.class)
			.fetchPointLog(pid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<CtrInfoBean>(mContext) {
				// The parameter is named signDataBean but holds a CtrInfoBean, which is forwarded
				// as is.
				@Override
				public void succeed(CtrInfoBean signDataBean) {
					baseCallBack.succeed(signDataBean);
				}

				@Override
				public void failed(Result result) {
					baseCallBack.failed(result);
				}

				@Override
				public void error(Throwable e) {
					baseCallBack.error();
				}

				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}
			});
	}
	//激活VIP
	public void activeVIP(final BaseCallBack<ResultBean> callBack) {
		// Unlike the other methods in this class, this one sends a CodeBean response to failed.
		ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
			@Override
			public void succeed(ResultBean setUserAttacheNewBean) {
				callBack.succeed(setUserAttacheNewBean);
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
		};
		// The hook is attached before subscribe, so a CodeBean reply already has a handler once
		// the request starts on the I/O scheduler.
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		// purchaseExVip is called with no arguments.
		getServices(ApiService.class)
			.purchaseExVip()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}
}
