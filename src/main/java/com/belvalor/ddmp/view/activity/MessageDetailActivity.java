/*
 * Shows one feed post in detail with its likes and full comment list, and reports changes back to
 * the feed. The activity is the presenter's view. onCreate attaches it, reads blog_id, position
 * and is_full_text, and requests the post. showBlogDetail stores the post in blogData and binds
 * everything, so blogData is null until the first result and every handler reads it. Likes are
 * changed locally through the like controller and rebound, while adding or removing a comment
 * reloads the whole post.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.view.holder.MarketWorldBodyViewHolder2;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.BlogCommentAdapter;
import unnamed.BlogDataHelper;
import unnamed.BlogDetailView;
import unnamed.BlogLikeController;
import unnamed.BlogPresenter;
import unnamed.BodyClickListener;
import unnamed.CommentInputPanel;
import unnamed.ConfirmDialog3;
import unnamed.DisplayUtils;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;

/**
 * 博客详情: the barter mall feed's post (BlogIndexDataBean), returned to the feed as "data"
 * with "action" (update or delete) and "position".
 */
public class MessageDetailActivity extends BaseActivity implements BlogDetailView, View.OnClickListener {

	/**
	 * Both are built at construction around this activity; the presenter is additionally attached
	 * in onCreate and detached in onDestroy.
	 */
	private BlogLikeController dataHelper = BlogLikeController.forActivity(this);
	private BlogPresenter presenter = new BlogPresenter(this);

	private MarketWorldBodyViewHolder2 bodyViewHolder;
	private BodyClickListener bodyListener;
	private CommentInputPanel inputBar;
	private SwipeMenuListView commentListView;

	private String blogId;
	private int position;
	private boolean fullText;

	private BlogIndexDataBean blogData;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Attached before loadBlogDetail so the presenter has a view to report results to.
		presenter.attachView(this);
		setContentView(R.layout.activity_message_detail);
		// Drops the window background so it is not drawn beneath the layout's own background.
		getWindow().setBackgroundDrawable(null);
		AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());

		initViews();
		blogId = getIntent().getStringExtra("blog_id");
		// The post's index in the feed, handed back unchanged in both result intents; defaults to
		// 0.
		position = getIntent().getIntExtra("position", 0);
		fullText = getIntent().getBooleanExtra("is_full_text", false);
		// The post arrives asynchronously in showBlogDetail; until then nothing is bound.
		presenter.loadBlogDetail(blogId);
	}

	@Override
	protected void onStart() {
		// Set before super.onStart so that call already sees it false.
		autoShowLoading = false;
		super.onStart();
		DisplayUtils.setStatusBarColor2(this, findViewById(R.id.status_bar), android.R.color.white, 1);
		DisplayUtils.setLightStatusBar(this);
	}

	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("动态详情");
		commentListView = (SwipeMenuListView) findViewById(R.id.comment_list_view);
		commentListView.setVisibility(View.VISIBLE);

		inputBar = new CommentInputPanel(findViewById(R.id.unFoldInputBar), true, false);
		inputBar.setFaceWidth(3.0);
		// The starting target is the post itself, with comment position -1.
		inputBar.setData(commentTarget(-1, "评论"));
		inputBar.setSendListener(new CommentInputPanel.CommentListener() {
			@Override
			public void onSend(String s, Object o) {
				// The post is wrapped in a one-element list: index 0 is the post for the helper.
				ArrayList<BlogIndexDataBean> tempList = new ArrayList<>();
				tempList.add(blogData);
				// o is cast to TransferData, the type every setData call here passes; its comment
				// position decides between a new comment and a reply.
				int commentPosition = ((TransferData) o).getCommentPosition();
				// Blog index 0 matches the single post in tempList.
				presenter.writeComment(0, BlogDataHelper.createComment(getContext(), s, tempList, 0, commentPosition));
			}

			@Override
			public void onBoardHeightChanged(int height, int position) {
			}

			@Override
			public void onCommentReset() {
				// Returns the panel to commenting on the post, with empty text, no focus and the
				// default hint.
				inputBar.setData(commentTarget(-1, "评论"));
				inputBar.setCommentBarVisible(true);
				inputBar.clearInputFocus();
				inputBar.setHint("评论");
				inputBar.clearInputText();
			}
		});

		bodyViewHolder = new MarketWorldBodyViewHolder2(findViewById(R.id.unFoldInputBar));
		bodyListener = new BodyClickListener() {
			@Override
			public void onBodyClick(int position) {
			}

			@Override
			public void onAvatarClick(int position, BlogIndexDataBean item, String action) {
			}

			@Override
			public void onMoreMenuClick(int left, int top, int position) {
			}

			@Override
			public void onFullTextClick(boolean action, BlogIndexDataBean item, int position) {
				// true opens the separate full-text screen; false toggles the text in place
				// through the controller and rebinds only the content.
				if (action) {
					startActivity(ActivityIntents.createFullTextIntent(getContext(), item.getContent()));
				} else {
					dataHelper.showFullText(item);
					bindContent();
				}
			}

			@Override
			public void onPhotoClick(ArrayList<PhotoBean> photos, int index) {
				startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(), photos, index), 17);
			}

			@Override
			public void onCommentClick(int position) {
				// The comment button always targets the post, even after a comment row set a reply
				// target.
				inputBar.setData(commentTarget(-1, "评论"));
				KeyboardUtils.showSoftInput(getContext(), inputBar.getInputEdit());
			}

			@Override
			public void onReplyClick(int blogPosition, int commentPosition) {
			}

			@Override
			public void onAddressClick(int position) {
			}

			@Override
			public void onLikeClick(ImageView likeIcon, int position) {
				// Same arguments as the feed's like: "1" means already liked, so this unlikes.
				boolean currentlyLiked = "1".equals(blogData.getIs_zan());
				presenter.likeBlog(likeIcon, !currentlyLiked, 0, blogData.getUid(), blogData.getId());
			}

			@Override
			public void onDeleteClick(String blogId, int position) {
				// The dialog hands its blogId and position back to onConfirm; -1 is passed because
				// this screen has no list position.
				final ConfirmDialog3 confirmDialog = ConfirmDialog3.newInstance();
				confirmDialog.show(MessageDetailActivity.this, new ConfirmDialog3.ConfirmListener() {
					@Override
					public void onConfirm(String blogId, int position) {
						presenter.deleteBlog(blogId, position);
						confirmDialog.dismiss();
					}

					@Override
					public void onCancel() {
						confirmDialog.dismiss();
					}
				}, blogId, -1);
			}

			@Override
			public void onChatClick(int position) {
				startActivity(ActivityIntents.createChatIntent(getContext(), blogData.getUid()));
			}

			@Override
			public void onMoreLikesClick(int position) {
				// If the full like list has not been fetched, request page 0 and let showLikes
				// bind it; otherwise expand the loaded list locally.
				if (ListUtils.isNullOrEmpty(blogData.getLikeAll())) {
					presenter.loadBlogLikes(blogData.getId(), 0, true);
				} else {
					dataHelper.expandLikes(blogData);
					bindLikes();
				}
			}

			@Override
			public void onCollapseLikesClick(int position) {
				// Collapsing is local only and needs no request.
				dataHelper.collapseLikes(blogData);
				bindLikes();
			}

			@Override
			public void onMoreCommentsClick(int position) {
			}

			@Override
			public void onCollapseCommentsClick(int position) {
			}
		};
	}

	/** commentPosition -1 comments on the post, any other replies to that comment. */
	private TransferData commentTarget(int commentPosition, String hint) {
		// Blog position is always 0 because the screen holds a single post.
		TransferData data = new TransferData();
		data.setBlogPosition(0);
		data.setCommentPosition(commentPosition);
		data.setHint(hint);
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the header's back area is registered with this listener.
			case R.id.back_rl:
				finishWithResult();
				break;
		}
	}

	private void bindBody() {
		bodyViewHolder.loadAvatar(blogData.getPic());
		// The flag is true only when is_vip equals "1".
		bodyViewHolder.setAvatarVisible("1".equals(blogData.getIs_vip()));
		bodyViewHolder.setName(blogData.getName());
		bodyViewHolder.setTime(blogData.getPosition());
		bodyViewHolder.setLocation(blogData.getCompany());
		bodyViewHolder.setTag(blogData.getCrtime());
		// A null listener leaves the more menu without a click action on this screen.
		bodyViewHolder.setMoreClickListener(null, 0);
		// Own posts show who may see them ("2" only me, "3" contacts); others' posts icon 3.
		if (bodyViewHolder.isSelf(blogData.getUid())) {
			if ("2".equals(blogData.getType())) {
				bodyViewHolder.setIconType(1);
			} else if ("3".equals(blogData.getType())) {
				bodyViewHolder.setIconType(2);
			} else {
				bodyViewHolder.setIconType(4);
			}
		} else {
			bodyViewHolder.setIconType(3);
		}
		bindContent();
		bodyViewHolder.setImageGridVisible(false);
		bodyViewHolder.bindImages(blogData.getAlbum(), bodyListener);
		// An empty or null address hides the whole expand layout.
		if (TextUtils.isEmpty(blogData.getAddress())) {
			bodyViewHolder.setExpandLayoutVisible(false);
		} else {
			bodyViewHolder.setExpandLayoutVisible(true);
			bodyViewHolder.bindAddress(blogData);
			bodyViewHolder.setExpandClickListener(bodyListener, 0);
		}
		// Own posts get the delete button, others' the private message, as in the feed.
		if (bodyViewHolder.isSelf(blogData.getUid())) {
			bodyViewHolder.setSubscriberVisible(true);
			bodyViewHolder.setReplyVisible(false);
			bodyViewHolder.setCardClickListener(bodyListener, blogData.getId(), 0);
			bodyViewHolder.setReplyClickListener(null, 0);
		} else {
			bodyViewHolder.setSubscriberVisible(false);
			bodyViewHolder.setReplyVisible(true);
			bodyViewHolder.setCardClickListener(null, blogData.getId(), 0);
			bodyViewHolder.setReplyClickListener(bodyListener, 0);
		}
		bindLikes();
		// The feed's short comment list gives way to the full list with its swipe menu.
		bodyViewHolder.setCommentListVisible(false);
		bindComments();
	}

	private void bindContent() {
		// Also called on its own after a full-text toggle; empty content hides both the text and
		// its expand control.
		if (TextUtils.isEmpty(blogData.getContent())) {
			bodyViewHolder.setContentVisible(false);
			bodyViewHolder.setExpandTextVisible(false);
		} else {
			bodyViewHolder.setContentVisible(true);
			bodyViewHolder.bindContent(bodyListener, blogData, 0);
		}
	}

	private void bindLikes() {
		bodyViewHolder.setLikeCount(blogData.getComment_num());
		bodyViewHolder.setCommentCount(blogData.getZan_num());
		bodyViewHolder.updateZanState(blogData);
		bodyViewHolder.setImageClickListener(bodyListener, 0);
		// The like footer appears only when the like list is non-empty.
		if (ListUtils.isNullOrEmpty(blogData.getZan())) {
			bodyViewHolder.setFooterVisible(false);
		} else {
			bodyViewHolder.setFooterVisible(true);
			bodyViewHolder.bindSubscribers(false, bodyListener, blogData, blogData.getZan(), 0);
		}
		// With two likes and no comments, the bubble shows but the divider stays hidden, since the
		// divider needs both and the bubble either.
		bodyViewHolder.setDividerVisible(!ListUtils.isNullOrEmpty(blogData.getZan()) && !ListUtils.isNullOrEmpty(blogData.getComment()));
		bodyViewHolder.setBubbleVisible(!ListUtils.isNullOrEmpty(blogData.getZan()) || !ListUtils.isNullOrEmpty(blogData.getComment()));
	}

	private void bindComments() {
		// A new adapter is built on each bind, so a reloaded post replaces the whole list.
		commentListView.setAdapter(new BlogCommentAdapter(blogData.getComment()));
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes blogData's comment list directly.
				BlogCommentDataBean comment = blogData.getComment().get(position);
				// Comments by the current user cannot be replied to and only show a toast.
				if (!comment.getUid().equals(dataHelper.getSelfUid())) {
					// Passing the comment's index makes the next send a reply to that comment.
					inputBar.setData(commentTarget(position, "回复" + comment.getName() + ":"));
					KeyboardUtils.showSoftInput(getContext(), inputBar.getInputEdit());
				} else {
					showToast("自己无法回复自己");
				}
			}
		});
		// Rows of type 2 (is_del "1": one's own comments) swipe open a delete button.
		commentListView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				if (menu.getViewType() == 2) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
					View deleteMenuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_operator_menu, null);
					AutoLayoutHelper.getInstance().adjust(deleteMenuView);
					deleteItem.setChildView(deleteMenuView);
					menu.addMenuItem(deleteItem);
				}
			}
		});
		commentListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Sends the comment's id and row to the presenter; removeComment then reloads the
				// post.
				presenter.deleteComment(blogData.getComment().get(position).getId(), position);
				return false;
			}
		});
	}

	@Override
	public void showBlogDetail(BlogIndexDataBean blogIndexDataBean) {
		blogData = blogIndexDataBean;
		// The intent's full-text flag is reapplied on every load, including the reloads after
		// commenting.
		blogData.setShowFullText(fullText);
		// Marked as the feed marks them, so the post handed back binds in the feed's rows.
		BlogDataHelper.prepareComments(blogData.getComment(), blogData.getComment_more());
		BlogDataHelper.prepareLikes(blogData);
		bindBody();
	}

	@Override
	public void showLikes(BlogLikeInfoBean blogLikeBean) {
		dataHelper.applyLikeList(blogData, blogLikeBean);
		bindLikes();
	}

	@Override
	public void updateLike(ImageView praiseImageView, boolean isPraise) {
		// isPraise true means the like request succeeded; false means the unlike did.
		if (isPraise) {
			showToast("点赞成功");
			dataHelper.like(praiseImageView, blogData);
		} else {
			showToast("取消点赞");
			dataHelper.unlike(praiseImageView, blogData);
		}
		bindLikes();
	}

	@Override
	public void addComment(BlogCommentDataBean blogCommentBean) {
		showToast("评论成功");
		// Reloads the post rather than inserting locally, so comments and counts come from the
		// server.
		presenter.loadBlogDetail(blogId);
	}

	@Override
	public void onBlogDeleted() {
		showToast("删除动态成功");
		// The delete intent carries no post, only the feed position.
		setResult(RESULT_OK, dataHelper.buildActionIntent("delete", null, position));
		finish();
	}

	@Override
	public void removeComment(int position) {
		showToast("删除评论成功");
		presenter.loadBlogDetail(blogId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public void onBackPressed() {
		// Back gives the same update result as the header button.
		finishWithResult();
	}

	private void finishWithResult() {
		// Carries the current blogData, including local like and full-text changes, so the feed
		// can refresh its row at position.
		setResult(RESULT_OK, dataHelper.buildActionIntent("update", blogData, position));
		finish();
	}
}
