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

import unnamed.AndroidSchedulers;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.CallBack;
import unnamed.Schedulers;

/**
 * Blog feed calls: lists, detail, likes, comments, moderation and messages. Reads relay the
 * subscriber outcome directly. Writes also treat a CodeBean reply as success.
 */
public class MarketWorldModel extends RXModel {

    public MarketWorldModel(Context context) {
        super(context);
    }

    /**
     * type goes unchanged to whichever endpoint is chosen; only landlordId decides which one.
     */
    public void getData(int type, String landlordId, final CallBack<BlogIndexInfoBean> callBack) {
        // without a landlord id ("" or "0") the general list is loaded
        if (TextUtils.isEmpty(landlordId) || "0".equals(landlordId)) {
            getServices(ApiService.class)
                    .getBlogList(type)
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .b(new ApiSubscriber<BlogIndexInfoBean>(mContext) {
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
        } else {
            // Any other landlordId selects the landlord list, including "00" or " 0", which are
            // neither empty nor equal to "0". A null landlordId never gets here, because
            // TextUtils.isEmpty treats null as empty.
            getServices(ApiService.class)
                    .getLandlordBlogList(type, landlordId)
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .b(new ApiSubscriber<BlogIndexInfoBean>(mContext) {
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
     * Loads one post by feedId. Each outcome maps to one callback call, and error loses its
     * Throwable.
     */
    public void getDetail(String feedId, final CallBack<BlogIndexDataBean> callBack) {
        getServices(ApiService.class)
                .getBlogDetail(feedId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new ApiSubscriber<BlogIndexDataBean>(mContext) {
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
     * Sends blogId and userName. The caller receives a ResultBean whether the reply arrives plain
     * or wrapped in a CodeBean.
     */
    public void like(String blogId, String userName, final CallBack<ResultBean> callBack) {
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

            }

        };
        // responses delivered as a CodeBean still pass their result to the caller
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        // The CodeBean handler is already set when the subscriber is handed to this chain.
        getServices(ApiService.class)
                .likeBlog(blogId, userName)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * blogToId is sent beside blogId exactly as given; this method does not check it.
     */
    public void writeComment(String blogId, String userId, String content, String blogToId, final CallBack<ResultBean> callBack) {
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

            }

        };
        // Unwraps a CodeBean reply so a comment result looks the same as a plain reply.
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .writeComment(blogId, userId, content, blogToId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * Lists every like on blogId. This call only reads, so no CodeBean handler is set.
     */
    public void getAllLike(String blogId, final CallBack<BlogLikeInfoBean> callBack) {
        getServices(ApiService.class)
                .getAllLike(blogId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new ApiSubscriber<BlogLikeInfoBean>(mContext) {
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
     * Lists every comment on blogId, with the same relaying as getAllLike.
     */
    public void getAllComment(String blogId, final CallBack<BlogCommentInfoBean> callBack) {
        getServices(ApiService.class)
                .getAllComment(blogId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new ApiSubscriber<BlogCommentInfoBean>(mContext) {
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
     * Sends blogId and userId to clearMessage. Reply handling matches like.
     */
    public void clearMessage(String blogId, String userId, final CallBack<ResultBean> callBack) {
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

            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .clearMessage(blogId, userId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * Sends userId, landlordId and appViewId to shieldBlog in that order. All three are strings,
     * so their order is not checked at compile time.
     */
    public void shield(String userId, String landlordId, String appViewId, final CallBack<ResultBean> callBack) {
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

            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .shieldBlog(userId, landlordId, appViewId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * Sends appViewId with the reason text. An empty reason is not rejected here.
     */
    public void complaint(String appViewId, String reason, final CallBack<ResultBean> callBack) {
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

            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .complainBlog(appViewId, reason)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * Deletes a post by appViewId, while commentDelete deletes by feedId. Both accept a CodeBean
     * reply as success.
     */
    public void delete(String appViewId, final CallBack<ResultBean> callBack) {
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

            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        getServices(ApiService.class)
                .deleteBlog(appViewId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }

    /**
     * Takes userId as an int, unlike the String ids used by the other methods in this class.
     */
    public void messageDetail(int userId, final CallBack<InformationInfoBean> callBack) {
        getServices(ApiService.class)
                .getMessageDetail(userId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(new ApiSubscriber<InformationInfoBean>(mContext) {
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
                        callBack.error();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.completed();
                    }
                });
    }

    /**
     * Deletes a comment by feedId. Reply handling matches delete.
     */
    public void commentDelete(String feedId, final CallBack<ResultBean> callBack) {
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

            }

        };
        apiSubscriber.setOnCodeBeanCallBack(new ApiSubscriber.CodeBeanCallBack() {
            @Override
            public void onReceive(CodeBean codeBean) {
                callBack.succeed(codeBean.getResult());
            }
        });
        // The handler is set before the subscriber joins the chain, so a CodeBean reply still
        // reaches the callback.
        getServices(ApiService.class)
                .deleteComment(feedId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b(apiSubscriber);
    }
}
