/*
 * Publishes a new blog post through one RxJava request that sends six string fields, runs on the
 * io scheduler and answers the caller's ApiCallback on the Android main thread. The subscriber is
 * built and given its CodeBean hook before subscribing, so a coded reply reaches the caller as
 * onFailed.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PostDynamicModel extends RXModel {


    public PostDynamicModel(Context context) {
        super(context);
    }

    /**
     * All six fields are strings passed to publishDynamic in the declared order. Because they
     * share a type, a swapped argument still compiles. company_id is a String here, while
     * OrganizeCompanyModel's getOrganizeList takes companyId as an int.
     */
    public void dynamicPublish(String blog_name, String blog_title, String blog_pic,
                               String blog_label, String company_id, String blog_location,
                               final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            // A Throwable is reported to the caller through onError.
            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };
        // Coded replies from this hook and failures from failed() both end in onFailed, so the
        // caller handles them alike.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .publishDynamic(blog_name, blog_title, blog_pic,
                        blog_label, company_id, blog_location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
