/*
 * Serves four kinds of screen from one presenter backed by a PersonalDynamicModel: a dynamic list
 * view, a detail view, a message view and a comment view. The constructor stores its argument in
 * the one view field that matches its type. Each request method then shows loading, calls the
 * model, and routes the result to that field through null checks. A method notifies only the view
 * kinds it handles; any other view just has its indicator hidden. The private showLoading and
 * hideLoading forward to whichever view is set, so every method works the same no matter which
 * screen built the presenter.
 */
package unnamed;

import android.widget.ImageView;

import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.PersonalDynamicModel;

/**
 * 个人动态主页presenter
 */
public class PersonalDynamicPresenter extends BasePresenter {

    /**
     * At most one of these four fields is non-null, because the constructor's branches exclude
     * each other.
     */
    private DynamicListView dynamicListView;
    private DynamicDetailView detailView;
    private DynamicMessageView messageView;
    private DynamicCommentView commentView;

    /**
     * Built in the constructor from the matched view's context and used by every request method.
     */
    private PersonalDynamicModel model;

    /**
     * The instanceof checks run in order: list, then detail, then message, then comment. An object
     * that implements several view interfaces is stored only under the first match. t must
     * implement one of the four interfaces; otherwise the model stays null and no request can be
     * made.
     */
    public <T> PersonalDynamicPresenter(T t) {
        if (t instanceof DynamicListView) {
            dynamicListView = (DynamicListView) t;
            model = new PersonalDynamicModel(dynamicListView.getContext());
        } else if (t instanceof DynamicDetailView) {
            detailView = (DynamicDetailView) t;
            model = new PersonalDynamicModel(detailView.getContext());
        } else if (t instanceof DynamicMessageView) {
            messageView = (DynamicMessageView) t;
            model = new PersonalDynamicModel(messageView.getContext());
        } else if (t instanceof DynamicCommentView) {
            commentView = (DynamicCommentView) t;
            model = new PersonalDynamicModel(commentView.getContext());
        }
    }

    /**
     * 加载动态列表
     *
     * @param pageNum     页码
     * @param queryType   查询类型
     * @param isShowProgress   是否显示加载对话框
     */
    public void loadDynamicList(int pageNum, String queryType, boolean isShowProgress, final boolean isRefresh) {
        // isShowProgress controls both showing the indicator and every hide below, so a load
        // without progress never touches it.
        if (isShowProgress) {
            showLoading();
        }
        // Only a list or comment view receives this result. isRefresh is passed only to the
        // comment view. On failure, the list view is told through onLoadMoreFailed, while the
        // comment view switches to its empty state.
        model.getData(pageNum, queryType, new RequestCallback<DynamicIndexInfoBean>() {
            @Override
            public void onSuccess(DynamicIndexInfoBean dynamicIndexInfoBean) {
                if (dynamicListView != null) {
                    dynamicListView.onDynamicListLoaded(dynamicIndexInfoBean);
                } else if (commentView != null) {
                    commentView.showDynamicList(dynamicIndexInfoBean, isRefresh);
                }
                if (isShowProgress) {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                    dynamicListView.onLoadMoreFailed();
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                    commentView.showEmptyView();
                }
                if (isShowProgress) {
                    hideLoading();
                }
            }

            @Override
            public void onError() {
                // Unlike the other callbacks here, onError hides the indicator before notifying
                // the view, and it shows no message because there is no Result to read.
                if (isShowProgress) {
                    hideLoading();
                }
                if (dynamicListView != null) {
                    dynamicListView.onLoadMoreFailed();
                } else if (commentView != null) {
                    commentView.showEmptyView();
                }
            }

            @Override
            public void onComplete() {
                if (isShowProgress) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 加载某个动态详情
     *
     * @param dynamicId 动态id
     * @param otherId   发表动态者的id
     */
    public void loadDynamicDetail(String dynamicId, String otherId) {
        // detailView is used without a null check, so this method requires a presenter built with
        // a DynamicDetailView.
        showLoading();
        model.getDynamicDetail(dynamicId, otherId, new RequestCallback<DynamicIndexDataBean>() {
            @Override
            public void onSuccess(DynamicIndexDataBean dynamicIndexDataBean) {
                // The view receives the data before loading is hidden, so the indicator stays up
                // while the detail is applied.
                detailView.onDynamicDetailLoaded(dynamicIndexDataBean);
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                detailView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }


    /**
     * Forwards to whichever view field is set. If none is set, the call does nothing.
     */
    private void showLoading() {
        if (dynamicListView != null) {
            dynamicListView.showLoading();
        } else if (commentView != null) {
            commentView.showLoading();
        } else if (detailView != null) {
            detailView.showLoading();
        } else if (messageView != null) {
            messageView.showLoading();
        }

    }

    /**
     * Called from every callback branch, so the indicator is dismissed whichever one the model
     * invokes.
     */
    private void hideLoading() {
        if (dynamicListView != null) {
            dynamicListView.hideLoading();
        } else if (commentView != null) {
            commentView.hideLoading();
        } else if (detailView != null) {
            detailView.hideLoading();
        } else if (messageView != null) {
            messageView.hideLoading();
        }
    }

    /**
     * 屏蔽
     *
     * @param blog_id    动态id
     * @param shieldFlag 是否屏蔽  "1" 为true   "0"为false
     * @param compare_id 为屏蔽的人的id
     */
    public void shieldDynamic(String blog_id, final String shieldFlag, final String compare_id, final int position) {
        // shieldFlag is sent to the model as given. The boolean derived from it below is used only
        // for the view callback.
        showLoading();

        model.shield(blog_id, shieldFlag, compare_id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (dynamicListView != null) {
                    // "1".equals turns the flag into a boolean without failing on null: "1" gives
                    // true, while "0", any other value or null gives false. compare_id is passed
                    // back so the view can update that user's entries.
                    dynamicListView.onShieldChanged("1".equals(shieldFlag), position, compare_id);
                } else if (commentView != null) {
                    commentView.updateShield("1".equals(shieldFlag), position, compare_id);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 获取所有点赞列表
     *
     * @param blog_id   动态id
     * @param isLiked   是否为点赞
     */
    public void loadLikes(String blog_id, final int position, final boolean isLiked) {
        showLoading();
        // Only blog_id goes to the model. position and isLiked are passed back to a list or
        // comment view, while a detail view gets just the bean.
        model.getAllLike(blog_id, new RequestCallback<BlogLikeInfoBean>() {
            @Override
            public void onSuccess(BlogLikeInfoBean blogLikeInfoBean) {
                if (dynamicListView != null) {
                    dynamicListView.onLikeListLoaded(blogLikeInfoBean, position, isLiked);
                } else if (commentView != null) {
                    commentView.showLikes(blogLikeInfoBean, position, isLiked);
                } else if (detailView != null) {
                    detailView.onLikesLoaded(blogLikeInfoBean);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                } else if (detailView != null) {
                    detailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 获取评论
     *
     * @param blog_id 动态id
     * @param position 点击评论的条目
     */
    public void loadComments(String blog_id, final int position) {
        showLoading();
        // A detail or message view is not notified on success or failure. position identifies the
        // tapped item for a list or comment view.
        model.getAllComment(blog_id, new RequestCallback<DynamicCommentInfoBean>() {
            @Override
            public void onSuccess(DynamicCommentInfoBean dynamicCommentInfoBean) {
                if (dynamicListView != null) {
                    dynamicListView.onCommentListLoaded(dynamicCommentInfoBean, position);
                } else if (commentView != null) {
                    commentView.showComments(dynamicCommentInfoBean, position);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 点赞
     *  @param likeView  点赞视图
     * @param isLiked   动态是否被点赞
     * @param position  item位置
     * @param blog_id   blogid
     */
    public void like(final ImageView likeView, final boolean isLiked, final int position, final String blog_id, final String otherId) {
        showLoading();
        // The request carries only blog_id and otherId, so it does not depend on isLiked. isLiked,
        // position and likeView are only handed back so the view can update itself, and likeView
        // is used only by a detail view.
        model.like(blog_id, otherId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (dynamicListView != null) {
                    dynamicListView.onLikeChanged(isLiked, position);
                } else if (commentView != null) {
                    commentView.updateLike(isLiked, position);
                } else if (detailView != null) {
                    detailView.onLikeResult(likeView, isLiked);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                } else if (detailView != null) {
                    detailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 写评论
     *
     * @param position 动态位置
     * @param comment  评论Bean对象
     */
    public void writeComment(final int position, final DynamicCommentDataBean comment) {
        showLoading();
        // The request fields come from the comment bean and are sent as separate values.
        String toUid = comment.getTo_uid();
        String blogId = comment.getBlog_id();
        String content = comment.getContent();
        String followId = comment.getPid();       //  是回复评论的id ， 不为一级评论
        model.writeComment(toUid, blogId, content, followId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // On success the view receives the bean that was passed in, not the server's
                // ResultBean. A comment view gets failure messages here but no success callback.
                if (dynamicListView != null) {
                    dynamicListView.onCommentSuccess(position, comment);
                } else if (detailView != null) {
                    detailView.onCommentSuccess(comment);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                } else if (detailView != null) {
                    detailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 举报
     *
     * @param blog_id    blog的id
     * @param compare_id 被举报人id
     */
    public void complain(String blog_id, String compare_id) {
        showLoading();
        // Only a list or comment view reacts. A detail or message view just has its indicator
        // hidden.
        model.complaint(blog_id, compare_id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (dynamicListView != null) {
                    dynamicListView.onReportSuccess();
                } else if (commentView != null) {
                    commentView.showComplainSuccess();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void clearMessage(String messageType, String messageId, final int position) {
        showLoading();
        model.clearMessage(messageType, messageId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean dynamicClearMessage) {
                // The first argument is true only when position is -1. For example, position -1
                // gives (true, -1) and position 3 gives (false, 3).
                if (messageView != null) {
                    messageView.onMessageDeleted(position == -1, position);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (messageView != null) {
                    messageView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void deleteDynamic(String blog_id, final int position) {
        showLoading();
        model.deleteDynamic(blog_id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // Each of the list, comment and detail views has its own removal callback. Only
                // the list and comment callbacks take position.
                if (dynamicListView != null) {
                    dynamicListView.onDeleteSuccess(position);
                } else if (commentView != null) {
                    commentView.removeDynamic(position);
                } else if (detailView != null) {
                    detailView.onDeleteDynamicSuccess();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (dynamicListView != null) {
                    dynamicListView.showMessage(result.getMsg());
                } else if (commentView != null) {
                    commentView.showMessage(result.getMsg());
                } else if (detailView != null) {
                    detailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void loadMessageDetail(int messageId) {
        showLoading();

        // messageView is used without a null check, so this method requires a presenter built with
        // a DynamicMessageView. messageId is an int here, while the other ids in this class are
        // Strings.
        model.messageDetail(messageId, new RequestCallback<InformationInfoBean>() {
            @Override
            public void onSuccess(InformationInfoBean informationInfoBean) {
                messageView.onMessagesLoaded(informationInfoBean);
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                messageView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });


    }

    public void deleteComment(String id, final int position) {
        showLoading();

        // Only a detail view is notified, and position is passed back to it unchanged.
        model.commentDelete(id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (detailView != null) {
                    detailView.onDeleteCommentSuccess(position);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (detailView != null) {
                    detailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

}
