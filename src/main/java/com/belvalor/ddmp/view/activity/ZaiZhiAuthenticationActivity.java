/*
 * Lets the user supply one photo, from the camera or the album, preview it and submit it for
 * authentication. Tapping upload opens a PermissionHelper prompt whose two callbacks start either
 * the camera (request code 5) or a one-image album picker (request code 7). onActivityResult
 * stores the resulting path in imagePath and swaps the placeholder for the preview. Submit hands
 * imagePath to the presenter, and onSetResult then opens the audit screen. imagePath and
 * cameraPath are saved in the instance state, so a recreated activity keeps them while the camera
 * is open.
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

import unnamed.AuthenticationView;
import unnamed.AppPrefs;
import unnamed.PermissionHelper;
import unnamed.AuthenticationPresenter;
import unnamed.ImageLoader2;
import unnamed.ToastUtils2;
import unnamed.ImagePicker;
import unnamed.PermissionHelper2;

public class ZaiZhiAuthenticationActivity extends BaseActivity implements AuthenticationView, View.OnClickListener {
    private ShapedImageView photoImageView;
    /**
     * An empty string means no image is chosen. Submit refuses to proceed while it is empty, and
     * reset sets it back to empty.
     */
    private String imagePath = "";
    /**
     * Path the camera was asked to write to. It becomes imagePath only once the camera returns OK.
     */
    private String cameraPath = "";
    private PermissionHelper permissionHelper = PermissionHelper.create();
    private LinearLayout uploadLayout, uploadPlaceholder;
    private ArrayList<PhotoBean> photoList = new ArrayList<>();
    /**
     * Attached with this activity as its view in onCreate and detached in onDestroy.
     */
    private AuthenticationPresenter presenter;
    private DDUserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so a camera result that arrives after recreation
        // can still find the camera path.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath", "");
            cameraPath = savedInstanceState.getString("cameraPath", "");
        }
        setContentView(R.layout.activity_zaizhi);
        presenter = new AuthenticationPresenter(this, getContext());
        presenter.attachView(this);
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        ImageView backImageView = (ImageView) findViewById(R.id.layout_title_back);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        backImageView.setOnClickListener(this);
        titleTextView.setText("认证");
        photoImageView = (ShapedImageView) findViewById(R.id.photo_image);
        uploadLayout = (LinearLayout) findViewById(R.id.btn_upload_photo);
        TextView resetBtn = (TextView) findViewById(R.id.btn_reset);
        TextView submitBtn = (TextView) findViewById(R.id.btn_submit);
        uploadLayout.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        uploadPlaceholder = (LinearLayout) findViewById(R.id.layout_upload_placeholder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
            case R.id.btn_upload_photo:
                permissionHelper.show(getContext(), new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onAllow() {
                        // The camera path is kept when the camera is launched and becomes the
                        // chosen image only when it returns. Request code 5 must match case 5 in
                        // onActivityResult, which adopts the path and shows the image.
                        cameraPath = PermissionHelper2.getInstance().takePhoto(ZaiZhiAuthenticationActivity.this, 5, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                showToast("获取权限失败");
                            }
                        });
                        permissionHelper.dismiss();
                    }

                    @Override
                    public void onDeny() {
                        // The album picker is limited to one image and returns under request code
                        // 7.
                        new ImagePicker().with(ZaiZhiAuthenticationActivity.this).setCount(1).setMode(0).setRequestCode(7).start();
                        permissionHelper.dismiss();
                        permissionHelper.dismiss();
                    }
                });
                break;
            case R.id.btn_reset:
                // Only the path and the visibilities are reset; the preview keeps its image while
                // hidden.
                imagePath = "";
                photoImageView.setVisibility(View.GONE);
                uploadPlaceholder.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                if (imagePath.equals("")) {
                    ToastUtils2.showToast("请上传图片！");
                    return;
                }
                // photoList is rebuilt to hold just this one photo, but the presenter receives
                // only the path.
                PhotoBean photoBean = new PhotoBean(8, imagePath);
                photoList.clear();
                photoList.add(photoBean);
                presenter.uploadImage(imagePath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so a previously chosen image stays selected.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 5:
                    // cameraPath was set by takePhoto when the camera started, and it becomes the
                    // chosen image only here, once the camera reports success.
                    if (cameraPath != null) {
                        imagePath = cameraPath;
                        photoImageView.setVisibility(View.VISIBLE);
                        uploadPlaceholder.setVisibility(View.GONE);
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), imagePath, photoImageView, R.drawable.loding);
                    }
                    break;
                // image picked from the album
                case 7:
                    Bundle extras = data.getExtras();
                    // The picker returns its selection as a parcelable list under select_image.
                    // Only the first entry is used, since the picker was limited to one image.
                    List<ItemEntity> entities = extras.getParcelableArrayList("select_image");
                    if (entities != null && entities.size() > 0) {
                        photoImageView.setVisibility(View.VISIBLE);
                        uploadPlaceholder.setVisibility(View.GONE);
                        imagePath = entities.get(0).getPath();
                        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), imagePath, photoImageView, R.drawable.loding);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSetResult(SetResultBean resultBean) {
        // This is the AuthenticationView callback for a set result. It opens the audit screen and
        // marks the source with the extra from set to authen_zaizhi.
        Intent intent = new Intent(this, AuthenToAuditActivity.class);
        intent.putExtra("from", "authen_zaizhi");
        startActivity(intent);
    }
}
