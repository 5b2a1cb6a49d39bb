/*
 * Wraps group-card endpoints: listing cards, listing card types, joining with an invite code,
 * deleting and exiting. Every method asks getServices for ApiService with PROJECT_TYPE.DD,
 * subscribes on the io scheduler and observes on the Android main thread. The four subscriber
 * outcomes go straight to the caller's BaseCallBack. The three write methods build their
 * ApiSubscriber first, so a CodeBean handler can be attached before subscribe, turning a refusal
 * into failed. The class adds no fields; each call depends only on its arguments and the inherited
 * mContext.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.GroupCardTypeInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

public class GroupCardModel extends RXModel {

    public GroupCardModel(Context context) {
        super(context);
    }

    /**
     * The service receives the fixed values 3 and null ahead of id; only id comes from the caller.
     * The GroupCardInfoBean reaches succeed unchanged.
     */
    public void getList(int id, final BaseCallBack<GroupCardInfoBean> callBack) {
        this.getServices(ApiService.class, PROJECT_TYPE.DD)
                .fetchGroupCardCollection(3, null, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GroupCardInfoBean>(mContext) {
                    @Override
                    public void succeed(GroupCardInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        // callBack.error() has no parameter, so the Throwable is not passed on to
                        // the caller.
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Takes no input; the whole type list arrives as one GroupCardTypeInfoBean on the main thread.
     * No CodeBean handler is registered for this read.
     */
    public void getGroupCardTypeList(final BaseCallBack<GroupCardTypeInfoBean> callBack) {
        this.getServices(ApiService.class, PROJECT_TYPE.DD)
                .getGroupCardTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GroupCardTypeInfoBean>(mContext) {

                    @Override
                    public void succeed(GroupCardTypeInfoBean bean) {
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

    /**
     * id, name, address and inviteCode go to the server exactly as given, with no null or empty
     * check here. A refusal (a CodeBean reply) is reported as failed with its result.
     */
    public void createGroupCard(int id, String name, String address, String inviteCode, final BaseCallBack<ResultBean> callBack) {

        // Kept in a variable so that setOnCodeBeanCallBack can run on it before the subscribe call
        // at the end of the method.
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
        // The request is sent through the service's joinGroup, with id, name, address and
        // inviteCode in that order. The name, address and inviteCode strings share one type, so
        // swapping any two of them still compiles but sends the wrong values.
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .joinGroup(id, name, address, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Deletes a card by id with the same relay and CodeBean handling as createGroupCard; only the
     * service call differs.
     */
    public void deleteGroupCard(int id, final BaseCallBack<ResultBean> callBack) {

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
        // The id goes out unchecked; a zero or negative value is left for the server to accept or
        // refuse.
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .deleteGroupCard(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Calls the service's exitGroup, the same method GroupCardDetailModel.exitGroup uses, but here
     * through getServices with PROJECT_TYPE.DD.
     */
    public void exitGroupCard(int id, final BaseCallBack<ResultBean> callBack) {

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
                // As elsewhere in this class, the Throwable is dropped and the caller gets only
                // the error signal.
                callBack.error();
            }

        };
        // Same CodeBean handling as in deleteGroupCard.
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .exitGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }
    
}
