/*
 * Each method gets ApiService from the one-argument getServices, subscribes on the io scheduler
 * and observes on the Android main thread. Every ApiSubscriber outcome is mapped to the same-named
 * BaseCallBack method. Read methods build their subscriber inline in the subscribe call. Write
 * methods first hold the subscriber in a variable, register a CodeBean handler on it, then
 * subscribe. getData is the only method that picks between two endpoints; every other method makes
 * exactly one service call and keeps nothing afterwards.
 */
package com.belvalor.ddmp.model;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.BaseCallBack;
import rx.schedulers.Schedulers;

/**
 * Blog feed calls: lists, detail, likes, comments, moderation and messages. Reads relay the
 * subscriber outcome directly. Writes report a CodeBean reply (a refusal) as failed.
 */
public class MarketWorldModel extends RXModel {

    public MarketWorldModel(Context context) {
        super(context);
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so a null landlordId also loads the
     * general list. For example, "12" goes to getLandlordBlogList(type, "12"), while " 0" with a
     * space does not equal "0" and is sent on as a landlord id. type reaches the service unchanged
     * in both branches.
     */
    public void getData(int type, String landlordId, final BaseCallBack<BlogIndexInfoBean> callBack) {
        // without a landlord id ("" or "0") the general list is loaded
        if (TextUtils.isEmpty(landlordId) || "0".equals(landlordId)) {
            getServices(ApiService.class)
                    .getBlogList(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BlogIndexInfoBean>(mContext) {
                        @Override
                        public void succeed(BlogIndexInfoBean bean) {
                            callBack.succeed(bean);
                        }

                        @Override
                        public void failed(Result message) {
                            callBack.failed(message);
                        }

                        @Override
                        public void error(Throwable e) {
                            // The Throwable is not forwarded; callBack.error() only tells the
                            // caller that the request failed.
                            callBack.error();
                        }

                        @Override
                        public void onCompleted() {
                            callBack.completed();
                        }
                    });
        } else {
            // Same callback mapping as the general branch; only the service method and its extra
            // landlordId argument differ.
            getServices(ApiService.class)
                    .getLandlordBlogList(type, landlordId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BlogIndexInfoBean>(mContext) {
                        @Override
                        public void succeed(BlogIndexInfoBean bean) {
                            callBack.succeed(bean);
                        }

                        @Override
                        public void failed(Result message) {
                            callBack.failed(message);
                        }

                        @Override
                        public void error(Throwable e) {
                            callBack.error();
                        }

                        @Override
                        public void onCompleted() {
                            callBack.completed();
                        }
                    });
        }
    }

    /**
     * feedId goes to getBlogDetail as given. The single post comes back as a BlogIndexDataBean
     * rather than the BlogIndexInfoBean that getData returns.
     */
    public void getDetail(String feedId, final BaseCallBack<BlogIndexDataBean> callBack) {
        getServices(ApiService.class)
                .getBlogDetail(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BlogIndexDataBean>(mContext) {
                    @Override
                    public void succeed(BlogIndexDataBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Sends blogId and userName. A plain reply goes to succeed, a refusal wrapped in a CodeBean to
     * failed.
     */
    public void like(String blogId, String userName, final BaseCallBack<ResultBean> callBack) {
        // Held in a variable so the CodeBean handler can be attached before subscribe at the end
        // of the method.
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // a refusal delivered as a CodeBean goes to the caller as a failure with its result
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // likeBlog gets blogId first and userName second, both unchecked. Calling like twice sends
        // two requests; any duplicate handling is up to the server.
        getServices(ApiService.class)
                .likeBlog(blogId, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * All four strings go to commentOnBlog in this order, with no null or empty check. blogToId is
     * passed exactly as the caller gives it. A plain failure reaches failed through the
     * subscriber, and a CodeBean refusal reaches it through the handler below.
     */
    public void writeComment(String blogId, String userId, String content, String blogToId, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // a refusal delivered as a CodeBean goes to the caller as a failure with its result
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // The subscriber is handed over only after its CodeBean handler was set above.
        getServices(ApiService.class)
                .commentOnBlog(blogId, userId, content, blogToId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Reads the likes of blogId. Like the other reads here, it registers no CodeBean handler and
     * passes the BlogLikeInfoBean on untouched.
     */
    public void getAllLike(String blogId, final BaseCallBack<BlogLikeInfoBean> callBack) {
        getServices(ApiService.class)
                .getAllLike(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BlogLikeInfoBean>(mContext) {
                    @Override
                    public void succeed(BlogLikeInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Reads all comments of blogId. The BlogCommentInfoBean arrives on the main thread, so succeed
     * can bind it to views directly.
     */
    public void getAllComment(String blogId, final BaseCallBack<BlogCommentInfoBean> callBack) {
        getServices(ApiService.class)
                .getAllComment(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BlogCommentInfoBean>(mContext) {
                    @Override
                    public void succeed(BlogCommentInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Sends blogId and userId to clearBlogMessages. The outcome mapping matches the other writes;
     * both ids are strings, so their order at the call site must match this signature.
     */
    public void clearMessage(String blogId, String userId, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // Registered on the subscriber before the subscribe call below, so the handler is in place
        // when the reply arrives.
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .clearBlogMessages(blogId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * The three ids go to setBlogLooker in the order userId, landlordId, appViewId. All are
     * strings, so swapping two still compiles but sends the values under the wrong names.
     */
    public void shield(String userId, String landlordId, String appViewId, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // Subscribed only after the CodeBean handler above is set, the same order every write
        // method here keeps.
        getServices(ApiService.class)
                .setBlogLooker(userId, landlordId, appViewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * appViewId and reason go to complainBlog as given. An empty or null reason is not caught here
     * and is left for the server to accept or refuse.
     */
    public void complaint(String appViewId, String reason, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        // A refusal wrapped in a CodeBean ends in callBack.failed with the bean's result, like a
        // plain failure.
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .complainBlog(appViewId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * Deletes a post by appViewId, while commentDelete deletes by feedId. Both report a CodeBean
     * reply as failed.
     */
    public void delete(String appViewId, final BaseCallBack<ResultBean> callBack) {
        // Same subscriber shape as the other writes; only the deleteBlog call below differs.
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteBlog(appViewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * The only method here whose id is an int. The InformationInfoBean is relayed unchanged, and
     * no CodeBean handler is set.
     */
    public void messageDetail(int userId, final BaseCallBack<InformationInfoBean> callBack) {
        getServices(ApiService.class)
                .getMessageDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InformationInfoBean>(mContext) {
                    @Override
                    public void succeed(InformationInfoBean bean) {
                        callBack.succeed(bean);
                    }

                    @Override
                    public void failed(Result message) {
                        callBack.failed(message);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The Throwable is dropped, as in every other read in this class.
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * feedId goes to deleteComment unchecked. The result handling is identical to delete, so a
     * caller can share one BaseCallBack implementation for both.
     */
    public void commentDelete(String feedId, final BaseCallBack<ResultBean> callBack) {
        ApiSubscriber<ResultBean> apiSubscriber = new ApiSubscriber<ResultBean>(mContext) {

            @Override
            public void succeed(ResultBean bean) {
                callBack.succeed(bean);
            }

            @Override
            public void failed(Result message) {
                callBack.failed(message);
            }

            @Override
            public void onCompleted() {
                callBack.completed();
            }

            @Override
            public void error(Throwable e) {
                callBack.error();
            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.OnCodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.failed(codeBean.getResult());
            }
        });
        // Subscribing starts the request; until the reply arrives on the main thread, none of the
        // callBack methods has been called.
        getServices(ApiService.class)
                .deleteComment(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }
}
