/*
 * Wraps four network requests tied to a pid: checking O2O eligibility (returning
 * PersonalMoneyInfoBean), listing pay styles, creating an order and paying an order with a
 * password. Each method builds an Rx chain from an ApiService proxy, runs the request on the I/O
 * scheduler, delivers results on the Android main thread, and passes the subscriber's completed,
 * succeed, failed and error hooks one to one to the caller's BaseCallBack. The methods share no
 * state, so any order between them, such as creating an order before paying it, is left to the
 * caller.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BarterPaySuccessBean;
import com.belvalor.ddmp.bean.CreateOrderBean;
import com.belvalor.ddmp.bean.PaymentMethodBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ScanSuccessUserInfoModel extends RXModel {

	public ScanSuccessUserInfoModel(Context context) {
		super(context);
	}

	/**
	 * Only the pid is sent. The Throwable given to error is dropped because BaseCallBack.error
	 * takes no argument, so a caller learns that the request broke but not why.
	 */
	public void getUserInfo(String pid, final BaseCallBack<PersonalMoneyInfoBean> baseCallBack) {
		getBarterServices(ApiService.class)
			.checkO2oEligibility(pid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<PersonalMoneyInfoBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(PersonalMoneyInfoBean personalMoneyInfoBean) {
					baseCallBack.succeed(personalMoneyInfoBean);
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

	public void getPayMethod(String pid, final BaseCallBack<PaymentMethodBean> baseCallBack) {
		// Unlike the other three methods, this one gets its ApiService through getServices with
		// PROJECT_TYPE.YG instead of getBarterServices.
		getServices(ApiService.class, PROJECT_TYPE.YG)
			.fetchO2oPayStyle(pid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<PaymentMethodBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(PaymentMethodBean paymentMethodBean) {
					baseCallBack.succeed(paymentMethodBean);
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

	/**
	 * sum, goods and method are passed to createO2oOrderSn as strings, unchanged and unchecked, so
	 * any formatting of the amount must already be done by the caller.
	 */
	public void createOrder(String pid, String sum, String goods, String method, final BaseCallBack<CreateOrderBean> baseCallBack) {
		getBarterServices(ApiService.class)
			.createO2oOrderSn(pid, sum, goods, method)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<CreateOrderBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(CreateOrderBean createOrderBean) {
					baseCallBack.succeed(createOrderBean);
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

	/**
	 * The password goes into the payO2oOrder request exactly as given; this method neither stores
	 * nor transforms it.
	 */
	public void pay(String orderBN, String password, final BaseCallBack<BarterPaySuccessBean> baseCallBack) {
		getBarterServices(ApiService.class)
			.payO2oOrder(orderBN, password)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<BarterPaySuccessBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(BarterPaySuccessBean barterPaySuccessBean) {
					baseCallBack.succeed(barterPaySuccessBean);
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
