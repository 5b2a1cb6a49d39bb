/*
 * Loads the page data for applying for the enterprise edition and submits that application. The
 * submit path first flattens an ApplyEnterpriseReqBean into strings. It then sends them through
 * applyCompany with a subscriber whose CodeBean listener reports through onFailed. The read path
 * simply forwards its result. Both run on the io scheduler and call back on the Android main
 * thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ApplyEnterpriseBaseInfoBean;
import com.belvalor.ddmp.bean.ApplyEnterpriseReqBean;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ApplyEnterPriseModel extends RXModel {
    public ApplyEnterPriseModel(Context context) {
        super(context);
    }

    /**
     * Describe: 申请企业版基本信息
     */
    public void getBaseInfo(final BaseCallBack<ApplyEnterpriseBaseInfoBean> callBack) {
        // Takes no input; the ApplyEnterpriseBaseInfoBean reply is forwarded unchanged.
        getServices(ApiService.class)
                .fetchEnterpriseApplyPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApplyEnterpriseBaseInfoBean>(mContext) {

                    @Override
                    public void succeed(ApplyEnterpriseBaseInfoBean data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Describe: 申请企业版
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void applyEnterprise(ApplyEnterpriseReqBean applyEnterpriseReqBean,
                                final BaseCallBack<ResultBean> callBack) {
        // The three text fields are read as they are. A null or empty name, company name or phone
        // is sent unchanged.
        String userName = applyEnterpriseReqBean.getUserName();
        String companyName = applyEnterpriseReqBean.getCompanyName();
        String userPhone = applyEnterpriseReqBean.getUserPhone();
        // An id of 0 is treated as not chosen and sent as null; any other value becomes its
        // decimal text. For example, provinceId 12 becomes "12" and provinceId 0 becomes null.
        // City, area and member count follow the same rule, so a genuine value of 0 can never be
        // sent.
        String companyProvince = applyEnterpriseReqBean.getProvinceId() == 0 ? null : applyEnterpriseReqBean.getProvinceId() + "";
        String companyCity = applyEnterpriseReqBean.getCityId() == 0 ? null : applyEnterpriseReqBean.getCityId() + "";
        String companyArea = applyEnterpriseReqBean.getAreaId() == 0 ? null : applyEnterpriseReqBean.getAreaId() + "";
        String companyMemberCount = applyEnterpriseReqBean.getCompanyMemberCount() == 0 ? null : applyEnterpriseReqBean.getCompanyMemberCount() + "";

        // Built before the request so the CodeBean listener can be attached first.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void failed(Result result) {
                callBack.onFailed(result);
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void error(Throwable e) {
                callBack.onError();
            }
        };

        // A CodeBean outcome is reported through onFailed with its inner Result.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {

            @Override
            public void onReceive(CodeBean result) {
                callBack.onFailed(result.getResult());
            }
        });
        // applyCompany receives name, company, phone, province, city, area and member count by
        // position. Swapping two of these strings would not be caught by the compiler.
        getServices(ApiService.class)
                .applyCompany(userName, companyName, userPhone, companyProvince, companyCity, companyArea, companyMemberCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
