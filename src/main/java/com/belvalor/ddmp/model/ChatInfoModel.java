/*
 * Fetches the chat list for a channel through the default ApiService returned by getServices. It
 * passes the ChatListInfoBean or the failure to a BaseCallBack on the Android main thread; the
 * request itself runs on the io scheduler.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.Result;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ChatInfoModel extends RXModel {
    public ChatInfoModel(Context mContext) {
        super(mContext);
    }




    /**
     * Makes the same request with the same hook mapping as ChatModel.getChatList. error drops the
     * Throwable, and onCompleted reaches complete.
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
