/*
 * Registers a customer by reading the fields of a RegisterBean and sending them to
 * registerCustomer on the PROJECT_TYPE.YJY service. The request runs on the io scheduler, and the
 * outcome is forwarded to a BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model.login;

import android.content.Context;

import com.belvalor.ddmp.bean.RegisterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterLifeModel extends RXModel {
    public RegisterLifeModel(Context context) {
        super(context);
    }

    /**
     * The bean's getters are read once, when the request is built, so later edits to requestBean
     * do not affect this call. A null bean throws before anything is sent.
     */
    public void register(RegisterBean requestBean, BaseCallBack<ResultBean> callBack) {
        // The last argument is always the fixed string "1", whatever the bean holds.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .registerCustomer(requestBean.getPhone(), requestBean.getVerifyCode(), requestBean.getPassword()
                        , requestBean.getRe_password(), requestBean.getInvitationCode(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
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
                });
    }
}
