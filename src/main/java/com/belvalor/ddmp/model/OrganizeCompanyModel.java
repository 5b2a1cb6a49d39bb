/*
 * Reads and edits a company's organisation. The reads fetch the member list filtered by name and
 * sex, the department list and a share code. The writes add, modify and remove departments and
 * move a staff member into a department. Every method builds its request from getServices,
 * subscribes on the io scheduler and observes on the Android main thread. The only thing shared
 * between calls is the inherited mContext handed to each ApiSubscriber. The four write methods
 * build their subscriber first and attach a CodeBean hook before subscribing, while the three
 * reads subscribe an inline subscriber directly.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.DepartmentListData;
import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Company organization and departments. The reads (getOrganizeList, departmentList, getShareCode)
 * forward throwables to onError. The writes (addDepartment, changeDepModify, removeDepartment,
 * moveStaff) also forward throwables to onError and report coded failures through onFailed, either
 * from failed() or from the CodeBean hook.
 */
public class OrganizeCompanyModel extends RXModel {


    public OrganizeCompanyModel(Context context) {
        super(context);
    }

    /***
     * 获取公司组织列表
     */
    public void getOrganizeList(int companyId, String name, String sex, final ApiCallback<OrganizeListData> callBack) {
        // companyId is an int here, while addDepartment takes company_id as a String. Each value
        // is passed unchanged to its request.
        getServices(ApiService.class)
                .fetchOrganizationList(companyId, name, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrganizeListData>(mContext) {
                    @Override
                    public void succeed(OrganizeListData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callBack.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }
                });
    }

    /***
     * 添加部门
     */
    public void addDepartment(String company_id, String name, final ApiCallback<ResultBean> callBack) {
        // Keeping the subscriber as a local is what lets setOnCodeBeanCallBack be called on it
        // before subscribe starts the request.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            // A Throwable is reported to the caller through callBack.onError.
            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        // Both failed() and this hook end in onFailed, so the caller cannot tell from the callback
        // which path produced the Result.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                // Whatever codeBean.getResult() returns is passed through as is, so a null Result
                // reaches onFailed as null.
                callBack.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .addDepartment(company_id, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /***
     * 部门修改
     */
    public void changeDepModify(String id, String name, String void_flag, final ApiCallback<ResultBean> callBack) {
        // id, name and void_flag reach modifyDepartment in that order with no checks. Because all
        // three are strings, a swapped argument would still compile.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };
        // The same CodeBean-to-onFailed hook as addDepartment, attached before the subscribe
        // below.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .modifyDepartment(id, name, void_flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /***
     * 部门删除
     */
    public void removeDepartment(String id, final ApiCallback<ResultBean> callBack) {
        // Same failure routing as addDepartment: throwables go to onError and coded errors go to
        // onFailed.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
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
        // Only the department id is sent. This call and addDepartment share the same subscriber
        // and hook pattern, differing only in the request.
        getServices(ApiService.class)
                .removeDepartment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /***
     * 获取部门列表
     */
    public void departmentList(final ApiCallback<DepartmentListData> callBack) {
        // No company id or filter is passed, unlike getOrganizeList, so the request itself decides
        // which departments come back.
        getServices(ApiService.class)
                .fetchDepartmentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DepartmentListData>(mContext) {
                    @Override
                    public void succeed(DepartmentListData dataBeaen) {
                        callBack.onSuccess(dataBeaen);
                    }

                    @Override
                    public void failed(Result dataBeaen) {
                        callBack.onFailed(dataBeaen);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }
                });
    }

    /***
     * 员工移动到指定部门
     */
    public void moveStaff(String id, String department_id, final ApiCallback<ResultBean> callBack) {
        // The two ids are forwarded to moveStaff in the declared order. Since both are strings,
        // swapping them at a call site would still compile but send each id in the other's place.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callBack.onFailed(data);
            }

            @Override
            public void onCompleted() {
                callBack.onComplete();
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
        // The request is subscribed only after the hook above is set, matching the other write
        // methods.
        getServices(ApiService.class)
                .moveStaff(id, department_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /***
     * 获取分享码
     */
    public void getShareCode(final ApiCallback<ShareCodeBean> callBack) {
        // No argument is sent and nothing is cached, so every call issues a fresh request for the
        // share code.
        getServices(ApiService.class)
                .fetchShareCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShareCodeBean>(mContext) {

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(ShareCodeBean shareCodeBean) {
                        callBack.onSuccess(shareCodeBean);
                    }

                    // Despite its parameter name, failed() receives a Result, not a ShareCodeBean,
                    // and hands it straight to onFailed.
                    @Override
                    public void failed(Result shareCodeBean) {
                        callBack.onFailed(shareCodeBean);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }
                });
    }
}
