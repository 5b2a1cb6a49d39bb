/*
 * Makes two YG requests for the free DDA flow: fetching the list of types that can be claimed and
 * submitting the chosen type's suid. Each builds a fresh service with the YG parameters, meaning
 * appkey and app_version plus access_token and userkey when logged in, and reports to a
 * BaseCallBack on the main thread. The model holds no state, so the caller carries the chosen suid
 * from the first call to the second.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ReleaseDdaTypeListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SelectFreeTypeBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 免费领取DDA列表 + 递交选择的类型
 */

public class ReleaseDdaModel extends RXModel {
    public ReleaseDdaModel(Context context) {
        super(context);
    }
    //获取可领取的类型列表
    public void releaseTypeList(final BaseCallBack<ReleaseDdaTypeListBean> baseCallBack){
        // Uses the YG backend, while the DDC model uses YJY. fetchFreeDdaList always receives an
        // empty string.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YG)
                .fetchFreeDdaList("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ReleaseDdaTypeListBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ReleaseDdaTypeListBean bean) {
                        baseCallBack.onSuccess(bean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped in both methods, so onError carries no cause.
                        baseCallBack.onError();
                    }

                });
    }

    //选择好类型后递交SUID 往后服务器
    public void selectDdaFreeType(String suid, final BaseCallBack<SelectFreeTypeBean> baseCallBack){
        // suid goes to selectFreeDdaType unchanged. No check is made that it appeared in the list
        // returned by releaseTypeList.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YG)
                .selectFreeDdaType(suid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<SelectFreeTypeBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(SelectFreeTypeBean bean) {
                        baseCallBack.onSuccess(bean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        baseCallBack.onError();
                    }

                });
    }

}
