/*
 * Shows a camera-error screen on top of BaseToolBaseCaptureActivity: it labels the header, offers
 * picking a single image, and starts the camera preview once its surface exists. surfaceReady,
 * surfaceHolder, cameraManager and config come from the base class. onResume either initialises
 * the camera at once or waits for surfaceCreated, and surfaceDestroyed resets the flag for the
 * next resume.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.function.zxing.android.BaseToolBaseCaptureActivity;
import com.weltelio.basetool.library.function.zxing.view.ViewfinderView;
import com.tencent.liteav.demo.play.R;

import unnamed.AutoLayoutHelper;
import unnamed.ImagePicker;
import unnamed.CaptureViewProvider;

public class EnvironmentalAssetsCaptureActivity extends
        BaseToolBaseCaptureActivity  implements SurfaceHolder.Callback, CaptureViewProvider {

    @BindView(R.id.head_text_title) TextView head_text_title;
    @BindView(R.id.head_text_right) TextView head_text_right;
    @BindView(R.id.preview_view) SurfaceView preview_view;
    @BindView(R.id.viewfinder_content) ViewfinderView viewfinder_content;
    @BindView(R.id.open_or_close) TextView open_or_close;
    private Context activityContext;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental_assets_capture);
        activityContext = this;
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());  //初始化精准适配类
        // Binding must follow setContentView, and showCameraError must follow binding because it
        // uses the bound views.
        ButterKnife.bind(this);
        showCameraError();
    }

    @OnClick
    public  void onClick(View view){
        switch(view.getId()){
            case R.id.back_ib:
                finish();
                break;
            case R.id.head_text_right:
                // Single-select picker limited to one image, shown in four columns without a
                // camera entry, and requested under code 20001.
                new ImagePicker()
                        .activity(this)
                        .maxCount(1)
                        .requestCode(20001)
                        .selectMode(ImagePicker.SINGLE_SELECT)
                        .columnCount(4)
                        .showCamera(false)
                        .start();
                break;
        }
    }

    private void showCameraError() {
        head_text_title.setText(getResources().getString(R.string.title_camera_error));
        head_text_right.setText(getResources().getString(R.string.camera_choose_image));
        head_text_right.setVisibility(View.VISIBLE);
        viewfinder_content.setZxingConfig(config);
    }



    @Override protected void onStart() {
        super.onStart();
        initStatusBar(R.id.head_layout);
    }

    @Override protected void onResume() {
        super.onResume();
        viewfinder_content.setCameraManager(cameraManager);
        surfaceHolder = preview_view.getHolder();
        // If the surface already exists the camera starts now; otherwise surfaceCreated starts it
        // later through the registered callback.
        if (surfaceReady) {
            initCamera(surfaceHolder, this);
        } else surfaceHolder.addCallback(this);
    }

    @Override protected void onPause() {
        super.onPause();
        // The callback is removed only while the surface has not been created yet.
        if (!surfaceReady) { surfaceHolder.removeCallback(this); }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps the camera from being initialised twice for one surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder, this);
        }
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override public ViewfinderView getViewfinderView() {
        return viewfinder_content;
    }

    /**
     * A state of 8 sets the button text to turn the flash off; any other state sets it to turn the
     * flash on.
     */
    @Override public void setTorchState(int state) {
        if (state == 8) {
            open_or_close.setText("关闭闪光灯");
        } else {
            open_or_close.setText("打开闪光灯");
        }
    }
}
