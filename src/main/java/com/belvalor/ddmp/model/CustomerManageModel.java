/*
 * Wraps the customer-management endpoints of ApiService for callers that work through
 * BaseCallBack. Each request method turns its arguments into plain values, builds an RxJava call,
 * attaches an ApiSubscriber whose four overrides forward onCompleted, succeed, failed and error to
 * the callback, and subscribes. Request beans are unpacked into separate field values first, so
 * ApiService receives only ints and Strings. Read methods pass the subscriber straight to
 * subscribe. Write methods first build it as a local, register an OnCodeBeanCallBack on it, and
 * subscribe only after that. The class keeps no state of its own; every subscriber is given the
 * inherited mContext.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.AddNewCustomerReqBean;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.CustomerManageListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageSetInfoBean;
import com.belvalor.ddmp.bean.DataBoardDataBean;
import com.belvalor.ddmp.bean.FollowRecordModifyReqBean;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseCallBack;

/**
 * Customer-management requests. Each method starts one request on the IO scheduler and reports
 * through its callBack on the main thread; nothing is returned. All calls pass errors to onError,
 * and write calls send CodeBean replies to onFailed.
 */
public class CustomerManageModel extends RXModel {

    /**
     * Hands context to RXModel and makes no request; the subscribers below use the inherited
     * mContext.
     */
    public CustomerManageModel(Context context) {
        super(context);
    }

    /**
     * 我的客户列表
     *
     * @param page
     * @param getMyCustomerReqBean
     * @param callBack
     */
    public void getMyCustomerList(int page, GetMyCustomerReqBean getMyCustomerReqBean, final BaseCallBack<CustomerManageListInfoBean> callBack) {

        // A null request bean is allowed here. All five filters then become null, so the call goes
        // out as getMyCustomerList(page, null, null, null, null, null). With a bean, each getter
        // value is sent as read, null or empty included.
        String dateLimitId = getMyCustomerReqBean == null ? null : getMyCustomerReqBean.getDateLimitId();
        String typeId = getMyCustomerReqBean == null ? null : getMyCustomerReqBean.getTypeId();
        String statusId = getMyCustomerReqBean == null ? null : getMyCustomerReqBean.getStatusId();
        String getType = getMyCustomerReqBean == null ? null : getMyCustomerReqBean.getGetType();
        String search = getMyCustomerReqBean == null ? null : getMyCustomerReqBean.getSearch();

        // page is passed through untouched; nothing here checks that it is positive or what value
        // it starts from.
        getServices(ApiService.class)
                .getMyCustomerList(page, dateLimitId, typeId, statusId, getType, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageListInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        // Forwarded as onComplete, so callers see completion separately from
                        // onSuccess, onFailed or onError.
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(CustomerManageListInfoBean customerManageListInfoBean) {
                        // The parsed list bean reaches onSuccess unchanged; no paging, merging or
                        // filtering happens in this layer.
                        callBack.onSuccess(customerManageListInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped because onError takes no argument, so callers
                        // learn only that the request errored, not why. Every error override in
                        // this class does the same.
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取客户设置列表信息
     *
     * @param userId 用户id
     */
    public void getCustomerSet(int userId, final BaseCallBack<CustomerManageSetInfoBean> callBack) {
        // userId is sent as an int with no range check, and the settings bean is delivered to
        // onSuccess as received.
        getServices(ApiService.class)
                .getCustomerSet(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageSetInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(CustomerManageSetInfoBean customerManageSetInfoBean) {
                        callBack.onSuccess(customerManageSetInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });

    }

    /**
     * 新增客户
     *
     * @param addNewCustomerReqBean
     * @param callBack
     */
    public void addNewCustomer(AddNewCustomerReqBean addNewCustomerReqBean, final BaseCallBack<ResultBean> callBack) {

        // Unlike getMyCustomerList, this bean is not null-checked. A null bean throws
        // NullPointerException here, on the caller's thread, before any request is built or any
        // callback runs. The ten field values are sent as read, null or empty included.
        String name = addNewCustomerReqBean.getName();
        String type = addNewCustomerReqBean.getType();
        String source = addNewCustomerReqBean.getSource();
        String position = addNewCustomerReqBean.getPosition();
        String company = addNewCustomerReqBean.getCompany();
        String mobile = addNewCustomerReqBean.getMobile();
        String status = addNewCustomerReqBean.getStatus();
        String address = addNewCustomerReqBean.getAddress();
        String remark = addNewCustomerReqBean.getRemark();
        String nextFollows = addNewCustomerReqBean.getNextFollows();
        // This is a write subscriber. Its error method passes errors to callBack.onError.
        ApiSubscriber<ResultBean> subscriber =
                new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        // onComplete is forwarded here as in the read methods; the CodeBean hook
                        // below calls only onFailed, never onComplete.
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.onSuccess(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                };
        // The hook is registered before the subscribe call at the end, so it is already in place
        // when the request starts. A CodeBean reply is turned into onFailed(codeBean.getResult()),
        // so callers receive it on the same method as a failed result and cannot tell the two
        // apart by callback.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });

        // The ten values must stay in the order ApiService.addNewCustomer declares. All of them
        // are Strings, so a swapped pair still compiles.
        getServices(ApiService.class).addNewCustomer(name, type, source, position, company, mobile, status, address, remark, nextFollows).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Same write pattern as addNewCustomer: errors go to onError, and CodeBean replies go
     * to onFailed. userId is a String and is passed unchecked.
     */
    public void addNewCustomerForOcean(String userId, final BaseCallBack<ResultBean> callBack) {

        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean resultBean) {
                callBack.onSuccess(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };

        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });

        getServices(ApiService.class).addNewCustomerForOcean(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Sends id to ApiService.putOcean using the write pattern: a locally built subscriber, a
     * CodeBean hook that forwards codeBean.getResult() to onFailed, and then subscribe. id is a
     * String and is not checked.
     */
    public void putOcean(String id, final BaseCallBack<ResultBean> callBack) {

        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };

        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });

        getServices(ApiService.class).putOcean(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 跟进记录列表
     *
     * @param userId
     * @param id
     * @param start
     * @param length
     * @param callBack
     */
    public void getCommList(int userId, String id, String start, String length, final BaseCallBack<CustomerManageCommListInfoBean> callBack) {
        // The endpoint is fetchCustomerActionLog. start and length arrive as Strings and are sent
        // unparsed. No OnCodeBeanCallBack is set, so the CodeBean-to-onFailed route used by the
        // write methods does not apply here.
        getServices(ApiService.class).fetchCustomerActionLog(userId, id, start, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageCommListInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(CustomerManageCommListInfoBean customerManageCommListInfoBean) {
                        callBack.onSuccess(customerManageCommListInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取跟进详细
     *
     * @param extend
     * @param customerId
     * @param callBack
     */
    public void getFollowDetail(String extend, String customerId, final BaseCallBack<CustomerManageFollowInfoBean> callBack) {
        // Calls fetchFollowInfo with extend first and customerId second. Both are Strings, so
        // swapping them at a call site still compiles. Like the other read methods, it sets no
        // CodeBean hook.
        getServices(ApiService.class).fetchFollowInfo(extend, customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerManageFollowInfoBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(CustomerManageFollowInfoBean customerManageFollowInfoBean) {
                        callBack.onSuccess(customerManageFollowInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 保存跟进记录
     *
     * @param followSaveReqBean
     * @param callBack
     */
    public void saveFollowRecord(FollowSaveReqBean followSaveReqBean, final BaseCallBack<ResultBean> callBack) {

        // There is no null check, so a null bean throws NullPointerException here before the
        // request is built. userId is read as an int and the other nine fields as Strings.
        int userId = followSaveReqBean.getUserId();
        String type = followSaveReqBean.getType();
        String status = followSaveReqBean.getStatus();
        String ratio = followSaveReqBean.getRatio();
        String source = followSaveReqBean.getSource();
        String tags = followSaveReqBean.getTags();
        String customerId = followSaveReqBean.getCustomerId();
        String follow = followSaveReqBean.getFollow();
        String remark = followSaveReqBean.getRemark();
        String nextFollowTime = followSaveReqBean.getNextFollowTime();

        // Errors go to onError here as in addNewCustomer.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean resultBean) {
                callBack.onSuccess(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });

        // The order must match ApiService.saveFollowRecord exactly. After the int userId, any two
        // of the nine String values can be swapped without a compile error. nextFollowTime is sent
        // as the String the bean holds, with no parsing.
        getServices(ApiService.class).saveFollowRecord(userId, type, status, ratio,
                source, tags, customerId, follow, remark, nextFollowTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取客户分析数据
     *
     * @param customerId
     * @param callBack
     */
    public void getCSAnalysis(String customerId, final BaseCallBack<CustomerAnalysisDataBean> callBack) {
        // customerId is sent as given, with no null or empty check, and the analysis bean reaches
        // onSuccess unchanged.
        getServices(ApiService.class).getCSAnalysis(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CustomerAnalysisDataBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(CustomerAnalysisDataBean customerAnalysisDataBean) {
                        callBack.onSuccess(customerAnalysisDataBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取数据看板数据
     *
     * @param callBack
     */
    public void getDataBoardData(final BaseCallBack<DataBoardDataBean> callBack) {
        // Takes no request arguments, so repeated calls build the same request; only the callback
        // differs between calls.
        getServices(ApiService.class).getDataBoardData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DataBoardDataBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(DataBoardDataBean dataBoardDataBean) {
                        callBack.onSuccess(dataBoardDataBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 删除跟进记录
     *
     * @param id
     * @param callBack
     */
    public void deleteFollowRecord(int id, final BaseCallBack<ResultBean> callBack) {
        // Delete uses the write pattern: errors go to onError, and CodeBean replies go to
        // onFailed. id is an int here, while putOcean takes a String id.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean resultBean) {
                callBack.onSuccess(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });
        // Subscribe comes after the hook, as in the other write methods, so CodeBean replies for
        // the delete reach onFailed.
        getServices(ApiService.class).deleteFollowRecord(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 修改跟进记录
     *
     * @param followRecordModifyReqBean
     * @param callBack
     */
    public void modifyFollowRecord(FollowRecordModifyReqBean followRecordModifyReqBean, final BaseCallBack<ResultBean> callBack) {

        // userId and record are ints and extend is a String; a null bean throws
        // NullPointerException here before any request is made.
        int userId = followRecordModifyReqBean.getUserId();
        int record = followRecordModifyReqBean.getRecord();
        String extend = followRecordModifyReqBean.getExtend();

        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void succeed(ResultBean resultBean) {
                callBack.onSuccess(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });

        // Only these three values are sent to modifyFollowRecord, in this order; the two ints come
        // first, so swapping userId and record still compiles.
        getServices(ApiService.class).modifyFollowRecord(userId, record, extend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
