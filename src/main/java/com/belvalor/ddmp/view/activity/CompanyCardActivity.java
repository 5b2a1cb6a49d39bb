/*
 * Edits a company business card: fields are filled from the card the presenter loads, and the user
 * picks a style, an address, up to nine photos and one video. Saving copies the fields into the
 * shared companyCard, uploads local photos (onImagesUploaded), then a newly picked video
 * (onVideoUploaded), and only then sends the card as JSON to modifyCompany, whose success dialog
 * can call syncCard. A photo storage location of 8 marks a local file still to upload and 9 one on
 * the server; albumType 8 marks a picked video awaiting upload, 9 a server video and 10 none.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CompanyCardBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.model.ImageLoadModel;
import com.belvalor.ddmp.view.widget.MyJzvdStd;
import com.belvalor.ddmp.view.widget.MyListView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.LatLng;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.BaseDialog;
import unnamed.CompanyCardPresenter;
import unnamed.CompanyCardView;
import unnamed.DisplayUtils;
import unnamed.DialogFactory;
import unnamed.HintDialog;
import unnamed.ImagePicker;
import unnamed.ListPopupMenu;
import unnamed.Logger3;
import unnamed.PhotoAdapter;
import unnamed.TextTipDialog;

/**
 * 公司名片
 */

public class CompanyCardActivity extends BaseActivity implements CompanyCardView, View.OnClickListener, TencentLocationListener {

    private ScrollView scrollView;
    private Context context;
    private TencentLocationManager locationManager;
    private CompanyCardPresenter companyCardPresenter;
    private EditText companyNameEdit, addressEdit, introEdit, companyAllEdit, taxNoEdit, phoneEdit, bankNameEdit, bankNoEdit, siteUrlEdit;
    private LinearLayout styleLayout;
    private TextView styleText;
    private ImageView styleArrow;
    private PopupWindow popupWindow;
    private FrameLayout videoPickLayout;
    private FrameLayout videoPlayLayout;
    private MyJzvdStd videoPlayer;
    private ImageView videoAddButton;
    private ImageView videoRemoveButton;

    private MyListView photoList;
    /**
     * Photos shown in the list, in display order; the adapter is built on this same list, so every
     * change here is followed by notifyDataSetChanged and updatePhotoViews.
     */
    private ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
    private PhotoAdapter photoAdapter;
    /**
     * Cap on photos: updatePhotoViews hides the add frame at this count and the picker is asked
     * only for the remaining slots.
     */
    private final int maxPhotos = 9;
    private FrameLayout addPhotoLayout;

    private DDUserInfo userInfo;
    /**
     * Card being edited and finally serialized; it starts empty, is replaced by the loaded card,
     * and saveCard writes the edit fields into it before any upload.
     */
    private CompanyCardBean companyCard = new CompanyCardBean();
    private ListPopupMenu marketTypePopup;
    /**
     * Style choices copied from the logged-in user's groups; popup positions index this list
     * directly, because getStyleNames builds the names in the same order.
     */
    private ArrayList<NetworkMarketTypeDataBean> styleTypes = new ArrayList<>();
    /**
     * Video state read by the save chain: 8 means a picked local video still to upload, 9 a video
     * already on the server, 10 no video; it starts at 10 and only 8 triggers uploadVideo.
     */
    private int albumType = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_card);
        context = this;
        companyCardPresenter = new CompanyCardPresenter(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }


    /**
     * Binds every view and listener, then asks the presenter for the saved card, whose result
     * arrives in onCompanyCardLoaded; the load is started last so the views it fills already
     * exist.
     */
    private void initViews() {
        // styleTypes must be filled here, before getStyleNames builds the popup names further
        // down.
        userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
        styleTypes.addAll(userInfo.getGroup());

        // 滚动模块
        scrollView = (ScrollView) findViewById(R.id.sv_container);

        // 顶部栏按钮 - 返回 和 同步数据
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sync).setOnClickListener(this);

        // 公司名称
        companyNameEdit = (EditText) findViewById(R.id.tv_company_name);

        // 公司地址
        addressEdit = (EditText) findViewById(R.id.tv_company_address);
        findViewById(R.id.iv_location).setOnClickListener(this);

        // 公司简介
        introEdit = (EditText) findViewById(R.id.et_company_intro);

        // 公司款式
        styleText = (TextView) findViewById(R.id.tv_style);
        styleArrow = (ImageView) findViewById(R.id.iv_company_arrow);
        styleLayout = (LinearLayout) findViewById(R.id.ll_style_container);
        styleLayout.setOnClickListener(this);

        // 名片类型
        findViewById(R.id.tv_type).setOnClickListener(this);

        // 公司全称
        companyAllEdit = (EditText) findViewById(R.id.tv_company_all);

        // 税号
        taxNoEdit = (EditText) findViewById(R.id.et_company_tex_no);

        // 公司电话
        phoneEdit = (EditText) findViewById(R.id.tv_company_phone);

        // 银行开户名
        bankNameEdit = (EditText) findViewById(R.id.et_company_bank_name);

        // 银行账号
        bankNoEdit = (EditText) findViewById(R.id.et_company_bank_no);

        // 官方网址
        siteUrlEdit = (EditText) findViewById(R.id.et_company_site_url);

        // 招聘视频模块
        videoPickLayout = (FrameLayout) findViewById(R.id.fl_video_pick_layout);
        videoPlayLayout = (FrameLayout) findViewById(R.id.fl_video_play_layout);
        videoPlayer = (MyJzvdStd) findViewById(R.id.jz_video_player);
        videoAddButton = (ImageView) findViewById(R.id.iv_video_add);
        videoRemoveButton = (ImageView) findViewById(R.id.iv_video_remove);
        findViewById(R.id.fl_video_pick_layout).setOnClickListener(this);
        findViewById(R.id.iv_video_add).setOnClickListener(this);
        findViewById(R.id.iv_video_remove).setOnClickListener(this);

        // 公司展示图片模块
        photoList = (MyListView) findViewById(R.id.lv_photo_list);
        addPhotoLayout = (FrameLayout) findViewById(R.id.fl_add_photo_layout);
        findViewById(R.id.fl_add_photo_layout).setOnClickListener(this);

        photoAdapter = new PhotoAdapter(context, photos, new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onItemClick(int position) {
                //查看照片
                for (int i = 0; i < photos.size(); i++) {
                    PhotoBean photoBean = photos.get(i);
                    if (photoBean.getStorageLocation() == 8) {
                        photoBean.setType(0);
                    } else if (photoBean.getStorageLocation() == 9) {
                        photoBean.setType(1);
                    } else {
                        photoBean.setType(2);
                    }
                }
                Intent intent = new Intent(context, SeeBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("url", photos);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // Only refreshes list visibility and the add frame, e.g. the frame reappears once the
            // count drops below nine.
            @Override
            public void onDeleteClick() {
                // 更新显示
                updatePhotoViews();
            }
        }, true);
        photoList.setAdapter(photoAdapter);


        // 保存
        findViewById(R.id.tv_save).setOnClickListener(this);

        //地图
        locationManager = TencentLocationManager.getInstance(this);

        // 设置样式选择模块
        marketTypePopup = new ListPopupMenu(context, getStyleNames(), new ListPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Marks only the chosen style as selected, shows its title and stores its id as
                // the card's style_id, which onCompanyCardLoaded later maps back to a title.
                for (int i = 0; i < styleTypes.size(); i++) {
                    NetworkMarketTypeDataBean networkMarketTypeDataBean = styleTypes.get(i);
                    if (i == position) {
                        networkMarketTypeDataBean.setSelect(true);
                        styleText.setText(networkMarketTypeDataBean.getTitle());
                        companyCard.setStyle_id(networkMarketTypeDataBean.getId());
                    } else {
                        networkMarketTypeDataBean.setSelect(false);
                    }
                    popupWindow.dismiss();
                }
            }
        });
        // The dismiss listener turns the arrow back down however the popup closes, undoing the up
        // arrow set when it opens.
        popupWindow = marketTypePopup.getPopupWindow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                styleArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
            }
        });

        /* 请求公司信息 */
        companyCardPresenter.loadCompanyCard();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. Request code 0 brings back photos, 1 a video, and 14 an
        // address from DynamicLocationActivity.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }

            switch (requestCode) {
                //图片
                case 0:
                    List<ItemEntity> imageData = bundle.getParcelableArrayList("select_image");
                    if (imageData != null && imageData.size() > 0) {
                        addPhotos(imageData);
                    }
                    break;
                //视频
                case 1:
                    List<ItemEntity> videoData = bundle.getParcelableArrayList("select_video");
                    if (videoData != null && videoData.size() > 0) {
                        //判断视频大小 不超过25兆
                        File video = new File(videoData.get(0).getPath());
                        // 26214400 is 25 × 1024 × 1024 bytes; a larger file only shows a toast and
                        // leaves the card and albumType unchanged.
                        if (video.length() > 26214400) {
                            showToast(getResources().getString(R.string.limit_upload_video));
                        } else {
                            // The local path is kept as video_url and albumType becomes 8, so the
                            // next save uploads it before submitting.
                            companyCard.setVideo_url(videoData.get(0).getPath());
                            albumType = 8;
                            playVideo(companyCard.getVideo_url());
                        }
                    }
                    break;
                //地址
                case 14:
                    // The address text is the province, city, area name and snippet joined with no
                    // separator.
                    PoiItem poiItem = data.getParcelableExtra("location");
                    if (poiItem != null) {
                        addressEdit.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    }
                    break;
            }
        }
    }

    /**
     * 设置播放视频
     */
    private void playVideo(String url) {
        // Loads the URL or path into the player, draws its thumbnail through ImageLoadModel and
        // swaps the pick frame for the play frame; the remove button swaps them back.
        videoPlayer.setUp(url, "", 0);
        new ImageLoadModel().loadVideo(url, videoPlayer.thumbImageView, context);
        videoPlayLayout.setVisibility(View.VISIBLE);
        videoPickLayout.setVisibility(View.GONE);
    }


    /**
     * Returns the style titles in styleTypes order and clears every select flag, so a newly built
     * popup starts with nothing marked.
     */
    private String[] getStyleNames() {
        String[] names = new String[styleTypes.size()];
        for (int i = 0; i < styleTypes.size(); i++) {
            NetworkMarketTypeDataBean networkMarketTypeDataBean = styleTypes.get(i);
            networkMarketTypeDataBean.setSelect(false);
            names[i] = networkMarketTypeDataBean.getTitle();
        }
        return names;
    }

    /**
     * 添加图片
     */
    public void addPhotos(List<ItemEntity> items) {

        // Each picked path becomes a PhotoBean with storage location 8, marking it as local so
        // hasLocalPhoto sends it for upload on save.
        for (int i = 0; i < items.size(); i++) {
            PhotoBean photoBean = new PhotoBean(8, items.get(i).getPath());
            photos.add(photoBean);
        }
        // 显示或隐藏照片列表
        if (photos.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
        } else {
            photoList.setVisibility(View.GONE);
        }
        photoAdapter.notifyDataSetChanged();
        updatePhotoViews();

        // 延迟滑动一段距离
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollBy(0, items.size() * DisplayUtils.dpToPx(context, 200));
            }
        });


    }

    /**
     * 检查是否有待上传的图片
     */
    private boolean hasLocalPhoto() {
        boolean check = false;
        // The loop does not stop at the first local photo because it also stamps every photo with
        // its index; onImagesUploaded uses these positions to write server URLs back, so this must
        // run before uploadImages.
        for (int i = 0; i < photos.size(); i++) {
            PhotoBean photo = photos.get(i);
            photo.setPosition(i);
            if (photo.getStorageLocation() == 8) {
                check = true;
            }
        }
        return check;
    }

    /**
     * 更新图片列表和上传各按钮显示状态
     */
    private void updatePhotoViews() {
        // 显示或隐藏照片列表
        if (photos.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
        } else {
            photoList.setVisibility(View.GONE);
        }
        // 满九张照片的，隐藏上传按钮
        if (photos.size() >= maxPhotos) {
            addPhotoLayout.setVisibility(View.GONE);
        } else {
            addPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止获取位置
     */
    private void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // The first successful fix stops further updates and puts the location's address text into
        // the address field; failures are only logged and updates are not removed.
        if (error == TencentLocation.ERROR_OK) {
            Logger3.logError("定位成功" + reason);
            stopLocationUpdates();
            final LatLng location = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            addressEdit.setText(tencentLocation.getAddress());
        } else {
            Logger3.logError("定位失败" + reason);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * 从人员信息载入名片信息
     */
    private void fillFromUserInfo() {
        // Copies the stored card details into both companyCard and the edit fields, taking the
        // details' mobile as the company phone; albumType becomes 9 whether or not a video exists,
        // so a sync leaves no picked local video marked for upload.
        CardDetailsBean cardDetails = AppPrefs.getInstance(context).getCardDetails();
        if (cardDetails != null) {
            // 编辑控件
            companyCard.setName(cardDetails.getCompany());
            companyCard.setAddress(cardDetails.getAddress());
            companyCard.setIntro(cardDetails.getIntro());

            companyCard.setCompany_all(cardDetails.getCompany_all());
            companyCard.setTax_no(cardDetails.getTax_no());
            companyCard.setCompany_phone(cardDetails.getMobile());
            companyCard.setBank_name(cardDetails.getBank_name());
            companyCard.setBank_no(cardDetails.getBank_no());
            companyCard.setSite_url(cardDetails.getSite_url());

            companyCard.setVideo_url(cardDetails.getVideo_url());
            albumType = 9;
            companyCard.setCompany_album(cardDetails.getCard_album());
            //将图片和视频显示出来
            companyNameEdit.setText(cardDetails.getCompany());
            addressEdit.setText(cardDetails.getAddress());
            introEdit.setText(cardDetails.getIntro());
            companyAllEdit.setText(cardDetails.getCompany_all());
            taxNoEdit.setText(cardDetails.getTax_no());
            phoneEdit.setText(cardDetails.getMobile());
            bankNameEdit.setText(cardDetails.getBank_name());
            bankNoEdit.setText(cardDetails.getBank_no());
            siteUrlEdit.setText(cardDetails.getSite_url());
            if (cardDetails.getVideo_url() != null && !TextUtils.isEmpty(cardDetails.getVideo_url())) {
                playVideo(cardDetails.getVideo_url());
            }
            // Photos are replaced only when the stored album is non-empty; otherwise the current
            // list stays.
            ArrayList<PhotoBean> card_album = cardDetails.getCard_album();
            if (card_album != null && card_album.size() > 0) {
                photos.clear();
                photos.addAll(card_album);
                photoAdapter.notifyDataSetChanged();
                updatePhotoViews();
            }
        } else {
            showToast("获取个人名片信息失败");
        }

    }

    @Override
    public void onCompanyCardLoaded(CompanyCardBean companyCard) {
        // A null result (no card yet) leaves the fields untouched and the empty card in place.
        if (companyCard == null) return;
        this.companyCard = companyCard;
        // 编辑控件
        if (this.companyCard != null) {
            companyNameEdit.setText(this.companyCard.getName());
            addressEdit.setText(this.companyCard.getAddress());
            introEdit.setText(this.companyCard.getIntro());

            companyAllEdit.setText(this.companyCard.getCompany_all());
            taxNoEdit.setText(this.companyCard.getTax_no());
            phoneEdit.setText(this.companyCard.getCompany_phone());
            bankNameEdit.setText(this.companyCard.getBank_name());
            bankNoEdit.setText(this.companyCard.getBank_no());
            siteUrlEdit.setText(this.companyCard.getSite_url());
            // 根据 style_id 显示样式名称
            String style_id = this.companyCard.getStyle_id();
            if (style_id != null && !TextUtils.isEmpty(this.companyCard.getStyle_id())) {
                for (int i = 0; i < styleTypes.size(); i++) {
                    NetworkMarketTypeDataBean networkMarketTypeDataBean = styleTypes.get(i);
                    if (this.companyCard.getStyle_id().equals(networkMarketTypeDataBean.getId())) {
                        styleText.setText(networkMarketTypeDataBean.getTitle());
                    }
                }
            }
            //将图片和视频显示出来
            if (this.companyCard.getVideo_url() != null && !TextUtils.isEmpty(this.companyCard.getVideo_url())) {
                albumType = 9;
                playVideo(this.companyCard.getVideo_url());
            }
            ArrayList<PhotoBean> company_album = this.companyCard.getCompany_album();

            // Loaded photos are marked as on the server (9) so hasLocalPhoto will not upload them
            // again on save.
            for (int i = 0; company_album != null && i < company_album.size(); i++) {
                PhotoBean photoBean = company_album.get(i);
                photoBean.setStorageLocation(9);
            }

            // An empty or missing album leaves the current photo list as it is.
            if (company_album != null && company_album.size() > 0) {
                photos.clear();
                photos.addAll(company_album);
                photoAdapter.notifyDataSetChanged();
                updatePhotoViews();
            }
        }
    }

    @Override
    public void onImagesUploaded(ArrayList<PhotoBean> photoList) {
        showToast(context.getResources().getString(R.string.upload_style));
        //更新 photos 列表需要得到具体位置
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean photoBean = photoList.get(i);
            photos.get(photoBean.getPosition()).setUrl(photoBean.getUrl());
            photos.get(photoBean.getPosition()).setStorageLocation(9);
        }
        companyCard.setCompany_album(photos);
        // Next step of the save chain: a pending local video (albumType 8) is uploaded first,
        // otherwise the card is submitted now.
        if (!TextUtils.isEmpty(companyCard.getVideo_url()) && albumType == 8) {
            //需要上传视频
            companyCardPresenter.uploadVideo(companyCard.getVideo_url());
        } else {
            submitCard();
        }
    }

    @Override
    public void onVideoUploaded(ArrayList<PhotoBean> photoList) {
        // The first returned bean's URL replaces the local video path and albumType 9 marks it
        // uploaded; with an empty or null list the card is still submitted, keeping the local
        // path.
        if (photoList != null && photoList.size() > 0) {
            companyCard.setVideo_url(photoList.get(0).getUrl());
            albumType = 9;
        }
        submitCard();
    }

    @Override
    public void onModifySuccess() {
        // The right button closes the dialog and starts syncCard, whose success shows a toast in
        // onSyncSuccess; the left button only closes it.
        final HintDialog hintDialog = (HintDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.COMPANY_CARD_SUCCESS);
        hintDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                hintDialog.dismiss();
                /*同步个人名片*/
                companyCardPresenter.syncCard();

            }
        });
        hintDialog.show();
    }

    @Override
    public void onSyncSuccess() {
        showToast("同步成功");
    }


    /**
     * Final step of every save path: the whole companyCard, including album and video URL, is
     * serialized with Gson and handed to modifyCompany, whose success arrives in onModifySuccess.
     */
    private void submitCard() {
        Gson gson = new Gson();
        Type type = new TypeToken<CompanyCardBean>() {
        }.getType();
        String companyJson = gson.toJson(companyCard, type);
        companyCardPresenter.modifyCompany(companyJson);
    }


    /**
     * 保存是名片上的信息
     */
    private void saveCard() {
        // Field text is copied first so whichever branch below ends in submitCard sends the
        // current input; photos upload before the video, and submitCard runs only after the needed
        // callbacks.
        companyCard.setName(companyNameEdit.getText().toString());
        companyCard.setAddress(addressEdit.getText().toString());
        companyCard.setIntro(introEdit.getText().toString());

        companyCard.setCompany_all(companyAllEdit.getText().toString());
        companyCard.setTax_no(taxNoEdit.getText().toString());
        companyCard.setCompany_phone(phoneEdit.getText().toString());
        companyCard.setBank_name(bankNameEdit.getText().toString());
        companyCard.setBank_no(bankNoEdit.getText().toString());
        companyCard.setSite_url(siteUrlEdit.getText().toString());

        if (hasLocalPhoto()) {
            companyCardPresenter.uploadImages(photos);
        } else if (!TextUtils.isEmpty(companyCard.getVideo_url()) && albumType == 8) {
            //需要上传视频
            companyCardPresenter.uploadVideo(companyCard.getVideo_url());
        } else {
            // 没有图片要上传，直接提交其他信息
            submitCard();
        }
    }

    /**
     * 验证输入数据
     */
    private boolean validateInput() {
        // Only the name and address are required, checked in that order with the first failure's
        // toast; isValid is never changed, so reaching the end means valid.
        boolean isValid = true;

        if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
            showToast("公司名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            showToast("公司地址不能为空");
            return false;
        }


        return isValid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.iv_back:
                finish();
                break;

            // 同步按钮
            case R.id.tv_sync:
                fillFromUserInfo();
                break;

            // 选择地址
            case R.id.iv_location:
                // Request code 14 matches the address branch in onActivityResult.
                startActivityForResult(new Intent(context, DynamicLocationActivity.class), 14);
                break;

            // 选择样式
            case R.id.ll_style_container:
                // The arrow points up while the popup is open; the popup's dismiss listener points
                // it back down.
                styleArrow.setImageResource(R.mipmap.ic_arrow_up_gray);
                popupWindow.showAsDropDown(styleArrow, 0, 10);
                break;

            // 视频拍摄
            case R.id.fl_video_pick_layout://点击视频框
            case R.id.iv_video_add://点击拍摄视频
                new ImagePicker()
                        .with(CompanyCardActivity.this)
                        //数量
                        .setMaxCount(1)
                        //0图片，1视频
                        .setMediaType(1)
                        //视频秒数
                        .setVideoSeconds(25)
                        //跳转类型
                        .setJumpType(1)
                        .start();
                break;
            case R.id.iv_video_remove://点击移除
                // Clearing video_url and setting albumType 10 means the next save neither uploads
                // nor sends a video.
                companyCard.setVideo_url("");
                albumType = 10;
                videoPickLayout.setVisibility(View.VISIBLE);
                videoPlayLayout.setVisibility(View.GONE);
                break;

            // 选择照片
            case R.id.fl_add_photo_layout:
                // The picker is limited to the free slots, e.g. with 4 photos shown it allows 5
                // more.
                new ImagePicker()
                        .with(CompanyCardActivity.this)
                        .setMaxCount(maxPhotos - photos.size())
                        .setMediaType(0)
                        .setJumpType(0)
                        .start();
                break;

            // 名片类型
            case R.id.tv_type:
                // Card type selection only shows a one-button notice dialog; both listeners just
                // dismiss it.
                final TextTipDialog tipDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
                tipDialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.setButtonMode(1);
                tipDialog.show();
                break;

            // 保存
            case R.id.tv_save:
                // Saving starts only when validateInput passes, then runs the upload chain in
                // saveCard.
                if (validateInput()) {
                    saveCard();
                }
                break;
        }
    }
}
