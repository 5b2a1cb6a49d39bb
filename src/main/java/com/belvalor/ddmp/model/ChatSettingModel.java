/*
 * Reads the auto-reply list and saves a customer's talk configuration through the default
 * ApiService returned by getServices, with requests on the io scheduler and callbacks on the
 * Android main thread. setTalkConf differs from getAutoReplyList by building its subscriber first,
 * so it can attach an OnCodeBeanCallBack.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.AutoReplyData;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ChatSettingModel extends RXModel{
    public ChatSettingModel(Context mContext) {
        super(mContext);
    }




    /**
     * Takes no arguments. AutoReplyData reaches success, a Result reaches failed, and error passes
     * no Throwable.
     */
    public void getAutoReplyList( final BaseCallBack<AutoReplyData> callBack){

        ApiService service = getServices(ApiService.class);
        service.fetchAutoReplyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AutoReplyData>(mContext) {
                    @Override
                    public void onCompleted() {

                        callBack.complete();
                    }

                    @Override
                    public void succeed(AutoReplyData autoReplyData) {

                        callBack.success(autoReplyData);

                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();

                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }
                });
    }


    public void setTalkConf( String customer_id,String auto_reply_id ,String auto_reply_content ,final BaseCallBack<ResultBean> callBack){

        // Held in a variable rather than built inline, so the code-bean hook can be attached
        // before subscribe, when no response can have arrived yet.
        ApiSubscriber<ResultBean> subscriber =new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void onCompleted() {
                callBack.complete();

            }

            @Override
            public void succeed(ResultBean resultBean) {
                callBack.success(resultBean);

            }

            @Override
            public void failed(Result result) {
                callBack.failed(result);

            }

            @Override
            public void error(Throwable error) {
                callBack.error();

            }
        };
        // Whenever ApiSubscriber delivers a CodeBean, its getResult() value is passed to
        // callBack.success. success can therefore be reached from here as well as from succeed.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean bean) {

                callBack.success(bean.getResult());

            }
        });

        ApiService service = getServices(ApiService.class);
        // customer_id, auto_reply_id and auto_reply_content go to setTalkConfig as given, in that
        // order.
        service.setTalkConfig( customer_id,auto_reply_id , auto_reply_content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
