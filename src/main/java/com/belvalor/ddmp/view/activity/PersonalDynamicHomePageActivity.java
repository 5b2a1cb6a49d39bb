/*
 * Shows a paged, pull-to-refresh list of posts, with a header row at index 0, post rows after it,
 * and a trailing loading or load-complete status row. The type, card id and source come from the
 * launching intent. The presenter is asked for page 1, and the DynamicListView callbacks either
 * rebuild or extend the shared blogList and then notify the adapter. Row actions from the
 * adapter's listeners (like, comment, reply, shield, report, delete, expand) go to the presenter
 * or to the helper, and results come back through callbacks that carry the row position. Child
 * screens started with request codes 11, 12 and 13 feed changes back in onActivityResult, and
 * leaving returns removedPositions to the caller.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.PersonalDynamicAdapter;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView2;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.BodyListener;
import unnamed.OnDynamicHeadListener;
import unnamed.ReloadListener;
import unnamed.DynamicListView;
import unnamed.MessagePopupDialog;
import unnamed.ComplaintDialog2;
import unnamed.ReportBubbleDialog;
import unnamed.TipDialog;
import unnamed.PersonalDynamicPresenter;
import unnamed.KeyboardUtils;
import unnamed.CommentInputPanel;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.ActivityIntents;
import unnamed.DynamicListHelper;
import unnamed.DynamicLikeCommentHelper;
import unnamed.Logger2;
import unnamed.AutoLayoutHelper;

public class PersonalDynamicHomePageActivity extends BaseActivity implements DynamicListView, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView2 recyclerView;
    private LinearLayoutManager layoutManager;
    private PersonalDynamicAdapter adapter;

    private ImageView backIcon;
    private TextView titleView;
    private ImageView publishView;
    private TextView cardEntryView;

    private Context context;
    /**
     * Defaults to empty and is reset to empty when the "from" extra is missing, so
     * source.equals("mee") in onDynamicListLoaded never runs on null.
     */
    private String source = "";

    private String cardId;
    /**
     * applyPageType reads "ta", "me" or "all" to pick the title and the right-hand controls, and
     * the header row is built from it. initData overwrites it with the "type" extra, so it can be
     * null, which falls to the final else branch.
     */
    private String pageType = "all";
    /**
     * Filled in onShieldChanged through the helper with the id of each single post the user
     * shields, and cleared on unshield. finishWithResult returns it to the caller under
     * "removed_positions".
     */
    private ArrayList<String> removedPositions = new ArrayList<>();

    /**
     * Last page response, set only in onDynamicListLoaded. The next-page number is computed from
     * its current_page, and the shield toast uses its name.
     */
    private DynamicIndexInfoBean indexInfo;     // header
    /**
     * Backing list handed to the adapter's constructor, so every change here must be followed by a
     * notify call. Until the first page arrives it holds a single empty item.
     */
    private ArrayList<DynamicIndexDataBean> blogList = new ArrayList<>();
    private CommentInputPanel commentPanel;

    private DynamicLikeCommentHelper dynamicHelper = DynamicLikeCommentHelper.create(this);
    private ReportBubbleDialog moreMenu = ReportBubbleDialog.create(1);
    private TipDialog pageHelper = TipDialog.create();
    private ComplaintDialog2 reportDialog = ComplaintDialog2.create();
    private MessagePopupDialog confirmDialog = new MessagePopupDialog();

    /**
     * Attached to this view in onCreate and detached in onDestroy. Each request's result returns
     * through one of the DynamicListView callbacks below.
     */
    private PersonalDynamicPresenter presenter = new PersonalDynamicPresenter(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached before initData, which issues the first page request.
        presenter.attachView(this);

        context = this;
        setContentView(2131493018);
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().attachView(getWindow().getDecorView());

        // initViews builds the list, adapter and comment panel before initData loads data into
        // them. applyPageType runs last because it reads the pageType that initData takes from the
        // intent.
        initViews();
        initData();
        applyPageType();
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart() runs, so the value is already false for whatever the base
        // class does in its onStart.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.title_bar_root), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_activity_back);
        titleView = findViewById(R.id.tv_activity_title);
        cardEntryView = findViewById(R.id.tv_activity_right_text);
        publishView = findViewById(R.id.iv_activity_right_picture);
        publishView.setImageResource(2131558544);
        refreshLayout = findViewById(R.id.pull_refresh_list);
        recyclerView = findViewById(R.id.recycler_view_main);

        // Placeholder row so the adapter has something to show before page 1 arrives; page 1
        // clears the list and replaces it.
        blogList.add(DynamicListHelper.createEmptyItem());

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Next page is current_page + 1, with 0 treated as 1. So current_page 0 or 1
                // requests page 2, and 3 requests 4. indexInfo is set by onDynamicListLoaded.
                presenter.loadDynamicList((indexInfo.current_page == 0 ? 1 : indexInfo.current_page) + 1, cardId, false, false);
            }
        });
        recyclerView.setOnDownListener(new LoadMoreRecyclerView2.OnDownListener() {
            @Override
            public void onDown() {
                // A downward drag on the list closes the comment input through handleBack.
                commentPanel.handleBack();
            }
        });

        // initAdapter creates the layoutManager that onBoardHeightChanged uses and attaches the
        // adapter to recyclerView.
        initCommentPanel();
        initRefresh();
        initAdapter();

        backIcon.setOnClickListener(this);
        publishView.setOnClickListener(this);
        cardEntryView.setOnClickListener(this);
    }

    private void initData() {
        pageType = getIntent().getStringExtra("type");
        cardId = getIntent().getStringExtra("card_id");
        source = getIntent().getStringExtra("from");
        if (source == null) {
            source = "";
        }
        // Page 1 with the same flags as pull-to-refresh and the reload after publishing. Load-more
        // requests pass false as the third argument.
        presenter.loadDynamicList(1, cardId, true, false);
    }

    private void applyPageType() {
        // 根据页面流入的方式，控制"相机按钮"和"右上角文字"的显示
        if ("ta".equals(pageType)) {
            titleView.setText("个人动态");
            publishView.setVisibility(View.GONE);
            cardEntryView.setText("查看TA的名片");
            // dpToPx returns pixels, so the size is set with the px unit.
            cardEntryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(24));
        } else if ("me".equals(pageType)) {
            titleView.setText("个人动态");
            cardEntryView.setVisibility(View.GONE);
            publishView.setVisibility(View.VISIBLE);
        } else if ("all".equals(pageType)) {
            titleView.setText("示例集市圈");
        } else {
            // A missing or unknown type gets the same title as "all".
            titleView.setText("示例集市圈");
        }
    }

    private void initRefresh() {
        // 下拉刷新的逻辑
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requesting page 1 makes onDynamicListLoaded rebuild the whole list.
                presenter.loadDynamicList(1, cardId, true, false);
                // The spinner is stopped right after the request is issued, not when the response
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initCommentPanel() {
        commentPanel = new CommentInputPanel(findViewById(R.id.rlayout_input_comment_container), true, false);
        commentPanel.setFaceWidth(3.0);
        commentPanel.setSendListener(new CommentInputPanel.CommentListener() {
            @Override
            public void onSend(String text, Object source) {
                // The TransferData set by onCommentClick or onReplyClick. A commentPosition of -1
                // means a comment on the post itself; any other value is the index of the comment
                // being replied to.
                TransferData data = (TransferData) source;
                int blogPosition = data.getBlogPosition();
                int commentPosition = data.getCommentPosition();
                // 提交评论
                presenter.writeComment(blogPosition, DynamicListHelper.createCommentBean(getContext(), text, blogList, blogPosition, commentPosition));
            }

            @Override
            public void onBoardHeightChanged(int height, int position) {
                // 进行列表的偏移
                Log.e("rrrrrrrrrrrrrrr", "onLayoutOpened");
                // Scrolls the tapped row so it sits above the keyboard panel. Rows scrolled off
                // screen return null and are left as they are.
                View clickedView = layoutManager.findViewByPosition(position);
                if (clickedView != null) {
                    int itemHeight = clickedView.getHeight();
                    int[] location = new int[2];
                    clickedView.getLocationOnScreen(location);
                    int locationOnScreen = location[1];
                    int commentIconBottom = locationOnScreen + itemHeight;
                    // This is the container's height, which is then compared with screen
                    // coordinates.
                    int commentContainerTop = findViewById(R.id.rlayout_input_comment_container).getHeight();
                    // 得到隐藏在面板之下的区域
                    final int scrollOffset = commentContainerTop - commentIconBottom - height;
                    if (scrollOffset < 0) {
                        recyclerView.postDelayed(new Runnable() {
                            public void run() {
                                recyclerView.smoothScrollBy(0, -scrollOffset);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onCommentReset() {
                // After a reset the comment bar is hidden until the next comment or reply tap sets
                // new data.
                commentPanel.setCommentBarVisible(false);
            }
        });
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new PersonalDynamicAdapter(this, blogList);

        adapter.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload(int position) {
                // Retries the same next-page request as load-more and switches the failed footer
                // at position back to its loading state.
                presenter.loadDynamicList((indexInfo.current_page == 0 ? 1 : indexInfo.current_page) + 1, cardId, false, false);
                DynamicListHelper.markLoading(blogList, position);
                adapter.notifyItemChanged(position);
            }
        });

        adapter.setOnHeadListener(new OnDynamicHeadListener() {
            @Override
            public void onNewMessageClick() {
                // Request 11; onActivityResult clears the header's unread mark when the result
                // carries "is_read" true.
                startActivityForResult(ActivityIntents.createDynamicMessageIntent(getContext()), 11);
            }
        });

        adapter.setOnBodyListener(new BodyListener() {
            @Override
            public void onItemClick(int position) {
                // Request 12; the detail screen reports "update" or "delete" together with the row
                // position.
                startActivityForResult(ActivityIntents.createDynamicDetailIntentWithCardId(getContext(), blogList.get(position).getId(),
                        position, pageType, blogList.get(position).isShowFullText(), blogList.get(position).getCard_id()), 12);
            }

            @Override
            public void onAvatarClick(int position, final DynamicIndexDataBean bean, String type) {
                // 进入用户主页
                switch (type) {
                    case "ta":
                        startActivity(ActivityIntents.createOtherHomePageIntent(getContext(), blogList.get(position).getCard_id()));
                        break;
                    case "me":
                        startActivity(ActivityIntents.createMyHomePageIntent(getContext()));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMoreClick(int anchorY, int anchorWidth, final int position) {
                // Captured before the menu opens, so the selection callbacks act on the post that
                // was tapped even if blogList changes meanwhile.
                final String dynamicId = blogList.get(position).getId();
                final String authorUid = blogList.get(position).getUid();
                moreMenu.show(getContext(), new ReportBubbleDialog.OnReportSelectListener() {
                    @Override
                    public void onSelect(String string) {
                        switch (string) {
                            case "屏蔽该条信息":
                                moreMenu.dismiss();
                                // 屏蔽动态
                                presenter.shieldDynamic(dynamicId, "0", "1", position);
                                break;
                            case "屏蔽此人所有信息":
                                moreMenu.dismiss();
                                presenter.shieldDynamic(authorUid, "1", "1", position);
                                break;
                            case "投诉":
                                moreMenu.dismiss();
                                reportDialog.show(getContext(), new ComplaintDialog2.ComplaintListener() {
                                    @Override
                                    public void onSubmit(String content) {
                                        presenter.complain(dynamicId, content);
                                        reportDialog.hideDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        reportDialog.hideDialog();
                                    }
                                }, new ComplaintDialog2.StateListener() {
                                    @Override
                                    public void onShow() {
                                        // The comment panel is made non-interactive while the
                                        // complaint dialog is shown and restored when it hides.
                                        commentPanel.setInteractive(false);
                                    }

                                    @Override
                                    public void onHide() {
                                        commentPanel.setInteractive(true);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }, anchorY - DisplayUtils.getStatusBarHeightCompat(getContext()), anchorWidth / 2);
            }

            @Override
            public void onFullTextToggle(boolean isFullText, DynamicIndexDataBean bean, int position) {
                // true opens the whole content on a separate screen; false expands the row in
                // place and rebinds it.
                if (isFullText) {
                    // 显示"全文"弹窗
                    startActivity(ActivityIntents.createFullTextIntent(getContext(), bean.getContent()));
                } else {
                    dynamicHelper.expandFullText(blogList, position);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onImageClick(ArrayList<PhotoBean> photoList, int index) {
                // Request 17 has no case in onActivityResult, so this result is ignored.
                startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(), photoList, index), 17);
            }

            @Override
            public void onCommentClick(int position) {
                // 评论动态
                TransferData data = new TransferData();
                data.setBlogPosition(position);
                // -1 tells onSend that this is a top-level comment on the post.
                data.setCommentPosition(-1);
                data.setHint("评论");
                commentPanel.setData(data);
                // 弹出键盘
                KeyboardUtils.showKeyboard(getContext(), commentPanel.getInputEdit());
            }

            @Override
            public void onReplyClick(int page, int position) {
                // 回复评论
                TransferData data = new TransferData();
                // page is the post's index in blogList and position is the comment's index within
                // that post's comment list. The hint names the person being replied to.
                data.setBlogPosition(page);
                data.setCommentPosition(position);
                data.setHint("回复" + blogList.get(page).getComment().get(position).getName() + ":");
                commentPanel.setData(data);
                // 弹出键盘
                KeyboardUtils.showKeyboard(getContext(), commentPanel.getInputEdit());
            }

            @Override
            public void onLocationClick(int pos) {
                DynamicIndexDataBean bean = blogList.get(pos);
                startActivity(ActivityIntents.createMineLocationIntent(
                        getContext(), bean.getAddress(),
                        bean.getLatitude(), bean.getLongitude()));
            }

            @Override
            public void onLikeClick(ImageView likeImage, final int position) {
                // 表态动态
                final DynamicIndexDataBean indexData = blogList.get(position);
                // is_zan "1" means already liked, so the request asks for the opposite state. The
                // result returns in onLikeChanged.
                boolean liked = "1".equals(indexData.getIs_zan());
                presenter.like(likeImage, !liked, position, indexData.getUid(), indexData.getId());
            }

            @Override
            public void onDeleteClick(final String dynamicId, final int position) {
                confirmDelete(dynamicId, position);
            }

            @Override
            public void onUserClick(int position) {
                startActivity(ActivityIntents.createChatIntent(getContext(), blogList.get(position).getUid()));
            }

            @Override
            public void onLikeListToggle(final int position) {
                // 点赞条目的展开和收起
                DynamicIndexDataBean item = blogList.get(position);
                // If the full like list has not been fetched, it is loaded with direct false, and
                // onLikeListLoaded then expands the row through setItemVip. Otherwise it expands
                // locally at once.
                if (ListUtils.isNullOrEmpty(item.getLikeAll())) {
                    presenter.loadLikes(blogList.get(position).getId(), position, false);
                } else {
                    dynamicHelper.expandLikes(blogList, position);
                    adapter.setItemVip(recyclerView, blogList.get(position).isLikeExpand(), position);
                }
            }

            @Override
            public void onLikeCollapseClick(final int position) {
                dynamicHelper.collapseLikes(blogList, position);
                adapter.setItemVip(recyclerView, blogList.get(position).isLikeExpand(), position);
            }

            @Override
            public void onCommentListToggle(final int position) {
                DynamicIndexDataBean item = blogList.get(position);
                // The same pattern applies to comments: a missing full list is fetched and shown
                // in onCommentListLoaded; otherwise the row expands locally.
                if (ListUtils.isNullOrEmpty(item.getCommentAll())) {
                    presenter.loadComments(blogList.get(position).getId(), position);
                } else {
                    dynamicHelper.expandComments(blogList, position);
                    adapter.animateItem(position);
                }
            }

            @Override
            public void onCommentCollapseClick(final int position) {
                dynamicHelper.collapseComments(blogList, position);
                adapter.animateItem(position);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void confirmDelete(final String dynamicId, final int position) {
        // The delete request is sent only on confirm. onDeleteSuccess removes the row afterwards.
        confirmDialog.show(getContext(), "您确定要删除该条动态吗?", new MessagePopupDialog.PopupListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                presenter.deleteDynamic(dynamicId, position);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled child screens leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data.getBooleanExtra("is_read", false)) {
                        // mark all message read
                        dynamicHelper.markUnread(blogList, "0");
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 12:
                    String action = data.getStringExtra("action");
                    // Without the extra the position defaults to 0, the header row.
                    int position = data.getIntExtra("position", 0);
                    DynamicIndexDataBean bean = (DynamicIndexDataBean) data.getSerializableExtra("data");
                    switch (action) {
                        case "update":
                            if (bean != null) {
                                DynamicIndexDataBean org = blogList.get(position);
                                // Merges the detail screen's copy of the post into the existing
                                // row before rebinding it.
                                dynamicHelper.mergeCardComments(blogList, position, org, bean);
                                adapter.notifyItemChanged(position);
                            }
                            break;
                        case "delete":
                            dynamicHelper.removeItem(blogList, position);
                            adapter.notifyItemRemoved(position);
                            // Rows after the removed one are rebound so their callbacks report the
                            // new indices. Example: with 10 rows, removing row 3 leaves 9 and
                            // rebinds rows 3 to 8.
                            adapter.notifyItemRangeChanged(position, blogList.size() - position);
                            break;
                        default:
                            break;
                    }
                    break;
                case 13:
                    // After publishing, the list jumps to the top and page 1 is reloaded, so the
                    // new post appears first.
                    if (!ListUtils.isNullOrEmpty(blogList)) {
                        recyclerView.scrollToPosition(0);
                    }
                    presenter.loadDynamicList(1, cardId, true, false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_back:
                // Back works the same as the system back button and returns removedPositions.
                finishWithResult();
                break;
            case R.id.iv_activity_right_picture:
                startActivityForResult(new Intent(this, PublishDynamicsActivity.class), 13);
                break;
            case R.id.tv_activity_right_text:
                Intent intentTA = new Intent(context, EditCardActivity.class);
                // The card screen gets this page's card id and a fixed source of "search".
                intentTA.putExtra("cardid", cardId);
                intentTA.putExtra("source", "search");
                startActivity(intentTA);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDynamicListLoaded(DynamicIndexInfoBean bean) {
        // 初始化头部
        bean.setCardId(cardId);
        indexInfo = bean;

        // A page of 0 counts as 1 for both values, so a response without paging data is treated as
        // a single, final page.
        int currentPage = bean.current_page == 0 ? 1 : bean.current_page;
        int lastPage = bean.last_page == 0 ? 1 : bean.last_page;

        recyclerView.completeLoading();
        // Example: current 2 and last 5 keep load-more on and add a loading footer; current 5 and
        // last 5 turn it off and add a complete footer.
        if (currentPage >= lastPage) {
            recyclerView.setCanLoadMore(false);
        } else {
            recyclerView.setCanLoadMore(true);
        }

        if (currentPage == 1) {
            // 移除所有的列表记录
            blogList.clear();
            // Page 1 rebuilds everything: the header row built from the response (the "mee" source
            // overrides pageType for it), then either the posts or one empty item.
            if (source.equals("mee")) {
                blogList.add(DynamicListHelper.createDynamicIndexItem(getContext(), bean, "mee"));
            } else {
                blogList.add(DynamicListHelper.createDynamicIndexItem(getContext(), bean, pageType));
            }
            if (ListUtils.isNullOrEmpty(bean.getBlogList())) {
                blogList.add(DynamicListHelper.createEmptyItem());
            } else {
                blogList.addAll(DynamicListHelper.prepareDynamicItems(bean.getBlogList()));
                Logger2.info("one list size:" + blogList.size());
            }
        } else {
            // 更新头部的未读数
            blogList.get(0).setUnread(bean.getUnread());
            // 添加数据源
            blogList.addAll(DynamicListHelper.prepareDynamicItems(bean.getBlogList()));
        }

        // On page 1 a footer is added only when posts exist, so an empty page shows only the
        // header and the empty item. Later pages drop the old loading footer and add a fresh one.
        if (currentPage == 1) {
            if (!ListUtils.isNullOrEmpty(bean.getBlogList())) {
                // 最后添加当前状态
                if (currentPage < lastPage) {
                    DynamicListHelper.addLoadingItem(blogList);
                } else {
                    DynamicListHelper.addLoadCompleteItem(blogList);
                }
            }
        } else {
            // 移除末尾的加载状态
            DynamicListHelper.removeLoadingItem(blogList);
            // 最后添加当前状态
            if (currentPage < lastPage) {
                DynamicListHelper.addLoadingItem(blogList);
            } else {
                DynamicListHelper.addLoadCompleteItem(blogList);
            }
        }

        // A final pass through removeDuplicateLoading, then a full redraw, because page 1 replaces
        // every row.
        DynamicListHelper.removeDuplicateLoading(blogList);
        Logger2.info("two list size:" + blogList.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFailed() {
        recyclerView.completeLoading();
        if (!ListUtils.isNullOrEmpty(blogList)) {
            // Marks the loading footer as failed; tapping it reaches onReload. This is skipped
            // when the list is empty.
            int index = DynamicListHelper.findLoadingIndex(blogList);
            DynamicListHelper.markLoadFailed(blogList, index);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDeleteSuccess(int position) {
        showToast("删除动态成功");
        dynamicHelper.removeItem(blogList, position);
        adapter.notifyItemRemoved(position);
        // Rows after the deleted one are rebound so their positions stay correct, as in
        // onActivityResult.
        adapter.notifyItemRangeChanged(position, blogList.size() - position);
    }

    @Override
    public void onCommentSuccess(int blogPosition, DynamicCommentDataBean bean) {
        showToast("评论成功");
        // The comment is appended locally when the server reports no more comments (comment_more
        // is not "1") or the full list is already loaded. Otherwise the full comment list is
        // refetched so the new comment shows within it.
        if (!"1".equals(blogList.get(blogPosition).getComment_more()) || !ListUtils.isNullOrEmpty(blogList.get(blogPosition).getCommentAll())) {
            dynamicHelper.addComment(blogList, blogPosition, bean);
            adapter.notifyItemChanged(blogPosition);
        } else {
            presenter.loadComments(blogList.get(blogPosition).getId(), blogPosition);
        }
    }

    @Override
    public void onLikeChanged(boolean isLike, final int position) {
        if (isLike) {
            showToast("点赞成功");
            // A like is added locally. An unlike goes through removeLike, whose onRefused path
            // refetches the likes with direct true.
            dynamicHelper.addLike(blogList, position);
            adapter.animateItem(position);
        } else {
            showToast("取消点赞");
            dynamicHelper.removeLike(blogList, position, new DynamicLikeCommentHelper.ZanCallback() {
                @Override
                public void onRefused() {
                    presenter.loadLikes(blogList.get(position).getId(), position, true);
                }

                @Override
                public void onDone() {
                    adapter.animateItem(position);
                }
            });
        }
    }

    @Override
    public void onShieldChanged(boolean isPersonal, int position, String tipType) {
        // 1 屏蔽 0 开启
        if ("1".equals(tipType)) {
            if (isPersonal) {
                // 屏蔽个人所有
                showToast("已屏蔽 " + indexInfo.getName() + " 的所有动态");
                dynamicHelper.hideFirst(blogList);
                adapter.notifyItemChanged(0);
            } else {
                showToast("已屏蔽此条动态");
                // A single shielded post only has its id recorded; its row stays in the list.
                dynamicHelper.addString(removedPositions, blogList.get(position).getId());
            }
        } else {
            // 解除屏蔽
            dynamicHelper.unhideFirst(blogList);
            adapter.notifyItemChanged(0);
            showToast("开启动态成功");
            removedPositions.clear();
        }
    }

    @Override
    public void onReportSuccess() {
        showToast("投诉成功");
        // The complaint input is cleared only after the report succeeds.
        reportDialog.clearInput();
    }

    @Override
    public void onLikeListLoaded(BlogLikeInfoBean bean, int position, boolean direct) {
        dynamicHelper.setLikeInfo(blogList, bean, position);
        // direct is true when the refetch came from a refused unlike, so the row just animates.
        // Otherwise it is the expand path, which sets the row's expanded state.
        if (direct) {
            adapter.animateItem(position);
        } else {
            adapter.setItemVip(recyclerView, blogList.get(position).isLikeExpand(), position);
        }
    }

    @Override
    public void onCommentListLoaded(DynamicCommentInfoBean bean, int position) {
        dynamicHelper.setCommentData(blogList, bean, position);
        adapter.animateItem(position);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view attached in onCreate.
        presenter.detachView();
        dynamicHelper = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Every exit through the back icon or system back returns RESULT_OK with this list, empty
        // if nothing was shielded.
        intent.putExtra("removed_positions", removedPositions);
        setResult(RESULT_OK, intent);
        finish();
    }

}
