/*
 * Shows a group card's QR code page and lets the user save the code image. onCreate sets the
 * layout and wires the views, then reads the groupId extra and asks the shared
 * GroupCardDetailPresenter for the QR info. The presenter replies through showQrInfo, which fills
 * the cover, title and member count and starts loading the QR image into qrCodeImage. The save
 * button reads the drawable that load produced, so saving only works after that image has arrived.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GroupCardQRCodeInfoBean;

import unnamed.CornerStyle;
import unnamed.GroupCardDetailPresenter;
import unnamed.GroupCardQRCodeView;
import unnamed.ImageLoader2;
import unnamed.ImageSaver;

public class GroupCardQRCodeActivity extends BaseActivity implements GroupCardQRCodeView, View.OnClickListener {

    /**
     * Built with this view, but there is no attachView call here, unlike the detail screen.
     */
    private GroupCardDetailPresenter presenter = new GroupCardDetailPresenter(this);

    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout closeLayout;
    private ImageView backButton;
    private TextView titleText;

    private ScrollView scrollView;
    private ImageView coverImage;
    private LinearLayout infoLayout;
    private TextView groupNameText;
    private TextView memberCountText;
    private ImageView qrCodeImage;
    private TextView saveButton;
    private int groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_card_qrcode);
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.qrcode_header_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_area);
        closeLayout = (RelativeLayout) findViewById(R.id.qrcode_close_layout);
        backButton = (ImageView) findViewById(R.id.header_back_btn);
        titleText = (TextView) findViewById(R.id.header_title_tv);

        scrollView = (ScrollView) findViewById(R.id.card_area);
        coverImage = (ImageView) findViewById(R.id.qrcode_cover_img);
        infoLayout = (LinearLayout) findViewById(R.id.qrcode_group_info_layout);
        groupNameText = (TextView) findViewById(R.id.qrcode_group_name_tv);
        memberCountText = (TextView) findViewById(R.id.qrcode_group_desc_tv);
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_img);
        saveButton = (TextView) findViewById(R.id.save_button);

        titleText.setText("群名片二维码");

        backButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getIntExtra("groupId", 0);
            // The request is made only when an intent is present; if the extra is missing, groupId
            // is 0 and that value is sent.
            presenter.loadQrCode(groupId);
        }
    }

    /**
     * If no QR drawable has been set yet, tapping save retries the load instead of saving; once an
     * image is shown, its drawable is turned into a bitmap and handed to ImageSaver.
     */
    private void saveQrCode() {
        if (qrCodeImage.getDrawable() == null) {
            presenter.loadQrCode(groupId);
        } else {
            ImageSaver.saveBitmap(this, ImageSaver.toBitmap(qrCodeImage.getDrawable()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
            case R.id.qrcode_close_layout:
                finish();
                break;

            case R.id.save_button:
                saveQrCode();
                break;

            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showQrInfo(GroupCardQRCodeInfoBean info) {
        ImageLoader2.getInstance().loadWithTransforms(this, info.getPic(), coverImage, -1, 20, CornerStyle.CacheType.ALL);
        groupNameText.setText(info.getTitle());
        memberCountText.setText(getString(R.string.app_group_member_count, info.getNum() + ""));
        ImageLoader2.getInstance().loadImage(this, info.getCode_url(), qrCodeImage);
    }
}
