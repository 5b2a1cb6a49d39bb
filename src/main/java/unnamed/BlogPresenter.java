/*
 * Connects four kinds of blog-related screens to MarketWorldModel: a list, a panel, a detail page
 * and a message screen. The constructor keeps exactly one of them. Each request method makes one
 * model call, and its callback notifies whichever held view handles that result, checking the list
 * view first, then the panel, then the detail view. Loading is shown before each call and cleared
 * through private helpers that forward to the single held view. Methods that use a view with no
 * null check assume the presenter was built for that view type.
 */
package unnamed;

import android.widget.ImageView;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.MarketWorldModel;

/**
 * 博客Presenter
 */

public class BlogPresenter extends BasePresenter {

    private BlogListView blogListView;
    private BlogDetailView blogDetailView;
    private MessageView messageView;
    private BlogPanelView blogPanelView;
    /**
     * Built from the held view's context. It stays null when the constructor argument matches none
     * of the four view types, so every request method needs one of them.
     */
    private MarketWorldModel model;

    /**
     * The instanceof tests are exclusive. An object implementing several of these interfaces is
     * stored only under the first match, in the order list, detail, message, panel.
     */
    public <T> BlogPresenter(T sView) {
        super();
        if (sView instanceof BlogListView) {
            blogListView = (BlogListView) sView;
            model = new MarketWorldModel(blogListView.getContext());
        } else if (sView instanceof BlogDetailView) {
            blogDetailView = (BlogDetailView) sView;
            model = new MarketWorldModel(blogDetailView.getContext());
        } else if (sView instanceof MessageView) {
            messageView = (MessageView) sView;
            model = new MarketWorldModel(messageView.getContext());
        } else if (sView instanceof BlogPanelView) {
            blogPanelView = (BlogPanelView) sView;
            model = new MarketWorldModel(blogPanelView.getContext());
        }
    }

    /**
     * 加载列表数据
     *
     * @param page    页码
     * @param type    类型
     * @param showDialog   是否显示加载框
     */
    public void loadBlogList(int page, String type, final boolean showDialog, final boolean isAppend) {
        // showDialog gates the show call and every hide call, so a request made with it false
        // never touches the loading indicator in any outcome.
        if (showDialog) {
            showLoading();
        }
        // isAppend reaches only the panel view. The list view receives the page result alone.
        model.getData(page, type, new RequestCallback<BlogIndexInfoBean>() {

            @Override
            public void onSuccess(BlogIndexInfoBean blogIndexBeanResult) {
                if (blogListView != null) {
                    blogListView.onBlogListLoaded(blogIndexBeanResult);
                } else if (blogPanelView != null) {
                    blogPanelView.onBlogListLoaded(blogIndexBeanResult, isAppend);
                }
                if (showDialog) {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                    blogListView.onBlogListLoadFailed();
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                    blogPanelView.onBlogListLoadFailed();
                }
                if (showDialog) {
                    hideLoading();
                }
            }

            // An empty page reaches list and panel views through the same onBlogListLoadFailed
            // call as a server failure, but without a message.
            @Override
            public void onEmpty() {
                if (showDialog) {
                    hideLoading();
                }
                if (blogListView != null) {
                    blogListView.onBlogListLoadFailed();
                } else if(blogPanelView != null) {
                    blogPanelView.onBlogListLoadFailed();
                }
            }

            @Override
            public void onFinish() {
                if (showDialog) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 博客详情
     * @param blogId 博客id
     */
    public void loadBlogDetail(String blogId) {
        // Assumes a BlogDetailView: the success and failure branches call blogDetailView with no
        // null check, unlike most methods here.
        showLoading();
        model.getDetail(blogId, new RequestCallback<BlogIndexDataBean>() {

            @Override
            public void onSuccess(BlogIndexDataBean blogIndexDataBean) {
                blogDetailView.showBlogDetail(blogIndexDataBean);
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                blogDetailView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            // Every callback of this request clears loading. If the model calls onFinish after
            // another callback, hideLoading reaches the view twice.
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 查看博客点赞
     *
     * @param blogId 博客id
     * @param position      位置
     * @param isDetail      是否是详情页面
     */
    public void loadBlogLikes(String blogId, final int position, final boolean isDetail) {
        // position and isDetail are forwarded only to list and panel views. A detail view gets the
        // likes alone through showLikes.
        showLoading();
        model.getAllLike(blogId, new RequestCallback<BlogLikeInfoBean>() {
            @Override
            public void onSuccess(BlogLikeInfoBean blogLikeBean) {
                if (blogListView != null) {
                    blogListView.onLikesLoaded(blogLikeBean, position, isDetail);
                } else if (blogPanelView != null) {
                    blogPanelView.onLikeListLoaded(blogLikeBean, position, isDetail);
                } else if (blogDetailView != null) {
                    blogDetailView.showLikes(blogLikeBean);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                } else if (blogDetailView != null) {
                    blogDetailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 查看博客评论
     *
     * @param blogId    博客id
     * @param position          位置
     */
    public void loadBlogComments(String blogId, final int position) {
        showLoading();
        // Only list and panel views are given the comments or the error message. Any other held
        // view just sees the loading indicator come and go.
        model.getAllComment(blogId, new RequestCallback<BlogCommentInfoBean>() {
            @Override
            public void onSuccess(BlogCommentInfoBean blogCommentBeanResult) {
                if (blogListView != null) {
                    blogListView.onCommentsLoaded(blogCommentBeanResult, position);
                } else if (blogPanelView != null) {
                    blogPanelView.onCommentListLoaded(blogCommentBeanResult, position);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                }  else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 点赞文章
     *
     * @param praiseImageView 点赞ImageView
     * @param isPraise        是否点赞
     * @param position                  点赞位置
     * @param bId                        博客id
     * @param fUId                       用户id
     */
    public void likeBlog(final ImageView praiseImageView, final boolean isPraise, final int position, String bId, String fUId) {
        // praiseImageView is used only when a detail view is held. isPraise is echoed back exactly
        // as the caller gave it, so the view's new like state comes from the request, not from the
        // response body.
        showLoading();
        model.like(bId, fUId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogListView != null) {
                    blogListView.onLikeChanged(isPraise, position);
                } else if (blogPanelView != null) {
                    blogPanelView.onLikeChanged(isPraise, position);
                } else if (blogDetailView != null) {
                    blogDetailView.updateLike(praiseImageView, isPraise);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                } else if (blogDetailView != null) {
                    blogDetailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 写评论
     *
     * @param position        位置
     * @param blogCommentBean 评论实体类
     */
    public void writeComment(final int position, final BlogCommentDataBean blogCommentBean) {
        showLoading();
        // The four request fields are read from the bean. On success the same bean instance goes
        // to the view, so the view shows exactly what was sent.
        String uid = blogCommentBean.getTo_uid();
        String blogId = blogCommentBean.getBlog_id();
        String content = blogCommentBean.getContent();
        String pid = blogCommentBean.getPid();
        model.writeComment(uid, blogId, content, pid, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogListView != null) {
                    blogListView.onCommentWritten(position, blogCommentBean);
                } else if (blogPanelView != null) {
                    blogPanelView.onCommentAdded(position, blogCommentBean);
                } else if (blogDetailView != null) {
                    blogDetailView.addComment(blogCommentBean);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                } else if (blogDetailView != null) {
                    blogDetailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 屏蔽评论
     *
     * @param blogId       博客Id
     * @param shieldState  屏蔽状态
     * @param shieldId     屏蔽Id
     * @param position             位置
     */
    public void shieldComment(String blogId, final String shieldState, final String shieldId, final int position) {
        showLoading();
        model.shield(blogId, shieldState, shieldId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogListView != null) {
                    // shieldState becomes a flag only after success. "1" gives true; any other
                    // value, null included, gives false, because the literal is the receiver of
                    // equals. For example, shieldState "0" with position 2 calls
                    // onShieldResult(false, 2, shieldId).
                    blogListView.onShieldResult("1".equals(shieldState), position, shieldId);
                } else if (blogPanelView != null) {
                    blogPanelView.onShieldChanged("1".equals(shieldState), position, shieldId);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 举报博客
     *
     * @param blogId     博客id
     * @param content 举报内容
     */
    public void complainBlog(String blogId, String content) {
        showLoading();
        // Only list and panel views are told of the outcome; a detail view gets no success or
        // error notice here.
        model.complaint(blogId, content, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogListView != null) {
                    blogListView.onComplainSuccess();
                }else if (blogPanelView != null) {
                    blogPanelView.onComplaintSucceeded();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 消息删除
     *
     * @param type           消息类型
     * @param messageId      消息id
     * @param position       当前位置
     */
    public void clearMessage(String type, String messageId, final int position) {
        showLoading();
        model.clearMessage(type, messageId, new RequestCallback<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (messageView != null) {
                    // The first argument is true only when position is -1. For example, position
                    // -1 gives onDeleteResult(true, -1), and position 4 gives
                    // onDeleteResult(false, 4).
                    messageView.onDeleteResult(position == -1, position);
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
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 删除博客
     *
     * @param blogId        博客id
     * @param position 删除位置
     */
    public void deleteBlog(String blogId, final int position) {
        showLoading();
        // List and panel views get the position of the deleted blog. A detail view is only told
        // that its blog was deleted.
        model.delete(blogId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogListView != null) {
                    blogListView.onBlogDeleted(position);
                } else if (blogPanelView != null) {
                    blogPanelView.onBlogDeleted(position);
                } else if (blogDetailView != null) {
                    blogDetailView.onBlogDeleted();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogListView != null) {
                    blogListView.showMessage(result.getMsg());
                } else if (blogPanelView != null) {
                    blogPanelView.showMessage(result.getMsg());
                } else if (blogDetailView != null) {
                    blogDetailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 获取消息详情
     *
     * @param messageId 消息id
     */
    public void loadMessageDetail(int messageId) {
        showLoading();
        // Assumes a MessageView: both the success and failure branches call messageView with no
        // null check.
        model.messageDetail(messageId, new RequestCallback<InformationInfoBean>() {

            @Override
            public void onSuccess(InformationInfoBean informationBean) {
                messageView.onMessagesLoaded(informationBean);
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                messageView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 删除评论
     *
     * @param commentId 评论id
     * @param position  评论位置
     */
    public void deleteComment(String commentId, final int position) {
        showLoading();
        // Only a detail view is told about the removal or the error. Other views just see loading
        // shown and hidden.
        model.commentDelete(commentId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (blogDetailView != null) {
                    blogDetailView.removeComment(position);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (blogDetailView != null) {
                    blogDetailView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The check order differs from the constructor's, but only one field is ever set, so the same
     * view is reached. hideLoading uses the same order, so loading is cleared on the view that
     * showed it.
     */
    private void showLoading() {
        if (blogListView != null) {
            blogListView.showLoading();
        } else if (blogPanelView != null) {
            blogPanelView.showLoading();
        } else if (blogDetailView != null) {
            blogDetailView.showLoading();
        } else if (messageView != null) {
            messageView.showLoading();
        }
    }

    private void hideLoading() {
        if (blogListView != null) {
            blogListView.hideLoading();
        } else if (blogPanelView != null) {
            blogPanelView.hideLoading();
        } else if (blogDetailView != null) {
            blogDetailView.hideLoading();
        } else if (messageView != null) {
            messageView.hideLoading();
        }
    }
}
