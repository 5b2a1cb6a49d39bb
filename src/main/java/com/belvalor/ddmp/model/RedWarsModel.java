/*
 * Provides the red wars feature on the DD host: listing red packets page by page, checking whether
 * a packet may be grabbed, grabbing it, reading its detail and the user's own grab history, and
 * fetching one packet by id. Every method builds a fresh service through the no-type getServices
 * and runs the request on the io scheduler. Each forwards completion, success, business failure
 * and error to the caller's BaseCallBack on the main thread. The check and the grab take the same
 * two ids and return the same RedWarsCheckBean type, but nothing here makes the caller check
 * before grabbing.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.MineRedWarsLogData;
import com.belvalor.ddmp.bean.RedPacked;
import com.belvalor.ddmp.bean.RedWarsAllData;
import com.belvalor.ddmp.bean.RedWarsCheckBean;
import com.belvalor.ddmp.bean.RedWarsDetailData;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RedWarsModel extends RXModel {
    public RedWarsModel(Context context) {
        super(context);
    }
    /**进入红包大战
     * 获取红包大战列表*/
    public void getRedWarsList(int page,final BaseCallBack<RedWarsAllData> callBack) {
        // page is forwarded unchanged. No paging state is kept, so the caller decides which page
        // to ask for next.
        getServices(ApiService.class)
                .fetchRedPacketPackedList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RedWarsAllData>(mContext){

                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(RedWarsAllData redWarsAllData) {
                        callBack.onSuccess(redWarsAllData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped here and in each later method, so callers see
                        // only that an error happened.
                        callBack.onError();
                    }

                });
    }

    /**点击抢红包-判断是否抢红包
     * @param redPacketId*/
    public void getRedWarsCheck(String redPacketId,String merchantId, final BaseCallBack<RedWarsCheckBean> callBack) {
        // Only asks the server about the packet and does not grab it. The caller reads the
        // returned RedWarsCheckBean to decide whether to call getRedWars.
        getServices(ApiService.class)
                .checkRedPacket(redPacketId,merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RedWarsCheckBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(RedWarsCheckBean checkBean) {
                        callBack.onSuccess(checkBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.onError();
                    }

                });
    }

    /**点击抢红包-抢红包
     * @param redPacketId*/
    public void getRedWars(String redPacketId,String merchantId, final BaseCallBack<RedWarsCheckBean> callBack) {
        // Sends the grab with the same redPacketId and merchantId as getRedWarsCheck. The reply is
        // parsed into RedWarsCheckBean, so the caller reads the outcome from the same bean type as
        // the check.
        getServices(ApiService.class)
                .grabRedPacket(redPacketId,merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RedWarsCheckBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(RedWarsCheckBean checkBean) {
                        callBack.onSuccess(checkBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.onError();
                    }

                });
    }


    /**点击查看详情获取详情参数
     * @param redPacketId*/
    public void getRedWarsDetail(String redPacketId,String token,int sort, final BaseCallBack<RedWarsDetailData> callBack) {
        // token is sent as an explicit argument alongside the DD token that getServices already
        // attaches from the stored login. sort is an int forwarded as given.
        getServices(ApiService.class)
                .fetchRedPacketInfo(redPacketId,token, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RedWarsDetailData>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(RedWarsDetailData redWarsDetailData) {
                        callBack.onSuccess(redWarsDetailData);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.onError();
                    }

                });
    }

    /**我的抢到
     * 我的抢到的历史记录*/
    public void getRedWarsLog(int pageNum, final BaseCallBack<MineRedWarsLogData> callBack) {
        // pageNum is forwarded unchanged, and as with the list, the caller keeps track of paging.
        getServices(ApiService.class)
                .fetchRedPacketRecords(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MineRedWarsLogData>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(MineRedWarsLogData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.onError();
                    }

                });
    }


    /**根据红包ID获取红包信息*/
    public void getRedWarsImg(String redPacketId,final BaseCallBack<RedPacked> callBack){
        // Looks up a single packet by redPacketId and returns it as a RedPacked.
        getServices(ApiService.class).fetchRedPacket(redPacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RedPacked>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void succeed(RedPacked redPacked) {
                        callBack.onSuccess(redPacked);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.onFailure(result);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.onError();
                    }

                });

    }
}
