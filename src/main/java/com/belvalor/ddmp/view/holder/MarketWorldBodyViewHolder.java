/*
 * Binds one feed post to a recycled row view. The row holds the post text, which is folded by its
 * line count, an image grid of up to nine images, a grid of people who liked the post, a comment
 * list, a swipe-menu comment list and several click targets. Callers run the bind and set methods
 * for each row, and every click handler forwards to a BodyClickListener with the position given at
 * bind time. The like adapter and the likes it was built from are kept across binds, so a refresh
 * of the expand state can reuse the adapter. bindComments rebuilds replyAdapter, which
 * bindCommentClick then reads, so bindComments must run first for each row.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MarketWorldReplyAdapter;
import com.belvalor.ddmp.adapter.MarketWorldSubscriberAdapter;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.BlogAlbumDataBean;
import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.MarketWorldAnimator;
import com.belvalor.ddmp.widget.BubbleView;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;
import com.belvalor.ddmp.widget.x_gridview.ImageInfo;
import com.belvalor.ddmp.widget.x_gridview.X1FillMode;
import com.belvalor.ddmp.widget.x_gridview.X2FillMode;
import com.belvalor.ddmp.widget.x_gridview.X4FillMode;
import com.belvalor.ddmp.widget.x_gridview.XImageLoader;
import com.belvalor.ddmp.widget.x_gridview.XNineGridView;
import com.belvalor.ddmp.widget.x_gridview.XNineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BodyClickListener;
import unnamed.DisplayUtils;
import unnamed.EmojiManager2;
import unnamed.ImageLoader2;
import com.bumptech.glide.Glide;
import unnamed.PhotoConverter;
import unnamed.TextHelper;
import unnamed.ToastUtils2;

public class MarketWorldBodyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Converted once from dp to pixels and truncated by the int cast. At a density of 2.0 this
     * gives 8 px vertical and 6 px horizontal padding for the folded text style.
     */
    private static final int paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private static final int paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private Context context;
    private ImageView avatarImage;
    private ImageView iconImage;
    private TextView nameText;
    private TextView timeText;
    private TextView locationText;
    private ImageView moreImage;
    private TextView titleText;
    private TextView labelText;
    private ImageView levelIconOne;
    private ImageView levelIconTwo;
    private TextView contentText;
    private TextView expandText;
    private ImageView likeIcon;
    private LinearLayout likeIconLayout;
    private RecyclerView subscriberRecycler;
    private XNineGridView imageGrid;
    private LinearLayout commentLayout;
    private TextView addressText;
    private LinearLayout subscriberLayout;
    private TextView subscriberCountText;
    private RecyclerView replyRecycler;
    private LinearLayout actionLayout;
    private LinearLayout replyLayout;
    private SwipeMenuListView swipeMenuList;
    private View dividerView;
    private MarketWorldSubscriberAdapter subscriberAdapter;
    /**
     * Together with boundLikesPosition, records the list reference and row position the current
     * subscriberAdapter was requested for. bindLikes compares them to decide whether the adapter
     * can be reused.
     */
    private ArrayList<BlogLikeDataBean> boundLikes;
    /**
     * Set to -1 before any bind, a value no real adapter position takes.
     */
    private int boundLikesPosition = -1;
    /**
     * addItemDecoration stacks decorations, so this flag keeps the spacing from being added again
     * on a later rebuild.
     */
    private boolean likesDecorationAdded;
    private MarketWorldReplyAdapter replyAdapter;
    private LinearLayout footerLayout;
    private TextView commentCountText;
    private BubbleView bubbleView;

    /**
     * One animator per holder, used by updateLikeState to play the like and unlike transitions on
     * likeIcon.
     */
    private MarketWorldAnimator animator = new MarketWorldAnimator();
    /**
     * The width that TextHelper measures the post text against: the screen width minus 16 dp. On a
     * 1080 px screen at density 3.0 this is 1080 - 48 = 1032 px.
     */
    private final float contentMaxWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance()) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, BaseApplication.getInstance().getResources().getDisplayMetrics());

    /**
     * Inflates with attachToRoot false so the RecyclerView can attach the row itself. Views are
     * scaled by AutoLayoutHelper before the holder caches them.
     */
    public static MarketWorldBodyViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_market_world_body, parent, false);
        AutoLayoutHelper.getInstance().autoSize(view);
        return new MarketWorldBodyViewHolder(view);
    }

    /**
     * Looks up each child view once, so later binds don't repeat findViewById. An id missing from
     * the inflated layout leaves its field null, and the first setter that touches it fails.
     */
    public MarketWorldBodyViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        avatarImage = (ImageView) itemView.findViewById(R.id.avatar_image);
        iconImage = (ImageView) itemView.findViewById(R.id.icon_image);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        locationText = (TextView) itemView.findViewById(R.id.tag_text);
        moreImage = (ImageView) itemView.findViewById(R.id.label_image);
        labelText = (TextView) itemView.findViewById(R.id.label_text);
        levelIconOne = (ImageView) itemView.findViewById(R.id.level_image_one);
        levelIconTwo = (ImageView) itemView.findViewById(R.id.level_image_two);
        titleText = (TextView) itemView.findViewById(R.id.title_text);
        contentText = (TextView) itemView.findViewById(R.id.hello_text);
        expandText = (TextView) itemView.findViewById(R.id.expand_text);
        likeIcon = (ImageView) itemView.findViewById(R.id.like_image);
        likeIconLayout = (LinearLayout) itemView.findViewById(R.id.like);
        imageGrid = (XNineGridView) itemView.findViewById(R.id.image_grid);
        commentLayout = (LinearLayout) itemView.findViewById(R.id.comments_layout);
        addressText = (TextView) itemView.findViewById(R.id.address);
        subscriberLayout = (LinearLayout) itemView.findViewById(R.id.subscribers);
        subscriberCountText = (TextView) itemView.findViewById(R.id.subscriber_text);
        commentCountText = (TextView) itemView.findViewById(R.id.reply_count_text);
        replyLayout = (LinearLayout) itemView.findViewById(R.id.reply);
        dividerView = itemView.findViewById(R.id.divider);
        actionLayout = (LinearLayout) itemView.findViewById(R.id.action);
        footerLayout = (LinearLayout) itemView.findViewById(R.id.footer_layout);
        subscriberRecycler = (RecyclerView) itemView.findViewById(R.id.subscriber_recycler);
        replyRecycler = (RecyclerView) itemView.findViewById(R.id.reply_recycler);
        swipeMenuList = (SwipeMenuListView) itemView.findViewById(R.id.swipe_listview);
        bubbleView = (BubbleView) itemView.findViewById(R.id.bubble);
    }

    /**
     * Loads the avatar as a circle, showing the default avatar resource as the placeholder or
     * fallback image.
     */
    public void loadAvatar(String path) {
        ImageLoader2.getInstance().loadCircleImage(context, path, avatarImage, R.mipmap.icon_default_avatar);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    public void setLocation(String location) {
        locationText.setText(location);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Chooses one of three presentations from how many lines the text needs at contentMaxWidth.
     * Max lines, padding, background and click listeners are each set again on every path, because
     * a recycled view still carries the settings from the post it showed before.
     */
    public void bindContent(BodyClickListener listener, final BlogIndexDataBean blogList, final int position) {
        // Clears any 1-line or 5-line limit left from an earlier bind before the new text is set.
        contentText.setMaxLines(Integer.MAX_VALUE);
        final String content = blogList.getContent();
        EmojiManager2.setTextWithEmoji(contentText, content);
        // A post the user has already expanded keeps its full text and needs no click target.
        if (blogList.isShowFullText()) {
            contentText.setOnClickListener(null);
            resetContentStyle();
            setExpandVisible(false);
        } else {
            // Measured with a text size of 15. For example, a result of 12 lines takes the middle
            // branch: five lines, an ellipsis and the expand label. A result of 25 takes the last
            // branch: one shaded line that is itself clickable.
            final int lineCount = TextHelper.getTextLineCount(contentMaxWidth, 15, content);
            // 20 or more lines: show one line on a shaded background, clicking the text expands it
            // 6 to 19 lines: show five lines and the expand label
            // up to 5 lines: show all lines, no click action
            if (lineCount <= 5) {
                setExpandVisible(false);
                resetContentStyle();
                contentText.setOnClickListener(null);
            } else if (lineCount > 5 && lineCount < 20) {
                resetContentStyle();
                contentText.setMaxLines(5);
                contentText.setEllipsize(TextUtils.TruncateAt.END);
                setExpandVisible(true);
                contentText.setOnClickListener(null);
                expandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // false tells the listener the expand label was used. The one-line
                            // branch passes true.
                            listener.onFullTextClick(false, blogList, position);
                        }
                    }
                });
            } else if (lineCount >= 20) {
                setExpandVisible(false);
                contentText.setMaxLines(1);
                applyFoldedStyle();
                contentText.setEllipsize(TextUtils.TruncateAt.END);
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFullTextClick(true, blogList, position);
                        }
                    }
                });
            } else {
                setExpandVisible(false);
            }
        }
    }

    /**
     * Undoes applyFoldedStyle so that a recycled view doesn't keep the shaded, padded look of a
     * long post.
     */
    private void resetContentStyle() {
        contentText.setPadding(0, 0, 0, 0);
        contentText.setBackgroundColor(Color.WHITE);
    }

    /**
     * Marks the one-line preview of a 20-line-plus post with a light grey background and the small
     * padding computed from the static dp values.
     */
    private void applyFoldedStyle() {
        contentText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        contentText.setBackgroundColor(0xfffcfcfc);
    }

    /**
     * Builds a new grid adapter on each bind. The list is copied into an ArrayList<ImageInfo>,
     * which compiles only because BlogAlbumDataBean is an ImageInfo.
     */
    public void bindImages(List<BlogAlbumDataBean> imageUrls, final BodyClickListener listener) {
        XNineGridViewAdapter adapter = new XNineGridViewAdapter(context, new ArrayList<ImageInfo>(imageUrls)) {
            @Override
            public void onImageItemClick(Context context, XNineGridView nineGridView, int index, ArrayList<ImageInfo> imageInfo) {
                if (listener != null) {
                    // Converts the grid's image infos to photo beans and passes the tapped index,
                    // so the listener gets the whole album along with the starting image.
                    listener.onPhotoClick(PhotoConverter.toPhotoBeans(imageInfo), index);
                }
            }
        };
        // Each image loads through Glide with a thumbnail placeholder. The grid is set to at most
        // nine images and a spacing of 8, with the fill modes used for 1, 2 and 4 images, and the
        // adapter is attached last.
        imageGrid.imageLoader(new XImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                Glide.with(context).load(url)
                        .placeholder(R.mipmap.ic_default_thumb)
                        .into(imageView);
            }
        })
                .maxNum(9)
                .spacing(8)
                .x1FillMode(X1FillMode.MATCH_PARENT)
                .x2FillMode(X2FillMode.MODE_11)
                .x4FillMode(X4FillMode.MODE_3X1)
                .setAdapter(adapter);
    }

    // with reset set and an existing adapter for these likes and position only the expand state
    // is refreshed, otherwise a new adapter is built once the list has been measured
    public void bindLikes(boolean reset, final BodyClickListener listener, final BlogIndexDataBean blogList, final ArrayList<BlogLikeDataBean> likeList, final int position) {
        // A new adapter is built on any non-reset call, on the first call, or when the list
        // reference or position differs from the last bind. Only a reset call for the same list
        // and row takes the cheap refresh in the final else.
        if (!reset || subscriberAdapter == null || likeList != boundLikes || position != boundLikesPosition) {
            // the item spacing is added only on the first bind
            if (subscriberAdapter == null) {
                // An 11-column grid. Change animations are turned off so that notifyDataSetChanged
                // on an expand toggle redraws items without the crossfade. The cast relies on the
                // RecyclerView's animator being a SimpleItemAnimator, as the default animator is.
                subscriberRecycler.setLayoutManager(new GridLayoutManager(context, 11));
                RecyclerView.ItemAnimator animator = subscriberRecycler.getItemAnimator();
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                if (!likesDecorationAdded) {
                    subscriberRecycler.addItemDecoration(new SpaceItemDecoration(3, false, 1));
                    likesDecorationAdded = true;
                }
                // Posted so that getMeasuredWidth reads the recycler's width after layout rather
                // than 0 in a view that hasn't been measured yet. Until the runnable runs,
                // subscriberAdapter keeps its previous value, which is null on the first bind.
                subscriberRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Item size is (width - 30) / 11 in integer pixels. A width of 1050 gives
                        // 1020 / 11 = 92, and the remainder is dropped.
                        subscriberAdapter = new MarketWorldSubscriberAdapter(context, likeList, (subscriberRecycler.getMeasuredWidth() - 10 * 3) / 11);
                        subscriberAdapter.setExpanded(blogList.isLikeExpand());
                        // Stable ids let the RecyclerView match items across the full refreshes
                        // that follow expand and collapse.
                        subscriberAdapter.setHasStableIds(true);
                        subscriberAdapter.setOnViewAllSubscribersListener(new MarketWorldSubscriberAdapter.SubscriberClickListener() {
                            @Override
                            public void onViewAll() {
                                if (listener != null) {
                                    // Only the row position is reported. The listener is expected
                                    // to change the post's like-expand state and rebind.
                                    listener.onMoreLikesClick(position);
                                }
                            }

                            @Override
                            public void onCollapse() {
                                if (listener != null) {
                                    listener.onCollapseLikesClick(position);
                                }
                            }
                        });
                        subscriberRecycler.setAdapter(subscriberAdapter);
                    }
                });
            } else {
                // Same rebuild as the first-bind branch, except that the item spacing is not added
                // again. A fresh layout manager and a new adapter replace the old ones after the
                // next layout.
                subscriberRecycler.setLayoutManager(new GridLayoutManager(context, 11));
                RecyclerView.ItemAnimator animator = subscriberRecycler.getItemAnimator();
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                subscriberRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        subscriberAdapter = new MarketWorldSubscriberAdapter(context, likeList, (subscriberRecycler.getMeasuredWidth() - 10 * 3) / 11);
                        subscriberAdapter.setExpanded(blogList.isLikeExpand());
                        subscriberAdapter.setHasStableIds(true);
                        subscriberAdapter.setOnViewAllSubscribersListener(new MarketWorldSubscriberAdapter.SubscriberClickListener() {
                            @Override
                            public void onViewAll() {
                                if (listener != null) {
                                    listener.onMoreLikesClick(position);
                                }
                            }

                            @Override
                            public void onCollapse() {
                                if (listener != null) {
                                    listener.onCollapseLikesClick(position);
                                }
                            }
                        });
                        subscriberRecycler.setAdapter(subscriberAdapter);
                    }
                });
            }
        } else {
            // Same list and same row with reset requested: only the expand flag from the bean is
            // pushed into the existing adapter, so no remeasure or new adapter is needed.
            subscriberAdapter.setExpanded(blogList.isLikeExpand());
            subscriberAdapter.notifyDataSetChanged();
        }
        // Recorded right away, even though the adapter for them is only created when the posted
        // runnable runs.
        boundLikes = likeList;
        boundLikesPosition = position;
    }

    /**
     * Needs subscriberAdapter to exist already, which means a bindLikes call whose posted runnable
     * has run. Redraws the whole like grid with the new expand state.
     */
    public void setLikeExpanded(boolean expanded) {
        subscriberAdapter.setExpanded(expanded);
        subscriberAdapter.notifyDataSetChanged();
    }

    // addresses longer than 16 characters are cut and ellipsized
    public void setAddress(BlogIndexDataBean blogList) {
        // getAddress must return a non-null string here, because length() is called on it.
        String address = blogList.getAddress();
        // An address of exactly 16 characters is kept whole. A 20-character one becomes its first
        // 16 characters plus "...", 19 characters in all.
        if (address.length() > 16) {
            address = address.substring(0, 16) + "...";
        }
        addressText.setText(address);
    }

    /**
     * Creates a new reply adapter on every bind, seeded with the post's comment-expand flag.
     * bindCommentClick later attaches its item listener to this adapter.
     */
    public void bindComments(BodyClickListener listener, final BlogIndexDataBean blogList,
                             final ArrayList<BlogCommentDataBean> commentList, final int position) {
        replyAdapter = new MarketWorldReplyAdapter(context, commentList);
        replyAdapter.setExpanded(blogList.isCommentExpand());
        replyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        replyRecycler.setAdapter(replyAdapter);
        replyAdapter.setOnViewAllCommentListener(new MarketWorldReplyAdapter.ViewAllListener() {
            @Override
            public void onViewAll() {
                if (listener != null) {
                    // As with likes, only the row position goes to the listener, for both view-all
                    // and collapse.
                    listener.onMoreCommentsClick(position);
                }
            }

            @Override
            public void onCollapse() {
                if (listener != null) {
                    listener.onCollapseCommentsClick(position);
                }
            }
        });
    }

    /**
     * Uses the replyAdapter that bindComments created, so it must be called after bindComments for
     * the same row.
     */
    public void bindCommentClick(final BodyClickListener listener, final BlogIndexDataBean blogList, final int position) {
        replyAdapter.setOnItemClickListener(new MarketWorldReplyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int positionC) {
                // a click on one's own comment only shows a toast
                BlogCommentDataBean bean = blogList.getComment().get(positionC);
                String uid = bean.getUid();
                // The uid must be non-null for isOwnUid. Replying to someone else reports both the
                // row position and the comment index.
                if (!isOwnUid(uid)) {
                    if (listener != null) {
                        listener.onReplyClick(position, positionC);
                    }
                } else {
                    ToastUtils2.showToast("自己无法回复自己");
                }
            }
        });
    }

    /**
     * Attaches a caller-owned adapter and listeners to the swipe list. The menu creator decides
     * per row type which rows can be swiped.
     */
    public void bindSwipeMenu(BaseAdapter commentAdapter, final AdapterView.OnItemClickListener itemClickListener, final SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
        swipeMenuList.setAdapter(commentAdapter);
        swipeMenuList.setOnItemClickListener(itemClickListener);
        swipeMenuList.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                if (menu.getViewType() == 2) {  // only rows of view type 2 get a swipe menu
                    // The menu item is built with the application context, while its child view is
                    // inflated from the row's context with no parent and then scaled by
                    // AutoLayoutHelper to match the rest of the row.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getInstance());
                    View leftView = LayoutInflater.from(context).inflate(R.layout.layout_market_world_comment_delete, null);
                    AutoLayoutHelper.getInstance().autoSize(leftView);
                    deleteItem.setChildView(leftView);
                    menu.addMenuItem(deleteItem);
                }
            }
        });
        swipeMenuList.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void setSubscriberCount(String count) {
        subscriberCountText.setText(count);
    }

    /**
     * A click on the subscriber area is reported through onAddressClick with the row position.
     */
    public void bindSubscriberClick(final BodyClickListener listener, final int position) {
        subscriberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(position);
                }
            }
        });
    }

    /**
     * The listener is checked when the click happens, not at bind time, and receives the like icon
     * view together with the position.
     */
    public void bindLikeClick(final BodyClickListener listener, final int position) {
        likeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(likeIcon, position);
                }
            }
        });
    }

    /**
     * A null listener clears any click handler a recycled row had from an earlier post, so the old
     * post's delete action cannot fire.
     */
    public void bindActionClick(final BodyClickListener listener, final String actionType, final int position) {
        if (listener != null) {
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // actionType is captured at bind time and passed back unchanged with the
                    // position.
                    listener.onDeleteClick(actionType, position);
                }
            });
        } else {
            actionLayout.setOnClickListener(null);
        }
    }

    public void bindReplyClick(final BodyClickListener listener, final int position) {
        if (listener != null) {
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChatClick(position);
                }
            });
        } else {
            replyLayout.setOnClickListener(null);
        }
    }

    public void setCommentCount(String count) {
        commentCountText.setText(count);
    }

    /**
     * A post counts as liked only when getIs_zan equals "1". Any other value, including null,
     * counts as not liked.
     */
    public void updateLikeState(BlogIndexDataBean blogList) {
        boolean liked = false;
        if ("1".equals(blogList.getIs_zan())) {
            liked = true;
        }
        // The animation flag is cleared on the bean after one use, so later rebinds of the same
        // post, such as when scrolling back, set the still image instead of replaying the
        // animation.
        boolean isLikeAnim = blogList.isZanAnim();
        if (liked) {
            if (isLikeAnim) {
                animator.like(likeIcon);
                blogList.setZanAnim(false);
            } else {
                likeIcon.setBackgroundResource(R.mipmap.ic_like);
            }
        } else {
            if (isLikeAnim) {
                animator.unlike(likeIcon);
                blogList.setZanAnim(false);
            } else {
                likeIcon.setBackgroundResource(R.mipmap.ic_unlike);
            }
        }
    }

    /**
     * The uid and bean given here are captured and passed back on click. A null listener removes
     * the handler from the recycled view.
     */
    public void bindAvatarClick(final BodyClickListener listener, final int position, final BlogIndexDataBean blogList, final String uid) {
        if (listener != null) {
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(position, blogList, uid);
                }
            });
        } else {
            avatarImage.setOnClickListener(null);
        }
    }

    /**
     * Reports where to place a pop-up menu: the view's bottom edge in screen coordinates and its
     * measured width, read at click time so the current scroll position is used.
     */
    public void bindMoreClick(final BodyClickListener listener, final int position) {
        if (listener != null) {
            moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pass the screen y of the view's bottom edge and its width
                    int[] location = new int[2];
                    moreImage.getLocationOnScreen(location);
                    int menuWidth = moreImage.getMeasuredWidth();
                    int startY = location[1];
                    int menuHeight = moreImage.getMeasuredHeight();
                    // For example, a view whose top is at y = 500 on screen and which is 40 px
                    // tall gives startY = 540.
                    startY += menuHeight;
                    listener.onMoreMenuClick(startY, menuWidth, position);
                }
            });
        } else {
            moreImage.setOnClickListener(null);
        }
    }

    public void bindCommentLayoutClick(final BodyClickListener listener, final int position) {
        if (listener != null) {
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(position);
                }
            });
        } else {
            commentLayout.setOnClickListener(null);
        }
    }

    /**
     * Compares against the uid of the logged-in user read from AppPrefs. The uid passed in must be
     * non-null, because equals is called on it.
     */
    public boolean isOwnUid(String uid) {
        return uid.equals(AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid());
    }

    public void setExpandVisible(boolean visible) {
        if (visible) {
            expandText.setVisibility(View.VISIBLE);
        } else {
            expandText.setVisibility(View.GONE);
        }
    }

    public void setContentVisible(boolean visible) {
        if (visible) {
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon's space stays in the layout when it is hidden.
     */
    public void setIconVisible(boolean visible) {
        if (visible) {
            iconImage.setVisibility(View.VISIBLE);
        } else {
            iconImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides all three views first so a recycled row never shows two of them at once. Level 1 or 2
     * shows the matching level image, level 3 shows moreImage, and any other value leaves all
     * three hidden.
     */
    public void setLevelIcon(int level) {
        moreImage.setVisibility(View.GONE);
        levelIconOne.setVisibility(View.GONE);
        levelIconTwo.setVisibility(View.GONE);
        switch (level) {
            case 1:
                levelIconOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                levelIconTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                moreImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * GONE removes the action area from layout entirely. The remaining visibility setters follow
     * the same visible-or-GONE pattern for their views.
     */
    public void setActionVisible(boolean visible) {
        if (visible) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    public void setReplyVisible(boolean visible) {
        if (visible) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

    public void setFooterVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    public void setReplyListVisible(boolean visible) {
        if (visible) {
            replyRecycler.setVisibility(View.VISIBLE);
        } else {
            replyRecycler.setVisibility(View.GONE);
        }
    }

    public void setImageGridVisible(boolean visible) {
        if (visible) {
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or removes the bubble view with the same visible-or-GONE rule.
     */
    public void setBubbleVisible(boolean visible) {
        if (visible) {
            bubbleView.setVisibility(View.VISIBLE);
        } else {
            bubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the comment area also makes the click target set by bindCommentLayoutClick
     * unreachable, because GONE views receive no touches.
     */
    public void setCommentLayoutVisible(boolean visible) {
        if (visible) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }
}
