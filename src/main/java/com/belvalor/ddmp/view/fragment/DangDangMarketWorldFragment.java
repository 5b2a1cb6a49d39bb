/*
 * Shows the market-circle feed as a paged RecyclerView list and sends the user's actions on it to
 * BlogPresenter. mDatas is the one list that the adapter, BlogListUpdater and BlogDataHelper all
 * read and change. After a page-1 load it holds a header row at index 0, then the blog rows, then
 * a loading, complete or empty row at the end. Page requests start from the first show, swipe
 * refresh, load-more, a footer reload and the return from the send screen. The BlogPanelView
 * overrides at the bottom handle the results by rebuilding or patching mDatas and telling the
 * adapter which rows changed. Screens opened for a result report back through onActivityResult,
 * keyed by request codes 11 to 14.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.adapter.MarketWorldAdapter;
import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.view.activity.MarketSendDynamicActivity;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView2;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogPanelView;
import unnamed.BodyClickListener;
import unnamed.HeadListener;
import unnamed.ReloadListener;
import unnamed.ComplaintDialog;
import unnamed.MessageDialog2;
import unnamed.ReportBubbleDialog;
import unnamed.TipDialog;
import unnamed.BlogPresenter;
import unnamed.KeyboardUtils;
import unnamed.DynamicCommentPanel;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.BlogDataHelper;
import unnamed.BlogListUpdater;
import unnamed.ActivityIntents;

/**
 * Acts as the presenter's view through the BlogPanelView overrides and as the click listener for
 * the title bar, where only the send button has a case in onClick.
 */
public class DangDangMarketWorldFragment extends BaseFragment implements BlogPanelView, View.OnClickListener {

    private ImageView mIvTitleBack;
    private TextView mTvTitleCenter;
    private ImageView mIvSendDynamic;
    private SwipeRefreshLayout mSwipeRefresh;


    /**
     * 滚动列表
     */
    private LoadMoreRecyclerView2 mRecyclerView;
    /**
     * 动态适配器
     */
    private MarketWorldAdapter mBlogAdapter;

    /**
     * Edits mDatas in place; each call below is followed by an adapter notify or animation so the
     * changed rows redraw.
     */
    private BlogListUpdater mBlogUpdater = BlogListUpdater.ofFragment(this);//处理列表
    private ReportBubbleDialog mReportDialog = ReportBubbleDialog.create(2);//处理弹窗
    private TipDialog mTipDialog = TipDialog.create();//二次确认弹窗
    private MessageDialog2 mMessageDialog = new MessageDialog2();
    private ComplaintDialog mComplaintDialog = ComplaintDialog.create();//投诉弹窗
    private LinearLayoutManager mLayoutManager;//布局管理器
    private DynamicCommentPanel mDynamicCommentPanel;//评论输入框
    /**
     * The adapter is built on this same list object, so it is changed in place (clear, add,
     * remove) and never reassigned, or the adapter would keep drawing the old list.
     */
    private ArrayList<BlogIndexDataBean> mDatas = new ArrayList<>();//数据集合
    /**
     * Created with this fragment as its BlogPanelView; the request methods are called from the
     * listeners here and their results are handled by the overrides at the end of the class.
     */
    private BlogPresenter mBlogPresenter = new BlogPresenter(this);//动态相关操作实现
    /**
     * Last page info taken in onBlogListLoaded; its current_page picks the next page for load-more
     * and footer reload, so it stays null until the first page has arrived.
     */
    private BlogIndexInfoBean mInfoBean;//服务器返回的数据
    /**
     * Cleared the first time onHiddenChanged reports the fragment shown, so page 1 is requested
     * from that path only once.
     */
    private boolean mIsFirstLoad = true;//是否第一次调用接口
    /**
     * Set to true when a page request starts and back to false when the list loads or the load
     * fails.
     */
    private boolean onRefresh = false;//是否正在请求数据

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dangdang_market_world;
    }

    /**
     * Runs initViews before initTitle because initTitle uses mIvTitleBack, which initViews looks
     * up.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //改变状态栏颜色
        DisplayUtils.setStatusBarColor2(getActivity(), rootView.findViewById(R.id.toolbar_title),
                R.color.white, 1);
        //初始化view
        initViews();
        //初始化标题栏
        initTitle();

    }

    /**
     * Fires when the host shows or hides this fragment; the first show requests page 1, and every
     * show runs onFragmentShown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Set when the first-show branch has already requested page 1, so the RefreshBean check
        // below does not send a second page-1 request in the same call.
        boolean refreshed = false;
        if (!hidden && mIsFirstLoad) {
            loadFirstPage();
            mIsFirstLoad = false;
            refreshed = true;
        }
        if (!hidden) {
            onFragmentShown();
        }
        //判断其他页面发出的刷新状态
        //如果其他页面正好发出了刷新指令，但还未执行刷新
        if (RefreshBean.get(DangDangMarketWorldFragment.class) && !refreshed) {
            // Another screen flagged this list for refresh; the check runs whether the fragment is
            // being shown or hidden, and the flag is cleared here once the reload is sent.
            loadFirstPage();
            RefreshBean.set(DangDangMarketWorldFragment.class, false);
        }


    }

    /**
     * Requests page 1 with the same arguments as swipe refresh and the return from the send
     * screen.
     */
    private void loadFirstPage() {
        //请求第一页数据
        mBlogPresenter.loadBlogList(1, null, true, false);
        onRefresh = true;

    }

    /**
     * Shows the host's bottom bar on every resume, and calls onFragmentShown only when
     * BaseFragment's isFragmentVisible flag is set. showMainBar casts getActivity() to
     * MainActivity, so the fragment must be hosted by MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        //显示底栏
        showMainBar();
        if (isFragmentVisible) {
            onFragmentShown();
        }

    }

    //展示底栏
    private void showMainBar() {
        ((MainActivity) getActivity()).setBottomLayoutVisible(true);
    }

    /**
     * Looks up the views and seeds mDatas with one empty item so the adapter has a row before any
     * page arrives. It then wires the list listeners, comment panel, refresh, adapter and click
     * handlers.
     */
    private void initViews(){
        mIvTitleBack = rootView.findViewById(R.id.iv_title_back);
        mTvTitleCenter = rootView.findViewById(R.id.tv_title_center);
        mIvSendDynamic = rootView.findViewById(R.id.iv_send_dynamic);
        mSwipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        //添加到数据
        mDatas.add(BlogDataHelper.createEmptyItem());
        //加载更多
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView2.OnLoadMoreListener() {
            // Asks for the page after the last one loaded, with a current_page of 0 counted as
            // page 1: 0 or 1 gives page 2, and 3 gives page 4. mInfoBean must already be set by
            // onBlogListLoaded.
            @Override
            public void onLoadMore() {
                //请求下一页数据
                mBlogPresenter.loadBlogList((mInfoBean.current_page == 0 ? 1 : mInfoBean.current_page)+1,
                        null, false, false);
                onRefresh = true;
            }
        });
        // Closes the comment panel through handleBack when the list reports a down event, so an
        // open input box goes away as the user touches the feed.
        mRecyclerView.setOnDownListener(new LoadMoreRecyclerView2.OnDownListener() {
            @Override
            public void onDown() {
                //隐藏评论输入框
                mDynamicCommentPanel.handleBack();
            }
        });
        //初始化评论输入框
        initCommentPanel();
        //初始化刷新器
        initRefresh();
        //初始化适配器
        initAdapter();
        //设置点击事件
        mIvTitleBack.setOnClickListener(this);
        mIvSendDynamic.setOnClickListener(this);
    }

    //初始化标题栏
    private void initTitle() {
        mIvTitleBack.setVisibility(View.GONE);
        mTvTitleCenter.setText("筜筜集市圈");
    }

    /**
     * Builds the layout manager, the adapter on mDatas and all row listeners before attaching the
     * adapter. mLayoutManager is kept in a field because onBoardHeightChanged finds item views
     * through it. Change animations are turned off so notifyItemChanged redraws a row in place
     * without the default cross-fade.
     */
    private void initAdapter() {
        //初始化RecyclerView
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        //关闭item更新动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //绑定适配器
        mBlogAdapter = new MarketWorldAdapter(getContext(), mDatas);
        //监听重新加载按钮点击
        mBlogAdapter.setOnReloadListener(new ReloadListener() {
            // Footer retry after a failed page. It requests the same next page as onLoadMore and
            // switches the footer at position back to loading at once, so the row shows progress
            // before the reply comes.
            @Override
            public void onReload(int position) {
                //请求下一页数据
                mBlogPresenter.loadBlogList((mInfoBean.current_page == 0 ? 1 : mInfoBean.current_page)+1,
                        null, false, false);
                onRefresh = true;
                //改变尾部状态
                BlogDataHelper.setLoading(mDatas, position);
                //刷新列表
                mBlogAdapter.notifyItemChanged(position);
            }
        });
        //监听头部点击
        mBlogAdapter.setOnHeadListener(new HeadListener() {
            // The header avatar opens a chat keyed by the item's uid.
            @Override
            public void onAvatarClick(BlogIndexDataBean item) {//头像点击
                startActivity(ActivityIntents.createChatIntent(getContext(),
                        item.getUid()));
            }
            @Override
            public void onCardClick(BlogIndexDataBean item) {
                startActivity(ActivityIntents.createEditCardIntent(
                        getContext(),
                        item.getCard_id(),
                        item.getSource()));
            }

            @Override
            public void onMarketWorldClick() {
                startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
            }

            // Request code 11 is matched in onActivityResult, which clears the unread mark when
            // this screen returns is_read true.
            @Override
            public void onMessageClick() {
                startActivityForResult(ActivityIntents.createDynamicMessageIntent(getContext()), 11);
            }

            // Passes position 0, the header row, rather than a blog row.
            @Override
            public void onShieldClick(BlogIndexDataBean item) {
                //取消屏蔽所有消息
                mBlogPresenter.shieldComment(item.getUid(),
                        "1", "0", 0);
            }

            // The confirm button only closes the dialog; no request is sent from here.
            @Override
            public void onShieldConfirmClick(BlogIndexDataBean item) {
                mTipDialog.show(getContext(), new TipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mTipDialog.dismissDialog();
                    }
                });

            }
        });
        //监听详情点击
        mBlogAdapter.setOnBodyListener(new BodyClickListener() {
            //文本详情展开/收起状态回调
            @Override
            public void onFullTextClick(boolean expand, BlogIndexDataBean item, int position) {
                // A true expand opens the full text on its own screen. False changes the row's
                // state through showFullTextAt and redraws just that row.
                if (expand) {//查看更多
                    //跳转到文本详情页
                    startActivity(ActivityIntents.createFullTextIntent(getContext(), item.getContent()));
                } else {//收起
                    //改变状态，取消展开
                    mBlogUpdater.showFullTextAt(mDatas, position);
                    mBlogAdapter.notifyItemChanged(position);
                }

            }

            //图片点击回调
            @Override
            public void onPhotoClick(ArrayList<PhotoBean> photos, int position) {
                //点击预览图片
                startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(), photos, position),
                        17);
            }
            //评论点击回调
            @Override
            public void onCommentClick(int position) {
                //准备好动态评论输入框所需要的ID
                TransferData data = new TransferData();
                // Comment position is -1 here, where onReplyClick passes the index of the comment
                // being replied to; onSend hands both positions on to createComment.
                data.setBlogPosition(position);
                data.setCommentPosition(-1);
                data.setHint("评论");
                // onSend casts its extra back to TransferData to read these positions.
                mDynamicCommentPanel.setData(data);
                //显示输入框
                KeyboardUtils.showKeyboard(getContext(), mDynamicCommentPanel.getInputEdit());

            }

            @Override
            public void onReplyClick(int blogPosition, int commentPosition) {
                //准备好动态评论输入框所准备好回复的ID
                TransferData data = new TransferData();
                data.setBlogPosition(blogPosition);
                data.setCommentPosition(commentPosition);
                // The hint names the author of the comment being replied to, read from mDatas at
                // blogPosition and commentPosition.
                data.setHint("回复" +
                        mDatas.get(blogPosition).getComment().get(commentPosition).getName() +
                        ":");
                mDynamicCommentPanel.setData(data);
                //显示输入框
                KeyboardUtils.showKeyboard(getContext(), mDynamicCommentPanel.getInputEdit());
            }

            //长按回调
            @Override
            public void onMoreMenuClick(int y, int height, int blogPosition) {
                // The uid, id and position are copied into finals before the menu opens, because
                // the menu and confirm callbacks run later inside anonymous classes. The menu's y
                // is moved up by the status bar height, and half the row height is passed with it.
                final String blogUid = mDatas.get(blogPosition).getUid();
                final String id = mDatas.get(blogPosition).getId();
                final int position = blogPosition;
                //长按弹出操作菜单
                mReportDialog.show(getContext(), new ReportBubbleDialog.OnReportSelectListener() {
                    @Override
                    public void onSelect(String content) {
                        // Matched on the chosen menu label, so any other label does nothing. Each
                        // case closes the menu before its next step.
                        switch (content) {
                            case "屏蔽该条信息":
                                mReportDialog.dismiss();
                                //屏蔽这条
                                mBlogPresenter.shieldComment(id, "0", "1", position);
                                break;
                            case "屏蔽此人所有信息":
                                mReportDialog.dismiss();
                                //屏蔽这个人的所有消息
                                mTipDialog.show(getContext(), new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Blocking by the author's uid is sent only after OK is
                                        // pressed in the confirm dialog.
                                        mBlogPresenter.shieldComment(blogUid, "1", "1", position);
                                        mTipDialog.dismissDialog();
                                    }
                                });
                                break;
                            case "投诉":
                                mReportDialog.dismiss();
                                //投诉
                                mComplaintDialog.show(getContext(), new ComplaintDialog.SubmitListener() {
                                    @Override
                                    public void onSubmit(String content) {
                                        // The complaint text goes out with the blog id; the
                                        // dialog's input is cleared later, in
                                        // onComplaintSucceeded.
                                        mBlogPresenter.complainBlog(id, content);
                                        mComplaintDialog.hideDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        mComplaintDialog.hideDialog();
                                    }
                                }, new ComplaintDialog.VisibilityListener() {
                                    @Override
                                    public void onShow() {
                                        // The comment panel is made non-interactive while the
                                        // complaint dialog shows and interactive again when it
                                        // hides.
                                        mDynamicCommentPanel.setInteractive(false);
                                    }

                                    @Override
                                    public void onHide() {
                                        mDynamicCommentPanel.setInteractive(true);
                                    }
                                });
                                break;
                        }
                    }
                }, y - DisplayUtils.getStatusBarHeight(getContext()), height / 2);
            }

            //动态点击
            @Override
            public void onBodyClick(int blogPosition) {
                //跳转至动态详情页面
                startActivityForResult(ActivityIntents.createMessageDetailIntent(getContext(),
                        mDatas.get(blogPosition).getId(),
                        blogPosition, "all",
                        mDatas.get(blogPosition).isShowFullText()),
                        12);
            }

            //用户点击："me"为自己，"ta"为他人
            @Override
            public void onAvatarClick(int position, BlogIndexDataBean item, String type) {
                // "me" opens the user's own market page. "ta" opens the other user's page by card
                // id with request code 14, whose result lists posts to remove. Other values are
                // ignored.
                switch (type) {
                    case "me":
                        startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
                        break;
                    case "ta":
                        startActivityForResult(ActivityIntents.createOtherMarketWorldIntent(getContext(),
                                mDatas.get(position).getCard_id()), 14);
                        break;
                    default:
                        break;
                }
            }

            //跳转地图
            @Override
            public void onAddressClick(int position) {
                //进入地图Activity
                BlogIndexDataBean dataBean = mDatas.get(position);
                startActivity(ActivityIntents.createMineLocationIntent(getContext(),
                        dataBean.getAddress(), dataBean.getLatitude(), dataBean.getLongitude()));
            }

            //点赞
            @Override
            public void onLikeClick(ImageView ivLike, int position) {
                // An is_zan of "1" means the post is already liked, so the request asks for the
                // opposite. "1" sends false, and any other value, null included, sends true.
                String isLike = mDatas.get(position).getIs_zan();
                boolean like = "1".equals(isLike);
                mBlogPresenter.likeBlog(ivLike, !like, position, mDatas.get(position).getUid(), mDatas.get(position).getId());
            }

            //删除动态
            @Override
            public void onDeleteClick(String content, int position) {
                // The string passed in is what confirmDeleteBlog forwards to deleteBlog as the id.
                confirmDeleteBlog(content, position);
            }

            //点击用户跳转
            @Override
            public void onChatClick(int position) {
                //进入用户主页
                startActivity(ActivityIntents.createChatIntent(getContext(),
                        mDatas.get(position).getUid()));
            }

            // Likes are fetched lazily. The first tap, with an empty likeAll, loads them and
            // onLikeListLoaded expands the row; later taps expand from the cached list with no
            // request.
            @Override
            public void onMoreLikesClick(int position) {
                //点击点赞展开
                if (ListUtils.isNullOrEmpty(mDatas.get(position).getLikeAll())) {
                    mBlogPresenter.loadBlogLikes(mDatas.get(position).getId(), position, false);
                } else {
                    mBlogUpdater.expandLikeList(mDatas, position);
                    mBlogAdapter.updateBodyState(mRecyclerView, mDatas.get(position).isLikeExpand(), position);
                }
            }

            // Collapsing only changes local state and redraws the row; no request is sent.
            @Override
            public void onCollapseLikesClick(int position) {
                //点击点赞收起
                mBlogUpdater.collapseLikeList(mDatas, position);
                mBlogAdapter.updateBodyState(mRecyclerView, mDatas.get(position).isLikeExpand(), position);
            }

            // Follows the same lazy pattern as likes. An empty commentAll triggers
            // loadBlogComments, whose reply lands in onCommentListLoaded; otherwise the cached
            // comments expand.
            @Override
            public void onMoreCommentsClick(int position) {
                if (ListUtils.isNullOrEmpty(mDatas.get(position).getCommentAll())) {
                    mBlogPresenter.loadBlogComments(mDatas.get(position).getId(), position);
                } else {
                    mBlogUpdater.expandComments(mDatas, position);
                    mBlogAdapter.animateZanAt(position);
                }
            }

            @Override
            public void onCollapseCommentsClick(int position) {
                //点击评论收起
                mBlogUpdater.collapseComments(mDatas, position);
                mBlogAdapter.animateZanAt(position);
            }
        });
        //把适配器放到列表中
        mRecyclerView.setAdapter(mBlogAdapter);
    }

    private void initRefresh() {
        //设置下拉刷新样式
        mSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        //设置下拉刷新监听器
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求第一页数据
                mBlogPresenter.loadBlogList(1, null, true, false);
                onRefresh = true;
                // The spinner is closed right after the request is sent, not when the page
                // arrives.
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * The panel works on rootView; its listener sends comments, keeps the target row above the
     * keyboard and resets the input.
     */
    private void initCommentPanel() {
        mDynamicCommentPanel = new DynamicCommentPanel(rootView, true, true);
        mDynamicCommentPanel.setFaceWidth(2.5);
        mDynamicCommentPanel.setSendListener(new DynamicCommentPanel.DynamicCommentListener() {
            //点击软键盘发送按钮
            @Override
            public void onSend(String content, Object extra) {
                //动态ID
                TransferData data = (TransferData) extra;
                // The extra is cast to TransferData, the type given to setData in onCommentClick
                // and onReplyClick, so both positions come from the tap that opened the panel.
                int blogPosition = data.getBlogPosition();
                int commentPosition = data.getCommentPosition();
                //请求添加评论
                mBlogPresenter.writeComment(blogPosition,
                        BlogDataHelper.createComment(getContext(), content, mDatas, blogPosition, commentPosition));
            }

            @Override
            public void onBoardHeightChanged(int boardHeight, int itemPosition) {
                //软键盘高度改变，使当前动态不被遮挡
                View itemView = mLayoutManager.findViewByPosition(itemPosition);
                // distance is the root view's height minus the row's bottom on screen minus the
                // keyboard height, and a negative value means the keyboard covers the row. With a
                // root height of 1920, a row bottom of 1500 and a 700 px board, distance is -280
                // and the list scrolls by 280. An off-screen row gives a null view, and then
                // nothing scrolls.
                if (itemView != null) {
                    int bottom = itemView.getHeight();
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    bottom += location[1];
                    final int distance = rootView.getHeight() - bottom - boardHeight;
                    if (distance < 0) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.smoothScrollBy(0, -distance);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onCommentReset() {
                //恢复评论按钮
                mDynamicCommentPanel.setCommentBarVisible(false);
                mDynamicCommentPanel.clearInputText();
            }
        });
    }

    //删除动态二次确认
    private void confirmDeleteBlog(final String id, final int position) {
        // The delete goes out only after OK in the message dialog, and cancel just closes it.
        // onBlogDeleted removes the row once success is reported.
        mMessageDialog.show(getContext(), "您确定要删除该条动态吗", new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                mMessageDialog.dismiss();
                mBlogPresenter.deleteBlog(id, position);
            }

            @Override
            public void onCancel() {
                mMessageDialog.dismiss();
            }
        });
        mMessageDialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The request codes are the ones used to start the
        // screens; code 17 from the photo preview has no case and falls to default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11://消息列表页返回
                    boolean read;
                    // An is_read of true resets the first item's unread mark through
                    // setUnreadFirst and redraws the whole list.
                    read = data.getBooleanExtra("is_read", false);
                    if (read) {
                        mBlogUpdater.setUnreadFirst(mDatas, "0");
                        //刷新列表
                        mBlogAdapter.notifyDataSetChanged();
                    }
                    break;
                case 12://动态详情页返回
                    String action = data.getStringExtra("action");
                    BlogIndexDataBean dataBean;
                    int mPosition;
                    // action selects update or delete; any other value leaves the list alone.
                    switch (action) {
                        case "update"://更新数据
                            // position defaults to 0, the header row, when the extra is absent.
                            mPosition = data.getIntExtra("position"
                                    , 0);
                            dataBean = (BlogIndexDataBean) data
                                    .getSerializableExtra("data");
                            if (dataBean != null) {
                                BlogIndexDataBean old = mDatas.get(mPosition);
                                mBlogUpdater.mergeBlog(mDatas, mPosition, old, dataBean);
                                //刷新
                                mBlogAdapter.notifyItemChanged(mPosition);
                            }
                            break;
                        case "delete":
                            mPosition = data.getIntExtra("position", 0);
                            mBlogUpdater.removeAt(mDatas, mPosition);
                            //刷新
                            mBlogAdapter.notifyItemRemoved(mPosition);
                            // Rows after the removed one shift down an index and are rebound, so
                            // the positions their callbacks pass match mDatas again. With 10 rows
                            // before removal and mPosition 3, the size becomes 9 and rows 3 to 8
                            // rebind.
                            mBlogAdapter.notifyItemRangeChanged(mPosition, mDatas.size() - mPosition);
                            break;
                    }
                    break;
                case 13://发布动态页返回
                    //回到顶部
                    if (!ListUtils.isNullOrEmpty(mDatas)) {
                        // After a post is sent, the list returns to the top and page 1 is
                        // reloaded.
                        mRecyclerView.scrollToPosition(0);
                    }
                    mBlogPresenter.loadBlogList(1, null, true, false);
                    onRefresh = true;
                    break;
                case 14://他人动态列表页返回
                    ArrayList<String> deletedPositions;
                    // The string list under removed_positions goes to removeByIds; an empty or
                    // absent list changes nothing.
                    deletedPositions = data.getStringArrayListExtra("removed_positions");
                    if (!ListUtils.isNullOrEmpty(deletedPositions)) {
                        mBlogUpdater.removeByIds(mDatas, deletedPositions);
                        mBlogAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The send screen returns with request code 13, which reloads page 1.
        switch (view.getId()) {
            case R.id.iv_send_dynamic://发布动态
                startActivityForResult(new Intent(getContext(), MarketSendDynamicActivity.class),
                        13);
                break;
            default:
                break;
        }
    }

    /**
     * A current_page or last_page of 0 counts as 1, so a reply with both set to 0 is treated as a
     * single last page and load-more is switched off.
     */
    @Override
    public void onBlogListLoaded(BlogIndexInfoBean bean, boolean resetAdapter) {
        //标志变为假
        onRefresh = false;
        mInfoBean = bean;
        //第几页
        int mCurrent = bean.current_page == 0 ? 1 : bean.current_page;
        //总共多少页
        int mLastPage = bean.last_page == 0 ? 1 : bean.last_page;

        mRecyclerView.completeLoading();
        // setCanLoadMore(true) is needed as well, because an earlier last page may have switched
        // loading off before a refresh.
        if (mCurrent >= mLastPage) {
            //没有更多数据
            mRecyclerView.setCanLoadMore(false);
        } else {
            //防止刷新之后没有加载状态
            mRecyclerView.setCanLoadMore(true);
        }

        // Page 1 rebuilds mDatas: the header from the bean at index 0, then the posts, or one
        // empty item when the page has none. Later pages keep the list, update the header's unread
        // count and append their posts.
        if (mCurrent == 1) {
            mDatas.clear();
            //添加头部到第一个
            mDatas.add(BlogDataHelper.createIndexData(getContext(), bean, "all"));
            if (ListUtils.isNullOrEmpty(bean.getBlogList())) {
                //添加一个空数据
                mDatas.add(BlogDataHelper.createEmptyItem());
            } else {
                mDatas.addAll(BlogDataHelper.prepareBlogList(bean.getBlogList()));
            }
        } else {
            mDatas.get(0).setUnread(bean.getUnread());
            mDatas.addAll(BlogDataHelper.prepareBlogList(bean.getBlogList()));
        }

        //改变尾部
        if (mCurrent == 1) {
            if (!ListUtils.isNullOrEmpty(bean.getBlogList())) {
                if (mCurrent < mLastPage) {
                    //添加加载更多尾部
                    BlogDataHelper.addLoadingItem((List) mDatas);
                } else {
                    //添加没有更多尾部
                    BlogDataHelper.addLoadCompleteItem(mDatas);
                }
            }
        } else {
            //移除原本的尾部
            BlogDataHelper.removeLoading(mDatas);
            if (mCurrent < mLastPage) {
                //添加加载更多尾部
                BlogDataHelper.addLoadingItem((List) mDatas);
            } else {
                //添加没有更多尾部
                BlogDataHelper.addLoadCompleteItem(mDatas);
            }
        }
        //清除被隐藏的数据
        BlogDataHelper.removeExtraLoading(mDatas);

        // A true resetAdapter attaches the adapter to the list again; otherwise a full notify
        // redraws it.
        if (resetAdapter) {
            mRecyclerView.setAdapter(mBlogAdapter);
        } else {
            mBlogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer found by findLoadingIndex is set to failed and redrawn, and onReload later sets
     * it back to loading and retries. Nothing changes when mDatas is empty.
     */
    @Override
    public void onBlogListLoadFailed() {
        mRecyclerView.completeLoading();
        //标志变为假
        onRefresh = false;
        if (!ListUtils.isNullOrEmpty(mDatas)) {
            int footerPosition = BlogDataHelper.findLoadingIndex(mDatas);
            //改变最后一项footer
            BlogDataHelper.setLoadFailed(mDatas, footerPosition);
            //拉取下次数据失败
            mBlogAdapter.notifyItemChanged(footerPosition);
        }
    }

    /**
     * Runs after a delete succeeds. It removes the row and rebinds the rows after it, as the
     * detail-screen delete does.
     */
    @Override
    public void onBlogDeleted(int position) {
        showToast("删除动态成功");
        //移除该item
        mBlogUpdater.removeAt(mDatas, position);
        mBlogAdapter.notifyItemRemoved(position);
        mBlogAdapter.notifyItemRangeChanged(position, mDatas.size() - position);
    }

    /**
     * When the post has more comments than shown (comment_more "1") and the full list is not
     * loaded yet, the whole list is fetched instead of adding one comment locally. Otherwise the
     * new comment is inserted and only that row redraws.
     */
    @Override
    public void onCommentAdded(int blogPosition, BlogCommentDataBean bean) {
        showToast("评论成功");
        //评论成功添加评论
        if ("1".equals(mDatas.get(blogPosition).getComment_more()) &&
                ListUtils.isNullOrEmpty(mDatas.get(blogPosition).getCommentAll())) {
            //加载全部评论
            mBlogPresenter.loadBlogComments(mDatas.get(blogPosition).getId(),
                    blogPosition);
        } else {
            mBlogUpdater.addComment(mDatas, blogPosition, bean);
            //直接更新那条动态
            mBlogAdapter.notifyItemChanged(blogPosition);
        }
    }

    /**
     * A new like updates the row locally. Removing a like goes through unlikeItem, whose
     * onSelfLikeFound reloads the like list with isBottom true and whose onDone animates the row.
     */
    @Override
    public void onLikeChanged(boolean isAdd, final int position) {
        if (isAdd) {//添加点赞
            showToast("点赞成功");
            mBlogUpdater.likeItem(mDatas, position);
            //刷新点赞/评论
            mBlogAdapter.animateZanAt(position);

        } else {//取消点赞
            showToast("取消点赞");
            mBlogUpdater.unlikeItem(mDatas, position, new BlogListUpdater.ActionCallback() {
                @Override
                public void onSelfLikeFound() {
                    mBlogPresenter.loadBlogLikes(mDatas.get(position).getId(), position, true);
                }

                @Override
                public void onDone() {
                    //刷新点赞/评论
                    mBlogAdapter.animateZanAt(position);
                }
            });
        }
    }

    @Override
    public void onShieldChanged(boolean isAdd, int position, String type) {
        // Type "1" removes rows. With isAdd true, the author's name is read first because
        // deleteBlog changes mDatas, and the whole list redraws; with false, one row goes and the
        // rows after it rebind. Other types redisplay the header row through showTopItem.
        if ("1".equals(type)) {
            String name = isAdd ? mDatas.get(position).getName() : null;
            mBlogUpdater.deleteBlog(mDatas, position, isAdd);
            if (isAdd) {
                showToast("已屏蔽 " + name + " 的所有消息");
                //刷新列表
                mBlogAdapter.notifyDataSetChanged();
            } else {
                showToast("已屏蔽此条消息");
                //移除这条数据
                mBlogAdapter.notifyItemRemoved(position);
                mBlogAdapter.notifyItemRangeChanged(position, mDatas.size() - position);
            }
        } else {
            //取消屏蔽所有消息
            mBlogUpdater.showTopItem(mDatas);
            //刷新列表
            mBlogAdapter.notifyItemChanged(0);
            showToast("开启动态成功");
        }
    }

    /**
     * Clears the complaint text once success is reported.
     */
    @Override
    public void onComplaintSucceeded() {
        showToast("投诉成功");
        mComplaintDialog.clearInput();
    }

    /**
     * isBottom picks the redraw: animateZanAt for the reload after an unlike, and updateBodyState
     * for the first expand tap from onMoreLikesClick.
     */
    @Override
    public void onLikeListLoaded(BlogLikeInfoBean bean, int position, boolean isBottom) {
        mBlogUpdater.updateLikeList(mDatas, bean, position);
        //刷新点赞/评论
        if (isBottom) {
            mBlogAdapter.animateZanAt(position);
        } else {
            mBlogAdapter.updateBodyState(mRecyclerView, mDatas.get(position).isLikeExpand(), position);
        }
    }

    /**
     * Stores the fetched comments at position and animates that row; onMoreCommentsClick and
     * onCommentAdded both lead here.
     */
    @Override
    public void onCommentListLoaded(BlogCommentInfoBean bean, int position) {
        mBlogUpdater.updateComments(mDatas, bean, position);
        //刷新点赞/评论
        mBlogAdapter.animateZanAt(position);
    }
}
