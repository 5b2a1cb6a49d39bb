/*
 * Sends a type, mobile number and code to unbindDevice on the PROJECT_TYPE.YJY service, and
 * reports the ApiSubscriber outcome to a BaseCallBack on the Android main thread.
 */
package com.belvalor.ddmp.model.login;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.GetCodeModel;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Extends GetCodeModel rather than RXModel directly. unbind relies only on getServices and
 * mContext, which it reaches through that parent.
 */
public class RemoveBindingModel extends GetCodeModel {
    public RemoveBindingModel(Context context) {
        super(context);
    }

    public void unbind(String _type, String _mobile, String _pcode, final BaseCallBack<ResultBean> baseCallBack){
        // observeOn is placed before subscribeOn, which still runs the request on io and the
        // callbacks on the main thread.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .unbindDevice(_type,  _mobile,  _pcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        baseCallBack.onSuccess(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }
}
