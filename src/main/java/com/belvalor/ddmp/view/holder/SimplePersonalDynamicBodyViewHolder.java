/*
 * Binds one personal post row in a RecyclerView: author header, collapsible text, a three-image
 * grid, address, like state and action buttons. create inflates the row layout, and the
 * constructor looks up every child view once. An adapter then calls the public setters and bind
 * methods for each position. Because holders are recycled, each bind either resets the state it
 * touches or replaces or clears the click listener, so nothing carries over from an earlier item.
 * Click handlers pass the position and, where relevant, the bean back to a DynamicActionListener,
 * which decides what happens.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.BlogAlbumDataBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PersonalDynamicAnimator;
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
import unnamed.DisplayUtils;
import unnamed.DynamicActionListener;
import unnamed.EmojiManager;
import unnamed.ImageLoader2;
import com.bumptech.glide.Glide;
import unnamed.LogUtil;
import unnamed.PhotoConverter;
import unnamed.TextHelper;

/**
 * self-dynamic体布局
 */

public class SimplePersonalDynamicBodyViewHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView nameText;
    private TextView timeText;
    private TextView subTitleText;
    private TextView countText;
    private ImageView typeIconOne;
    private ImageView typeIconTwo;
    private ImageView menuButton;
    private TextView flagText;
    private TextView contentText;
    private TextView expandText;
    private XNineGridView imageGrid;
    private TextView addressText;
    private LinearLayout shareLayout;
    private TextView titleText;
    private TextView dateText;
    private LinearLayout collectLayout;
    private View dividerView;
    private LinearLayout forwardLayout;
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    private SwipeMenuListView swipeMenuList;
    private BubbleView bubbleView;
    private LinearLayout footerLayout;
    private LinearLayout replyLayout;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    /**
     * Runs the like and unlike animations on likeIcon; updateLikeState uses it.
     */
    private PersonalDynamicAnimator animator = new PersonalDynamicAnimator();
    private Context context;
    /**
     * Padding around the single-line grey text style, converted from 4dp vertical and 3dp
     * horizontal. It is computed once per process from the application's display metrics.
     */
    private static final int verticalPadding  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private static final int horizontalPadding  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3, BaseApplication.getInstance().getResources().getDisplayMetrics());
    /**
     * Width available to the post text: the screen width minus 16dp. bindContent passes it to
     * TextHelper to count lines before deciding how to collapse the text.
     */
    private final float contentWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance()) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, BaseApplication.getInstance().getResources().getDisplayMetrics());
    public SimplePersonalDynamicBodyViewHolder(View itemView) {
        super(itemView);
        // The context is kept for image loading, the grid adapter and AppPrefs lookups.
        this.context = itemView.getContext();
        this.avatarView = (ImageView) itemView.findViewById(R.id.item_avatar);
        this.badgeView = (ImageView) itemView.findViewById(R.id.view_badge);
        this.nameText = (TextView) itemView.findViewById(R.id.item_name);
        this.timeText = (TextView) itemView.findViewById(R.id.item_time);
        this.subTitleText = (TextView) itemView.findViewById(R.id.item_sub_title);
        this.menuButton = (ImageView) itemView.findViewById(R.id.item_menu);
        this.flagText = (TextView) itemView.findViewById(R.id.item_flag);
        this.typeIconOne = (ImageView) itemView.findViewById(R.id.item_type_icon_1);
        this.typeIconTwo = (ImageView) itemView.findViewById(R.id.item_type_icon_2);
        this.countText = (TextView) itemView.findViewById(R.id.item_count);
        this.contentText = (TextView) itemView.findViewById(R.id.item_content);
        this.expandText = (TextView) itemView.findViewById(R.id.item_expand);
        this.likeIcon = (ImageView) itemView.findViewById(R.id.item_like_icon);
        this.likeLayout = (LinearLayout) itemView.findViewById(R.id.item_like_layout);
        this.imageGrid = (XNineGridView) itemView.findViewById(R.id.image_grid);
        this.replyLayout = (LinearLayout) itemView.findViewById(R.id.item_reply_layout);
        this.addressText = (TextView) itemView.findViewById(R.id.item_address);
        this.shareLayout = (LinearLayout) itemView.findViewById(R.id.item_share);
        this.titleText = (TextView) itemView.findViewById(R.id.item_title);
        this.dateText = (TextView) itemView.findViewById(R.id.item_date);
        this.collectLayout = (LinearLayout) itemView.findViewById(R.id.item_collect);
        this.dividerView = itemView.findViewById(R.id.view_divider);
        this.forwardLayout = (LinearLayout) itemView.findViewById(R.id.item_forward_layout);
        this.footerLayout = (LinearLayout) itemView.findViewById(R.id.item_footer_layout);
        this.topRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_top);
        this.bottomRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_bottom);
        this.swipeMenuList = (SwipeMenuListView) itemView.findViewById(R.id.swipe_menu_list);
        this.bubbleView = (BubbleView) itemView.findViewById(R.id.view_bubble);
    }

    public static SimplePersonalDynamicBodyViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_dynamic_body_item, parent, false);
        // The inflated tree goes through AutoLayoutHelper before the holder captures its child
        // views.
        AutoLayoutHelper.getInstance().apply(rootView);
        return new SimplePersonalDynamicBodyViewHolder(rootView);
    }

    public void loadAvatar(String path) {
        ImageLoader2.getInstance().loadCircleImage(this.context, path, this.avatarView, R.drawable.pic_default_avatar);
    }

    public void setNameText(String name) {
        nameText.setText(name);
    }

    public void setTimeText(String time) {
        timeText.setText(time);
    }

    public void setSubTitleText(String subTitle) {
        subTitleText.setText(subTitle);
    }

    public void setCountText(String count) {
        countText.setText(count);
    }

    public void bindContent(final DynamicActionListener listener, final DynamicIndexDataBean bean, final int position) {

        // Clears any line limit left by a previously bound item before the new text is measured
        // and set.
        contentText.setMaxLines(Integer.MAX_VALUE);
        EmojiManager.setTextWithEmoji(contentText, bean.getContent());
        // Once the bean is flagged to show full text, the text is never collapsed, and both the
        // click handler and the expand link are removed.
        if (bean.isShowFullText()) { //显示全文
            contentText.setOnClickListener(null);
            resetContentStyle();
            setExpandVisible(false);

        } else { //折叠文本
            // 获取当前文本行数
            int lines = TextHelper.getTextLineCount(contentWidth, 15, bean.getContent());
            if (lines <= 2) { //不超过两行
                setExpandVisible(false);
                resetContentStyle();
                contentText.setOnClickListener(null);

            } else if (lines < 20) { //2行 到 20行间的文本（不含2行；不含20行）
                resetContentStyle();
                contentText.setMaxLines(2);
                contentText.setEllipsize(TextUtils.TruncateAt.END);

                setExpandVisible(true);
                contentText.setOnClickListener(null);
                expandText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBodyClick(false, bean, position);
                        }
                    }
                });

            } else if (lines >= 20) { //大于等于20行
                setExpandVisible(false);
                contentText.setMaxLines(1);
                applyHighlightStyle();
                contentText.setEllipsize(TextUtils.TruncateAt.END);
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBodyClick(true, bean, position);
                        }
                    }
                });

            } else {
                setExpandVisible(false);
            }
        }
    }

    /**
     * 重置文本样式
     */
    private void resetContentStyle() {
        // Undoes the padding and grey background that applyHighlightStyle may have left on a
        // recycled view.
        contentText.setPadding(0, 0, 0, 0);
        contentText.setBackgroundColor(Color.WHITE);
    }

    /**
     * 长文本单行显示时的灰底样式
     */
    private void applyHighlightStyle() {
        contentText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        contentText.setBackgroundColor(0xFFFCFCFC);
    }
    /**
     * A new adapter is built on every bind. The albums list is copied into an ImageInfo list,
     * which compiles only because BlogAlbumDataBean is an ImageInfo. A tap converts the grid's
     * image infos with PhotoConverter and reports the tapped index.
     */
    public void bindImages(List<BlogAlbumDataBean> albums, final DynamicActionListener listener) {

        XNineGridViewAdapter nineGridViewAdapter = new XNineGridViewAdapter(context, new ArrayList<ImageInfo>(albums)) {

            @Override
            public void onImageItemClick(Context context, XNineGridView nineGridView, int index, ArrayList<ImageInfo> imageInfo) {
                if (listener != null) {
                    listener.onPhotoClick(PhotoConverter.toPhotoBeans(imageInfo), index);
                }
            }
        };

        imageGrid
                .imageLoader(new XImageLoader() {
                    @Override
                    public void onDisplayImage(Context context, ImageView imageView, String url) {
                        // Each cell loads its URL through Glide and shows the default image until
                        // the load finishes.
                        Glide
                                .with(context)
                                .load(url)
                                .placeholder(R.drawable.pic_default_img)
                                .into(imageView);
                    }


                }).maxNum(3) //最大显示数量
                .spacing(8) //间距
                .x1FillMode(X1FillMode.MATCH_PARENT) //设置9宫格控件宽高都为match_parent时，控制单张图片显示模式
                .x2FillMode(X2FillMode.MODE_11) //控制2张图片的显示模式（仅供显示两张图片有效）
                .x4FillMode(X4FillMode.MODE_3X1) //控制4张图片的显示模式
                .setAdapter(nineGridViewAdapter);
    }

    public void bindAddress(DynamicIndexDataBean bean) {
        String address = bean.getAddress();
        String shortAddress;
        // Addresses over 16 characters are cut to the first 16 plus "...", so a 20-character
        // address becomes 19 characters. A null address throws here.
        if (address.length() > 16) {

            shortAddress = address.substring(0, 16) + "...";
        } else {

            shortAddress = address;
        }
        addressText.setText(shortAddress);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void bindShareClick(final DynamicActionListener listener, final int position) {
        // The listener is checked only at click time, so a no-op handler is still attached when
        // listener is null.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(position);
                }
            }
        });
    }

    public void bindLikeClick(final DynamicActionListener listener, final int position) {
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // likeIcon is passed along so the receiver can act on the icon itself.
                    listener.onZanClick(likeIcon, position);
                }
            }
        });
    }
    public void bindForwardClick(final DynamicActionListener listener, final String id, final int position) {
        // Unlike the share and like bindings, a null listener here removes the handler, so a
        // recycled row keeps no stale callback.
        if (listener != null) {
            forwardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTextAction(id, position);
                }
            });
        } else {
            forwardLayout.setOnClickListener(null);
        }
    }

    public void bindCollectClick(final DynamicActionListener listener, final int position) {
        if (listener != null) {
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(position);
                }
            });
        } else {
            collectLayout.setOnClickListener(null);
        }
    }

    public void setDateText(String date) {
        dateText.setText(date);
    }

    /**
     * A liked post is marked by is_zan equal to "1". The zanAnim flag is consumed: it is set back
     * to false on the bean after one animation, so rebinding the same item shows the static icon
     * instead of replaying the animation.
     */
    public void updateLikeState(DynamicIndexDataBean data) {
        boolean isLike = "1".equals(data.getIs_zan());
        boolean isZanAnim = data.isZanAnim();

        if (isLike) {
            if (isZanAnim) { //点赞
                animator.like(likeIcon);
                data.setZanAnim(false);

            } else {
                likeIcon.setBackgroundResource(R.drawable.xiangq_xintubiao); //已点赞
            }
        } else {
            if (isZanAnim) { //取消点赞
                animator.unlike(likeIcon);
                data.setZanAnim(false);

            } else {
                likeIcon.setBackgroundResource(R.drawable.xiangq_dazhongxintu);
            }
        }
    }
    public void bindItemClick(final DynamicActionListener listener, final int position, final DynamicIndexDataBean bean, final String uid) {
        if (listener != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareAction(position, bean, uid);
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }

    public void bindMenuClick(final DynamicActionListener listener, final int position) {
        if (listener != null) {
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the screen y of the button's bottom edge and its width. For example,
                    // a button at screen y 300 with a measured height of 40 reports y 340.
                    int[] location = new int[2];
                    menuButton.getLocationOnScreen(location);
                    int btnWidth = menuButton.getMeasuredWidth();
                    int y = location[1] + menuButton.getMeasuredHeight();
                    listener.onRangeChanged(y, btnWidth, position);
                }
            });
        } else {
            menuButton.setOnClickListener(null);
        }
    }

    public void bindReplyClick(final DynamicActionListener listener, final int position) {
        if (listener != null) {
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReplyClick(position);
                }
            });
        } else {
            replyLayout.setOnClickListener(null);
        }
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
     * Hiding uses INVISIBLE rather than GONE, so the badge keeps its space in the layout.
     */
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据类型显示对应图标，其他类型全部隐藏
     *
     * @param type 1、2、3 各对应一个图标
     */
    public void setTypeIcon(int type) {
        // All three views are hidden first so the previous item's icon never stays visible. Type
        // 1, 2 or 3 then shows one of them, and any other value leaves all three hidden.
        menuButton.setVisibility(View.GONE);
        typeIconOne.setVisibility(View.GONE);
        typeIconTwo.setVisibility(View.GONE);
        switch (type) {
            case 1:
                typeIconOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                typeIconTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                menuButton.setVisibility(View.VISIBLE);
                break;
        }
    }
    public void setActionVisible(boolean visible) {
        if (visible) {
            forwardLayout.setVisibility(View.VISIBLE);
        } else {
            forwardLayout.setVisibility(View.GONE);
        }
    }

    public void setCollectVisible(boolean visible) {
        if (visible) {
            collectLayout.setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.GONE);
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

    public void setBubbleVisible(boolean visible) {
        if (visible) {
            bubbleView.setVisibility(View.VISIBLE);
        } else {
            bubbleView.setVisibility(View.GONE);
        }
    }

    public void setReplyVisible(boolean visible) {
        if (visible) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the given id with the uid of the stored login bean. A null ddid throws instead of
     * returning false.
     */
    public boolean isCurrentUser(String ddid) {
        LogUtil.log("testttttttt1"+ddid);
        LogUtil.log("testttttttt2"+AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid());
        if (ddid.equals(AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid())) {
            return true;
        } else {
            return false;
        }
    }

}
