/*
 * Sends settings and account requests: loading the settings list in two forms, editing a setting,
 * binding and removing bindings, leaving a company, updating staff info, reading the balance,
 * setting a trade password and checking an SMS code. Every method runs its call on the I/O
 * scheduler and reports on the main thread through the caller's BaseCallBack. Two subscriber
 * shapes appear. Plain ones are built inline in subscribe. Others are held in a local first, so an
 * OnCodeBeanCallBack can be attached before subscribe is called. The methods keep no state of
 * their own.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SetAllData;
import com.belvalor.ddmp.bean.SetAllNewData;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.bean.UserBalanceBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Requests for settings, account binding, balance and trade password. Methods that install an
 * OnCodeBeanCallBack report a CodeBean result through failed; apart from doAttache and doRemove,
 * their error() is empty.
 */
public class SetModel extends RXModel {

	public SetModel(Context context) {
		super(context);
	}


	//	获取设置全数据
	public void getData(final BaseCallBack<SetAllData> callBack) {
		// getData loads SetAllData, while getNewData loads SetAllNewData through a separate
		// request; the two are never combined here.
		getServices(ApiService.class)
			.fetchSettingList()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<SetAllData>(mContext) {
				@Override
				public void onCompleted() {
					callBack.completed();
				}

				@Override
				public void succeed(SetAllData setAllData) {
					callBack.succeed(setAllData);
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
	 * mSetType, token and type go to editUserSetting in that order and are not checked here.
	 */
	public void userEditSet(final String mSetType, final String token, final String type, final BaseCallBack<SetResultBean> callBack) {
		getServices(ApiService.class)
			.editUserSetting(mSetType, token, type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<SetResultBean>(mContext) {
				@Override
				public void onCompleted() {
					callBack.completed();
				}

				@Override
				public void succeed(SetResultBean setResultBean) {
					callBack.succeed(setResultBean);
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
	 * The subscriber is held in a local so setOnCodeBeanCallBack can run before subscribe. Setting
	 * the hook after subscribing would race the request, which is already running on the I/O
	 * scheduler.
	 */
	public void doAttache(String uid, String code, String token, final BaseCallBack<SetResultBean> callBack) {
		ApiSubscriber<SetResultBean> subscriber = new ApiSubscriber<SetResultBean>(mContext) {
			@Override
			public void onCompleted() {
				callBack.completed();
			}

			@Override
			public void succeed(SetResultBean setResultBean) {
				callBack.succeed(setResultBean);
			}

			@Override
			public void failed(Result result) {
				callBack.failed(result);
			}

			@Override
			public void error(Throwable e) {
				callBack.error();
			}
		};
		// A CodeBean reply becomes a failure: its Result goes to callBack.failed, so the caller
		// handles it like any other failed reply and never sees it through succeed.
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		getServices(ApiService.class)
			.attachUserBinding(uid, code, token)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}

	public void doRemove(String uid, String userName, final BaseCallBack<SetResultBean> callBack) {
		// This has the same shape as doAttache: CodeBean results go to failed, and errors go to
		// error.
		ApiSubscriber<SetResultBean> subscriber = new ApiSubscriber<SetResultBean>(mContext) {
			@Override
			public void onCompleted() {
				callBack.completed();
			}

			@Override
			public void succeed(SetResultBean setResultBean) {
				callBack.succeed(setResultBean);
			}

			@Override
			public void failed(Result result) {
				callBack.failed(result);
			}

			@Override
			public void error(Throwable e) {
				callBack.error();
			}
		};
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		// Only uid and userName are sent; unlike doAttache, neither a code nor a token is part of
		// this request.
		getServices(ApiService.class)
			.removeBinding(uid, userName)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}

	/**
	 * Takes only the callback, and updateStaffInfo is called with no arguments.
	 */
	public void staffInfoUpdate(final BaseCallBack<ResultBean> callBack) {

		ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
			@Override

			public void succeed(ResultBean resultBeans) {
				callBack.succeed(resultBeans);
			}

			@Override
			public void failed(Result result) {
				callBack.failed(result);
			}

			// A caller waiting for error from this method gets nothing from this hook.
			@Override
			public void error(Throwable e) {

			}

			@Override
			public void onCompleted() {
				callBack.completed();
			}
		};
		// As in doAttache, the hook is attached before subscribe further down.
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		getServices(ApiService.class)
			.updateStaffInfo()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}

	public void getNewData(final BaseCallBack<SetAllNewData> callBack) {
		// Returns SetAllNewData. Like doAttache and doRemove, this one forwards errors through
		// callBack.error().
		getServices(ApiService.class)
			.fetchSettingListNew()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<SetAllNewData>(mContext) {
				@Override
				public void onCompleted() {
					callBack.completed();
				}

				@Override
				public void succeed(SetAllNewData setAllNewData) {
					callBack.succeed(setAllNewData);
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
	 * Binds with uid, token and type and returns a ResultBean rather than the SetResultBean that
	 * doAttache uses, so the two bind calls need differently typed callbacks.
	 */
	public void doAttacheNew(String uid, String token, String type, final BaseCallBack<ResultBean> callBack) {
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

			}

			@Override
			public void onCompleted() {
				callBack.completed();
			}
		};
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		getServices(ApiService.class)
			.attachCompanyBinding(uid, token, type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}

	/**
	 * Uses the same subscriber shape as doAttacheNew but sends no parameters; the callback is
	 * typed for ResultBean.
	 */
	public void exitCompany(final BaseCallBack<ResultBean> callBack) {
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

			}

			@Override
			public void onCompleted() {
				callBack.completed();
			}
		};
		subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
			@Override
			public void onReceive(CodeBean codeBean) {
				callBack.failed(codeBean.getResult());
			}
		});
		getServices(ApiService.class)
			.exitCompany()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber);
	}

	public void getUserBalance(String pid, final BaseCallBack<UserBalanceBean> baseCallBack) {
		// fetchUserBalance receives only the pid, and the UserBalanceBean is passed through as
		// received.
		getServices(ApiService.class)
			.fetchUserBalance(pid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ApiSubscriber<UserBalanceBean>(mContext) {
				@Override
				public void onCompleted() {
					baseCallBack.completed();
				}

				@Override
				public void succeed(UserBalanceBean userBalanceBean) {
					baseCallBack.succeed(userBalanceBean);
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
	 * password and rePassword go to the request as given; this method neither compares them nor
	 * checks that they match.
	 */
	public void setTradePassword(String pid, String password, String rePassword, final BaseCallBack<ResultBean> baseCallBack) {
		getServices(ApiService.class)
			.setTradePassword(pid, password, rePassword)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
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

	public void checkSms(String pid, String code, final BaseCallBack<ResultBean> baseCallBack) {
		// The arguments are swapped relative to this method's signature: checkYiGouSms receives
		// code first and pid second, so keep that order when changing either side.
		getServices(ApiService.class)
			.checkYiGouSms(code, pid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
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
