/*
 * Loads the business college content list from the YJY service returned by getServices. It hands
 * the list to the caller's BaseCallBack on the Android main thread after the request runs on the
 * io scheduler.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BusinessCollegeGetContentList;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BusinessCollegeModel extends RXModel {
    public BusinessCollegeModel(Context context) {
        super(context);
    }


    public void getContent(final BaseCallBack<BusinessCollegeGetContentList> iBaseCallBack){

        // As in BrandShopModel, observeOn precedes subscribeOn; that order does not change where
        // the hooks run, which is the main thread.
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .fetchBusinessCollegeContent("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<BusinessCollegeGetContentList>(mContext) {
                    @Override
                    public void onCompleted() {

                        iBaseCallBack.complete();
                    }

                    @Override
                    public void succeed(BusinessCollegeGetContentList businessCollegeGetContentList) {

                        iBaseCallBack.success(businessCollegeGetContentList);
                    }

                    @Override
                    public void error(Throwable error) {

                        // The Throwable is not forwarded; iBaseCallBack only learns that an error
                        // occurred.
                        iBaseCallBack.error();

                    }

                    @Override
                    public void failed(Result result) {
                        iBaseCallBack.failed(result);

                    }
                });

    }
}
