/*
 * Runs a camera scan screen on top of a base capture activity, with a title bar whose right-hand
 * text opens an image picker. onCreate inflates the layout, binds the views and fills the title
 * bar. onResume then either starts the camera at once, when the preview surface already exists, or
 * registers this class as the surface callback so that surfaceCreated starts it later. The
 * surfaceReady, surfaceHolder, cameraManager and config fields are not declared here. surfaceReady
 * keeps the camera from being started twice and is cleared when the surface is destroyed.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.content.Context;
import android.content.Intent;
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
import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;
import unnamed.CaptureViewProvider;
import unnamed.ImagePicker;

public class EnvironmentalAssetsCaptureActivity  extends BaseToolBaseCaptureActivity implements SurfaceHolder.Callback, CaptureViewProvider {
    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.head_text_right)
    TextView head_text_right;
    @BindView(R.id.preview_view)
    SurfaceView preview_view;
    @BindView(R.id.viewfinder_content)
    ViewfinderView viewfinder_content;
    @BindView(R.id.open_or_close)
    TextView open_or_close;

    private Context context;
    public static Intent createIntent(Context context){
        return new Intent(context,EnvironmentalAssetsCaptureActivity.class);
    }

    @Override protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental_capture);
        context = this;
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        ButterKnife.bind(this);
        // Despite its name, this only fills the title bar and hands the inherited scan config to
        // the viewfinder. It must run after ButterKnife.bind, because the bound views are null
        // before that.
        showCameraError();
    }

    private void showCameraError(){

        head_text_title.setText(getResources().getString(R.string.wallet_address_scan));
        head_text_right.setText(getResources().getString(R.string.select_album));
        head_text_right.setVisibility(View.VISIBLE);
        viewfinder_content.setZxingConfig(config);

    }

    @Override protected void onStart() {
        super.onStart();
        initStatusBar(2131297280);

    }

    @Override protected void onResume() {
        super.onResume();

        // The viewfinder gets the camera manager on every resume, before the camera is started
        // below.
        viewfinder_content.setCameraManager(cameraManager);
        surfaceHolder = preview_view.getHolder();
        if (surfaceReady) {
            initCamera(surfaceHolder, this);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // The callback was added only when the surface was not ready at resume, so it is removed
        // only then. Once the surface is ready the callback stays, so surfaceDestroyed can still
        // reset the flag.
        if (!surfaceReady) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Skips a second camera start if the surface is reported again while the flag is still
        // set.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(surfaceHolder, this);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public ViewfinderView getViewfinderView() {
        return viewfinder_content;
    }

    @Override public void setTorchState(int state) {
        // A state of 8 shows the "turn off flashlight" label, and every other value shows "turn on
        // flashlight".
        if (state==8){
            open_or_close.setText("关闭闪光灯");
        }else {
            open_or_close.setText("打开闪光灯");
        }
    }

    @OnClick ({R.id.head_text_right,R.id.back_icon}) public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_text_right:
                // Opens the picker in select mode 1 with request code 20001, allowing up to 4
                // images with no camera entry and writing to the picker's default path.
                new ImagePicker().setActivity(this).setSelectMode(1).setRequestCode(20001)
                        .setOutputPath(ImagePicker.DEFAULT_PATH).setMaxCount(4).setShowCamera(false).start();
                break;
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
