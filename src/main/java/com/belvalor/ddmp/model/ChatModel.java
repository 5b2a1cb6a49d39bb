/*
 * Fetches chat info and the chat list for a channel through the default ApiService returned by
 * getServices, requesting on the io scheduler and answering on the Android main thread.
 * C2CChatModel extends this class, so the one-to-one chat model carries both calls alongside its
 * IM work.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ChatModel extends RXModel{
    public ChatModel(Context mContext) {
        super(mContext);
    }

    /**
     * channel goes to fetchChatInfo unchanged. succeed maps to success, failed to failed with the
     * server Result, error to error with the Throwable dropped, and onCompleted to complete.
     */
    public void getChatInfo(String channel, final BaseCallBack<ChatInfoBean> callBack) {
        ApiService service = getServices(ApiService.class);
        service.fetchChatInfo(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ChatInfoBean>(mContext) {
                    @Override
                    public void succeed(ChatInfoBean chatInfoBean) {
                        callBack.success(chatInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.complete();
                    }
                });
    }

    /**
     * Calls fetchChatList with the same hook mapping as getChatInfo; ChatInfoModel.getChatList
     * makes the identical request.
     */
    public void getChatList(String channel, final BaseCallBack<ChatListInfoBean> callBack) {
        ApiService service = getServices(ApiService.class);
        service.fetchChatList(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ChatListInfoBean>(mContext) {
                    @Override
                    public void succeed(ChatListInfoBean chatListInfoBean) {
                        callBack.success(chatListInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);
                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.complete();
                    }
                });

    }
}
