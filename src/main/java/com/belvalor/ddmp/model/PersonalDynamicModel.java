/*
 * Issues the blog feed requests. The reads fetch posts in a circle, one post's detail, its likes,
 * its comments and a message detail. The writes add likes and comments, clear messages, set
 * visibility, file complaints and delete posts or comments. Each of the twelve methods takes the
 * same route: getServices builds the request, it runs on the io scheduler, and an ApiSubscriber
 * built with the inherited mContext forwards the outcome to the caller's ApiCallback on the main
 * thread. The seven writes keep their subscriber in a local variable so a CodeBean hook can be
 * attached before subscribing. The five reads subscribe inline without that hook. No state is kept
 * between calls.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import unnamed.ApiCallback;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Blog feed model. Every call forwards throwables to onError. Writes (like, writeComment,
 * clearMessage, shield, complaint, deleteDynamic, commentDelete) report server failure through
 * onFailed, either from failed() or from the CodeBean hook.
 */
public class PersonalDynamicModel extends RXModel {


    public PersonalDynamicModel(Context context) {
        super(context);
    }


    /**
     * circle and ucuId go unchanged to fetchDynamicCircle. No paging or caching happens here, so
     * each call is a fresh request.
     */
    public void getData(int circle, String ucuId,
                        final ApiCallback<DynamicIndexInfoBean> callback) {
        getServices(ApiService.class)
                .fetchDynamicCircle(circle, ucuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DynamicIndexInfoBean>(mContext) {
                    @Override
                    public void succeed(DynamicIndexInfoBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callback.onFailed(data);
                    }

                    // The Throwable stays here, so callers receive onError with no detail about
                    // the cause.
                    @Override
                    public void error(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                });
    }


    /**
     * This is a read without a CodeBean hook, so only failed() can report a server failure to
     * onFailed.
     */
    public void getDynamicDetail(String blog_id, String user_id,
                                 final ApiCallback<DynamicIndexDataBean> callback) {
        getServices(ApiService.class)
                .fetchDynamicDetail(blog_id, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DynamicIndexDataBean>(mContext) {
                    @Override
                    public void succeed(DynamicIndexDataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callback.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * like_type and id are sent to likeDynamic in that order and are not checked here. Nothing
     * local is toggled, so the caller updates any like count itself from the reply.
     */
    public void like(String like_type, String id, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };

        // A coded reply becomes onFailed with the CodeBean's Result, the same callback that
        // failed() uses.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });

        // Subscribing last ensures the hook above is already set when the request starts.
        getServices(ApiService.class)
                .likeDynamic( like_type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * The four strings go to commentOnDynamic in the declared order blog_id, uid, pci, ci. Because
     * they share a type, a swapped argument still compiles, so call sites must keep this order.
     */
    public void writeComment(String blog_id, String uid, String pci, String ci,
                             final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };

        // Attached before the subscribe below, so this request's subscriber carries the hook from
        // the start.
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .commentOnDynamic(blog_id, uid, pci, ci)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Likes for one post come back as a single BlogLikeInfoBean, and no paging argument is taken.
     */
    public void getAllLike(String blog_id,
                           final ApiCallback<BlogLikeInfoBean> callback) {
        getServices(ApiService.class)
                .fetchDynamicLikes(blog_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BlogLikeInfoBean>(mContext) {
                    @Override
                    public void succeed(BlogLikeInfoBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callback.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * Comments are fetched by post id alone. Removing one goes through commentDelete, which takes
     * its own ccguid instead.
     */
    public void getAllComment(String blog_id,
                              final ApiCallback<DynamicCommentInfoBean> callback) {
        getServices(ApiService.class)
                .fetchDynamicComments(blog_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DynamicCommentInfoBean>(mContext) {
                    @Override
                    public void succeed(DynamicCommentInfoBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callback.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * bcguid and type are forwarded unchanged to clearDynamicMessages. Like the other writes, this
     * builds the subscriber first so the hook can be set.
     */
    public void clearMessage(String bcguid, String type, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };

        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });

        getServices(ApiService.class)
                .clearDynamicMessages(bcguid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * isLook and is_comment are strings, not booleans, and no conversion happens here. Callers
     * therefore pass the exact values the request sends.
     */
    public void shield(String blog_id, String isLook,String is_comment, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };

        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        // The arguments reach setBlogLooker in the declared order: blog_id, isLook, is_comment.
        getServices(ApiService.class)
                .setBlogLooker(blog_id, isLook,is_comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * complaint_content is sent as given, and empty or null text is not rejected here.
     */
    public void complaint(String blog_id, String complaint_content, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };

        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .complainDynamic(blog_id, complaint_content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The post is deleted by blog_id alone. Nothing here removes it from any local data, so on
     * success the caller receives only a ResultBean.
     */
    public void deleteDynamic(String blog_id, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        // The subscriber, with its hook already attached, is handed to the deleteDynamicAction
        // request.
        getServices(ApiService.class)
                .deleteDynamicAction(blog_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * mcguid is taken as an int and forwarded unchanged to fetchDynamicMessageDetail. This is a
     * read, so no CodeBean hook is set.
     */
    public void messageDetail(int mcguid,
                              final ApiCallback<InformationInfoBean> callback) {
        getServices(ApiService.class)
                .fetchDynamicMessageDetail(mcguid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InformationInfoBean>(mContext) {
                    @Override
                    public void succeed(InformationInfoBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void failed(Result data) {
                        callback.onFailed(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * Removes one comment by ccguid, without needing the id of the post it belongs to.
     */
    public void commentDelete(String ccguid, final ApiCallback<ResultBean> callback) {
        ApiSubscriber<ResultBean> subscriber = new ApiSubscriber<ResultBean>(mContext) {
            @Override
            public void succeed(ResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(Result data) {
                callback.onFailed(data);
            }

            @Override
            public void error(Throwable e) {
                callback.onError();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        };
        subscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callback.onFailed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteDynamicComment(ccguid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
