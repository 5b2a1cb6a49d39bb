/*
 * Shows one post (a "dynamic") with its likes and comments, and lets the user like it, comment on
 * it, reply to comments and delete comments or the post. onCreate attaches the presenter, builds
 * the views and the shared input panel and listener, and then requests the post using the intent
 * extras. onDynamicDetailLoaded stores the post in dynamicData and binds each part of the view
 * from it. Comment, delete and like results trigger a fresh load from the server. Leaving returns
 * RESULT_OK with an "update" or "delete" action intent that carries the list position the caller
 * sent.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.view.holder.PersonalDynamicBodyViewHolder;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.CommentInputPanel;
import unnamed.ConfirmDialog3;
import unnamed.DisplayUtils;
import unnamed.DynamicCommentAdapter;
import unnamed.DynamicDetailView;
import unnamed.DynamicItemListener;
import unnamed.DynamicLikeController;
import unnamed.DynamicListHelper;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.PersonalDynamicPresenter;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailView, View.OnClickListener {

	/**
	 * Handles local like and full-text changes on dynamicData and builds the result intents.
	 */
	private DynamicLikeController dataHelper = DynamicLikeController.create(this);
	/**
	 * Attached in onCreate and detached in onDestroy; its callbacks are the DynamicDetailView
	 * methods below.
	 */
	private PersonalDynamicPresenter presenter = new PersonalDynamicPresenter(this);

	private ImageView backIv;
	private TextView titleTv;
	private PersonalDynamicBodyViewHolder bodyViewHolder;
	/**
	 * One listener serves every callback from the body view holder; only the position 0 item
	 * exists here.
	 */
	private DynamicItemListener bodyListener;
	private CommentInputPanel inputBar;
	private DynamicCommentAdapter commentAdapter;
    private TextView addressTv;
    private View addressLayout;

	/**
	 * blogId and cardId are sent with every detail load, including the reloads after each action.
	 */
	private String blogId;
	/**
	 * List position from the caller, returned unchanged in the result intent.
	 */
	private int position;
	private String typeFrom;
	private boolean fullText;
	private String cardId;

	/**
	 * Null until the first onDynamicDetailLoaded; almost every handler below reads it.
	 */
	private DynamicIndexDataBean dynamicData;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter.attachView(this);
		setContentView(R.layout.activity_dynamic_detail2);
		// Removes the window background so only the layout draws behind the content.
		getWindow().setBackgroundDrawable(null);
		AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());

		// initViews must run before readIntentExtras, because the load started there can call back
		// into the views.
		initViews();
		readIntentExtras();
	}

	@Override
	protected void onStart() {
		// Set before super.onStart() so that call already sees loading turned off.
		autoShowLoading = false;
		super.onStart();
		DisplayUtils.setStatusBarColor2(this, findViewById(R.id.status_bar), com.tencent.liteav.demo.play.R.color.white, 1);
		DisplayUtils.setLightStatusBar(this);
	}

	private void initViews() {
		backIv = (ImageView) findViewById(R.id.back_rl);
		titleTv = (TextView) findViewById(R.id.head_text_title);
        addressLayout = findViewById(R.id.address_ll);
        addressTv = (TextView) findViewById(R.id.address_tv);

		inputBar = new CommentInputPanel(findViewById(R.id.unFoldInputBar), true, false);
		inputBar.setFaceWidth(3.0);

		// blogPosition 0 is the only post on this screen. commentPosition -1 with the hint "评论"
		// sets the input to comment on the post itself.
		TransferData data = new TransferData();
		data.setBlogPosition(0);
		data.setCommentPosition(-1);
		data.setHint("评论");
		inputBar.setData(data);
		inputBar.setSendListener(new CommentInputPanel.CommentListener() {
			@Override
			public void onSend(String s, Object o) {
				// createCommentBean takes a list and an index, so the single post is wrapped in a
				// one-item list at index 0.
				ArrayList<DynamicIndexDataBean> tempList = new ArrayList<>();
				tempList.add(dynamicData);

				// The TransferData last given to inputBar decides whether this is a post comment
				// or a reply.
				int commentPosition = ((TransferData) o).getCommentPosition();
				//commentPosition == -1 为评论动态    != -1 为回复评论
				presenter.writeComment(0, DynamicListHelper.createCommentBean(getContext(), s, tempList, 0, commentPosition));
			}

			@Override
			public void onBoardHeightChanged(int height, int position) {
				// Runs 100 ms later on this thread's looper, scrolling the NestedScrollView to the
				// bottom and refocusing the input once the keyboard height changes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((NestedScrollView) findViewById(com.tencent.imsdk.R.id.scrollView)).fullScroll(View.FOCUS_DOWN);
						inputBar.requestInputFocus();
					}
				} ,100);
			}

			@Override
			public void onCommentReset() {
				// Restores the default state (comment on the post, hint "评论"), clears the text and
				// drops focus.
				TransferData data = new TransferData();
				data.setBlogPosition(0);
				data.setCommentPosition(-1);
				data.setHint("评论");
				inputBar.setData(data);
				inputBar.setCommentBarVisible(true);
				inputBar.clearInputFocus();
				inputBar.setHint("评论");
				inputBar.clearInputText();
			}
		});

		bodyViewHolder = new PersonalDynamicBodyViewHolder(findViewById(R.id.unFoldInputBar));
		bodyListener = new DynamicItemListener() {
			@Override
			public void onFullTextToggle(boolean openFullText, DynamicIndexDataBean bean, int position) {
				// true opens the whole text in a separate screen; false expands it here and
				// rebinds only the content.
				if (openFullText) {
					startActivity(ActivityIntents.createFullTextIntent(getContext(), bean.getContent()));
				} else {
					dataHelper.showFullText(bean);
					bindContent();
				}
			}

			@Override
			public void onImageClick(ArrayList<PhotoBean> arrayList, int position) {
				startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(), arrayList, position), 17);
			}

			@Override
			public void onLikeClick(ImageView imageView, int i) {
                // is_zan "1" means already liked, so the request sends the opposite. For example,
                // "1" sends like=false and unlikes the post.
                boolean like = "1".equals(dynamicData.getIs_zan());
                presenter.like(imageView, !like, i, dynamicData.getUid(), dynamicData.getId());
			}

			@Override
			public void onDeleteClick(String s, int i) {
				// The string from the view holder is passed to the dialog as the id to delete.
				showCommentDialog(s);
			}

			@Override
			public void onCommentClick(int position) {
				TransferData data = new TransferData();
				data.setBlogPosition(0);
				data.setCommentPosition(-1);
				data.setHint("评论");
				inputBar.setData(data);
				KeyboardUtils.showSoftInput(getContext(), inputBar.getInputEdit());
			}

			@Override
			public void onChatClick(int position) {
				startActivity(ActivityIntents.createChatIntent(getContext(), dynamicData.getUid()));
			}


			@Override
			public void onLikeListToggle(int position) {
                // If no full like list has been fetched, it is loaded and onLikesLoaded applies
                // it. Otherwise the cached list is expanded locally with no request.
                if (ListUtils.isNullOrEmpty(dynamicData.getLikeAll())) {
                    presenter.loadLikes(dynamicData.getId(), position, false);
                } else {
                    dataHelper.expandLikes(dynamicData);
                    refreshZan();
                }
			}

			@Override
			public void onLikeCollapseClick(int position) {
				dataHelper.collapseLikes(dynamicData);
				refreshZan();
			}

			@Override
			public void onForwardClick(int position) {

			}

			@Override
			public void onShareClick(int position) {

			}

			@Override
			public void onReplyClick(int position) {

			}

			@Override
			public void onMoreClick(int position) {

			}

			@Override
			public void onAvatarClick(int position, DynamicIndexDataBean bean, String type) {

			}

			@Override
			public void onReplyClick(int position, int commentPosition) {

			}

			@Override
			public void onMoreClick(int position, int commentPosition, int menuIndex) {

			}
		};

		setupHeader();
	}

	private void readIntentExtras() {
		blogId = getIntent().getStringExtra("blog_id");
		position = getIntent().getIntExtra("position", 0);
		typeFrom = getIntent().getStringExtra("type_from");
		fullText = getIntent().getBooleanExtra("is_full_text", false);
		cardId = getIntent().getStringExtra("card_id");

		presenter.loadDynamicDetail(blogId, cardId);
	}

	/**
	 * Despite its name, on confirm this deletes the whole post. The position -1 given to the
	 * dialog comes back in onConfirm.
	 */
	private void showCommentDialog(final String blogId) {
		final ConfirmDialog3 confirmDialog =  ConfirmDialog3.newInstance();
		confirmDialog.show(this, new ConfirmDialog3.ConfirmListener() {
			@Override
			public void onConfirm(String blogId ,int position) {
				presenter.deleteDynamic(blogId,position);
				confirmDialog.dismiss();
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		}, blogId, -1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_rl:
				finishWithResult();
				break;
		}
	}

	private void setupHeader() {
		backIv.setOnClickListener(this);
		titleTv.setText("动态详情");
	}

	private void bindBody() {
		bodyViewHolder.loadAvatar(dynamicData.getPic());

		// When the caller is a profile ("me" or "ta"), the avatar click is disabled. Otherwise the
		// tag depends on whether the author is the current user.
		if ("me".equals(typeFrom) || "ta".equals(typeFrom)) {
			bodyViewHolder.setAvatarClickListener(null, 0, null, null);
		} else {
			if (dataHelper.getCurrentUid().equals(dynamicData.getUid())) {
				bodyViewHolder.setAvatarClickListener(bodyListener, 0, dynamicData, "me");
			} else {
				bodyViewHolder.setAvatarClickListener(bodyListener, 0, dynamicData, "ta");
			}
		}

		if ("1".equals(dynamicData.getIs_vip())) {
			bodyViewHolder.setVerifiedVisible(true);
		} else {
			bodyViewHolder.setVerifiedVisible(false);
		}

		bodyViewHolder.setNameText(dynamicData.getName());
		bodyViewHolder.setTimeText(dynamicData.getPosition());
		bodyViewHolder.setSubtitleText(dynamicData.getCompany());
		bodyViewHolder.setDateText(dynamicData.getCrtime());

		// Own posts clear the more listener and map type to an icon: "2" gives 1, "3" gives 2,
		// anything else gives 4. Other users' posts always get 4.
		if (dataHelper.getCurrentUid().equals(dynamicData.getUid())) {
			bodyViewHolder.setMoreClickListener(null, 0);
			if ("2".equals(dynamicData.getType())) {
				bodyViewHolder.setIconType(1);
			} else if ("3".equals(dynamicData.getType())) {
				bodyViewHolder.setIconType(2);
			} else {
				bodyViewHolder.setIconType(4);
			}
		} else {
			bodyViewHolder.setIconType(4);
		}
	}

	private void bindContent() {
		// An empty or null content hides the text block instead of binding it.
		if (TextUtils.isEmpty(dynamicData.getContent())) {
			bodyViewHolder.setContentVisible(false);
		} else {
			bodyViewHolder.setContentVisible(true);
			bodyViewHolder.bindContent(bodyListener, dynamicData, 0);
		}
	}

	private void bindAlbum() {
		bodyViewHolder.bindImages(dynamicData.getAlbum(), bodyListener);
	}

	private void bindActions() {
		bodyViewHolder.setForwardCount(dynamicData.getComment_num());
		bodyViewHolder.setForwardClickListener(bodyListener, 0);
		bodyViewHolder.setCommentCount(dynamicData.getZan_num());
		bodyViewHolder.updateLikeIcon(dynamicData);
		bodyViewHolder.setLikeClickListener(bodyListener, 0);
		// Own post: reply layout shown with its listener, share hidden with none. Other users:
		// both layouts hidden and only the share listener set.
		if (bodyViewHolder.isSelf(dynamicData.getUid())) {
			bodyViewHolder.setReplyLayoutVisible(true);
			bodyViewHolder.setShareLayoutVisible(false);
			bodyViewHolder.setReplyClickListener(bodyListener, dynamicData.getId(), 0);
			bodyViewHolder.setShareClickListener(null, 0);
		} else {
			bodyViewHolder.setReplyLayoutVisible(false);
			bodyViewHolder.setShareLayoutVisible(false);
			bodyViewHolder.setReplyClickListener(null, dynamicData.getId(), 0);
			bodyViewHolder.setShareClickListener(bodyListener, 0);
		}
	}

	//点赞评论的泡泡
	private void updateBottomVisibility() { //水平分割线
		// The divider needs both likes and comments. For example, 2 likes and 0 comments hides it,
		// while the bubble below stays visible.
		if (ListUtils.isNullOrEmpty(dynamicData.getZan()) || ListUtils.isNullOrEmpty(dynamicData.getComment())) {
			bodyViewHolder.setDividerVisible(false);
		} else {
			bodyViewHolder.setDividerVisible(true);
		}

		// 气泡
		if (ListUtils.isNullOrEmpty(dynamicData.getZan()) && ListUtils.isNullOrEmpty(dynamicData.getComment())) {
			bodyViewHolder.setBubbleVisible(false);
		} else {
			bodyViewHolder.setBubbleVisible(true);
		}
	}

	private void refreshZan() {  //点赞
		// With no likes the whole bottom like section is hidden; otherwise the like names are
		// rebound from dynamicData.
		if (ListUtils.isNullOrEmpty(dynamicData.getZan())) {
			bodyViewHolder.setBottomVisible(false);
		} else {
			bodyViewHolder.setBottomVisible(true);
			bodyViewHolder.bindSubscribers(false, bodyListener, dynamicData, dynamicData.getZan(), 0);
		}
	}

	private void setupCommentList() {
		// The adapter reads dynamicData's comment list, so position in the handlers below indexes
		// that same list.
		commentAdapter = new DynamicCommentAdapter(dynamicData.getComment());
		bodyViewHolder.bindMenu(commentAdapter, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Tapping another user's comment makes it the reply target with a "回复name:" hint;
				// tapping your own shows a toast instead.
				if (!dynamicData.getComment().get(position).getUid().equals(dataHelper.getCurrentUid())) {
					TransferData data = new TransferData();
					data.setBlogPosition(0);
					data.setCommentPosition(position);
					data.setHint("回复" + dynamicData.getComment().get(position).getName() + ":");
					inputBar.setData(data);
					KeyboardUtils.showSoftInput(getContext(), inputBar.getInputEdit());
				} else {
					showToast("自己无法回复自己");
				}
			}
		}, new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Only menu item 0 deletes; the method returns false for every index.
				if (index == 0) {
					final String commentId = dynamicData.getComment().get(position).getId();
					presenter.deleteComment(commentId, position);
				}
				return false;
			}
		});
	}

	@Override
	public void onDynamicDetailLoaded(DynamicIndexDataBean dynamicIndexDataBean) {
		dynamicData = dynamicIndexDataBean;
		// Uses the expanded state from the intent, since each reload brings a new bean.
		dynamicData.setShowFullText(fullText);
		// Comment and like data are prepared before binding, because the bind steps below read
		// them.
		DynamicListHelper.appendViewAllComments(dynamicData.getComment(), dynamicIndexDataBean.getComment_more());
		DynamicListHelper.setupLikes(dynamicData);

		// The bind steps all read the dynamicData just set; setupCommentList runs last and builds
		// a fresh adapter on every load.
		bindBody();
		bindContent();
		bindAlbum();
		bindActions();
		refreshZan();
		updateBottomVisibility();
		setupCommentList();

		// A null or empty address hides the row; otherwise the row is shown with the text.
		if (dynamicIndexDataBean.getAddress() == null || dynamicIndexDataBean.getAddress().isEmpty()) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressTv.setText(dynamicIndexDataBean.getAddress());
        }
	}


	@Override
	public void onLikesLoaded(BlogLikeInfoBean likeInfo) {
		// Merges the fetched like list into the current post and redraws the like section.
		dataHelper.applyLikeList(dynamicData, likeInfo);
		refreshZan();
	}

	@Override
	public void onCommentSuccess(DynamicCommentDataBean comment) {
		// Reloads the whole post so the new comment comes from the server.
		presenter.loadDynamicDetail(blogId, cardId);
		showToast("评论成功");
	}

	@Override
	public void onDeleteCommentSuccess(int position) {
		showToast("删除评论成功");
		presenter.loadDynamicDetail(blogId, cardId);
	}

	@Override
	public void onDeleteDynamicSuccess() {
		showToast("删除动态成功");
		// Tells the caller to remove the item at position; no post data is sent.
		setResult(RESULT_OK, dataHelper.createActionIntent("delete", null, position));
		finish();
	}

	@Override
	public void onLikeResult(ImageView likeView, boolean like) {
		// Reloads from the server and also updates the like locally through dataHelper.
		if (like) {
			showToast("点赞成功");
			presenter.loadDynamicDetail(blogId, cardId);
			dataHelper.addLike(likeView, dynamicData);
		} else {
			showToast("取消点赞");
			presenter.loadDynamicDetail(blogId, cardId);
			dataHelper.removeLike(likeView, dynamicData);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detached so presenter results no longer reach this activity after it is destroyed.
		presenter.detachView();
	}

	@Override
	public void onBackPressed() {
		// Back press goes through the same result path as the header back button.
		finishWithResult();
	}

	private void finishWithResult() {
		// Returns the current dynamicData and position so the caller can update its list item.
		setResult(RESULT_OK, dataHelper.createActionIntent("update", dynamicData, position));
		finish();
	}
}
