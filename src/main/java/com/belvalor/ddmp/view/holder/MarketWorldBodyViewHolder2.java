/*
 * Binds one post row of a feed list: author avatar, name, time, location and tag, the post text
 * with a five-line or one-line collapse, a grid of up to nine images, the grid of users who liked
 * it, the comment list, the like icon state, and click routing. The constructor finds the child
 * views once, and the owning adapter then calls the bind and set methods on every bind. Clicks go
 * to a BodyClickListener, usually with the row position the caller passed in. Fields such as
 * subscriberAdapter, boundLikes and replyAdapter keep state between binds of a recycled holder. So
 * setSubscribersExpanded needs the runnable posted by bindSubscribers to have run first, and
 * setCommentClickListener needs bindComments to have run first.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MarketWorldBodyViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * These are 4dp and 3dp paddings, converted to pixels once at class load with the
     * application's display metrics and truncated by the int cast. At density 2.75 that gives 11
     * px vertical and 8 px horizontal (8.25 truncated). Only applyCollapsedStyle uses them.
     */
    private static final int verticalPadding = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private static final int horizontalPadding = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3, BaseApplication.getInstance().getResources().getDisplayMetrics());

    /**
     * This stays null until the runnable posted by bindSubscribers runs; later binds either
     * refresh it or replace it.
     */
    private MarketWorldSubscriberAdapter subscriberAdapter;
    /**
     * Holds the likes list and row position from the last bindSubscribers call. The list is
     * compared by reference to decide whether the existing adapter can just be refreshed; -1 means
     * nothing has been bound yet.
     */
    private ArrayList<BlogLikeDataBean> boundLikes;
    private int boundLikesPosition = -1;
    /**
     * Ensures the item decoration is added to subscriberList at most once per holder. RecyclerView
     * keeps every decoration added to it, so adding one on each bind would stack them.
     */
    private boolean likesDecorationAdded;
    /**
     * A new adapter is created on every bindComments call; setCommentClickListener attaches to
     * whichever one was created last.
     */
    private MarketWorldReplyAdapter replyAdapter;
    /**
     * Plays the like and unlike animations on zanIcon from updateZanState.
     */
    private MarketWorldAnimator animator = new MarketWorldAnimator();
    /**
     * This width is used to count wrapped lines in bindContent: the screen width minus 16dp, e.g.
     * 1080 - 48 = 1032 px at density 3. It is fixed when the holder is constructed.
     */
    private final float contentWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance())
            - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            BaseApplication.getInstance().getResources().getDisplayMetrics());
    private Context context;

    private ImageView avatarView;
    private ImageView indicatorView;
    private TextView nameText;
    private TextView timeText;
    private TextView locationText;
    private ImageView moreButton;
    private ImageView iconType1;
    private ImageView iconType2;
    private TextView tagText;
    private TextView contentText;
    private TextView expandText;
    private ImageView zanIcon;
    private LinearLayout zanLayout;
    private XNineGridView imageGrid;
    private LinearLayout expandLayout;
    private TextView addressText;
    private LinearLayout subscriberClickLayout;
    private TextView likeCountText;
    private TextView commentCountText;
    private LinearLayout replyLayout;
    private View divider;
    private LinearLayout subscriberLayout;
    private LinearLayout footerLayout;
    private RecyclerView subscriberList;
    private RecyclerView commentList;
    private SwipeMenuListView commentListView;
    private BubbleView bubbleView;

    /**
     * Each child view is looked up once so that later binds reuse the references. The casts assume
     * the layout declares these ids with these view types.
     */
    public MarketWorldBodyViewHolder2(View itemView) {
        super(itemView);
        context = itemView.getContext();
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_image_view);
        indicatorView = (ImageView) itemView.findViewById(R.id.history_indicator);
        nameText = (TextView) itemView.findViewById(R.id.name_text_view);
        timeText = (TextView) itemView.findViewById(R.id.time_text_view);
        locationText = (TextView) itemView.findViewById(R.id.location_text_view);
        moreButton = (ImageView) itemView.findViewById(R.id.icon_more);
        iconType1 = (ImageView) itemView.findViewById(R.id.icon_type_1);
        iconType2 = (ImageView) itemView.findViewById(R.id.icon_type_2);
        tagText = (TextView) itemView.findViewById(R.id.text_tag);
        contentText = (TextView) itemView.findViewById(R.id.content_text_view);
        expandText = (TextView) itemView.findViewById(R.id.expand_text);
        zanIcon = (ImageView) itemView.findViewById(R.id.icon_zan);
        zanLayout = (LinearLayout) itemView.findViewById(R.id.zan_layout);
        imageGrid = (XNineGridView) itemView.findViewById(R.id.add_post_image_grid);
        expandLayout = (LinearLayout) itemView.findViewById(R.id.expand_layout);
        addressText = (TextView) itemView.findViewById(R.id.address_text_view);
        subscriberClickLayout = (LinearLayout) itemView.findViewById(R.id.like_click_layout);
        likeCountText = (TextView) itemView.findViewById(R.id.like_text);
        commentCountText = (TextView) itemView.findViewById(R.id.comment_text);
        replyLayout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
        divider = itemView.findViewById(R.id.divider);
        subscriberLayout = (LinearLayout) itemView.findViewById(R.id.subscriber_layout);
        footerLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
        subscriberList = (RecyclerView) itemView.findViewById(R.id.subscriber_list);
        commentList = (RecyclerView) itemView.findViewById(R.id.comment_recycler_view);
        commentListView = (SwipeMenuListView) itemView.findViewById(R.id.comment_list_view);
        bubbleView = (BubbleView) itemView.findViewById(R.id.bubble_view);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches item views itself.
     * autoSize is applied to the inflated tree before the holder caches its children.
     */
    public static MarketWorldBodyViewHolder2 inflate2(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.recycle_item_market_world_body_2, parent, false);
        AutoLayoutHelper.getInstance().autoSize(view);
        MarketWorldBodyViewHolder2 holder = new MarketWorldBodyViewHolder2(view);
        return holder;
    }

    public void loadAvatar(String avatarUrl) {
        ImageLoader2.getInstance().loadCircleImage(context, avatarUrl, avatarView, R.drawable.cache_def_head);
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

    public void setTag(String tag) {
        tagText.setText(tag);
    }

    /**
     * Chooses a collapse mode from the wrapped line count at contentWidth and text size 15. Up to
     * 5 lines shows everything. 6 to 19 lines caps the text at five lines with an ellipsis and
     * shows expandText, whose tap calls onFullTextClick(false, ...). 20 or more lines shrinks it
     * to one shaded, padded line, and the text itself becomes the tap target with
     * onFullTextClick(true, ...). When the bean says full text is shown, no line count is taken.
     */
    public void bindContent(final BodyClickListener listener, BlogIndexDataBean dataBean, final int position) {

        // The cap is reset first because a recycled holder may still carry the 5-line or 1-line
        // cap from a previous post.
        contentText.setMaxLines(Integer.MAX_VALUE);
        EmojiManager2.setTextWithEmoji(contentText, dataBean.getContent());

        if (dataBean.isShowFullText()) {
            // 全文展示
            contentText.setOnClickListener(null);
            // Undoes the shaded padding of the one-line mode, which a recycled holder may still
            // carry.
            resetContentStyle();
            setExpandTextVisible(false);
        } else {
            // For example, a count of 7 lands in the five-line expand branch and a count of 25 in
            // the one-line branch.
            int lines = TextHelper.getTextLineCount(contentWidth, 15, dataBean.getContent());
            if (lines <= 5) {// 行数不超过5行不显示展开文字
                setExpandTextVisible(false);
                resetContentStyle();
                contentText.setOnClickListener(null);
            } else if (lines > 5 && lines < 20) {// 大于5行少于20行展开模式
                resetContentStyle();
                contentText.setMaxLines(5);
                contentText.setEllipsize(TextUtils.TruncateAt.END);

                setExpandTextVisible(true);
                // In this mode only expandText opens the full text, so any text click handler left
                // from an earlier bind is dropped.
                contentText.setOnClickListener(null);
                expandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFullTextClick(false, dataBean, position);
                        }
                    }
                });

            } else if (lines >= 20) {// 20行及以上
                setExpandTextVisible(false);
                contentText.setMaxLines(1);
                // Gives the one-line preview the shaded background and padding that
                // resetContentStyle removes in the other modes.
                applyCollapsedStyle();
                contentText.setEllipsize(TextUtils.TruncateAt.END);
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFullTextClick(true, dataBean, position);
                        }
                    }
                });

            } else {// 默认情况下正常显示
                setExpandTextVisible(false);
            }
        }
    }

    /**
     * Undoes applyCollapsedStyle by setting zero padding and a white background.
     */
    private void resetContentStyle() {
        contentText.setPadding(0, 0, 0, 0);
        contentText.setBackgroundColor(Color.WHITE);
    }

    private void applyCollapsedStyle() {
        contentText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        contentText.setBackgroundColor(0XFFFCFCFC);
    }

    /**
     * The album beans are wrapped in a new ArrayList<ImageInfo>, which compiles only because
     * BlogAlbumDataBean is an ImageInfo type; the adapter receives that copy, not the caller's
     * list. A tap converts the grid's ImageInfo list to photo beans and passes the tapped image
     * index, not the row position.
     */
    public void bindImages(List<BlogAlbumDataBean> data, final BodyClickListener listener) {

        XNineGridViewAdapter imageGridAdapter = new XNineGridViewAdapter(context, new ArrayList<ImageInfo>(data)) {
            @Override
            public void onImageItemClick(Context context, XNineGridView nineGridView, int index,
                                         ArrayList<ImageInfo> imageInfos) {
                if (listener != null) {
                    listener.onPhotoClick(PhotoConverter.toPhotoBeans(imageInfos), index);
                }
            }
        };

        // Configures the grid fluently and sets the adapter last: at most 9 images, spacing 8, and
        // the x1, x2 and x4 fill modes shown.
        imageGrid.imageLoader(new XImageLoader() {

                    @Override
                    public void onDisplayImage(Context context, ImageView imageView, String url) {
                        // DiskCacheStrategy.RESULT makes Glide store the final transformed image
                        // on disk; bg_img_default is shown until the load finishes.
                        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.bg_img_default).into(imageView);
                    }
                }).maxNum(9).spacing(8).x1FillMode(X1FillMode.MATCH_PARENT).x2FillMode(X2FillMode.MODE_11)
                .x4FillMode(X4FillMode.MODE_3X1).setAdapter(imageGridAdapter);
    }

    /**
     * Three cases. If there is a view listener and the adapter already exists for these likes and
     * position, only the expand state is refreshed. If there is no adapter yet, the grid is set up
     * in full. Otherwise the layout manager and adapter are replaced using the new likes.
     */
    public void bindSubscribers(boolean hasViewListener, final BodyClickListener listener,
                                final BlogIndexDataBean bean, final ArrayList<BlogLikeDataBean> likes, final int position) {
        // The fast path compares likes by reference, so a new list with the same contents still
        // rebuilds the adapter. Until the posted runnable below has run, subscriberAdapter is
        // null, so a second bind in that window takes the setup branch again.
        if (hasViewListener && subscriberAdapter != null && likes == boundLikes && position == boundLikesPosition) {
            subscriberAdapter.setExpanded(bean.isLikeExpand());
            subscriberAdapter.notifyDataSetChanged();
        } else if (subscriberAdapter == null) {
            // Sets an 11-column grid; the adapter's item size below divides by the same 11.
            subscriberList.setLayoutManager(new GridLayoutManager(context, 11));
            ((SimpleItemAnimator) subscriberList.getItemAnimator()).setSupportsChangeAnimations(false);
            if (!likesDecorationAdded) {
                // Added only on the first setup; the flag keeps later setups from adding it again.
                subscriberList.addItemDecoration(new SpaceItemDecoration(3, false, 1));
                likesDecorationAdded = true;
            }
            // Posted so the list has been measured before getMeasuredWidth() is read. Each item is
            // (width - 30) / 11 with integer division, so 1080 px gives 1050 / 11 = 95 px.
            subscriberList.post(new Runnable() {

                        @Override
                        public void run() {
                            subscriberAdapter = new MarketWorldSubscriberAdapter(context, likes,
                                    (subscriberList.getMeasuredWidth() - 30) / 11);
                            subscriberAdapter.setExpanded(bean.isLikeExpand());
                            // Stable ids must be set before setAdapter, because
                            // RecyclerView.Adapter throws if this is changed once observers are
                            // registered.
                            subscriberAdapter.setHasStableIds(true);
                            subscriberAdapter
                                    .setOnViewAllSubscribersListener(new MarketWorldSubscriberAdapter.SubscriberClickListener() {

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
                            subscriberList.setAdapter(subscriberAdapter);
                        }
                    });

        } else {
            // Replaces the layout manager and the adapter but not the decoration, which stays from
            // the first setup.
            subscriberList.setLayoutManager(new GridLayoutManager(context, 11));
            ((SimpleItemAnimator) subscriberList.getItemAnimator()).setSupportsChangeAnimations(false);
            // Same posted construction as the setup branch; the old adapter stays attached until
            // the runnable swaps it out.
            subscriberList.post(new Runnable() {

                        @Override
                        public void run() {
                            subscriberAdapter = new MarketWorldSubscriberAdapter(context, likes,
                                    (subscriberList.getMeasuredWidth() - 30) / 11);
                            subscriberAdapter.setExpanded(bean.isLikeExpand());
                            subscriberAdapter.setHasStableIds(true);
                            subscriberAdapter
                                    .setOnViewAllSubscribersListener(new MarketWorldSubscriberAdapter.SubscriberClickListener() {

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
                            subscriberList.setAdapter(subscriberAdapter);
                        }
                    });

        }
        // Recorded right away rather than inside the runnable, so the next call's fast-path check
        // sees these values, although that check also needs the adapter to exist.
        boundLikes = likes;
        boundLikesPosition = position;
    }

    /**
     * Requires subscriberAdapter to exist, meaning the runnable posted by bindSubscribers has
     * already run; otherwise this throws NullPointerException.
     */
    public void setSubscribersExpanded(boolean expanded) {
        subscriberAdapter.setExpanded(expanded);
        subscriberAdapter.notifyDataSetChanged();
    }

    /**
     * Caps the address at 16 characters plus an ellipsis. A 20-character address shows its first
     * 16 characters followed by "..." (19 in all), while 16 or fewer are shown whole. The address
     * must not be null.
     */
    public void bindAddress(BlogIndexDataBean bean) {
        String address = bean.getAddress();
        if (address.length() > 16) {
            address = address.substring(0, 16) + "...";
        }
        addressText.setText(address);
    }

    /**
     * Builds a fresh vertical layout manager and adapter on every bind, so the expand state comes
     * only from the bean. The view-all and collapse callbacks report the row position.
     */
    public void bindComments(final BodyClickListener listener, final BlogIndexDataBean bean,
            final ArrayList<BlogCommentDataBean> comment, final int position) {
        replyAdapter = new MarketWorldReplyAdapter(context, comment);
        replyAdapter.setExpanded(bean.isCommentExpand());
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentList.setAdapter(replyAdapter);
        replyAdapter.setOnViewAllCommentListener(new MarketWorldReplyAdapter.ViewAllListener() {
            @Override
            public void onViewAll() {
                if (listener != null) {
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
     * Must run after bindComments, since it attaches to the current replyAdapter. targetPosition
     * indexes the bean's comment list, so that list has to match what the adapter shows. Tapping
     * one's own comment shows a toast instead of calling onReplyClick.
     */
    public void setCommentClickListener(final BodyClickListener listener, final BlogIndexDataBean comment,
                                        final int position) {
        replyAdapter.setOnItemClickListener(new MarketWorldReplyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int targetPosition) {
                BlogCommentDataBean commentBean = comment.getComment().get(targetPosition);
                if (!isSelf(commentBean.getUid())) {
                    if (listener != null) {
                        listener.onReplyClick(position, targetPosition);
                    }
                } else {
                    ToastUtils2.showToast("自己无法回复自己");
                }
            }
        });
    }

    public void setCommentCount(String commentCount) {
        likeCountText.setText(commentCount);
    }

    public void setSubscriberClickListener(final BodyClickListener listener, final int position) {
        subscriberClickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(position);
                }
            }
        });
    }

    public void setImageClickListener(final BodyClickListener listener, final int position) {
        zanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(zanIcon, position);
                }
            }
        });
    }

    public void setCardClickListener(final BodyClickListener listener, final String url, final int position) {
        if (listener != null) {
            subscriberLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(url, position);
                }
            });
        } else {
            subscriberLayout.setOnClickListener(null);
        }
    }

    /**
     * A null listener removes the layout's click handler, so the row does not keep the previous
     * post's callback.
     */
    public void setReplyClickListener(final BodyClickListener listener, final int position) {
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

    public void setLikeCount(String likeCount) {
        commentCountText.setText(likeCount);
    }

    /**
     * is_zan equal to "1" means liked; anything else, including null, means not liked. The
     * animation flag is cleared once the animation plays, so a later rebind of the same bean sets
     * the static drawable instead of replaying it.
     */
    public void updateZanState(BlogIndexDataBean data) {
        boolean isZaned = "1".equals(data.getIs_zan());
        boolean isAnimate = data.isZanAnim();
        if (isZaned) {

            if (isAnimate) {
                animator.like(zanIcon);
                data.setZanAnim(false);
            } else {
                zanIcon.setBackgroundResource(R.drawable.ic_cell_zan_set);
            }
        } else {
            if (isAnimate) {
                animator.unlike(zanIcon);
                data.setZanAnim(false);
            } else {
                zanIcon.setBackgroundResource(R.drawable.ic_cell_zan_default);
            }
        }
    }

    /**
     * A null listener clears the handler so a recycled row does not keep the previous post's
     * avatar callback.
     */
    public void setAvatarClickListener(final BodyClickListener listener, final int position, final BlogIndexDataBean bean,
                                       final String uid) {
        if (listener != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(position, bean, uid);
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }

    public void setMoreClickListener(final BodyClickListener listener, final int position) {
        if (listener != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reports the button's bottom edge in screen coordinates: a top of 300 px on
                    // screen plus a height of 60 px gives y = 360. Sizes are read at tap time,
                    // when layout is done.
                    int[] location = new int[2];
                    moreButton.getLocationOnScreen(location);
                    int width = moreButton.getMeasuredWidth();
                    int y = moreButton.getMeasuredHeight() + location[1];
                    listener.onMoreMenuClick(y, width, position);
                }
            });
        } else {
            moreButton.setOnClickListener(null);
        }
    }

    /**
     * Routes taps on the expand layout to onCommentClick with the row position; a null listener
     * clears the handler.
     */
    public void setExpandClickListener(final BodyClickListener listener, final int position) {
        if (listener != null) {
            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(position);
                }
            });
        } else {
            expandLayout.setOnClickListener(null);
        }
    }

    public void setExpandTextVisible(boolean visible) {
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

    public void setAvatarVisible(boolean visible) {
        if (visible) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike the other toggles here, which use GONE, keeps the indicator's
            // space reserved in the layout.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides all three icons first so a recycled holder never shows a stale one. Then 3 shows
     * moreButton, 1 shows iconType1, 2 shows iconType2, and any other value leaves all three
     * hidden.
     */
    public void setIconType(int iconType) {
        moreButton.setVisibility(View.GONE);
        iconType1.setVisibility(View.GONE);
        iconType2.setVisibility(View.GONE);

        switch (iconType) {
            case 3:
                moreButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                iconType1.setVisibility(View.VISIBLE);
                break;
            case 2:
                iconType2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setSubscriberVisible(boolean visible) {
        if (visible) {
            subscriberLayout.setVisibility(View.VISIBLE);
        } else {
            subscriberLayout.setVisibility(View.GONE);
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

    public void setCommentListVisible(boolean visible) {
        if (visible) {
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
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
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    public void setBubbleVisible(boolean visible) {
        if (visible) {
            bubbleView.setVisibility(View.VISIBLE);
        } else {
            bubbleView.setVisibility(View.GONE);
        }
    }

    public void setExpandLayoutVisible(boolean visible) {
        if (visible) {
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断该用户是不是登录者自己
     */
    public boolean isSelf(String userId) {
        // Compares against the uid in the stored user info; throws NullPointerException when
        // userId is null.
        return userId.equals(AppPrefs.getInstance(context).getUserInfo().getUid());
    }

}
