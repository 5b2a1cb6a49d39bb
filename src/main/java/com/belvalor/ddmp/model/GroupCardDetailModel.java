/*
 * Wraps four group endpoints of ApiService: the detail fetch, delete, exit and QR-code info. Each
 * method gets the service from getServices and runs the request on the RxJava io scheduler.
 * Results are delivered on the Android main thread, and every subscriber outcome is passed
 * one-to-one to the caller's BaseCallBack. The delete and exit methods also register a CodeBean
 * handler, so a refusal reply reaches the caller as failed. The class adds no fields; each call
 * works only from its arguments and the mContext inherited from RXModel.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.GroupCardDetailInfoBean;
import com.belvalor.ddmp.bean.GroupCardQRCodeInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

public class GroupCardDetailModel extends RXModel {

    public GroupCardDetailModel(Context context) {
        super(context);
    }

    /**
     * All four arguments go to the service's getGroupInfo as given, with no null or range check
     * here. Because delivery is on the main thread, the caller may update views directly inside
     * succeed.
     */
    public void getGroupInfo(int id, String uid, String code, int pageType, final BaseCallBack<GroupCardDetailInfoBean> callBack) {
        getServices(ApiService.class)
                .getGroupInfo(id, uid, code, pageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GroupCardDetailInfoBean>(mContext) {
                    @Override
                    public void succeed(GroupCardDetailInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable stops here, because callBack.error() takes no argument, so
                        // the caller learns that an error happened but not its cause.
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Deletes group id. A plain reply arrives in succeed and ends in callBack.succeed; a refusal
     * arrives as a CodeBean in the handler below and ends in callBack.failed with its result.
     */
    public void deleteGroup(int id, final BaseCallBack<ResultBean> callBack) {

        // Unlike getGroupInfo, the subscriber is first kept in a local variable. That way
        // setOnCodeBeanCallBack can be called on it before it is handed to subscribe.
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // a refusal delivered as a CodeBean goes to the caller as a failure with its result
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                // codeBean.getResult() goes through the same callBack.failed as a regular failure,
                // so the caller handles both kinds of refusal in one place.
                callBack.failed(codeBean.getResult());
            }
        });
        // The id is passed on unchecked; a zero or negative id is left for the server to judge.
        getServices(ApiService.class)
                .deleteGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Mirrors deleteGroup: same callback mapping and the same CodeBean handling, with only the
     * service call changed to exitGroup.
     */
    public void exitGroup(int id, final BaseCallBack<ResultBean> callBack) {

        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // a refusal delivered as a CodeBean goes to the caller as a failure with its result
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // Uses the one-argument getServices. GroupCardModel.exitGroupCard calls this same
        // exitGroup method through getServices(ApiService.class, PROJECT_TYPE.DD) instead.
        getServices(ApiService.class)
                .exitGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Fetches QR-code info for cardId with the same thread handling as getGroupInfo. No CodeBean
     * handler is registered here, unlike deleteGroup and exitGroup.
     */
    public void getGroupQRCodeInfo(int cardId, final BaseCallBack<GroupCardQRCodeInfoBean> callBack) {
        getServices(ApiService.class)
                .getGroupQRCodeInfo(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GroupCardQRCodeInfoBean>(mContext) {
                    @Override
                    public void succeed(GroupCardQRCodeInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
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
