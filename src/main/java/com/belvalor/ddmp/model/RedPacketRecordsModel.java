/*
 * Fetches one page of the user's red packet receive records from the YJY service. The request runs
 * on the io scheduler, and the result is relayed through a BaseCallBack on the main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.RedPacketRecordsData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RedPacketRecordsModel extends RXModel{
    public RedPacketRecordsModel(Context context){
        super(context);
    }

    //获取红包领取记录
    public void redReceiveRecord(int page,final BaseCallBack<RedPacketRecordsData> baseCallBack){
        // page is forwarded with no range check. Whether paging starts at 0 or 1 is not decided
        // here, and the caller tracks which page comes next.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.YJY)
                .fetchRedPacketReceiveRecords(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<RedPacketRecordsData>(mContext){
                    @Override
                    public void onCompleted() {
                        baseCallBack.onComplete();
                    }

                    @Override
                    public void succeed(RedPacketRecordsData redPacketRecordsData) {
                        baseCallBack.onSuccess(redPacketRecordsData);
                    }

                    @Override
                    public void failed(Result result) {
                        baseCallBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped, and the caller's onError gets no cause.
                        baseCallBack.onError();
                    }

                });
    }
}
