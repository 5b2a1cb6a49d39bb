/*
 * Works with the card folder: listing collected cards by page, removing a collected card, deleting
 * a card and updating a blacklist entry. Each request runs on the IO scheduler, and its outcome
 * reaches a BaseCallBack on the main thread. unfollowCard and deleteCard build their ApiSubscriber
 * first and attach an OnCodeBeanCallBack before subscribing, so a CodeBean reply ends in
 * callBack.failed. getList and blackList pass an inline subscriber without that hook. Only
 * blackList selects PROJECT_TYPE.DD in getServices.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MineCardModel extends RXModel {
    public MineCardModel(Context mContext) {
        super(mContext);
    }

    /**
     * spi_pageNumber is the only caller input; fetchCardFolderCollection always gets 1 and null
     * for its first two arguments. The page number is passed through unchanged, with no range
     * check.
     */
    public void getList(int spi_pageNumber, final BaseCallBack<MineCardInfoBean> callBack) {
        getServices(ApiService.class)
                .fetchCardFolderCollection(1, null, spi_pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MineCardInfoBean>(mContext) {
                    @Override
                    public void succeed(MineCardInfoBean mineCardInfoBean) {
                        callBack.succeed(mineCardInfoBean);
                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override public void onCompleted() {
                        callBack.onCompleted();
                    }
                });
    }

    /**
     * Sends deleteCardCollection, the same request NetworkMarketModel.unfollowCard sends, with the
     * same CodeBean routing.
     */
    public void unfollowCard(int id, final BaseCallBack<ResultBean> callBack) {
        // Built as a local so the CodeBean hook can be attached before subscribe.
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean resultBean) {
                callBack.succeed(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.failed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

            @Override public void onCompleted() {
                callBack.onCompleted();
            }
        };
        // Attached before subscribing, so it is registered before any reply. A received CodeBean's
        // Result goes to callBack.failed, merging it with the ordinary failure path.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteCardCollection(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends deleteCardPaper rather than deleteCardCollection. Otherwise it is built exactly like
     * unfollowCard, including the CodeBean hook set before subscribe.
     */
    public void deleteCard(int id, final BaseCallBack<ResultBean> callBack){
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean resultBean) {
                callBack.succeed(resultBean);
            }

            @Override
            public void failed(Result result) {
                callBack.failed(result);
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

            @Override public void onCompleted() {
                callBack.onCompleted();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteCardPaper(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Both ids are Strings here, while unfollowCard and deleteCard take an int. No CodeBean hook
     * is set, so iBaseCallBack.failed is reached only through the failed override.
     */
    public void blackList(String spi_memberId, String id, final BaseCallBack<ResultBean> iBaseCallBack) {
        // PROJECT_TYPE.DD makes getServices pick a different service setup from the one-argument
        // form used by the other methods in this class.
        getServices(ApiService.class, PROJECT_TYPE.DD)
                .updateCardBlacklist(spi_memberId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        iBaseCallBack.onCompleted();
                    }

                    @Override
                    public void succeed(ResultBean resultBean) {
                        iBaseCallBack.succeed(resultBean);
                    }

                    @Override
                    public void failed(Result result) {
                        iBaseCallBack.failed(result);
                    }

                    @Override
                    public void error(Throwable e) {
                        iBaseCallBack.error();
                    }
                });
    }
}
