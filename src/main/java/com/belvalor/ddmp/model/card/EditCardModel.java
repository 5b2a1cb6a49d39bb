/*
 * Adds two upload requests, one for a card picture and one for a card video, to the detail
 * requests inherited from CardDetailModel. Both uploads send a path or content string together
 * with resource_id through the PROJECT_TYPE.DD variant of getServices, run on Schedulers.io(), and
 * relay the ResultBean outcome to an ApiCallback on the main thread.
 */
package com.belvalor.ddmp.model.card;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RXModel;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditCardModel extends CardDetailModel {
    public EditCardModel(Context context) {
        super(context);
    }

    public void uploadPicture(String picture, String resource_id, final ApiCallback<ResultBean> baseCallBack) {
        // picture and resource_id are passed unchanged. RXModel.PROJECT_TYPE.DD names the same
        // constant that CardDetailModel writes without the qualifier.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.DD).uploadCardPicture(picture, resource_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean baseBean) {
                        baseCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }

                    @Override
                    public void error(Throwable e) {
                        baseCallBack.onError();
                    }
                });
    }

    public void uploadVideo(String path, String resource_id, final ApiCallback<ResultBean> baseCallBack) {
        // path and resource_id go to uploadCardVideo unchanged. The video upload follows the same
        // threading and relaying as uploadPicture, with the overrides in a different order.
        getServices(ApiService.class, RXModel.PROJECT_TYPE.DD).uploadCardVideo(path, resource_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void succeed(ResultBean baseBean) {
                        baseCallBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onCompleted() {
                        baseCallBack.onCompleted();
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable does not reach the caller, because onError has no
                        // parameter.
                        baseCallBack.onError();
                    }

                    @Override
                    public void failed(Result info) {
                        baseCallBack.onFailed(info);
                    }
                });
    }


}
