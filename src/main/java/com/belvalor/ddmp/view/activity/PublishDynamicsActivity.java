/*
 * Builds a post out of text, up to nine photos, an optional map location and a visibility choice,
 * then publishes it through DynamicPublishPresenter, which reports back through onPublishSuccess.
 * photoBeans is the list the photo grid adapter is built from, and each change to it is followed
 * by notifyDataSetChanged. Photos come from the camera (request 4) or the image picker (request
 * 7). The big-image viewer (request 9) can replace the whole list, and the location picker
 * (request 11) sets the coordinates. All these results are handled in onActivityResult. cameraPath
 * is saved in the instance state so that a recreated activity can still add the photo the camera
 * wrote.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.PublishDynamicAdapter;
import com.belvalor.ddmp.adapter.ShowToWhoSeeAdapter;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.view.holder.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;
import unnamed.DynamicPublishPresenter;
import unnamed.ImagePicker;
import unnamed.KeyboardStateWatcher;
import unnamed.KeyboardUtils2;
import unnamed.PermissionHelper2;
import unnamed.PublishCallback;
import unnamed.ShowToWhoSeeDialog;

public class PublishDynamicsActivity extends BaseActivity implements PublishCallback, View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private TextView titleView;
    private TextView publishButton;
    private EditText contentEdit;
    private RecyclerView photoList;
    private LinearLayout locationLayout;
    private TextView locationText;
    private ImageView clearLocationButton;
    private LinearLayout showToLayout;
    private TextView showToText;
    private ImageView showToArrow;
    private ImageView cameraButton;
    private ImageView imagePickButton;

    private PublishDynamicAdapter photoAdapter;
    private ShowToWhoSeeDialog showToDialog;
    /**
     * Passed to photoAdapter at construction. It is mutated in place and never reassigned, and
     * every mutation is followed by notifyDataSetChanged.
     */
    private ArrayList<PhotoBean> photoBeans = new ArrayList<>();
    /**
     * Set by takePhoto before the camera opens and read when request 4 returns. It is also saved
     * and restored through the instance state.
     */
    private String cameraPath = "";
    private DynamicPublishPresenter presenter = new DynamicPublishPresenter(this);
    /**
     * Longitude and latitude of 0 mean no location is chosen. Clearing the location resets them to
     * 0, and publish() always sends them as strings, for example "0.0".
     */
    private double longitude = 0;
    private double latitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path before any result is delivered, so request 4 can still
        // find the photo if the activity was destroyed while the camera was open.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath", "");
        }
        setContentView(R.layout.activity_publish_dynamics);
        context = this;
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onStart() {
        // Assigned before super.onStart() so that the base class's onStart already sees false.
        autoShowLoading=false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.rl_dynamic_title), com.tencent.liteav.demo.play.R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_title_imgleft);
        backButton.setImageResource(R.drawable.ic_back_normal);
        titleView = (TextView) findViewById(R.id.tv_title_center);
        publishButton = (TextView) findViewById(R.id.tv_title_right);
        contentEdit = (EditText) findViewById(R.id.et_dynamic_content);
        photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location_select);
        locationText = (TextView) findViewById(R.id.tv_location_text);
        clearLocationButton = (ImageView) findViewById(R.id.iv_clear_location);
        showToLayout = (LinearLayout) findViewById(R.id.ll_show_to_who);
        showToText = (TextView) findViewById(R.id.tv_show_to_text);
        showToArrow = (ImageView) findViewById(R.id.iv_show_to_arrow);
        cameraButton = (ImageView) findViewById(R.id.iv_dynamic_camera);
        imagePickButton = (ImageView) findViewById(R.id.iv_image_pick);
        final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);


        // keep the content above the soft keyboard
        final KeyboardStateWatcher watcher = new KeyboardStateWatcher(rootLayout, true);
        watcher.setListener(new KeyboardStateWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Bottom padding equal to the keyboard height keeps the content above the
                // keyboard. The padding goes back to 0 when the keyboard hides.
                rootLayout.setPadding(0, 0, 0, height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                rootLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                rootLayout.setPadding(0, 0, 0, height);
            }
        });

        initShowToDialog();
        initPhotoList();
        initContentFocus();

        titleView.setText("发动态");
        publishButton.setText("发表");
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        clearLocationButton.setOnClickListener(this);
        showToLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        imagePickButton.setOnClickListener(this);

    }

    /**
     * Picking an item stores its index in the dialog, closes the dialog and copies its text into
     * the label. publish() later maps that index to a status code. The arrow rotates to 0° while
     * the dialog is shown and to 180° when it closes.
     */
    private void initShowToDialog() {
        showToDialog = new ShowToWhoSeeDialog(this);
        showToDialog.setOnShowToWhoListener(new ShowToWhoSeeAdapter.OnShowToWhoSeeListener() {
            @Override
            public void onItemSelected(int showType) {
                showToDialog.setSelectedIndex(showType);
                showToDialog.dismiss();
                showToText.setText(showToDialog.getSelectedText());
            }
        });
        showToDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showToArrow.animate().rotation(0);
            }
        });
        showToDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showToArrow.animate().rotation(180);
            }
        });
    }

    private void initPhotoList() {
        // A three-column grid with a scaled 10-unit gap. The adapter is given the same 9 that
        // isImageLimitReached uses as the photo limit.
        int spacing = (int) AutoLayoutHelper.getInstance().getScaledSize(10.0F);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.addItemDecoration(new SpaceItemDecoration(spacing, false, 1));
        photoAdapter = new PublishDynamicAdapter(getContext(), photoBeans, 9);
        ((SimpleItemAnimator) photoList.getItemAnimator()).setSupportsChangeAnimations(false);
        photoList.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PublishDynamicAdapter.PhotoActionListener() {
            @Override
            public void onAddClick() {
                pickImages();
            }

            @Override
            public void onDeleteClick(int position) {
                // The position comes from the adapter, so it indexes photoBeans directly. The grid
                // is then redrawn in full.
                photoBeans.remove(position);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPhotoClick(int position) {
                Intent bigImageIntent = MarketSeeBigImageActivity.createIntent(PublishDynamicsActivity.this.context, photoBeans, position, true);
                // Request code 9: onActivityResult takes the photos that the viewer hands back.
                startActivityForResult(bigImageIntent, 9);
            }
        });
    }

    private void initContentFocus() {
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showKeyboard(contentEdit);
            }
        }, 200);
    }


    private void openCamera() {
        if (isImageLimitReached()) {
            showToast("超过上传图片的最大限度");
            return;
        }
        // The returned path is stored before the camera result arrives, and request code 4 routes
        // that result to the camera case in onActivityResult. If permission is denied, only a
        // toast is shown.
        cameraPath = PermissionHelper2.getInstance().takePhoto(this, 4, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onDenied() {
                showToast("获取权限失败");
            }
        });

    }

    private void pickImages() {
        if (isImageLimitReached()) {
            showToast("超过上传图片的最大限度");
            return;
        }
        ImagePicker imagePicker = new ImagePicker();
        // The picker is limited to the free slots, so 6 photos allow 3 more. Request code 7 routes
        // the result to the picker case.
        imagePicker.from(this)
                .setMaxCount(9 - photoBeans.size())
                .setSelectType(0)
                .setRequestCode(7)
                .start();
    }

    private boolean isImageLimitReached() {
        // Exactly nine counts as full. Both add paths check this first, and the picker's max count
        // keeps its batch within the free slots.
        return photoBeans.size() == 9;
    }

    private void publish() {
        String content = contentEdit.getText().toString();
        String location = locationText.getText().toString();
        // The placeholder text that clearing sets means no location was chosen, so an empty string
        // is sent instead.
        if (location.equals("你在哪里？")) {
            location = "";
        }
        // A post needs text or at least one photo. Text alone or photos alone is accepted.
        if (content.length() == 0 && photoBeans.size() == 0) {
            showToast("请输入您要发布的内容");
            return;
        }
		// map the dialog selection to the visibility code sent on publish
		int statu = -1;
        // Maps the dialog index to the status code sent to the server: index 0 sends 2, 1 sends 3
        // and 2 sends 1. Any other index leaves -1, which is sent as "-1".
        switch (showToDialog.getSelectedIndex()) {
            case 0:
                statu = 2;
                break;
            case 1:
                statu = 3;
                break;
            case 2:
                statu = 1;
                break;
        }

        // Without photos, the text-only call is used with an empty second argument. With photos,
        // the list goes to publishWithImages. Either way, the status and coordinates are turned
        // into strings by concatenation.
        if (photoBeans.size() == 0) {
            presenter.publish(content, "", location, statu + "", longitude + "", latitude + "");
        } else {
            presenter.publishWithImages(content, location,  statu + "", photoBeans, longitude + "", latitude + "");
        }

        KeyboardUtils2.hideKeyboard(contentEdit);
    }

    @Override
    public void onClick(View v) {
        // Clearing the location puts back the placeholder, hides the clear button and zeroes the
        // coordinates. publish() treats that state as no location.
        switch (v.getId()) {
            case R.id.iv_title_imgleft:
                finish();
                break;
            case R.id.tv_title_right:
                publish();
                break;
            case R.id.ll_location_select:
                Intent locationIntent = new Intent(getContext(), DynamicLocationActivity.class);
                startActivityForResult(locationIntent, 11);
                break;
            case R.id.ll_show_to_who:
                showToDialog.show();
                break;
            case R.id.iv_clear_location:
                locationText.setText("你在哪里？");
                clearLocationButton.setVisibility(View.GONE);
                longitude = 0;
                latitude = 0;
                break;
            case R.id.iv_dynamic_camera:
                openCamera();
                break;
            case R.id.iv_image_pick:
                pickImages();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, picker, viewer or location
        // screen changes nothing.
        if (resultCode == RESULT_OK) {
            PhotoBean photoBean;
            switch (requestCode) {
                case 11:
                    // Request 11: the returned PoiItem supplies the coordinates, and its
                    // toString() becomes the label. A null item leaves the current location as it
                    // is.
                    PoiItem poi = data.getParcelableExtra("location");
                    if (poi != null) {
                        LatLonPoint point = poi.getLatLonPoint();
                        longitude = point.getLongitude();
                        latitude = point.getLatitude();
                        locationText.setText(poi.toString());
                        clearLocationButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // Request 4: the photo at the stored camera path is added with type 8, the
                    // same type the picker path uses.
                    if (cameraPath != null) {
                        photoBean = new PhotoBean(8, cameraPath);
                        photoBeans.add(photoBean);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                case 7:
                    Bundle bundle = data.getExtras();
                    // Request 7: each picked path is appended in order, and a null or empty list
                    // leaves the grid unchanged.
                    List<ItemEntity> listPath = bundle.getParcelableArrayList("select_image");
                    if (listPath != null) {
                        if (listPath.size() > 0) {
                            for (int i = 0; i < listPath.size(); i++) {
                                photoBean = new PhotoBean(8, listPath.get(i).getPath());
                                photoBeans.add(photoBean);
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 9:
                    // the photos that remain after the viewer's deletes
                    photoBeans.clear();
                    // Clearing and refilling keeps the same list object that photoAdapter was
                    // built with, instead of swapping in a new one.
                    photoBeans.addAll(data.getExtras().<PhotoBean>getParcelableArrayList("list"));
                    photoAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    public void onPublishSuccess(ResultBean result) {
        showToast("发表成功");
        setResult(RESULT_OK);
        finish();
    }
}
