/*
 * Fetches the history of DDC-to-DDB conversion records and passes it to a BaseCallBack. The
 * request is subscribed on the RxJava IO scheduler and observed on the Android main thread.
 */
package com.belvalor.ddmp.model.plantTrees.replancementMarket;

import android.content.Context;

import com.belvalor.ddmp.bean.DDCToDDBRecordsData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DDCToDDBRecordsModel extends RXModel {

    public DDCToDDBRecordsModel(Context context) {
        super(context);
    }

    /**
     * Sends no paging or filter input, because the only service argument is a constant. Repeated
     * calls therefore send identical requests, and onSuccess receives DDCToDDBRecordsData.
     */
    public void ddc2ddbRecords(BaseCallBack<DDCToDDBRecordsData> baseCallBack) {
        //网络请求
        getServices(ApiService.class, PROJECT_TYPE.YJY)
                .ddc2ddbRecords("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<DDCToDDBRecordsData>(mContext) {
                    @Override
                    public void onCompleted() {
                        //请求结束执行
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(DDCToDDBRecordsData data) {
                        //请求成功
                        baseCallBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        //请求失败执行
                        baseCallBack.onFailed(result);
                    }

                    // The callback is told that an error occurred, without the exception.
                    @Override
                    public void error(Throwable e) {
                        //请求异常执行
                        baseCallBack.onError();
                    }
                });
    }

}
