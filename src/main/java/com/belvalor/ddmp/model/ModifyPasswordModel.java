/*
 * Changes the password on the server through getServices with PROJECT_TYPE.YJY. The class extends
 * GetCodeModel rather than RXModel directly, so callers get that class's members alongside
 * resetPassword.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <P>修改密码</P>
 */
public class ModifyPasswordModel extends GetCodeModel {
    public ModifyPasswordModel(Context mContext) {
        super(mContext);
    }

    /**
     * All three strings go to resetPassword unchanged. Nothing here checks that newPassword equals
     * confirmPassword or that any of them is non-empty; the server's answer comes back through
     * succeed or failed.
     */
    public void resetPassword(String oldPassword,String newPassword,String confirmPassword,final BaseCallBack<ResultBean> callBack){
        // subscribeOn placed after observeOn still moves the request to the IO scheduler, and
        // results still arrive on the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .resetPassword(oldPassword, newPassword, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        callBack.succeed(resultBean);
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
}
