/*
 * Lets the user supply a front and a back photo of a paper card, either from the camera or from an
 * image picker, shows each chosen photo and sends the pair for upload. Clicking an upload area
 * starts a camera capture (request code 4 front, 5 back) or a picker (6 front, 7 back).
 * onActivityResult maps each code back to one side, stores its path and swaps the upload layout
 * for the image view. Submit needs both paths to be non-empty, then hands a two-item list to the
 * presenter, whose onSetResult callback opens AuthenToAuditActivity; all four path fields are kept
 * in the saved instance state.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.widget.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePicker;
import unnamed.ImageLoader2;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper2;
import unnamed.AppPrefs;
import unnamed.ToastUtils2;
import unnamed.PhotoUploadView;
import unnamed.AuthenticationPresenter;

/**
 * 描述：    纸质卡认证界面
 */

public class PaperCardAuthenticationActivity extends BaseActivity implements PhotoUploadView,View.OnClickListener{
    private ShapedImageView frontImageView;
    private ShapedImageView backImageView;

    /**
     * Accepted image paths. An empty string, not null, means no image, which is what submit tests
     * with equals("") and what reset restores.
     */
    private String frontImagePath = "";
    private String backImagePath = "";

    /**
     * Camera target paths, recorded when a capture starts. They only become the accepted paths
     * when result code 4 or 5 returns RESULT_OK, so a cancelled capture leaves the accepted path
     * as it was.
     */
    private String pendingFrontPath;
    private String pendingBackPath;

    private LinearLayout frontUploadLayout;
    private LinearLayout backUploadLayout;

    /**
     * Performs the upload of the photo list and reports back to this activity through the
     * PhotoUploadView callback onSetResult.
     */
    private AuthenticationPresenter uploadPresenter;

    private DDUserInfo userInfo;

    /**
     * One helper instance is shared by both upload areas, and each of its callbacks calls dismiss
     * after starting its action.
     */
    private PermissionHelper permissionHelper = PermissionHelper.create();

    /**
     * Reused for every submit; it is cleared first so that repeated submits send only the current
     * two photos instead of piling up.
     */
    private ArrayList<PhotoBean> photoBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "" defaults keep the accepted paths non-null after a restore, so the equals("")
        // checks in submit never run on null; the pending paths may come back null.
        if (savedInstanceState != null) {
            frontImagePath = savedInstanceState.getString("frontImagePath", "");
            backImagePath = savedInstanceState.getString("backImagePath", "");
            pendingFrontPath = savedInstanceState.getString("pendingFrontPath");
            pendingBackPath = savedInstanceState.getString("pendingBackPath");
        }
        setContentView(R.layout.activity_paper_card_authentication);
        // The presenter is created and attached before initViews registers the click listeners, so
        // a submit click always finds it ready.
        uploadPresenter = new AuthenticationPresenter(this, getContext());
        uploadPresenter.attachView(this);
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onCreate; pending paths that are still null are stored
        // as null.
        outState.putString("frontImagePath", frontImagePath);
        outState.putString("backImagePath", backImagePath);
        outState.putString("pendingFrontPath", pendingFrontPath);
        outState.putString("pendingBackPath", pendingBackPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        uploadPresenter.detachView();
    }

    private void initViews() {
        ImageView ivTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitleLeft.setOnClickListener(this);
        tvTitle.setText("认证");

        frontImageView = (ShapedImageView) findViewById(R.id.image_front_view);
        backImageView = (ShapedImageView) findViewById(R.id.image_back_view);

        frontUploadLayout = (LinearLayout) findViewById(R.id.layout_upload_front_image);
        backUploadLayout = (LinearLayout) findViewById(R.id.layout_upload_back_image);

        TextView tvReset = (TextView) findViewById(R.id.tv_reset);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);

        frontUploadLayout.setOnClickListener(this);
        backUploadLayout.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The front and back branches differ only in their fields and request codes (4/6 front,
        // 5/7 back), and onActivityResult relies on exactly these codes.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.layout_upload_front_image: //上传正面照
                permissionHelper.show(getContext(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onAllow() {
                        // The camera path is returned as soon as the request is made, before any
                        // photo exists. Request code 4 makes onActivityResult show this path as the
                        // front image once a photo is taken.
                        pendingFrontPath = PermissionHelper2.getInstance().takePhoto(PaperCardAuthenticationActivity.this, 4, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                showHintDialog("获取权限失败");
                            }
                        });

                        permissionHelper.dismiss();
                    }

                    @Override
                    public void onDeny() {
                        // When the helper reports onDeny, a picker is opened with request code 6
                        // and a max count of 1. Its choice comes back in the "select_image" extra.
                        new ImagePicker().from(PaperCardAuthenticationActivity.this)
                                .setMaxCount(1)
                                .setMinCount(0)
                                .setRequestCode(6)
                                .start();
                        permissionHelper.dismiss();
                    }
                });

                break;
            case R.id.layout_upload_back_image: //上传后面照
                permissionHelper.show(getContext(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onAllow() {
                        // Mirrors the front branch with request code 5, keeping the returned
                        // camera path in pendingBackPath.
                        pendingBackPath = PermissionHelper2.getInstance().takePhoto(PaperCardAuthenticationActivity.this, 5, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                showHintDialog("获取权限失败");
                            }
                        });

                        permissionHelper.dismiss();
                    }

                    @Override
                    public void onDeny() {
                        new ImagePicker().from(PaperCardAuthenticationActivity.this)
                                .setMaxCount(1)
                                .setMinCount(0)
                                .setRequestCode(7)
                                .start();
                        permissionHelper.dismiss();
                        permissionHelper.dismiss();
                    }
                });

                break;
            case R.id.tv_reset: //重置
                // Only the accepted paths and views are reset; the pending camera paths stay, and
                // the next capture overwrites them.
                frontImagePath = "";
                backImagePath = "";
                frontImageView.setVisibility(View.GONE);
                frontUploadLayout.setVisibility(View.VISIBLE);

                backImageView.setVisibility(View.GONE);
                backUploadLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit: //提交
                // Both checks run before the list is built, so a partial submit sends nothing. For
                // example, with a front photo but no back photo the first check passes, the second
                // shows its toast, and the method returns.
                if (frontImagePath.equals("")) {
                    ToastUtils2.showToast("正面照不能为空！");
                    return;
                }

                if (backImagePath.equals("")) {
                    ToastUtils2.showToast("反面照不能为空！");
                    return;
                }

                // Both photos are built with the same first argument 8. The list order is front,
                // then back.
                PhotoBean frontImageInfo = new PhotoBean(8, frontImagePath);
                PhotoBean backImageInfo = new PhotoBean(8, backImagePath);

                photoBeans.clear();
                photoBeans.add(frontImageInfo);
                photoBeans.add(backImageInfo);

                // The outcome comes back through onSetResult at the end of the file.
                uploadPresenter.uploadImages(photoBeans);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled camera or picker, is ignored, so the current
        // paths and the visibility of the views stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // A null pending path leaves the front side untouched. Otherwise the camera
                    // path is accepted, the image view replaces the upload layout, and the image
                    // loads with a placeholder.
                    if (pendingFrontPath != null) {
                        frontImagePath = pendingFrontPath;
                        frontImageView.setVisibility(View.VISIBLE);
                        frontUploadLayout.setVisibility(View.GONE);
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), frontImagePath, frontImageView, R.mipmap.image_placeholder);
                    }
                    break;
                case 5:
                    if (pendingBackPath != null) {
                        backImagePath = pendingBackPath;
                        backImageView.setVisibility(View.VISIBLE);
                        backUploadLayout.setVisibility(View.GONE);
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), backImagePath, backImageView, R.mipmap.image_placeholder);
                    }
                    break;
                case 6: //相册
                    // Picker result: the "select_image" list is read from the extras and only its
                    // first entry is used, which matches the max count of 1. A null or empty list
                    // leaves the front side unchanged.
                    Bundle frontBundle = data.getExtras();
                    List<ItemEntity> mSelectItemEntity = frontBundle.getParcelableArrayList("select_image");
                    if (mSelectItemEntity != null && mSelectItemEntity.size() > 0) {
                        frontImageView.setVisibility(View.VISIBLE);
                        frontUploadLayout.setVisibility(View.GONE);
                        frontImagePath = mSelectItemEntity.get(0).getPath();
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), frontImagePath, frontImageView, R.mipmap.image_placeholder);
                    }
                    break;

                case 7: //相册
                    // Same handling as code 6, but applied to the back side's path and views.
                    Bundle backBundle = data.getExtras();
                    List<ItemEntity> backSelectItemEntity = backBundle.getParcelableArrayList("select_image");
                    if (backSelectItemEntity != null && backSelectItemEntity.size() > 0) {
                        backImageView.setVisibility(View.VISIBLE);
                        backUploadLayout.setVisibility(View.GONE);
                        backImagePath = backSelectItemEntity.get(0).getPath();
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), backImagePath, backImageView, R.mipmap.image_placeholder);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSetResult(SetResultBean o) {
        // Opens the audit screen with the "from" extra set to "authen_paper". This activity is not
        // finished here, so it stays on the back stack.
        Intent intent = new Intent(this, AuthenToAuditActivity.class);
        intent.putExtra("from", "authen_paper");
        startActivity(intent);
    }
}
