/*
 * Shows a scrollable feed of market-circle posts and handles every action on them: paging,
 * pull-to-refresh, likes, comments, deletion, complaints and shielding. The feed lives in mData,
 * which is handed to MarketWorldAdapter. After page 1 loads, index 0 holds a header built from the
 * response, followed by post items and then a loading footer or a no-more footer. User actions
 * arrive through the adapter listeners and go to BlogPresenter. The presenter answers through the
 * BlogListView callbacks, which change mData through BlogDataHelper or BlogListUpdater and then
 * notify the adapter. Post ids shielded one at a time are collected in shieldList and returned to
 * the caller when the screen closes.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.MarketWorldAdapter;
import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView2;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.BlogListView;
import unnamed.BodyClickListener;
import unnamed.BlogDataHelper;
import unnamed.BlogListUpdater;
import unnamed.BlogPresenter;
import unnamed.ActivityIntents;
import unnamed.ComplaintDialog;
import unnamed.ListUtils;
import unnamed.DynamicCommentPanel;
import unnamed.HeadListener;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.MessageDialog2;
import unnamed.ReloadListener;
import unnamed.ReportBubbleDialog;
import unnamed.DisplayUtils;
import unnamed.TipDialog;
import unnamed.ThemeManager;

public class MarketWorldActivity extends BaseActivity implements BlogListView,View.OnClickListener {
    private ImageView back_btn;//返回按钮
    private ImageView send_btn;//发送按钮
    private TextView title;//标题
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRecyclerView2 mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MarketWorldAdapter mAdapter;
    /**
     * Most recent page response, stored by onBlogListLoaded; its current_page drives the next-page
     * request and its name feeds the shield toast. It is null until the first response arrives.
     */
    private BlogIndexInfoBean indexInfoBean;
    private DynamicCommentPanel commentBar;

    /**
     * Built from this activity when the field is initialised and cleared to null in onDestroy;
     * most list mutations outside the static BlogDataHelper calls go through it.
     */
    private BlogListUpdater dataHelper = BlogListUpdater.ofActivity(this);
    private ReportBubbleDialog menuHelper = ReportBubbleDialog.create(1);
    private TipDialog shareDialog = TipDialog.create();
    private ComplaintDialog reportHelper = ComplaintDialog.create();
    private MessageDialog2 deleteDialog = new MessageDialog2();

    /**
     * Feed data given to the adapter; every change made here is followed by a notify call on
     * mAdapter so the RecyclerView matches it.
     */
    private ArrayList<BlogIndexDataBean> mData = new ArrayList<>();
    /**
     * Defaults to "all" but is overwritten from the "type" intent extra in initData, so it can
     * become null when that extra is absent.
     */
    private String type="all";
    /**
     * Read from the intent and passed to every loadBlogList call; onBlogListLoaded also stamps it
     * onto each response.
     */
    private String card_id;
    /**
     * Constructed with this activity and attached again in onCreate; detached in onDestroy.
     */
    private BlogPresenter presenter = new BlogPresenter(this);
    //屏蔽的动态id
    private ArrayList<String> shieldList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before initData triggers the first load, so the presenter's callbacks have a
        // view to reach.
        presenter.attachView(this);
        setContentView(R.layout.activity_market_world);
        getWindow().setBackgroundDrawable(null);//去除背景色
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        // Views and the adapter must exist before initData, because the load callbacks use
        // mRecyclerView and mAdapter; saveTitle runs last because it reads the type set by
        // initData.
        initViews();
        initData();
        saveTitle();
    }
    @Override
    protected void onStart() {
        // Assigned before super.onStart(), so the value is already false while the base class's
        // onStart runs.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this,findViewById(R.id.toolbar), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }
    private void initViews() {
        back_btn = findViewById(R.id.aty_head_market_back_btn);
        title = findViewById(R.id.aty_head_title);
        send_btn = findViewById(R.id.aty_head_market_send_btn);
        mSwipeRefreshLayout=findViewById(R.id.maks_blog_refresh);
        mRecyclerView=findViewById(R.id.maks_blog_recycler_view);
        // Placeholder entry so the list has content before the first response; onBlogListLoaded
        // clears it when page 1 arrives.
        mData.add(BlogDataHelper.createEmptyItem());
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the current one, treating a current_page of 0 as page 1.
                // After page 1 or page 0 this asks for page 2; after page 3 it asks for page 4.
                // The first-page loads pass true as the third flag, and this call passes false.
                presenter.loadBlogList((indexInfoBean.current_page == 0 ? 1 : indexInfoBean.current_page)+1,card_id,false, false);
            }
        });
        mRecyclerView.setOnDownListener(new LoadMoreRecyclerView2.OnDownListener() {
            @Override
            public void onDown() {
                // A downward scroll gesture closes the comment panel through its back handling.
                commentBar.handleBack();
            }
        });
        initCommentBar();
        initSwipeRefresh();
        initAdapter();
        send_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        send_btn.setOnClickListener(this);
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        card_id = getIntent().getStringExtra("card_id");
        // Requests page 1, with the same flags as pull-to-refresh and the reload after posting.
        presenter.loadBlogList(1, card_id, true, false);
    }
    private void saveTitle() {
        // "ta" gets the other person's title and "me" gets the own-circle title. Every other value
        // falls through to the generic title, including a null type, because the literal is always
        // the receiver of equals.
        if ("ta".equals(type)) {
            title.setText("TA的集市圈");
        } else if ("me".equals(type)) {
            title.setText("我的集市圈");
        } else if ("all".equals(type)) {
            title.setText("筜筜集市圈");
        } else {
            title.setText("筜筜集市圈");
        }
    }
    //初始化下拉刷新控件
    private void initSwipeRefresh(){
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        //设置下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求数据
                presenter.loadBlogList(1, card_id,true, false);
                // Stops the spinner immediately instead of waiting for the response; the list only
                // changes later, when onBlogListLoaded or onBlogListLoadFailed fires.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void initCommentBar() {
        // The panel is attached to the screen root, and the same root's height is used below to
        // compute how far the list must scroll.
        commentBar = new DynamicCommentPanel(findViewById(R.id.maks_blog_root),true, false);
        commentBar.setFaceWidth(3.0);
        commentBar.setSendListener(new DynamicCommentPanel.DynamicCommentListener() {
            @Override
            public void onSend(String blogContent, Object objData) {
                // objData is the TransferData given to setData by onCommentClick or onReplyClick.
                // A commentPosition of -1 means a top-level comment, and any other value means a
                // reply to that comment.
                TransferData data = (TransferData) objData;
                final int blogPosition = data.getBlogPosition();
                int commentPosition = data.getCommentPosition();
                // The request is built from the post and comment at those mData positions, and the
                // outcome comes back in onCommentWritten.
                presenter.writeComment(blogPosition, BlogDataHelper.createComment(getContext(),
                        blogContent, mData, blogPosition, commentPosition));
            }

            @Override
            public void onBoardHeightChanged(final int panelHeight, int position) {
                Log.e("rrrrrrrrrrrrrrr", "onLayoutOpened");
                // Looks up the post the panel is attached to; when that item is not laid out, the
                // lookup returns null and nothing is scrolled.
                View layout = mLayoutManager.findViewByPosition(position);
                if (layout != null) {
                    final int blogHeight = layout.getHeight();
                    final int[] location = new int[2];
                    layout.getLocationOnScreen(location);
                    final int blogHeightFromBottom = location[1] + blogHeight;
                    int rootHeight = findViewById(R.id.maks_blog_root).getHeight();
                    // Space left between the item's bottom edge and the top of the panel. For
                    // example, a 1800 px root, an item whose top sits at y 900 with height 500,
                    // and a 600 px panel give 1800 - 1400 - 600 = -200, so the list is scrolled up
                    // by 200 px.
                    final int gap = rootHeight - blogHeightFromBottom - panelHeight;
                    if (gap < 0) {
                        //更新mRecyclerView的偏移量，实现跟随键盘移动
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.smoothScrollBy(0, -gap);
                            }
                        }, 200);
                    }
                }
            }
            @Override
            public void onCommentReset() {
                // When the panel resets, the comment bar is hidden.
                commentBar.setCommentBarVisible(false);
            }
        });

    }


    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        mAdapter = new MarketWorldAdapter(this,mData);
        mAdapter.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload(int position) {
                // Retries with the same next-page calculation used by load-more, and marks the
                // footer at this position as loading so it redraws in that state.
                presenter.loadBlogList((indexInfoBean.current_page == 0 ? 1 : indexInfoBean.current_page)+1,card_id,false, false);
                BlogDataHelper.setLoading(mData, position);
                mAdapter.notifyItemChanged(position);
            }
        });
        mAdapter.setOnHeadListener(new HeadListener() {
            @Override
            public void onShieldClick(BlogIndexDataBean blog) {
                // Sends "0" as the third argument right away, with no confirmation. The confirm
                // path below asks first and sends "1".
                presenter.shieldComment(blog.getUid(), "1", "0", 0);
            }

            @Override
            public void onShieldConfirmClick(BlogIndexDataBean blog) {
                shareDialog.show(getContext(), new TipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.shieldComment(blog.getUid(), "1", "1", 0);
                        shareDialog.dismissDialog();
                    }
                });
            }

            @Override
            public void onMessageClick() {
                //点击通知直接跳转到消息通知界面
                startActivityForResult(ActivityIntents.createMessageIntent(getContext()), 11);
            }

            @Override
            public void onMarketWorldClick() {
                //点击集市圈图标跳转到自己的集市圈
                startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
            }

            @Override
            public void onAvatarClick(BlogIndexDataBean blog) {
                startActivity(ActivityIntents.createChatIntent(getContext(), blog.getUid()));
            }

            @Override
            public void onCardClick(BlogIndexDataBean blog) {
                startActivity(ActivityIntents.createEditCardIntent(getContext(), blog.getCard_id(), blog.getSource()));
            }
        });
        mAdapter.setOnBodyListener(new BodyClickListener() {
            @Override
            public void onBodyClick(int position) {
                // Request code 12 passes the post's index and its full-text state, so the detail
                // screen can return "update" or "delete" for that same index.
                startActivityForResult(ActivityIntents.createMessageDetailIntent(getContext(), mData.get(position).getId(),
                        position, type, mData.get(position).isShowFullText()), 12);
            }

            @Override
            public void onDeleteClick(String blogId, int position) {
                confirmDeleteBlog(blogId, position);
            }

            @Override
            public void onChatClick(int position) {
                startActivity(ActivityIntents.createChatIntent(getContext(), mData.get(position).getUid()));
            }

            @Override
            public void onAddressClick(int position) {
                BlogIndexDataBean blog = mData.get(position);
                startActivity(ActivityIntents.createMineLocationIntent(getContext(),
                        blog.getAddress(), blog.getLatitude(), blog.getLongitude()));
            }

            @Override
            public void onAvatarClick(int blogPosition, BlogIndexDataBean data, String cardId) {
                // Only "ta" and "me" open another screen; any other cardId string does nothing.
                switch (cardId) {
                    case "ta": //如果是TA的集市圈
                        startActivity(ActivityIntents.createOtherMarketWorldIntent(getContext(),mData.get(blogPosition).getCard_id())
                        );
                        break;
                    case "me"://如果是自己的集市圈
                        startActivity(ActivityIntents.createMarketWorldIntent(getContext())
                        );
                        break;
                }
            }

            @Override
            public void onMoreMenuClick(int anchorY, int anchorWidth, final int position) {
                // Read when the menu opens, so the dialog callbacks below use this post's id and
                // author even though they run later.
                final String blogId = mData.get(position).getId();
                final String uid = mData.get(position).getUid();
                menuHelper.show(getContext(), new ReportBubbleDialog.OnReportSelectListener() {
                    @Override
                    public void onSelect(String item) {
                        switch (item) {
                            case "投诉":
                                // 投诉
                                menuHelper.dismiss();
                                reportHelper.show(getContext(), new ComplaintDialog.SubmitListener() {
                                    @Override
                                    public void onSubmit(String content) {
                                        presenter.complainBlog(blogId, content);
                                        reportHelper.hideDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        reportHelper.hideDialog();
                                    }
                                }, new ComplaintDialog.VisibilityListener() {
                                    @Override
                                    public void onShow() {
                                        // The comment bar stops taking input while the complaint
                                        // dialog is showing and takes it again when the dialog
                                        // hides.
                                        commentBar.setInteractive(false);
                                    }

                                    @Override
                                    public void onHide() {
                                        commentBar.setInteractive(true);
                                    }
                                });
                                break;
                            case "屏蔽该条信息":
                                // 屏蔽该条信息
                                menuHelper.dismiss();
                                // A single post is shielded by its id with "0" as the second
                                // argument, while a person is shielded by uid with "1". The
                                // position comes back to onShieldResult as blockPosition.
                                presenter.shieldComment(blogId, "0", "1", position);
                                break;
                            case "屏蔽此人所有信息":
                                // 屏蔽此人所有信息
                                menuHelper.dismiss();
                                presenter.shieldComment(uid, "1", "1", position);
                        }

                    }
                }, anchorY - DisplayUtils.getStatusBarHeightCompat(getContext()), anchorWidth / 2);
            }

            @Override
            public void onFullTextClick(boolean isShowFullText, BlogIndexDataBean data, final int position) {
                // A post that already shows its full text opens the full-text screen; otherwise
                // the text is expanded in place and only that row is rebound.
                if (isShowFullText) {
                    startActivity(ActivityIntents.createFullTextIntent(getContext(), data.getContent()));
                } else {
                    dataHelper.showFullTextAt(mData, position);
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onPhotoClick(ArrayList<PhotoBean> pictureList, int position) {
                startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(), pictureList, position), 17);
            }

            @Override
            public void onMoreLikesClick(final int position) {
                // The complete like list is fetched lazily the first time; onLikesLoaded then
                // expands it. Once it is cached, expanding is done locally.
                if (ListUtils.isNullOrEmpty(mData.get(position).getLikeAll())) {
                    // 说明likeAll数据还没有加载，先去加载数据
                    presenter.loadBlogLikes(mData.get(position).getId(), position, false);
                } else {
                    dataHelper.expandLikeList(mData, position);
                    mAdapter.updateBodyState(mRecyclerView, mData.get(position).isLikeExpand(), position);
                }
            }

            @Override
            public void onCollapseLikesClick(int position) {
                dataHelper.collapseLikeList(mData, position);
                mAdapter.updateBodyState(mRecyclerView, mData.get(position).isLikeExpand(), position);
            }

            @Override
            public void onLikeClick(ImageView zanView, final int position) {
                final BlogIndexDataBean blog = mData.get(position);
                // A post counts as liked only when is_zan is "1", so the request asks for the
                // opposite state; the result arrives in onLikeChanged.
                boolean currentlyLiked = "1".equals(blog.getIs_zan());
                presenter.likeBlog(zanView, !currentlyLiked, position, blog.getUid(), blog.getId());
            }

            @Override
            public void onCommentClick(int position) {
                TransferData data = new TransferData();
                data.setBlogPosition(position);
                // -1 marks a top-level comment on the post rather than a reply.
                data.setCommentPosition(-1);
                data.setHint("评论");
                commentBar.setData(data);
                KeyboardUtils.showKeyboard(getContext(), commentBar.getInputEdit());
            }

            @Override
            public void onReplyClick(int blogPosition, int commentPosition) {
                TransferData data = new TransferData();
                data.setBlogPosition(blogPosition);
                data.setCommentPosition(commentPosition);
                // The hint names the author of the comment being replied to, read from the post's
                // visible comment list.
                data.setHint("回复" + mData.get(blogPosition).getComment().get(commentPosition).getName() + ":");
                commentBar.setData(data);
                KeyboardUtils.showKeyboard(getContext(), commentBar.getInputEdit());
            }

            @Override
            public void onMoreCommentsClick(int position) {
                // Same lazy pattern as likes: commentAll is fetched the first time and the result
                // is handled in onCommentsLoaded.
                if (ListUtils.isNullOrEmpty(mData.get(position).getCommentAll())) {
                    presenter.loadBlogComments(mData.get(position).getId(), position);
                } else {
                    dataHelper.expandComments(mData, position);
                    // animateZanAt is also the refresh used after the comment list is expanded or
                    // collapsed.
                    mAdapter.animateZanAt(position);
                }
            }

            @Override
            public void onCollapseCommentsClick(int position) {
                dataHelper.collapseComments(mData, position);
                mAdapter.animateZanAt(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void confirmDeleteBlog(final String blogId, final int position) {
        deleteDialog.show(getContext(), "您确定要删除该条动态吗?", new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // The dialog is closed before the request is sent; removal from the list waits for
                // onBlogDeleted.
                presenter.deleteBlog(blogId, position);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // 根据返回的操作更新或删除动态
                    String action = data.getStringExtra("action");
                    // A missing "position" extra defaults to 0, which is the header index.
                    int position = data.getIntExtra("position", 0);
                    BlogIndexDataBean bean = (BlogIndexDataBean) data.getSerializableExtra("data");
                    switch (action) {
                        case "update":
                            //更新数据
                            if (bean != null) {
                                // The returned post is merged into the existing item rather than
                                // replacing it outright.
                                BlogIndexDataBean old = mData.get(position);
                                dataHelper.mergeBlog(mData, position, old, bean);
                                mAdapter.notifyItemChanged(position);
                            }
                            break;
                        case "delete":
                            //删除数据
                            dataHelper.removeAt(mData, position);
                            mAdapter.notifyItemRemoved(position);
                            // Items after the removed one are rebound, because their listeners
                            // pass positions and those positions shift down by one.
                            mAdapter.notifyItemRangeChanged(position, mData.size() - position);
                            break;
                    }
                    break;
                case 11:
                    if (data.getBooleanExtra("is_read", false)) {
                        // Resets the unread count shown by the first item and redraws the whole
                        // list.
                        dataHelper.setUnreadFirst(mData, "0");
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 13:
                    //如果已更新数据，刷新当前页面
                    if (!ListUtils.isNullOrEmpty(mData)) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    presenter.loadBlogList(1, card_id, true, false);
                    break;
            }
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_head_market_back_btn:
                // The back button and the system back key both finish through finishWithResult.
                finishWithResult();
                break;

            case R.id.aty_head_market_send_btn:
                startActivityForResult(new Intent(this, MarketSendDynamicActivity.class), 13);
                break;
        }
    }

    @Override
    public void onBlogListLoaded(BlogIndexInfoBean indexInfo) {
        indexInfo.setCardId(card_id);
        this.indexInfoBean = indexInfo;
        // Zero page values count as 1. For current 0 and last 0, both become 1, so load-more is
        // turned off. For current 2 and last 5, load-more stays on.
        int currentPage = indexInfo.current_page == 0 ? 1 : indexInfo.current_page;
        int totalPage = indexInfo.last_page == 0 ? 1 : indexInfo.last_page;
        mRecyclerView.completeLoading();
        if (currentPage >= totalPage) {
            // 不能再加载了
            mRecyclerView.setCanLoadMore(false);
        } else {
            mRecyclerView.setCanLoadMore(true);
        }
        // Page 1 rebuilds the list from scratch: the header first, then either the empty-state
        // item or the prepared posts.
        if (currentPage == 1) {
            //清除数据
            mData.clear();
            //添加头部数据到mData里
            mData.add(BlogDataHelper.createIndexData(getContext(), indexInfo, type));

            //直接判断blog数据为空，
            if (ListUtils.isNullOrEmpty(indexInfo.getBlogList())) {
                //创建无数据的item
                mData.add(BlogDataHelper.createEmptyItem());

            } else {
                mData.addAll(BlogDataHelper.prepareBlogList(indexInfo.getBlogList()));
                Logger.debug("one list size:" + mData.size());
            }
        } else {
            //更新第一条数据的未读数
            mData.get(0).setUnread(indexInfo.getUnread());
            //添加到数据
            mData.addAll(BlogDataHelper.prepareBlogList(indexInfo.getBlogList()));
        }

        if (currentPage == 1) {
            //判断blog数据是不是为空
            if (!ListUtils.isNullOrEmpty(indexInfo.getBlogList())) {
                if (currentPage < totalPage) {
                    //添加正在加载进度条
                    BlogDataHelper.addLoadingItem(mData);
                } else {
                    //添加没有更多数据item
                    BlogDataHelper.addLoadCompleteItem(mData);
                }
            }
        } else {
            //移除正在加载更多数据
            BlogDataHelper.removeLoading(mData);
            if (currentPage < totalPage) {
                //添加正在加载进度条
                BlogDataHelper.addLoadingItem(mData);
            } else {
                //添加没有更多数据item
                BlogDataHelper.addLoadCompleteItem(mData);
            }
        }
            //移除多余的加载条目
        BlogDataHelper.removeExtraLoading(mData);
        Logger.debug("two list size:" + mData.size());
        // A full refresh is used because page 1 can replace every row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBlogListLoadFailed() {
        mRecyclerView.completeLoading();
        // On failure, the loading footer is switched to its failed state, and tapping it triggers
        // onReload to retry the same page.
        if (!ListUtils.isNullOrEmpty(mData)) {
            int loadingIndex = BlogDataHelper.findLoadingIndex(mData);
            BlogDataHelper.setLoadFailed(mData, loadingIndex);
            mAdapter.notifyItemChanged(loadingIndex);
        }
    }

    @Override
    public void onBlogDeleted(int deletedPosition) {
        showToast("删除动态成功");
        // The same removal and rebind sequence used for a "delete" returned from the detail
        // screen.
        dataHelper.removeAt(mData, deletedPosition);
        mAdapter.notifyItemRemoved(deletedPosition);
        mAdapter.notifyItemRangeChanged(deletedPosition, mData.size() - deletedPosition);
    }

    @Override
    public void onCommentWritten(int blogPosition, BlogCommentDataBean commentBean) {
        showToast("评论成功");
        // When the server reports more comments ("1") and the full list has not been fetched, all
        // comments are loaded instead of appending locally. Otherwise the new comment is added to
        // the cached data and the row is rebound.
        if ("1".equals(mData.get(blogPosition).getComment_more())
                && ListUtils.isNullOrEmpty(mData.get(blogPosition).getCommentAll())) {
            presenter.loadBlogComments(mData.get(blogPosition).getId(), blogPosition);
        } else {
            dataHelper.addComment(mData, blogPosition, commentBean);
            mAdapter.notifyItemChanged(blogPosition);
        }

    }

    @Override
    public void onLikeChanged(final boolean isLikedNow, final int position) {
        if (isLikedNow) {
            showToast("点赞成功");
            dataHelper.likeItem(mData, position);
            mAdapter.animateZanAt(position);
        } else {
            showToast("取消点赞");
            // On unlike, when the user's own entry is found in the like data, the likes are
            // reloaded with onlyAnimate true. onDone just animates the row.
            dataHelper.unlikeItem(mData, position, new BlogListUpdater.ActionCallback() {
                @Override
                public void onSelfLikeFound() {
                    presenter.loadBlogLikes(mData.get(position).getId(), position, true);
                }

                @Override
                public void onDone() {
                    mAdapter.animateZanAt(position);
                }
            });
        }

    }

    @Override
    public void onShieldResult(boolean isShieldNow, final int blockPosition, String type) {
        // When type is "1", isShieldNow true hides the header item and names the person from
        // indexInfoBean, while false records the post id in shieldList. Any other type shows the
        // header again and empties shieldList.
        if ("1".equals(type)) {
            if (isShieldNow) {
                showToast("已屏蔽 " + indexInfoBean.getName() + " 的所有动态");
                dataHelper.hideTopItem(mData);
                mAdapter.notifyItemChanged(0);
            } else {
                showToast("已屏蔽此条动态");
                dataHelper.appendString(shieldList, mData.get(blockPosition).getId());
            }
        } else {
            dataHelper.showTopItem(mData);
            mAdapter.notifyItemChanged(0);
            showToast("开启动态成功");
            shieldList.clear();
        }

    }

    @Override
    public void onComplainSuccess() {
        showToast("投诉成功");
        // The complaint text is cleared only after the server accepts it.
        reportHelper.clearInput();
    }

    @Override
    public void onLikesLoaded(BlogLikeInfoBean blogLikeInfoBean, int blogPosition, boolean onlyAnimate) {
        dataHelper.updateLikeList(mData, blogLikeInfoBean, blogPosition);
        // onlyAnimate is true on the unlike path and false on the more-likes path, where the row's
        // expanded state also has to be redrawn.
        if (onlyAnimate) {
            mAdapter.animateZanAt(blogPosition);
        } else {
            mAdapter.updateBodyState(mRecyclerView, mData.get(blogPosition).isLikeExpand(), blogPosition);
        }
    }

    @Override
    public void onCommentsLoaded(BlogCommentInfoBean blogCommentInfoBean, int blogPosition) {
        dataHelper.updateComments(mData, blogCommentInfoBean, blogPosition);
        mAdapter.animateZanAt(blogPosition);
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached first, so no callback reaches this activity after it is
        // destroyed.
        presenter.detachView();
        dataHelper = null;
        super.onDestroy();
    }
    private void finishWithResult() {
        Intent intent = new Intent();
        // The extra carries shieldList, which holds post ids, and the result is RESULT_OK even
        // when nothing was shielded.
        intent.putExtra("removed_positions", shieldList);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
