/*
 * Displays one business card, either in owner mode (source "own", with edit, upload and publish
 * controls) or in visitor mode, and turns taps into edits, uploads, likes, saves, copies, chats
 * and shares. onCreate binds the views, registers with EventBus and calls initData, which reads
 * the intent extras and asks CardPresenter for the card and the first page of posts. The presenter
 * answers through the CardEditView and DynamicListView callbacks. onCardDetailsLoaded stores
 * cardDetails and fills the header, the video and the album. onDynamicListLoaded fills at most
 * three posts into dynamicList, the list that the adapter and DynamicLikeCommentHelper both
 * change. onClick dispatches on numeric view ids and onActivityResult applies what picker, edit,
 * publish and post-detail screens return; many of these paths read cardDetails, which stays null
 * until the first card load.
 */
package com.belvalor.ddmp.view.activity.card;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.CardDetailUploadPictureAdapter;
import com.belvalor.ddmp.adapter.SimplePersonalDynamicAdapter;
import com.belvalor.ddmp.bean.AddAndDeleteCardMessageEvent;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CardEditInformation;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.dialog.product.card.SelectVideoDialog;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.ChatActivity;
import com.belvalor.ddmp.view.activity.ChatMessageActivity;
import com.belvalor.ddmp.view.activity.OpenVIPActivity;
import com.belvalor.ddmp.view.activity.PublishDynamicsActivity;
import com.belvalor.ddmp.view.activity.RedWarsDetailActivity;
import com.belvalor.ddmp.widget.TheRingImageView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BaseDialog;
import unnamed.BitmapLoader;
import unnamed.BitmapUtils;
import unnamed.CardEditView;
import unnamed.CardPresenter;
import unnamed.CardShareView;
import unnamed.CornerStyle;
import unnamed.DynamicBodyListener;
import unnamed.DynamicLikeCommentHelper;
import unnamed.DynamicListHelper;
import unnamed.DynamicListView;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.ListUtils;
import unnamed.PermissionExecutor;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.ShareManager;
import unnamed.StringUtils2;
import unnamed.TextHelper;
import unnamed.VipRequiredDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的名片编辑界面
 */
public class EditCardActivity extends BaseActivity implements DynamicListView, CardEditView {

    /**
     * ButterKnife fills these fields in onCreate, so they are null until ButterKnife.bind runs;
     * initData uses video_play_fl and video_play, which is why it runs after the bind.
     */
    @BindView(R.id.top_photo_iv) TheRingImageView top_photo_iv;
    @BindView(R.id.top_photo_fx_iv) ImageView top_photo_fx_iv;
    @BindView(R.id.bottom_photo_iv) ImageView bottom_photo_iv;
    @BindView(R.id.bottom_photo_ring_iv) TheRingImageView bottom_photo_ring_iv;
    @BindView(R.id.name_tv) TextView name_tv;
    @BindView(R.id.position_tv) TextView position_tv;
    @BindView(R.id.compay_tv) TextView compay_tv;
    @BindView(R.id.industry_tv) TextView industry_tv;
    @BindView(R.id.name_fx_tv) TextView name_fx_tv;
    @BindView(R.id.position_fx_tv) TextView position_fx_tv;
    @BindView(R.id.compay_fx_tv) TextView compay_fx_tv;
    @BindView(R.id.industry_fx_tv) TextView industry_fx_tv;
    @BindView(R.id.see_number_tv) TextView see_number_tv;
    @BindView(R.id.zang_number_tv) TextView zang_number_tv;
    @BindView(R.id.collection_number_tv) TextView collection_number_tv;
    @BindView(R.id.mobile_tv) TextView mobile_tv;
    @BindView(R.id.wechat_tv) TextView wechat_tv;
    @BindView(R.id.email_tv) TextView email_tv;
    @BindView(R.id.address_tv) TextView address_tv;
    @BindView(R.id.collection_iv) ImageView collection_iv;
    @BindView(R.id.unfollow_iv) ImageView unfollow_iv;
    @BindView(R.id.zan_iv) ImageView zan_iv;
    @BindView(R.id.zaned_iv) ImageView zaned_iv;
    @BindView(R.id.add_dynamic_iv) ImageView add_dynamic_iv;
    @BindView(R.id.edit_iv) ImageView edit_iv;
    @BindView(R.id.upload_video_iv) ImageView upload_video_iv;
    @BindView(R.id.upload_image_iv) ImageView upload_image_iv;
    @BindView(R.id.into_shop_ll) LinearLayout into_shop_ll;
    @BindView(R.id.photo_ll) LinearLayout photo_ll;
    @BindView(R.id.rz_iv) ImageView rz_iv;
    @BindView(R.id.rz_fx_iv) ImageView rz_fx_iv;
    @BindView(R.id.curb_fl) FrameLayout curb_fl;
    @BindView(R.id.circle_fl) FrameLayout circle_fl;
    @BindView(R.id.bottom_text_tv) TextView bottom_text_tv;
    @BindView(R.id.video_play_fl) FrameLayout video_play_fl;
    @BindView(R.id.video_play) TXCloudVideoView video_play;
    @BindView(R.id.start_play_iv) ImageView start_play_iv;
    @BindView(R.id.the_introduction_tv) TextView the_introduction_tv;
    @BindView(R.id.mobile_ll) LinearLayout mobile_ll;
    @BindView(R.id.wechat_ll) LinearLayout wechat_ll;
    @BindView(R.id.email_ll) LinearLayout email_ll;
    @BindView(R.id.address_lll) LinearLayout address_lll;
    @BindView(R.id.video_ll) LinearLayout video_ll;
    @BindView(R.id.see_ll) LinearLayout see_ll;
    @BindView(R.id.zan_ll) LinearLayout zan_ll;
    @BindView(R.id.add_video_fl) RelativeLayout add_video_fl;
    @BindView(R.id.add_photo_ll) LinearLayout add_photo_ll;
    @BindView(R.id.the_introduction_ll) LinearLayout the_introduction_ll;
    @BindView(R.id.image_list_lv) SwipeMenuRecyclerView image_list_lv;
    @BindView(R.id.dynamic_list_lv) SwipeMenuRecyclerView dynamic_list_lv;
    @BindView(R.id.dynamic_ll) LinearLayout dynamic_ll;
    @BindView(R.id.more_dynamic_tv) TextView more_dynamic_tv;
    @BindView(R.id.dynamic_hint_ll) LinearLayout dynamic_hint_ll;

    /**
     * Both video listeners in updateVideoView read this flag: the first progress event past 0 ms
     * pauses the player and clears it, so a loaded video stops on its first frames. Nothing sets
     * it back to true, so after a reload the new listener no longer pauses.
     */
    private boolean autoPausePending = true;

    private CardDetailUploadPictureAdapter albumAdapter;
    private SimplePersonalDynamicAdapter dynamicAdapter;
    private SelectVideoDialog uploadDialog;
    private VipRequiredDialog vipDialog;

    /**
     * Both defaults are overwritten in initData from the intent; if an extra is missing, initData
     * restores the same default, so neither field is ever null after onCreate.
     */
    private String source = "own";
    private String from = "lookCard";
    private Context context;
    private String cardId;
    /**
     * Comes from the "type" extra, default 1; updateCardInfo shows the circular-photo header for 1
     * and the "fx" header for any other value.
     */
    private int cardType;
    /**
     * Null until onCardDetailsLoaded, and replaced on each reload; click handlers, upload
     * listeners and the contact save all read it.
     */
    private CardDetailsBean cardDetails;
    private TXVodPlayer videoPlayer;
    /**
     * The presenter is built with this activity as its view, so its results arrive in the
     * callbacks below; its dynamicPresenter handles the post list, likes and like lists.
     */
    private CardPresenter presenter = new CardPresenter(this);

    /**
     * Request codes 0 and 1 are read as image and video picker results (keys "select_image" and
     * "select_video"), and 12 returns from the post detail screen; these two name the edit and
     * publish screens.
     */
    private final int editRequestCode = 10;
    private final int publishRequestCode = 11;

    private ArrayList<PhotoBean> photoList = new ArrayList<>();
    /**
     * Replaced by the bean's album on every load and shared with the album adapter;
     * showUploadDialog also hands these same PhotoBean objects to the upload dialog and changes
     * their type.
     */
    private ArrayList<PhotoBean> cardAlbum = new ArrayList<>();
    /**
     * One instance for the whole activity: each new SimplePersonalDynamicAdapter gets this list,
     * and DynamicLikeCommentHelper changes it in place, so every change must be followed by a
     * notify call on dynamicAdapter.
     */
    private ArrayList<DynamicIndexDataBean> dynamicList = new ArrayList<>();
    /**
     * Kept so that each RecyclerView gets its decoration only once; the update methods run again
     * on every load, and without these checks the spacings would stack.
     */
    private DefaultItemDecoration albumDecoration;
    private DefaultItemDecoration dynamicDecoration;

    private DynamicLikeCommentHelper dynamicHelper = DynamicLikeCommentHelper.create(this);

    /**
     * Sets only "cardid"; with no other extras, initData falls back to type 1, from "lookCard" and
     * source "own".
     */
    public static Intent createIntent(Context context, String cardId) {
        Intent intent = new Intent(context, EditCardActivity.class);
        intent.putExtra("cardid", cardId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker or detail screen changes nothing.
        if (resultCode == RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }
            switch (requestCode) {
                case 0:
                    // The picker's chosen images come back as ItemEntity objects and are wrapped
                    // as PhotoBeans, keeping each entity's type, before being appended to the open
                    // upload dialog.
                    ArrayList<ItemEntity> imagePaths = bundle.getParcelableArrayList("select_image");
                    if (imagePaths != null && imagePaths.size() > 0) {
                        ArrayList<PhotoBean> selectedPhotos = new ArrayList<>();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            PhotoBean photoBean = new PhotoBean(8, imagePaths.get(i).getPath());
                            photoBean.setType(imagePaths.get(i).getType());
                            selectedPhotos.add(photoBean);
                        }
                        uploadDialog.addPhotos(selectedPhotos);
                    }
                    break;
                case 1:
                    // Declared final because the cancel listener below reads it after this method
                    // has returned.
                    final ArrayList<ItemEntity> videoPaths = bundle.getParcelableArrayList("select_video");
                    if (videoPaths != null && videoPaths.size() > 0) {
                        ArrayList<PhotoBean> selectedVideo = new ArrayList<>();
                        // Only the first chosen entry is used, even if more come back.
                        selectedVideo.add(new PhotoBean(8, videoPaths.get(0).getPath()));
                        uploadDialog.addPhotos(selectedVideo);
                        // This listener replaces the photo listener that showUploadDialog may have
                        // set on the same dialog. Here confirm only closes the dialog, while the
                        // cancel callback does the checking and the upload.
                        uploadDialog.setOnConfrimListener(new SelectVideoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                uploadDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                // More than one item in the dialog shows the "最多上传1个视频" message
                                // and uploads nothing; exactly one uploads the first chosen video
                                // for the loaded card. In every case the dialog and the local list
                                // are then emptied.
                                if (uploadDialog.getLastIndex() > 1) {
                                    showMessage("最多上传1个视频");
                                } else if (uploadDialog.getLastIndex() == 1) {
                                    presenter.uploadVideo(cardDetails.getId(), videoPaths.get(0));
                                }
                                uploadDialog.clearPhotos();
                                videoPaths.clear();
                                uploadDialog.dismiss();
                            }
                        });
                    }
                    break;
                case editRequestCode:
                    // After the edit screen returns, the card is reloaded in owner mode, whatever
                    // source this screen was opened with.
                    presenter.loadCard(cardId, "own");
                    break;
                case publishRequestCode:
                    // A new post was published, so page 1 of the post list is fetched again;
                    // onDynamicListLoaded then rebuilds the list.
                    presenter.dynamicPresenter.loadDynamicList(1, cardId, true, false);
                    break;
                case 12:
                    // The post detail screen returns an "action", the row "position" it was opened
                    // for (0 if missing) and, for updates, the changed post as "data".
                    String action = data.getStringExtra("action");
                    int position = data.getIntExtra("position", 0);
                    DynamicIndexDataBean updatedData = (DynamicIndexDataBean) data.getSerializableExtra("data");

                    switch (action) {
                        case "delete":
                            // Removes the row and then refreshes the rows that moved up. Example:
                            // with 3 posts, deleting position 0 leaves size 2, so the range is (0,
                            // 2).
                            dynamicHelper.removeItem(dynamicList, position);
                            dynamicAdapter.notifyItemRemoved(position);
                            dynamicAdapter.notifyItemRangeChanged(position, dynamicList.size() - position);
                            break;
                        case "update":
                            // An update without data is ignored; otherwise the helper merges the
                            // returned post's comments into the entry at that position before the
                            // row is redrawn.
                            if (updatedData != null) {
                                DynamicIndexDataBean existing = dynamicList.get(position);
                                dynamicHelper.mergeCardComments(dynamicList, position, existing, updatedData);
                                dynamicAdapter.notifyItemChanged(position);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and the video view released; the EventBus unregister matches the
        // register in onCreate.
        super.onDestroy();
        videoPlayer.stopPlay(true);
        video_play.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Only screens opened with from "addCard" announce the new card when closing. This
        // activity's own addEvent receives the event too, because it is still registered here, but
        // it reacts only to "deleteCard".
        if (from.equals("addCard")) {
            EventBus.getDefault().post(new AddAndDeleteCardMessageEvent("addCard"));
        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout is set before it is scaled and before ButterKnife binds,
        // the bind comes before initData uses the views, and initDialogs runs before any picker
        // result or click can use uploadDialog or vipDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_info_preview);
        context = this;
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initDialogs();
    }

    /**
     * uploadDialog is shared by photo and video uploads and is reset each time in
     * showUploadDialog; the VIP dialog's right button closes it and opens OpenVIPActivity, and the
     * left button only closes it.
     */
    private void initDialogs() {
        uploadDialog = new SelectVideoDialog(context);

        vipDialog = new VipRequiredDialog(context);
        vipDialog.setContent("您还不是VIP用户，是否升级VIP");
        vipDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                vipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                vipDialog.dismiss();
                startActivity(new Intent(context, OpenVIPActivity.class));
            }
        });
    }

    private void initData() {
        // The card id may be null if the extra is missing; it is passed unchanged to both loads
        // below.
        cardId = getIntent().getStringExtra("cardid");
        cardType = getIntent().getIntExtra("type", 1);
        from = getIntent().getStringExtra("from");
        source = getIntent().getStringExtra("source");

        if (from == null) {
            from = "lookCard";
        }
        if (source == null) {
            source = "own";
        }

        source.equals("own");

        // Before the first layout the container's width and height are 0, so the video view is
        // sized in a one-time layout listener that removes itself before using the measured size.
        video_play_fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                video_play_fl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                video_play.updateVideoViewSize(video_play_fl.getWidth(), video_play_fl.getHeight());
            }
        });

        // The player renders into video_play in full-fill mode; playback starts only in
        // updateVideoView once a card with a video URL has loaded.
        videoPlayer = new TXVodPlayer(getContext());
        videoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        videoPlayer.setPlayerView(video_play);

        // Both requests start together; the card arrives in onCardDetailsLoaded and the posts in
        // onDynamicListLoaded.
        presenter.loadCard(cardId, source);
        presenter.dynamicPresenter.loadDynamicList(1, cardId, true, false);
        // 抢 on a red packet war opens its owner's card with the war; its detail screen grabs it.
        if (getIntent().getBooleanExtra("isGrabBag", false)) {
            startActivity(new Intent(this, RedWarsDetailActivity.class).putExtras(getIntent()).putExtra("card_id", cardId));
        }
    }

    @Override
    public void onCardDetailsLoaded(CardDetailsBean bean) {
        // Must be set before the update calls, because updateCardInfo reads flags from cardDetails
        // rather than from bean.
        this.cardDetails = bean;
        // CardShareView is bound here. The share button later takes its card bitmap from this
        // helper, so sharing relies on a card having been loaded.
        CardShareView.getInstance().bind(bean, context, cardType);
        updateCardInfo(bean);
        updateVideoView(bean);
        updatePhotoAlbum(bean);
    }

    @Override
    public void onCardRefresh() {
        // Both refresh callbacks reload with the "own" source, whatever mode the screen was opened
        // in.
        presenter.loadCard(cardId, "own");
    }

    @Override
    public void onCardReload() {
        presenter.loadCard(cardId, "own");
    }

    @Override
    public void onDynamicListLoaded(DynamicIndexInfoBean bean) {
        // Each load rebuilds the adapter; see updateDynamicList.
        updateDynamicList(bean);
    }

    @Override
    public void onLikeChanged(boolean isLoading, int position) {
        // true means the like went through ("点赞成功"): the helper adds the like to the entry and the
        // row is redrawn. false means it was removed: removeLike either finishes with onDone,
        // which redraws the row, or reports onRefused, which fetches the post's like list again.
        if (isLoading) {
            showMessage("点赞成功");
            dynamicHelper.addLike(dynamicList, position);
            dynamicAdapter.markLoading(position);
        } else {
            showMessage("取消点赞");
            dynamicHelper.removeLike(dynamicList, position, new DynamicLikeCommentHelper.ZanCallback() {
                @Override
                public void onRefused() {
                    // The refetch returns through onLikeListLoaded with the same position, which
                    // then replaces the local like data.
                    presenter.dynamicPresenter.loadLikes(dynamicList.get(position).getId(), position, true);
                }

                @Override
                public void onDone() {
                    dynamicAdapter.markLoading(position);
                }
            });
        }
    }

    @Override
    public void onLikeListLoaded(BlogLikeInfoBean bean, int position, boolean isLoading) {
        // The local like data for the post is replaced with the server's list, then the row is
        // redrawn.
        dynamicHelper.setLikeInfo(dynamicList, bean, position);
        dynamicAdapter.markLoading(position);
    }

    private void updateCardInfo(CardDetailsBean bean) {
        // cardType 1 uses the circular header; any other value uses the "fx" header, whose photo
        // is loaded with bottom corner styling. The verified badge is only ever made visible here,
        // never hidden again.
        if (1 == cardType) {
            if (cardDetails.isIs_aut()) {
                rz_iv.setVisibility(View.VISIBLE);
            }
            curb_fl.setVisibility(View.GONE);
            circle_fl.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadCircleImage(context, bean.getPic(), top_photo_iv, 2131558782);
            name_tv.setText(bean.getName());
            position_tv.setText(bean.getPosition());
            compay_tv.setText(bean.getCompany());
            industry_tv.setText(bean.getIndustry());
        } else {
            if (cardDetails.isIs_aut()) {
                rz_fx_iv.setVisibility(View.VISIBLE);
            }
            circle_fl.setVisibility(View.GONE);
            curb_fl.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadWithTransforms(context, bean.getPic(), top_photo_fx_iv, -1, 120, CornerStyle.CacheType.BOTTOM);
            name_fx_tv.setText(bean.getName());
            position_fx_tv.setText(bean.getPosition());
            compay_fx_tv.setText(bean.getCompany());
            industry_fx_tv.setText(bean.getIndustry());
        }

        // The owner sees the edit, upload and publish buttons. A visitor instead loses the like
        // and view counters when the card disables them, and sees the card photo in the ring view
        // at the bottom.
        if (source.equals("own")) {
            edit_iv.setVisibility(View.VISIBLE);
            upload_video_iv.setVisibility(View.VISIBLE);
            upload_image_iv.setVisibility(View.VISIBLE);
            add_dynamic_iv.setVisibility(View.VISIBLE);
        } else {
            if (!cardDetails.isShow_zan()) zan_ll.setVisibility(View.GONE);
            if (!cardDetails.isShow_look()) see_ll.setVisibility(View.GONE);
            bottom_photo_iv.setVisibility(View.GONE);
            bottom_photo_ring_iv.setVisibility(View.VISIBLE);
            bottom_text_tv.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadCircleImage(context, bean.getPic(), bottom_photo_ring_iv, 2131558781);
        }
        // The counters are written as a label plus a space plus the number; onClick parses them
        // back by dropping the first 3 characters, so the label format must stay as it is.
        see_number_tv.setText("浏览 " + bean.getLook_num());

        // Exactly one of each icon pair is visible, and onClick reads this state for likes; the
        // same holds for the collect pair below.
        if (cardDetails.isIs_zan()) {
            zan_iv.setVisibility(View.GONE);
            zaned_iv.setVisibility(View.VISIBLE);
        } else {
            zan_iv.setVisibility(View.VISIBLE);
            zaned_iv.setVisibility(View.GONE);
        }
        zang_number_tv.setText("点赞 " + bean.getZan_num());

        if (cardDetails.isIs_collection()) {
            collection_iv.setVisibility(View.GONE);
            unfollow_iv.setVisibility(View.VISIBLE);
        } else {
            collection_iv.setVisibility(View.VISIBLE);
            unfollow_iv.setVisibility(View.GONE);
        }
        collection_number_tv.setText("收藏 " + bean.getCollection_num());
        mobile_tv.setText(bean.getMobile());
        wechat_tv.setText(bean.getWecaht());
        email_tv.setText(bean.getEmail());
        address_tv.setText(bean.getAddress());
        // Each contact row is hidden when its text is empty after setText, which covers both an
        // empty and a null value.
        mobile_ll.setVisibility(mobile_tv.getText().length() == 0 ? View.GONE : View.VISIBLE);
        wechat_ll.setVisibility(wechat_tv.getText().length() == 0 ? View.GONE : View.VISIBLE);
        email_ll.setVisibility(email_tv.getText().length() == 0 ? View.GONE : View.VISIBLE);
        address_lll.setVisibility(address_tv.getText().length() == 0 ? View.GONE : View.VISIBLE);

        if (cardDetails.isIs_mall()) {
            into_shop_ll.setVisibility(View.VISIBLE);
        } else {
            into_shop_ll.setVisibility(View.GONE);
        }

        // Only an exact empty string hides the introduction; any other value, even whitespace, is
        // shown.
        if (bean.getIntro().equals("")) {
            the_introduction_ll.setVisibility(View.GONE);
        } else {
            the_introduction_ll.setVisibility(View.VISIBLE);
            the_introduction_tv.setText(bean.getIntro());
        }
    }

    private void updateVideoView(CardDetailsBean bean) {
        // A visitor sees nothing of the video section when there is no URL. With a URL, the add
        // placeholder is hidden, playback starts, and the listener pauses it on the first progress
        // event.
        if (!source.equals("own")) {
            if (StringUtils2.isEmpty(bean.getVideo_url())) {
                video_ll.setVisibility(View.GONE);
            } else {
                add_video_fl.setVisibility(View.GONE);
                video_play_fl.setVisibility(View.VISIBLE);
                videoPlayer.startPlay(bean.getVideo_url());
                videoPlayer.setVodListener(new ITXVodPlayListener() {
                    @Override
                    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                            if (param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) > 0 && autoPausePending) {
                                player.pause();
                                autoPausePending = false;
                            }
                        }
                    }

                    @Override
                    public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                    }
                });
            }
        } else {
            // The owner sees the add placeholder when there is no video; the upload button's icon
            // switches between two drawables depending on whether a video exists. With a video it
            // plays and auto-pauses the same way as for visitors.
            if (StringUtils2.isEmpty(bean.getVideo_url())) {
                add_video_fl.setVisibility(View.VISIBLE);
                video_play_fl.setVisibility(View.GONE);
                upload_video_iv.setImageResource(2131559289);
            } else {
                add_video_fl.setVisibility(View.GONE);
                video_play_fl.setVisibility(View.VISIBLE);
                upload_video_iv.setImageResource(2131559266);
                videoPlayer.startPlay(bean.getVideo_url());
                videoPlayer.setVodListener(new ITXVodPlayListener() {
                    @Override
                    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                            if (param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) > 0 && autoPausePending) {
                                player.pause();
                                autoPausePending = false;
                            }
                        }
                    }

                    @Override
                    public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                    }
                });
            }
        }
    }

    private void updatePhotoAlbum(CardDetailsBean bean) {
        // A visitor with an empty album loses the whole photo section. Otherwise the album
        // replaces cardAlbum and gets a new adapter; the layout manager refuses vertical scrolling
        // because the list sits inside the page, and the click listener is attached after the
        // adapter exists.
        if (!source.equals("own")) {
            if (bean.getCard_album().size() == 0) {
                photo_ll.setVisibility(View.GONE);
            } else {
                add_photo_ll.setVisibility(View.GONE);
                image_list_lv.setVisibility(View.VISIBLE);
                cardAlbum = bean.getCard_album();
                albumAdapter = new CardDetailUploadPictureAdapter(context, cardAlbum);
                image_list_lv.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                if (albumDecoration == null) image_list_lv.addItemDecoration(albumDecoration = new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
                image_list_lv.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
                setAlbumItemClickListener();
            }
        } else {
            // The owner with no photos sees the add placeholder and the "empty" upload icon; with
            // photos, the list is built the same way as for visitors.
            if (bean.getCard_album().size() == 0) {
                upload_image_iv.setImageResource(2131559289);
                add_photo_ll.setVisibility(View.VISIBLE);
                image_list_lv.setVisibility(View.GONE);
            } else {
                upload_image_iv.setImageResource(2131559266);
                add_photo_ll.setVisibility(View.GONE);
                image_list_lv.setVisibility(View.VISIBLE);
                cardAlbum = bean.getCard_album();
                albumAdapter = new CardDetailUploadPictureAdapter(context, cardAlbum);
                image_list_lv.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                if (albumDecoration == null) image_list_lv.addItemDecoration(albumDecoration = new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
                image_list_lv.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
                setAlbumItemClickListener();
            }
        }
    }

    /**
     * Needs albumAdapter to be set, so it is called only after the adapter is created; a tap opens
     * the large-image viewer on the adapter's list at the tapped index.
     */
    public void setAlbumItemClickListener() {
        albumAdapter.setOnItemClickListener(new CardDetailUploadPictureAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(ArrayList<PhotoBean> beanList, int position) {
                startActivity(ActivityIntents.createSeeBigImageIntent(context, beanList, position));
            }
        });
    }

    // ============================================================================================
    // Dynamic list
    // ============================================================================================

    private void updateDynamicList(DynamicIndexInfoBean bean) {
        // Visitor mode: an empty or null post list hides the whole post section.
        if (!source.equals("own")) {
            // 他人名片：仅显示前3条动态
            if (ListUtils.isNullOrEmpty(bean.getBlogList())) {
                dynamic_ll.setVisibility(View.GONE);
            } else {
                dynamic_hint_ll.setVisibility(View.GONE);
                dynamicList.clear();

                // 最多取3条
                if (bean.getBlogList().size() < 3) {
                    dynamicList.addAll(DynamicListHelper.prepareDynamicItems(bean.getBlogList()));
                } else {
                    ArrayList<DynamicIndexDataBean> topThree = new ArrayList<>();
                    topThree.add(bean.getBlogList().get(0));
                    topThree.add(bean.getBlogList().get(1));
                    topThree.add(bean.getBlogList().get(2));
                    dynamicList.addAll(DynamicListHelper.prepareDynamicItems(topThree));
                }

                // A new adapter over the same dynamicList on every load, so setDynamicListeners
                // must run again to attach the listeners.
                dynamicAdapter = new SimplePersonalDynamicAdapter(context, dynamicList);
                dynamic_list_lv.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                if (dynamicDecoration == null) dynamic_list_lv.addItemDecoration(dynamicDecoration = new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
                dynamic_list_lv.setAdapter(dynamicAdapter);
                dynamicAdapter.notifyDataSetChanged();
                setDynamicListeners();
            }
        } else {
            // 自己名片：无动态时显示提示并隐藏“更多动态”
            if (ListUtils.isNullOrEmpty(bean.getBlogList())) {
                // Owner mode with no posts shows the hint and hides "more". dynamicList is not
                // cleared in this branch, so any rows loaded earlier stay in it.
                dynamic_hint_ll.setVisibility(View.VISIBLE);
                more_dynamic_tv.setVisibility(View.GONE);
            } else {
                dynamic_hint_ll.setVisibility(View.GONE);
                dynamicList.clear();

                // 最多展示3条
                if (bean.getBlogList().size() < 3) {
                    dynamicList.addAll(DynamicListHelper.prepareDynamicItems(bean.getBlogList()));
                } else {
                    ArrayList<DynamicIndexDataBean> topThree = new ArrayList<>();
                    topThree.add(bean.getBlogList().get(0));
                    topThree.add(bean.getBlogList().get(1));
                    topThree.add(bean.getBlogList().get(2));
                    dynamicList.addAll(DynamicListHelper.prepareDynamicItems(topThree));
                }

                dynamicAdapter = new SimplePersonalDynamicAdapter(context, dynamicList);
                // Unlike visitor mode, the owner's list uses a plain LinearLayoutManager and keeps
                // vertical scrolling.
                dynamic_list_lv.setLayoutManager(new LinearLayoutManager(this));
                if (dynamicDecoration == null) dynamic_list_lv.addItemDecoration(dynamicDecoration = new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
                dynamic_list_lv.setAdapter(dynamicAdapter);
                dynamicAdapter.notifyDataSetChanged();
                setDynamicListeners();
            }
        }
    }

    /**
     * Opening a post, tapping its body without expand and tapping comment all open the detail
     * screen with request code 12 and the row position, so onActivityResult can delete or update
     * that row. Callbacks left empty do nothing on this screen.
     */
    private void setDynamicListeners() {
        final DynamicBodyListener bodyListener = new DynamicBodyListener() {
            @Override
            public void onOpenDetail(int position) {
                // The id, the full-text flag and the card id all come from dynamicList at the
                // given position, so the position must still match the list.
                startActivityForResult(ActivityIntents.createDynamicDetailIntentWithCardId(context, dynamicList.get(position).getId(), position, "me", dynamicList.get(position).isShowFullText(), dynamicList.get(position).getCard_id()), 12);
            }

            @Override
            public void onBodyClick(boolean withExpand, DynamicIndexDataBean data, int position) {
                // With expand, only the full text is opened, with no result expected; otherwise
                // this path opens the same detail screen as onOpenDetail.
                if (withExpand) {
                    startActivity(ActivityIntents.createFullTextIntent(context, data.getContent()));
                } else {
                    startActivityForResult(ActivityIntents.createDynamicDetailIntentWithCardId(context, dynamicList.get(position).getId(), position, "me", dynamicList.get(position).isShowFullText(), dynamicList.get(position).getCard_id()), 12);
                }
            }

            @Override
            public void onPhotoClick(ArrayList<PhotoBean> list, int position) {
                // Request code 17 has no case in onActivityResult, so whatever this viewer returns
                // is ignored.
                startActivityForResult(ActivityIntents.createSeeBigImageIntent(context, list, position), 17);
            }

            @Override
            public void onShareAction(int position, DynamicIndexDataBean data, String weChatId) {
            }

            @Override
            public void onCommentClick(int position) {
                startActivityForResult(ActivityIntents.createDynamicDetailIntentWithCardId(context, dynamicList.get(position).getId(), position, "me", dynamicList.get(position).isShowFullText(), dynamicList.get(position).getCard_id()), 12);
            }

            @Override
            public void onZanClick(ImageView likeIV, int position) {
                DynamicIndexDataBean entry = dynamicList.get(position);
                // A post counts as liked only when is_zan is exactly "1"; the request sends the
                // opposite state, and the answer arrives in onLikeChanged with this position.
                boolean isZan = "1".equals(entry.getIs_zan());
                presenter.dynamicPresenter.like(likeIV, !isZan, position, entry.getUid(), entry.getId());
            }

            @Override
            public void onReplyClick(int position) {
            }

            @Override
            public void onDeleteClick(int position) {
            }

            @Override
            public void onMoreClick(int position) {
            }

            @Override
            public void onUserClick(int position) {
            }

            @Override
            public void onHeadClick(int position) {
            }

            @Override
            public void onTextAction(String text, int position) {
            }

            @Override
            public void onLoadMoreClick(int position) {
            }

            @Override
            public void onOffsetChanged(int offset, int position) {
            }

            @Override
            public void onRangeChanged(int start, int count, int totalCount) {
            }
        };

        dynamicAdapter.setOnBodyListener(bodyListener);
    }

    // ============================================================================================
    // Other methods: upload, dialogs, clipboard, contacts, etc.
    // ============================================================================================

    private void showUploadDialog(int type) {
        // The dialog is emptied first, so picks from an earlier opening don't carry over.
        uploadDialog.clearPhotos();
        // For video only the title is set; the video's confirm and cancel listener is attached
        // later, in onActivityResult case 1.
        if (type == ImagePicker.TYPE_VIDEO) {
            uploadDialog.setTitle("上传视频");
        } else {
            uploadDialog.setTitle("上传照片");
            // The photo dialog starts with the current album, and each album PhotoBean's type is
            // set to the given type.
            uploadDialog.addPhotos(cardAlbum);
            for (PhotoBean bean : cardAlbum) {
                bean.setType(type);
            }
            uploadDialog.setOnConfrimListener(new SelectVideoDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    uploadDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // As with video, the upload happens in the cancel callback: when getLastIndex
                    // is above 6 the "最多上传6张照片" message is shown, when it is between 1 and 6 the
                    // dialog's photos are uploaded, and at 0 nothing happens. The dialog closes in
                    // every case.
                    if (uploadDialog.getLastIndex() > 6) {
                        showMessage("最多上传6张照片");
                    } else if (uploadDialog.getLastIndex() > 0) {
                        presenter.uploadPhotos(cardDetails.getId(), uploadDialog.getPhotos());
                    }
                    uploadDialog.dismiss();
                }
            });
        }
        uploadDialog.setCoverPosition(type);
        // The tapped item position is passed to openImagePicker as its type, so the position is
        // compared with ImagePicker.TYPE_VIDEO there.
        uploadDialog.setOnItemClickListener(new SelectVideoDialog.ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                openImagePicker(position);
            }
        });
        uploadDialog.show();
    }

    /**
     * Both pickers use the same size limit and return through onActivityResult. The video picker
     * allows 1 item with select mode and camera flag 1; the image picker allows 6 with both flags
     * 0.
     */
    public void openImagePicker(int type) {
        if (type == ImagePicker.TYPE_VIDEO) {
            new ImagePicker().from(this)
                    .setSizeLimit(25)
                    .setMaxCount(1)
                    .setSelectMode(1)
                    .setShowCamera(1)
                    .start();
        } else {
            new ImagePicker().from(this)
                    .setSizeLimit(25)
                    .setMaxCount(6)
                    .setSelectMode(0)
                    .setShowCamera(0)
                    .start();
        }
    }

    private void copyToClipboard(String text) {
        // Puts the text on the system clipboard as a plain-text clip with no label; callers first
        // check that the text is not empty.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        cmb.setPrimaryClip(clip);
    }

    private void saveContactToPhone(CardDetailsBean detailsBean) {
        ContentValues values = new ContentValues();
        // An empty raw contact is inserted first to get its id; every data row below links to that
        // id. A failed insert would give a null Uri, which parseId cannot handle.
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);

        // The photo row reuses values without clearing it, which works only because the raw
        // contact insert left values empty. PNG is lossless, so the quality value 100 has no
        // effect on the result.
        if (detailsBean.getPic() != null && !detailsBean.getPic().equals("")) {
            Bitmap bitmap = BitmapLoader.loadBitmap(detailsBean.getPic());
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] avatar = os.toByteArray();

            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avatar);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        String name = detailsBean.getName();
        // Each field is skipped only when it is exactly an empty string; a null value still writes
        // its row. values is cleared before each row so that no keys carry over from the one
        // before.
        if (!"".equals(name)) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        String phone = detailsBean.getMobile();
        if (!"".equals(phone)) {
            values.clear();
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        String email = detailsBean.getEmail();
        if (!"".equals(email)) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Email.DATA, email);
            values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        // Despite the variable name, this is the card's company value, stored as a work
        // organization.
        String job_title = detailsBean.getCompany();
        if (!"".equals(job_title)) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, job_title);
            values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        String address = detailsBean.getAddress();
        if (!"".equals(address)) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address);
            values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        // Opens the new raw contact in the system's viewer; this runs on the worker thread started
        // in requestContactPermissions.
        startActivity(new Intent(Intent.ACTION_VIEW, rawContactUri));
    }

    private void requestContactPermissions() {
        // Contact write and read plus external storage must be granted before the save starts.
        String[] permissions = {
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionManager.requesterForActivity(this)
                .request(permissions)
                .onNeverAskAgain(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permission) {
                        // Once the user has chosen never to be asked again, only a dialog that
                        // leads to the app settings is shown.
                        PermissionManager.createSettingDialog(context).show();
                    }
                })
                .onGranted(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permission) {
                        // The bitmap load and the contact provider inserts run on a new thread so
                        // the main thread is not blocked; cardDetails must already be loaded.
                        new Thread(new Runnable() {
                            public void run() {
                                saveContactToPhone(cardDetails);
                            }
                        }).start();
                    }
                })
                .withRationale(new PermissionRationale() {
                    @Override
                    public void showRationale(Context context, List<String> permission, PermissionExecutor executor) {
                        // The rationale dialog is built with the activity's context field rather
                        // than the context parameter, and gets the executor so it can continue the
                        // request or cancel it.
                        PermissionManager.createRationaleDialog(EditCardActivity.this.context, executor).show();
                    }
                })
                .start();
    }

    /**
     * Uses EventBus's default mode, so it runs on the posting thread; any "deleteCard" message
     * closes this screen, whatever card was deleted.
     */
    @Subscribe
    public void addEvent(AddAndDeleteCardMessageEvent event) {
        if (event.getMessage().equals("deleteCard")) {
            finish();
        }
    }

    @OnClick
    public void onClick(View view) {
        // The cases are raw numeric view ids. Handlers that read cardDetails assume a card has
        // loaded; the collect, uncollect and like cases update the screen before the server
        // answers.
        switch (view.getId()) {
            case 2131296576:
                // The publish screen's result comes back under publishRequestCode and reloads the
                // posts.
                startActivityForResult(new Intent(this, PublishDynamicsActivity.class), publishRequestCode);
                break;
            // Both ids open the photo upload dialog, but only in owner mode; visitors' taps do
            // nothing.
            case 2131296578:
            case 2131299208:
                if (source.equals("own")) {
                    showUploadDialog(ImagePicker.TYPE_IMAGE);
                }
                break;
            // In owner mode, non-VIP users get vipDialog instead of the upload dialog.
            case 2131296581:
            case 2131299217:
                if (source.equals("own")) {
                    // 上传视频仅对VIP开放
                    if (cardDetails.isIs_vip()) {
                        showUploadDialog(ImagePicker.TYPE_VIDEO);
                    } else {
                        vipDialog.show();
                    }
                }
                break;
            // The address row is copied only when it has text, with a confirmation toast; the
            // email and WeChat cases below follow the same pattern.
            case 2131296584:
                if (!TextHelper.getInstance().isEmpty(address_tv.getText().toString())) {
                    copyToClipboard(address_tv.getText().toString());
                    showMessage("地址已复制");
                }
                break;
            case 2131296642:
                finish();
                break;
            case 2131296779:
                // The owner goes to the message list; a visitor opens a chat with the card owner's
                // uid.
                if (source.equals("own")) {
                    startActivity(new Intent(context, ChatMessageActivity.class));
                } else {
                    startActivity(ChatActivity.createIntent(context, cardDetails.getUid()));
                }
                break;
            // The card code screen gets the card id plus the photo, name, position and email from
            // the loaded card.
            case 2131296806: {
                Intent intent = new Intent(context, CardCodeActivity.class);
                intent.putExtra("card_id", cardId);
                intent.putExtra("pic", cardDetails.getPic());
                intent.putExtra("name", cardDetails.getName());
                intent.putExtra("position", cardDetails.getPosition());
                intent.putExtra("email", cardDetails.getEmail());
                startActivity(intent);
                break;
            }
            case 2131296811: {
                // Collecting first swaps the icons and raises the counter, then sends the request.
                // The card id is parsed with Integer.valueOf, so a non-numeric id would throw
                // NumberFormatException.
                collection_iv.setVisibility(View.GONE);
                unfollow_iv.setVisibility(View.VISIBLE);
                // 文本格式为“收藏 N”，跳过前3个字符取数量
                int count = Integer.valueOf(collection_number_tv.getText().toString().substring(3)) + 1;
                collection_number_tv.setText("收藏 " + count);
                presenter.collectCard(Integer.valueOf(cardDetails.getId()), "");
                break;
            }
            case 2131297010: {
                // The edit screen gets a CardEditInformation copied from the loaded card. is_open
                // becomes "1" only when it is exactly "true", otherwise "0". The "type" extra
                // parses headimg_model as an int, and the screen's result reloads the card under
                // editRequestCode.
                Intent intent = new Intent(context, AddOrEditCardActivity.class);
                CardEditInformation information = new CardEditInformation();
                information.setPic(cardDetails.getPic());
                information.setName(cardDetails.getName());
                information.setCompany(cardDetails.getCompany());
                information.setPosition(cardDetails.getPosition());
                information.setIndustry(cardDetails.getIndustry());
                information.setIndustry_id(cardDetails.getIndustry_id());
                information.setMobile(cardDetails.getMobile());
                information.setWecaht(cardDetails.getWecaht());
                information.setEmail(cardDetails.getEmail());
                information.setAddress(cardDetails.getAddress());
                information.setIntro(cardDetails.getIntro());
                information.setLongtitude(cardDetails.getLongtitude());
                information.setLatitude(cardDetails.getLatitude());
                information.setHeadimg_model(cardDetails.getHeadimg_model());
                if (cardDetails.getIs_open().equals("true")) {
                    information.setIs_open("1");
                } else {
                    information.setIs_open("0");
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("editData", information);
                intent.putExtra("card_id", cardId);
                intent.putExtra("type", Integer.valueOf(cardDetails.getHeadimg_model()));
                intent.putExtra("from", EditCardActivity.class.getSimpleName());
                intent.putExtras(bundle);
                startActivityForResult(intent, editRequestCode);
                break;
            }
            case 2131297048:
                if (!TextHelper.getInstance().isEmpty(email_tv.getText().toString())) {
                    copyToClipboard(email_tv.getText().toString());
                    showMessage("邮箱已复制");
                }
                break;
            case 2131298059:
                // The phone number is copied and then opened in the dialer with a tel: URI;
                // ACTION_DIAL only fills in the number and does not place the call.
                if (!TextHelper.getInstance().isEmpty(mobile_tv.getText().toString())) {
                    copyToClipboard(mobile_tv.getText().toString());
                    showMessage("手机号已复制");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile_tv.getText().toString()));
                    startActivity(intent);
                }
                break;
            case 2131298074:
                // The owner opens their own home page, a visitor the card owner's home page; both
                // use the card id.
                if (source.equals("own")) {
                    startActivity(ActivityIntents.createMyHomePageIntentFrom(context, cardId));
                } else {
                    startActivity(ActivityIntents.createOtherHomePageIntent(context, cardId));
                }
                break;
            case 2131298493:
                // Saving to contacts goes through the permission request; the save itself runs
                // only when the permissions are granted.
                requestContactPermissions();
                break;
            case 2131298584: {
                // Both branches share a path built from a string resource with the card id and
                // owner uid. The title uses only the card name for the owner, and the logged-in
                // user's name plus the card name for a visitor. The thumbnail comes from
                // CardShareView, so this needs a loaded card.
                if (source.equals("own")) {
                    AppPrefs.getInstance(this).getLoginBean().getDangdang();
                    String path = String.format(getResources().getString(2131690679), cardId, cardDetails.getUid());
                    String title = String.format(getString(2131690675), cardDetails.getName());
                    Bitmap bitmap = CardShareView.getInstance().captureCard();
                    // The captured card is placed on white at its full width and a height of width
                    // / 5 * 4 in integer math, so 500 gives 400 and 503 also gives 400, and is
                    // then compressed with a size target of 100.
                    byte[] thumb = BitmapUtils.compressToSize(CardShareView.getInstance().composeOnWhite(bitmap, bitmap.getWidth(), bitmap.getWidth() / 5 * 4), 100);
                    SmallProgramShareBean shareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA, path, title, "", thumb);
                    ShareManager.getInstance().shareMiniProgram(context, shareBean);
                } else {
                    DDUserInfo userInfo = AppPrefs.getInstance(this).getLoginBean().getDangdang();
                    String path = String.format(getResources().getString(2131690679), cardId, cardDetails.getUid());
                    String title = String.format(getString(2131690676), userInfo.getName(), cardDetails.getName());
                    Bitmap bitmap = CardShareView.getInstance().captureCard();
                    byte[] thumb = BitmapUtils.compressToSize(CardShareView.getInstance().composeOnWhite(bitmap, bitmap.getWidth(), bitmap.getWidth() / 5 * 4), 100);
                    SmallProgramShareBean shareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA, path, title, "", thumb);
                    ShareManager.getInstance().shareMiniProgram(context, shareBean);
                }
                break;
            }
            case 2131298618:
                // Opens the second mini program id directly, with no card data.
                ShareManager.getInstance().launchMiniProgram(context, AppConstants.miniProgramIdB);
                break;
            case 2131298674:
                // Resumes the video paused by the auto-pause listener and hides the start button.
                videoPlayer.resume();
                start_play_iv.setVisibility(View.GONE);
                break;
            case 2131299196: {
                collection_iv.setVisibility(View.VISIBLE);
                unfollow_iv.setVisibility(View.GONE);
                // Uncollecting mirrors collecting: "收藏 5" becomes 4, and the icons swap back
                // before the request is sent.
                int count = Integer.valueOf(collection_number_tv.getText().toString().substring(3)) - 1;
                collection_number_tv.setText("收藏 " + count);
                presenter.cancelCollectCard(Integer.valueOf(cardDetails.getId()));
                break;
            }
            case 2131299248:
                // Tapping the video toggles pause and resume, showing the start button only while
                // paused.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    start_play_iv.setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.resume();
                    start_play_iv.setVisibility(View.GONE);
                }
                break;
            case 2131299293:
                if (!TextHelper.getInstance().isEmpty(wechat_tv.getText().toString())) {
                    copyToClipboard(wechat_tv.getText().toString());
                    showMessage("微信号已复制");
                }
                break;
            case 2131299313:
                // The counter goes up only when the unliked icon is visible, so repeated taps
                // don't count twice here. Example: "点赞 7" becomes "点赞 8" once; after that the
                // icons stay in the liked state and each tap still sends likeCard.
                if (zan_iv.getVisibility() == View.VISIBLE) {
                    int count = Integer.valueOf(zang_number_tv.getText().toString().substring(3)) + 1;
                    zang_number_tv.setText("点赞 " + count);
                }
                zan_iv.setVisibility(View.GONE);
                zaned_iv.setVisibility(View.VISIBLE);
                presenter.likeCard(cardDetails.getId());
                break;
            default:
                break;
        }
    }

    /**
     * The CardEditView and DynamicListView callbacks from here on do nothing on this screen.
     */
    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onReportSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void onCommentSuccess(int position, DynamicCommentDataBean bean) {

    }

    @Override
    public void onCommentListLoaded(DynamicCommentInfoBean bean, int position) {

    }

    @Override
    public void onDeleteSuccess(int position) {

    }

    @Override
    public void onShieldChanged(boolean isLoading, int position, String comment) {

    }
}
