/*
 * Composes and publishes a post made of text, up to 9 photos, an optional place and a choice of
 * who may see it. One photoList is shared with the grid adapter and filled by several screens
 * through onActivityResult: the camera (request 4), the image picker (7), the full-size viewer (9)
 * and the place chooser (11). The choice of who may see the post stays inside showToWhoDialog, the
 * place in locationText plus longitude and latitude, and sendDynamic reads them all when the
 * publish button is tapped. The presenter sends the post and calls back onPublishSuccess, which
 * returns RESULT_OK and closes the screen.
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
import com.belvalor.ddmp.adapter.MarketSentDynamicAlumAdapter;
import com.belvalor.ddmp.adapter.ShowToWhoAdapter;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.view.holder.SpaceItemDecoration;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;
import unnamed.ImagePicker;
import unnamed.KeyboardStateWatcher;
import unnamed.KeyboardUtils2;
import unnamed.MarketPublishPresenter;
import unnamed.PermissionHelper2;
import unnamed.PublishView;
import unnamed.ShowToWhoDialog;

/**
 * 发表置换的页面
 */

public class MarketSendDynamicActivity extends BaseActivity implements PublishView, View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView publishButton;
    private EditText contentEditText;

    private RecyclerView photoRecycler;
    private LinearLayout locationLayout;

    private TextView locationText;
    private ImageView clearLocationIcon;

    private LinearLayout showToWhoLayout;
    private TextView showToWhoText;
    private ImageView showToWhoArrow;

    private ImageView cameraButton;
    private ImageView albumButton;

    private MarketSentDynamicAlumAdapter photoAdapter;
    /**
     * The adapter holds this same list instance, so every change is made in place and followed by
     * notifyDataSetChanged. Before the camera or picker is opened, its size is checked against 9.
     */
    private ArrayList<PhotoBean> photoList = new ArrayList<>();
    private ShowToWhoDialog showToWhoDialog;

    private Context context;
    /**
     * Filled when the camera is launched and read back when request 4 returns. It is saved in
     * onSaveInstanceState so the path survives if the activity is recreated while the camera is
     * open.
     */
    private String cameraImagePath = "";

    /**
     * Built while the fields are set up, with this activity as its view, so it can report back
     * through onPublishSuccess.
     */
    private MarketPublishPresenter presenter = new MarketPublishPresenter(this);

    //经度
    private double longitude = 0;
    //纬度
    private double latitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before anything else, so a pending camera result still finds the
        // file it should add.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath", "");
        }
        setContentView(R.layout.activity_market_sent_dynamic);
        context = this;
        //设置Window默认背景为空
        getWindow().setBackgroundDrawable(null);

        // Runs after setContentView because the views to scale must already be inflated.
        AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onStart() {
        autoShowLoading = false;
        super.onStart();
        // Called from onStart, so the status bar colouring is applied again each time the screen
        // comes back to the foreground.
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.top_bar), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setImageResource(R.drawable.back_button_black_selector);
        titleText = (TextView) findViewById(R.id.top_bar_title);
        publishButton = (TextView) findViewById(R.id.top_bar_right_text);
        contentEditText = (EditText) findViewById(R.id.et_content);

        photoRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        clearLocationIcon = (ImageView) findViewById(R.id.iv_clear_location);

        showToWhoLayout = (LinearLayout) findViewById(R.id.ll_show_to_who);
        showToWhoText = (TextView) findViewById(R.id.tv_show_to_who);
        showToWhoArrow = (ImageView) findViewById(R.id.iv_show_to_who_arrow);

        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // Pads the bottom of the root layout by the keyboard height so the input and toolbar stay
        // above the keyboard. For example, a 700 px keyboard gives 700 px of bottom padding, and
        // hiding the keyboard sets it back to 0.
        KeyboardStateWatcher kw = new KeyboardStateWatcher(rootLayout, true);
        kw.setListener(new KeyboardStateWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                rootLayout.setPadding(0, 0, 0, keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int prevKeyboardHeight) {
                rootLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                rootLayout.setPadding(0, 0, 0, height);
            }
        });

        // The dialog must exist before sendDynamic can ask it for the selected position, and the
        // grid must be set up before any photo result arrives.
        initShowToWhoDialog();
        initPhotoGrid();
        focusContentInput();

        titleText.setText("发布置换");
        publishButton.setText("发表");

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        clearLocationIcon.setOnClickListener(this);
        showToWhoLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }

    /**
     * The selected position is stored in the dialog itself, and the label only copies its text.
     * The arrow turns to 0 degrees while the dialog is open and back to 180 degrees when it
     * closes.
     */
    private void initShowToWhoDialog() {
        showToWhoDialog = new ShowToWhoDialog(this);
        showToWhoDialog.setOnShowToWhoListener(new ShowToWhoAdapter.OnShowToWhoListener() {
            @Override
            public void onItemSelected(int position) {
                showToWhoDialog.setSelectedPosition(position);
                showToWhoDialog.dismiss();
                showToWhoText.setText(showToWhoDialog.getSelectedText());
            }
        });
        showToWhoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showToWhoArrow.animate().rotation(0);
            }
        });
        showToWhoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showToWhoArrow.animate().rotation(180);
            }
        });
    }

    private void initPhotoGrid() {
        // A spacing of 10 units, scaled by the same helper that scaled the layout, goes between
        // the three grid columns.
        int decoration = (int) AutoLayoutHelper.getInstance().getScaledSize(10.0F);

        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        photoRecycler.addItemDecoration(new SpaceItemDecoration(decoration, false, 1));

        // The adapter gets the shared list and the same limit of 9 that this class checks.
        photoAdapter = new MarketSentDynamicAlumAdapter(getContext(), photoList, 9);
        ((SimpleItemAnimator) photoRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new MarketSentDynamicAlumAdapter.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
                pickPhotos();
            }

            @Override
            public void onDeleteClick(int position) {
                // The whole grid is rebound rather than notifying one removal, so every photo
                // after the deleted one shows its new position.
                photoList.remove(position);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer with request code 9. The list the viewer sends back replaces
                // photoList in onActivityResult.
                startActivityForResult(MarketSeeBigImageActivity.createIntent(context, photoList, position, true), 9);

            }
        });
    }

    private void focusContentInput() {
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        // The keyboard is requested 200 ms after focus is set instead of at once, because this
        // runs from onCreate while the window is still being set up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showKeyboard(contentEditText);
            }
        }, 200);
    }

    private void takePhoto() {
        if (isPhotoLimitReached()) {
            showToast("超过上传图片的最大限度");
            return;
        }

        // The camera helper returns the file path at once and uses request code 4, which
        // onActivityResult handles in case 4.
        cameraImagePath = PermissionHelper2.getInstance().takePhoto(this, 4, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onDenied() {
                showToast("获取权限失败");
            }
        });
    }

    private void pickPhotos() {
        if (isPhotoLimitReached()) {
            showToast("超过上传图片的最大限度");
            return;
        }
        // Limits the picker to the free slots. With 6 photos already chosen, 9 - 6 allows 3 more.
        // Results come back under request code 7.
        new ImagePicker().with(this).setMaxCount(9 - photoList.size())
                .setMode(0).setRequestCode(7).start();
    }

    private boolean isPhotoLimitReached() {
        // Uses equality with 9, so it is true only when the grid holds exactly nine photos.
        return photoList.size() == 9;
    }

    private void sendDynamic() {
        String content = contentEditText.getText().toString();
        String location = locationText.getText().toString();

        // This is the same placeholder the clear-location branch writes back, so seeing it means
        // no place was chosen.
        if (location.equals("你在哪里？")) {
            location = "";
        }
        // A post needs text or at least one photo. Only a place is not enough.
        if (content.length() == 0 && photoList.size() == 0) {
            showToast("请输入您要发布的内容");
            return;
        }

        int type = -1;
        // Maps the dialog position to the value sent as type: 0 sends 2, 1 sends 3, 2 sends 1, and
        // any other position leaves -1.
        switch (showToWhoDialog.getSelectedPosition()) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;

                break;
            case 2:
                type = 1;
                break;
        }


        // All numbers are sent as strings. With no place chosen, longitude and latitude go out as
        // "0.0".
        if (photoList.size() == 0) {
            presenter.publish(content, "", location, type + "", longitude + "", latitude + "");
        } else {
            presenter.publishWithPhotos(content, location, type + "", photoList, longitude + "", latitude + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.top_bar_right_text:
                sendDynamic();
                break;
            case R.id.iv_camera:
                takePhoto();
                break;
            case R.id.iv_album:
                pickPhotos();
                break;
            // Request code 11 returns the chosen place, which case 11 of onActivityResult reads.
            case R.id.ll_location:
                startActivityForResult(new Intent(getContext(), DynamicLocationActivity.class), 11);
                break;
            case R.id.iv_clear_location:
                locationText.setText("你在哪里？");
                clearLocationIcon.setVisibility(View.GONE);
                // The coordinates are reset together with the label, so a cleared place sends 0
                // and not the last chosen point.
                longitude = 0;
                latitude = 0;
                break;
            case R.id.ll_show_to_who:
                showToWhoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens add nothing. A cancelled camera shot therefore leaves photoList
        // unchanged, even though cameraImagePath already holds a path.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4:
                if (cameraImagePath != null) {
                    // Built with the same first argument, 8, that picker results use.
                    PhotoBean photoBean = new PhotoBean(8, cameraImagePath);
                    photoList.add(photoBean);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case 7:
                // The picker returns its selection under "select_image". Each path is wrapped in a
                // PhotoBean, and the grid is refreshed once after the loop.
                Bundle bundle = data.getExtras();
                List<ItemEntity> imagesList = bundle.getParcelableArrayList("select_image");
                if (imagesList != null && imagesList.size() > 0) {
                    for (int i = 0; i < imagesList.size(); i++) {
                        PhotoBean photoBean = new PhotoBean(8, imagesList.get(i).getPath());
                        photoList.add(photoBean);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                // the photos that remain after the viewer's deletes
                photoList.clear();
                // Refills the existing list instead of assigning a new one, because the adapter
                // keeps a reference to this instance.
                photoList.addAll(data.getExtras().<PhotoBean>getParcelableArrayList("list"));
                photoAdapter.notifyDataSetChanged();
                break;
            case 11:
                // Coordinates come from the place's LatLonPoint, and the label is the place's
                // toString(). The clear icon is shown so the user can remove the place again.
                PoiItem poiItem = data.getParcelableExtra("location");
                if (poiItem != null) {
                    LatLonPoint llp = poiItem.getLatLonPoint();
                    longitude = llp.getLongitude();
                    latitude = llp.getLatitude();
                    String content = poiItem.toString();
                    locationText.setText(content);
                    clearLocationIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPublishSuccess(ResultBean resultBean) {
        showToast("发表成功");
        // Tells the calling screen the post was published before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
