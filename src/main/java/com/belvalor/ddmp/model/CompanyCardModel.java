/*
 * Reads company card info, saves a company edit and triggers a staff info sync through the default
 * ApiService returned by getServices. Each of the three calls runs its request on the io scheduler
 * and relays the four subscriber hooks to a BaseCallBack on the Android main thread. None of them
 * passes on the Throwable of an error.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CompanyCardBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CompanyCardModel extends RXModel{


    public CompanyCardModel(Context mContext) {
        super(mContext);
    }

    /**
     * fetchCompanyInfo takes no arguments. The CompanyCardBean reply reaches success, and a
     * server-side Result reaches failed.
     */
    public void getCompanyCardInfo(final BaseCallBack<CompanyCardBean> baseCallBack){

        ApiService service = getServices(ApiService.class);
        service.fetchCompanyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CompanyCardBean>(mContext) {
                    @Override
                    public void onCompleted() {
                            baseCallBack.complete();
                    }

                    @Override
                    public void succeed(CompanyCardBean companyCardBean) {
                            baseCallBack.success(companyCardBean);
                    }

                    @Override
                    public void failed(Result result) {
                            baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                            baseCallBack.error();
                    }
                });
    }

    /**
     * data is sent to modifyCompany as one string and is not touched here; its format is whatever
     * the caller builds. The ResultBean reply reaches success.
     */
    public void companyModify(String data, final BaseCallBack<ResultBean> baseCallBack){
        ApiService service = getServices(ApiService.class);
        service.modifyCompany(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext){

                    @Override
                    public void onCompleted() {
                        baseCallBack.complete();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        baseCallBack.success(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        baseCallBack.error();
                    }
                });
    }


    /**
     * syncStaffInfo takes no arguments, and the ResultBean of the sync reaches success. failed and
     * error behave as in the other two methods.
     */
    public void syncCard(final BaseCallBack<ResultBean> baseCallBack){
        ApiService service = getServices(ApiService.class);
        service.syncStaffInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.complete();
                    }

                    @Override
                    public void succeed(ResultBean resultData) {
                        baseCallBack.success(resultData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        baseCallBack.error();
                    }
                });
    }

}
