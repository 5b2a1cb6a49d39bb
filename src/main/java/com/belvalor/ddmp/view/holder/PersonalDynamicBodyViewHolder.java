/*
 * Binds one post into a recycled RecyclerView row. The constructor looks up each child view once,
 * and the caller then calls the bind and set methods for each position to fill text, images,
 * likers, comments, the swipe menu and click handlers. No click handler acts on its own; each
 * forwards the row position, and sometimes the post or a view, to a DynamicItemListener. Some
 * state outlives a single bind: subscriberAdapter, the last bound liker list and position, and the
 * decoration flag together decide whether the liker grid is rebuilt. setSubscriberExpanded relies
 * on bindSubscribers having created subscriberAdapter, and setCommentClickListener relies on
 * bindComments having created replyAdapter.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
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
import com.belvalor.ddmp.adapter.PersonalDynamicReplyAdapter;
import com.belvalor.ddmp.adapter.PersonalDynamicSubscriberAdapter;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.BlogAlbumDataBean;
import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PersonalDynamicAnimator;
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
import unnamed.DisplayUtils;
import unnamed.DynamicItemListener;
import unnamed.EmojiManager;
import unnamed.ImageLoader2;
import com.bumptech.glide.Glide;
import unnamed.PhotoConverter;
import unnamed.TextHelper;
import unnamed.ToastUtils2;

public class PersonalDynamicBodyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Liker grid adapter, assigned only inside a runnable that bindSubscribers posts, so it stays
     * null until the first such runnable has run.
     */
    private PersonalDynamicSubscriberAdapter subscriberAdapter;
    /**
     * Replaced by a new instance on every bindComments call; setCommentClickListener attaches its
     * handler to whichever instance is current.
     */
    private PersonalDynamicReplyAdapter replyAdapter;
    /**
     * Identity of the liker list passed to the last bindSubscribers call. It is compared with ==
     * rather than equals, so an equal but newly built list counts as a change and the adapter is
     * rebuilt.
     */
    private ArrayList<BlogLikeDataBean> boundSubscriberList;
    /**
     * Adapter position of the last bindSubscribers call. It starts at -1, so it cannot match a
     * real position before the first bind.
     */
    private int boundSubscriberPosition = -1;
    /**
     * Set once the spacing decoration is added. Decorations accumulate on a RecyclerView, so
     * without this flag repeated set-ups would stack extra spacing on the same grid.
     */
    private boolean subscriberDecorationAdded;
    /**
     * Paddings for the tinted one-line style, converted from dp to px once at class load using the
     * application's display metrics. For example, at density 2.0 the 4 dp vertical padding becomes
     * 8 px and the 3 dp horizontal padding becomes 6 px.
     */
    private static final int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private static final int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private Context context;
    /**
     * Created once per holder and used by updateLikeIcon to play the like and unlike animations on
     * likeView.
     */
    private PersonalDynamicAnimator animator;

    private ImageView avatarView;
    private ImageView verifiedView;
    private TextView nameView;
    private TextView subtitleView;
    private TextView timeView;
    private ImageView thirdIconView;
    private ImageView firstIconView;
    private ImageView secondIconView;
    private TextView labelView;
    private TextView dateView;
    private TextView contentView;
    private TextView expandView;
    private XNineGridView imageGridView;
    private LinearLayout actionLayout;
    private TextView addressView;
    private LinearLayout forwardLayout;
    private TextView fansCountView;
    private ImageView likeView;
    private TextView commentCountView;
    private LinearLayout replyLayout;
    private LinearLayout shareLayout;
    private RecyclerView subscriberRecyclerView;
    private View dividerView;
    private LinearLayout bottomLayout;
    private BubbleView bubbleView;
    private LinearLayout likeLayout;
    private RecyclerView replyRecyclerView;
    private SwipeMenuListView swipeListView;

    // 设置内容的宽度
    private final float contentWidth = (float) (DisplayUtils.getScreenWidth(BaseApplication.getInstance()) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            16, BaseApplication.getInstance().getResources().getDisplayMetrics()));


    /**
     * Each child view is looked up once here. Later rebinds reuse these references instead of
     * searching the row's view tree again.
     */
    public PersonalDynamicBodyViewHolder(View itemView) {
        super(itemView);
        animator = new PersonalDynamicAnimator();
        // The row's context, reused for image loading, layout managers, adapters and the login
        // lookup in isSelf.
        this.context = itemView.getContext();
        // 实例化item控件对象
        avatarView = itemView.findViewById(R.id.avatarCircleImageView);
        verifiedView = itemView.findViewById(R.id.verifiedCircleImageView);
        nameView = itemView.findViewById(R.id.nameTextView);
        timeView = itemView.findViewById(R.id.timeTextView);
        subtitleView = itemView.findViewById(R.id.subTitleTextView);
        thirdIconView = itemView.findViewById(R.id.thirdImageView);
        labelView = itemView.findViewById(R.id.labelTextView);
        firstIconView = itemView.findViewById(R.id.firstImageView);
        secondIconView = itemView.findViewById(R.id.secondImageView);
        dateView = itemView.findViewById(R.id.dateTextView);
        contentView = itemView.findViewById(R.id.contentTextView);
        expandView = itemView.findViewById(R.id.expandTextView);
        likeView = itemView.findViewById(R.id.likeImageView);
        likeLayout = itemView.findViewById(R.id.likeLayout);
        imageGridView = itemView.findViewById(R.id.imageGridView);
        actionLayout = itemView.findViewById(R.id.actionLayout);
        addressView = itemView.findViewById(R.id.addressTextView);
        forwardLayout = itemView.findViewById(R.id.forwardLayout);
        fansCountView = itemView.findViewById(R.id.fansCountTextView);
        commentCountView = itemView.findViewById(R.id.commentCountTextView);
        shareLayout = itemView.findViewById(R.id.shareLayout);
        dividerView = itemView.findViewById(R.id.divider);
        replyLayout = itemView.findViewById(R.id.replyLayout);
        bottomLayout = itemView.findViewById(R.id.bottomLayout);
        subscriberRecyclerView = itemView.findViewById(R.id.subscriberRecyclerView);
        replyRecyclerView = itemView.findViewById(R.id.replyRecyclerView);
        swipeListView = itemView.findViewById(R.id.swipeListView);
        bubbleView = itemView.findViewById(R.id.bubbleView);
    }

    /**
     * 生成View并AutoLayout适配后传递给ViewHolder
     * @param parent 父View
     */
    public static PersonalDynamicBodyViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. AutoLayoutHelper
        // adjusts the inflated tree before the constructor caches its children, so the cached
        // views are the adjusted ones.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_item_body, parent, false);
        AutoLayoutHelper.getInstance().adjust(itemView);
        return new PersonalDynamicBodyViewHolder(itemView);
    }

    /**
     * 加载头像
     * @param avatarURL 头像URL
     */
    public void loadAvatar(final String avatarURL) {
        ImageLoader2.getInstance().loadCircleImage(context, avatarURL, avatarView, R.drawable.sl_default_circle_image);
    }

    /**
     * 设置动态标题
     * @param name 标题文本
     */
    public void setNameText(final String name) {
        nameView.setText(name);
    }

    /**
     * 设置时间标题
     * @param time 时间标题
     */
    public void setTimeText(final String time) {
        timeView.setText(time);
    }

    /**
     * 设置署名标题
     * @param subtitle 署名标题
     */
    public void setSubtitleText(final String subtitle) {
        subtitleView.setText(subtitle);
    }

    /**
     * 设置日期标题
     * @param date 日期文本
     */
    public void setDateText(final String date) {
        dateView.setText(date);
    }

    /**
     * 绑定文本内容
     * @param listener 监听器
     * @param item     动态数据
     * @param position item位置
     */
    public void bindContent(final DynamicItemListener listener, final DynamicIndexDataBean item, final int position) {
        // A recycled row may still carry the 5-line or 1-line limit from a previous post, so the
        // limit is lifted before the new text is set and limited again below.
        contentView.setMaxLines(Integer.MAX_VALUE);  // 这里对文本进行重置
        EmojiManager.setTextWithEmoji(contentView, item.getContent());  // 设置文本内容，使得文本中的表情符号可以生效

        // 根据参数进行显示文本
        if (item.isShowFullText()) {
            // 显示全文
            contentView.setOnClickListener(null);
            // Showing the full text also drops any click handler left over from the one-line
            // preview, so tapping the text no longer reports a toggle.
            applyPlainStyle();  // 设置文本样式（背景白色，补丁为0）
            setExpandVisible(false);  // 隐藏展开提示文本框
        } else {
            // 部分显示
            // 根据当前文本的行数设置是否显示全部文本
            int textLineCount = TextHelper.getTextLineCount(contentWidth, 15, item.getContent());  // 获取文本内容行数
            // The line count comes from TextHelper using contentWidth (screen width minus 16 dp),
            // not from the laid-out view, so the choice is made before layout. For example, 3
            // lines shows everything, 12 lines shows five with the expand link, and 25 lines
            // collapses to one tinted line that opens the full text when tapped.
            if (textLineCount <= 5) {
                // 小于等于五行代表可显示全部，隐藏展开组件
                setExpandVisible(false);
                applyPlainStyle();  // 设置文本样式（背景白色，补丁为0）
                contentView.setOnClickListener(null);
            } else if (textLineCount > 5 && textLineCount < 20) {
                // 大于5行小于20行的文本显示一部分并设置省略文字内容
                applyPlainStyle();  // 设置文本样式（背景白色，补丁为0）
                contentView.setMaxLines(5);  // 限制显示五行
                // The ellipsis marks the cut after line five; the view still holds the whole text
                // and only its display is limited.
                contentView.setEllipsize(TextUtils.TruncateAt.END);  // 设置文本省略样式
                setExpandVisible(true);  // 显示展开组件

                // 设置全文文本监听
                contentView.setOnClickListener(null);  // 解绑监听事件
                // This holder never sets showFullText itself. Tapping the expand link only reports
                // false, with the post and position, to the listener, and that false marks the
                // 6-to-19-line case.
                expandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用监听方法
                        if (listener != null) {
                            listener.onFullTextToggle(false, item, position);
                        }
                    }
                });
            } else if (textLineCount >= 20) {
                // The expand link stays hidden here because the whole content view takes the tap
                // instead.
                setExpandVisible(false);
                // 大于20行的文本以一行的方式显示
                contentView.setMaxLines(1);
                // The tinted background and padding set this one-line preview apart from normal
                // text. The whole text view becomes the tap target and reports true to
                // onFullTextToggle.
                applyTintStyle();  // 设置文本样式（背景浅色，带有补丁内容）
                contentView.setEllipsize(TextUtils.TruncateAt.END);  // 设置文本省略样式

                // 设置全文文本监听
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用监听方法
                        if (listener != null) {
                            listener.onFullTextToggle(true, item, position);
                        }
                    }
                });
            } else {
                setExpandVisible(false);
            }
        }
    }

    /**
     * Used by every case except the one-line preview, and it undoes any padding and tint that a
     * recycled row kept from applyTintStyle.
     */
    private void applyPlainStyle() {
        // 设置文本样式的代码
        contentView.setPadding(0, 0, 0, 0); // 填充为0
        contentView.setBackgroundColor(0xFFFFFFFF);  // 设置文本背景为白色
    }

    /**
     * The paddings come from the class-level dp values, so the tinted text sits 3 dp in from the
     * sides and 4 dp from the top and bottom.
     */
    private void applyTintStyle() {
        // 设置文本样式的代码
        contentView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding); //设置文本内部填充
        contentView.setBackgroundColor(0xFFFCFCFC);  // 设置文本背景为浅灰色
    }

    /**
     * 绑定图片列表
     *
     * @param albumInfoList 图片列表
     */
    public void bindImages(final List<BlogAlbumDataBean> albumInfoList, final DynamicItemListener listener) {
        // 初始化九宫格图片适配器
        XNineGridViewAdapter adapter = new XNineGridViewAdapter(context, new ArrayList<ImageInfo>(albumInfoList)) {
            @Override
            public void onImageItemClick(Context context, XNineGridView nineGridView, int index, ArrayList<ImageInfo> imageInfoList) {
                // 重写item点击回调事件，根据回调的参数值执行监听
                if (listener != null) {
                    // The clicked index and the whole image list go to the listener;
                    // PhotoConverter turns the ImageInfo entries into the photo beans the listener
                    // takes.
                    listener.onImageClick(PhotoConverter.toPhotoBeans(imageInfoList), index);
                }
            }
        };

        // 设置九宫格图片格子参数和适配器
        imageGridView.imageLoader(new XImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                // Glide loads each grid cell and shows the placeholder until the URL loads. A new
                // adapter and loader are set on every bind, replacing those of the previous post,
                // and the grid allows at most 9 images with spacing 8.
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.shape_gridview_placeholder)  // 默认显示图片
                        .into(imageView);  // 加载图片到imageView控件内
            }
        }).maxNum(9).spacing(8).x1FillMode(X1FillMode.MATCH_PARENT).x2FillMode(X2FillMode.MODE_11).x4FillMode(X4FillMode.MODE_3X1).setAdapter(adapter);
    }

    /**
     * 绑定订阅人列表
     *
     * @param subscriberList 订阅人列表
     */
    public void bindSubscribers(final boolean isLogin, final DynamicItemListener listener, final DynamicIndexDataBean data,
                                final ArrayList<BlogLikeDataBean> subscriberList, final int position) {
        // Three cases. If logged in and an adapter exists for this list and position, only the
        // expand state is refreshed. If there is no adapter, the grid is set up once, including the
        // spacing decoration. Otherwise the adapter is rebuilt.
        if (isLogin && subscriberAdapter != null && subscriberList == boundSubscriberList && position == boundSubscriberPosition) {
            // 已有适配器时直接更新
            subscriberAdapter.setExpanded(data.isLikeExpand());  // 设置是否需要展开
            // Only the expand flag can differ here, so the existing adapter redraws in place
            // without a new layout manager or a posted rebuild.
            subscriberAdapter.notifyDataSetChanged();  // 立即更新
        } else if(subscriberAdapter == null) {
            // 初始化点赞人列表
            subscriberRecyclerView.setLayoutManager(new GridLayoutManager(context, 11));
            // 设置item更新动画，禁止change动画
            ((SimpleItemAnimator) subscriberRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // 添加列表边距装饰
            if (!subscriberDecorationAdded) {
                // This branch runs the first time the holder gets a liker list, so the flag is set
                // before the else branch below can run; that is why the else branch adds no
                // decoration of its own.
                subscriberRecyclerView.addItemDecoration(new SpaceItemDecoration(3, false, 1));
                subscriberDecorationAdded = true;
            }
            // 执行延迟事件设置
            subscriberRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // 设置适配器
                    subscriberAdapter = new PersonalDynamicSubscriberAdapter(context, subscriberList, (subscriberRecyclerView.getMeasuredWidth() - 30) / 11);
                    // Until this runnable runs, subscriberAdapter is still null. A second call
                    // made right away therefore cannot take the in-place update branch and goes
                    // through set-up again.
                    subscriberAdapter.setExpanded(data.isLikeExpand());  // 设置是否需要展开
                    subscriberAdapter.setHasStableIds(true);  // 重要属性，设置此属性实现局部更新
                    // 添加点击事件
                    subscriberAdapter.setOnViewAllSubscribersListener(new PersonalDynamicSubscriberAdapter.ViewAllSubscribersListener() {
                        @Override
                        public void onViewAll() {
                            // 调用监听事件
                            if (listener != null) {
                                // Both callbacks report only the row position; the expand state is
                                // read back from data.isLikeExpand on the next bind.
                                listener.onLikeListToggle(position);
                            }
                        }

                        @Override
                        public void onCollapse() {
                            // 调用监听事件
                            if (listener != null) {
                                listener.onLikeCollapseClick(position);
                            }
                        }
                    });
                    // The adapter is attached last, so the grid keeps its previous adapter, or
                    // stays empty, until the width, expand state and callbacks are all in place.
                    subscriberRecyclerView.setAdapter(subscriberAdapter);
                }
            });
        } else {
            // 初始化点赞人列表
            subscriberRecyclerView.setLayoutManager(new GridLayoutManager(context, 11));
            // 设置item更新动画，禁止change动画
            ((SimpleItemAnimator) subscriberRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // 执行延迟事件设置
            subscriberRecyclerView.post(new Runnable() {
                // Same build as the first-time branch, minus the decoration. It runs when the list
                // identity or position changed, or when isLogin is false, and the old adapter
                // stays attached until this runnable replaces it.
                @Override
                public void run() {
                    // 设置适配器
                    subscriberAdapter = new PersonalDynamicSubscriberAdapter(context, subscriberList, (subscriberRecyclerView.getMeasuredWidth() - 30) / 11);
                    subscriberAdapter.setExpanded(data.isLikeExpand());  // 设置是否需要展开
                    subscriberAdapter.setHasStableIds(true);  // 重要属性，设置此属性实现局部更新
                    // 添加点击事件
                    subscriberAdapter.setOnViewAllSubscribersListener(new PersonalDynamicSubscriberAdapter.ViewAllSubscribersListener() {
                        @Override
                        public void onViewAll() {
                            // 调用监听事件
                            if (listener != null) {
                                listener.onLikeListToggle(position);
                            }
                        }

                        @Override
                        public void onCollapse() {
                            // 调用监听事件
                            if (listener != null) {
                                listener.onLikeCollapseClick(position);
                            }
                        }
                    });
                    subscriberRecyclerView.setAdapter(subscriberAdapter);
                }
            });
        }
        // Recorded right away, before the posted runnable runs, so the next call compares against
        // this list and position.
        boundSubscriberList = subscriberList;
        boundSubscriberPosition = position;
    }

    /**
     * 设置点赞人列表是否展开
     *
     * @param isExpanded 是否展开
     */
    public void setSubscriberExpanded(boolean isExpanded) {
        // Precondition: a runnable posted by bindSubscribers must already have assigned
        // subscriberAdapter, because it is used here without a null check.
        subscriberAdapter.setExpanded(isExpanded);
        // 通知点赞列表改变
        subscriberAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定地址栏
     *
     * @param data 相应数据
     */
    public void bindAddress(DynamicIndexDataBean data) {
        String address = data.getAddress();
        // 如果长度超过16个字符就截取前16个字符
        String subAddress;
        // For example, a 20-character address becomes its first 16 characters plus "...", 19
        // characters in all, while 16 or fewer are shown unchanged. getAddress must return
        // non-null because length() is called on it directly.
        if (address.length() > 16) {
            subAddress = address.substring(0, 16) + "...";
        } else {
            subAddress = address;
        }
        addressView.setText(subAddress);
    }

    /**
     * 绑定评论列表
     *
     * @param replyList 评论列表
     */
    public void bindComments(final DynamicItemListener listener, final DynamicIndexDataBean data,
                             final ArrayList<DynamicCommentDataBean> replyList, final int position) {
        // 初始化评论列表适配器
        replyAdapter = new PersonalDynamicReplyAdapter(context, replyList);
        // A fresh adapter is built on every bind and stored in replyAdapter.
        // setCommentClickListener needs that adapter, so it must be called after this method for
        // the same row.
        replyAdapter.setExpanded(data.isCommentExpand());  // 设置是否需要展开
        // 初始化评论列表
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A new LinearLayoutManager is set on every bind as well, so no layout or scroll state
        // carries over from a recycled row.
        replyRecyclerView.setAdapter(replyAdapter);

        // 添加监听事件
        replyAdapter.setOnViewAllCommentListener(new PersonalDynamicReplyAdapter.ViewAllCommentListener() {
            @Override
            public void onViewAll() {
                if (listener != null) {
                    // Both callbacks pass only the row position; the expand state is read back
                    // from data.isCommentExpand on the next bind.
                    listener.onCommentListToggle(position);
                }
            }

            @Override
            public void onCollapse() {
                if (listener != null) {
                    listener.onCommentCollapseClick(position);
                }
            }
        });
    }

    /**
     * 绑定评论列表的监听事件
     *
     * @param listener 监听器
     * @param data     动态数据
     */
    public void setCommentClickListener(final DynamicItemListener listener, final DynamicIndexDataBean data, final int position) {
        // 添加监听事件
        replyAdapter.setOnItemClickListener(new PersonalDynamicReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int commentPosition) {
                // 获得当前点击的评论信息
                final DynamicCommentDataBean commentData = data.getComment().get(commentPosition);
                // 判断当前评论的用户ID是否是自己？，如果是自己就无法回复自己，进行提示,否则进入回复界面
                if (!isSelf(commentData.getUid())) {
                    if (listener != null) {
                        // commentPosition indexes data.getComment(), so that list must line up
                        // with the replyList given to bindComments. The listener hears only taps
                        // on other users' comments, because a tap on one's own comment shows a
                        // toast instead.
                        listener.onReplyClick(position, commentPosition);
                    }
                } else {
                    ToastUtils2.showToast("自己无法回复自己");
                }
            }
        });
    }

    /**
     * 设置菜单监听事件
     *
     * @param adapter         菜单使用的适配器
     * @param itemClickListener  动态主要内容的监听器
     * @param menuItemListener 菜单item监听器
     */
    public void bindMenu(BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener, SwipeMenuListView.OnMenuItemClickListener menuItemListener) {
        // 初始化菜单
        swipeListView.setAdapter(adapter);  // 设置适配器加载内容
        // Taps on the list's rows go to itemClickListener, and taps on the buttons revealed by a
        // swipe go to menuItemListener.
        swipeListView.setOnItemClickListener(itemClickListener);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                if (menu.getViewType() == 2) {
                    // Only rows whose view type is 2 get a swipe item, built from the inflated
                    // operator layout; rows of any other view type get an empty menu.
                    SwipeMenuItem openItem = new SwipeMenuItem(BaseApplication.getInstance());
                    View deleteMenuView = LayoutInflater.from(context).inflate(R.layout.layout_swipe_operator_menu, null);
                    AutoLayoutHelper.getInstance().adjust(deleteMenuView);  // AutoLayout适配
                    openItem.setChildView(deleteMenuView);
                    // add to menu
                    menu.addMenuItem(openItem);
                }
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);
        swipeListView.setOnMenuItemClickListener(menuItemListener);
    }

    /**
     * 设置粉丝数
     *
     * @param count 粉丝数
     */
    public void setForwardCount(final String count) {
        fansCountView.setText(count);
    }

    /**
     * 设置转发点击监听事件
     */
    public void setForwardClickListener(final DynamicItemListener listener,final int position) {
        forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForwardClick(position);
                }
            }
        });
    }

    /**
     * 设置点赞点击监听事件
     */
    public void setLikeClickListener(final DynamicItemListener listener, final int position) {
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(likeView, position);
                }
            }
        });
    }

    /**
     * 设置评论点击事件
     *
     * @param listener  监听器
     * @param name      用户名
     * @param itemPosition item位置
     */
    public void setReplyClickListener(final DynamicItemListener listener, final String name, final int itemPosition) {
        // A tap on replyLayout is reported as onDeleteClick with the given name and position. A
        // null listener clears any handler a recycled row still had.
        if (listener != null) {
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(name, itemPosition);
                }
            });
        } else {
            // 解绑事件
            replyLayout.setOnClickListener(null);
        }
    }

    /**
     * 设置分享点击事件
     *
     * @param listener     监听器
     * @param itemPosition item位置
     */
    public void setShareClickListener(final DynamicItemListener listener, final int itemPosition) {
        // As in the other setters here, a null listener removes the previous row's handler instead
        // of leaving it in place.
        if (listener != null) {
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareClick(itemPosition);
                }
            });
        } else {
            // 解绑事件
            shareLayout.setOnClickListener(null);
        }
    }

    /**
     * 设置评论数量
     *
     * @param count 评论数量
     */
    public void setCommentCount(String count) {
        commentCountView.setText(count);
    }

    /**
     * 更新点赞符号对象，并在满足条件后开启动画
     *
     * @param data 更新对象
     */
    public void updateLikeIcon(DynamicIndexDataBean data) {
        // 更新点赞图片
        final boolean isLike = "1".equals(data.getIs_zan()); //  是否已经点赞了？
        // Any is_zan other than "1", including null, counts as not liked. The animation flag is
        // cleared once the animation has played, so a later rebind of the same post only sets the
        // static icon. For example, "1" with the flag set plays the like animation once, and the
        // next bind shows icon_like directly.
        final boolean isAnim = data.isZanAnim();  // 是否需要执行点赞动画？
        if (isLike) {
            // 如果需要播放动画，就播放，并更新状态，否则直接更新图标
            if (isAnim) {
                animator.like(likeView);  // 执行点赞动画
                data.setZanAnim(false);  // 设置不需要播放点赞动画
            } else {
                likeView.setBackgroundResource(R.drawable.icon_like);
            }
        } else {
            // 如果需要播放动画，就播放，并更新状态，否则直接更新图标
            if (isAnim) {
                animator.unlike(likeView);  // 执行未点赞动画
                data.setZanAnim(false);  // 设置不需要播放点赞动画
            } else {
                likeView.setBackgroundResource(R.drawable.icon_unlike);
            }
        }
    }

    /**
     * 设置头像点击事件
     */
    public void setAvatarClickListener(final DynamicItemListener listener, final int position, final DynamicIndexDataBean data, final String uid) {
        if (listener != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row position, the post and the uid given by the caller.
                    listener.onAvatarClick(position, data, uid);
                }
            });
        } else {
            // 如果当点击监听为空时，这里应该对头像点击事件进行解绑定
            avatarView.setOnClickListener(null);
        }
    }

    /**
     * 设置更多点击事件
     *
     * @param listener 监听器
     * @param position item位置
     */
    public void setMoreClickListener(final DynamicItemListener listener, final int position) {
        // 设置按钮监听事件
        if (listener != null) {
            thirdIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    thirdIconView.getLocationOnScreen(location);  // 获取位置，返回的坐标是储存于数组中
                    int iconWidth = thirdIconView.getMeasuredWidth();  // 获取图片宽度
                    // y is the icon's bottom edge in screen coordinates: its top from
                    // getLocationOnScreen plus its measured height, for example 400 + 60 = 460.
                    // The icon width is passed along with it.
                    int y = location[1] + thirdIconView.getMeasuredHeight();
                    // 调用监听方法
                    listener.onMoreClick(y, iconWidth, position);  // y为对象底部高度
                }
            });
        } else {
            // 如果动作事件为空则对其进行解绑定事件
            thirdIconView.setOnClickListener(null);
        }
    }

    /**
     * 设置底层点击事件
     *
     * @param listener 监听器
     */
    public void setActionClickListener(final DynamicItemListener listener, final int position) {
        if (listener != null) {
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the action layout is reported as onCommentClick with the
                    // row position.
                    listener.onCommentClick(position);
                }
            });
        } else {
            // 解绑事件
            actionLayout.setOnClickListener(null);
        }
    }

    /**
     * 设置展开组件是否可见
     *
     * @param visible 是否可见
     */
    public void setExpandVisible(final boolean visible) {
        if (visible) {
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容组件是否可见
     *
     * @param visible 是否可见
     */
    public void setContentVisible(final boolean visible) {
        if (visible) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);  // 如果不设显示就隐藏并不占有宽度
        }
    }

    /**
     * 设置认证标记是否显示
     *
     * @param visible 是否显示
     */
    public void setVerifiedVisible(final boolean visible) {
        if (visible) {
            verifiedView.setVisibility(View.VISIBLE);
        } else {
            // Unlike the GONE used by most setters here, INVISIBLE keeps the mark's space, so the
            // surrounding layout does not change size when it toggles.
            verifiedView.setVisibility(View.INVISIBLE);  // 不显示隐藏并占有宽度
        }
    }

    /**
     * 设置按钮是否可见
     *
     * @param type 按钮类型：1、2、3
     */
    public void setIconType(final int type) {
        // 未选择按钮类型前先隐藏所有按钮
        thirdIconView.setVisibility(View.GONE);
        firstIconView.setVisibility(View.GONE);
        secondIconView.setVisibility(View.GONE);

        // Every call hides all three icons first, so a recycled row never shows two. 1, 2 and 3
        // reveal the first, second and third icon, and any other value leaves all three hidden.
        switch (type) {
            case 1:
                firstIconView.setVisibility(View.VISIBLE);
                break;
            case 2:
                secondIconView.setVisibility(View.VISIBLE);
                break;
            case 3:
                thirdIconView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置评论按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setReplyLayoutVisible(final boolean visible) {
        if (visible) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);  // 如果不设显示就隐藏并不占有宽度
        }
    }

    /**
     * 设置分享按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setShareLayoutVisible(final boolean visible) {
        if (visible) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE); //  如果不设显示就隐藏并不占有宽度
        }
    }

    /**
     * 设置item底部工具栏是否可见
     *
     * @param visible 是否可见
     */
    public void setBottomVisible(final boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // item底部布局不显示就隐藏并不占有位置
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞评论列表是否显示
     *
     * @param visible 是否显示
     */
    public void setCommentsVisible(final boolean visible) {
        if (visible) {
            replyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            replyRecyclerView.setVisibility(View.GONE);  // 不显示隐藏并不占有宽度
        }
    }

    /**
     * 设置图片表格是否显示
     *
     * @param visible 是否显示
     */
    public void setImageGridVisible(final boolean visible) {
        if (visible) {
            imageGridView.setVisibility(View.VISIBLE);
        } else {
            imageGridView.setVisibility(View.GONE); // 不显示则隐藏并不占有位置
        }
    }

    /**
     * 设置分割线是否显示
     *
     * @param visible 是否显示分割线
     */
    public void setDividerVisible(final boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE); // 不显示则隐藏并不占有位置
        }
    }

    /**
     * 设置气泡是否显示
     *
     * @param visible 是否显示气泡
     */
    public void setBubbleVisible(final boolean visible) {
        if (visible) {
            bubbleView.setVisibility(View.VISIBLE);
        } else {
            bubbleView.setVisibility(View.GONE); // 不显示则隐藏并不占有位置
        }
    }

    /**
     * 设置动作按钮是否显示
     *
     * @param visible 是否显示
     */
    public void setActionVisible(final boolean visible) {
        if (visible) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE); // 不显示则隐藏并不占有位置
        }
    }

    /**
     * 当前函数用于判断当前登陆用户是否是该UID的主人
     *
     * @param uid 头像主人的UID
     * @return true if yes, otherwise false
     */
    public boolean isSelf(String uid) {
        // Compares against the uid of the logged-in user stored in AppPrefs. uid must be non-null
        // because equals is called on it, and the stored login bean chain must be present.
        return uid.equals(AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid());
    }
}
