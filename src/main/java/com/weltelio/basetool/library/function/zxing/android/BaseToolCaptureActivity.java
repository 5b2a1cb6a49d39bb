/*
 * Builds the ready-made scan screen and connects its SurfaceView to the camera code of the base
 * class. onResume opens the camera at once when the surface already exists, and otherwise
 * registers this activity as the surface callback so that surfaceCreated opens it later. The field
 * surfaceReady, shared with the base class, records whether the surface exists, and
 * surfaceDestroyed clears it. The activity is also the CaptureViewProvider: it gives the base
 * class the viewfinder to redraw and keeps the torch label in step with the torch.
 */
package com.weltelio.basetool.library.function.zxing.android;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.weltelio.basetool.library.function.zxing.view.ViewfinderView;

import unnamed.CaptureViewProvider;

/**
 * 扫一扫: the ready-made capture screen. Start it for a result; the scanned text comes back as
 * "codedContent". The torch button switches the torch.
 */
public class BaseToolCaptureActivity extends BaseToolBaseCaptureActivity implements SurfaceHolder.Callback, CaptureViewProvider {

    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private TextView torchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basetool_activity_scanner);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        torchText = (TextView) findViewById(R.id.open_or_close);
        ((TextView) findViewById(R.id.head_text_title)).setText("扫一扫");
        // The viewfinder draws from the same config object that the base class holds.
        viewfinderView.setZxingConfig(config);
        findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.open_sdt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTorch();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base onCreate has already built cameraManager, so the viewfinder gets a live manager
        // on every resume.
        viewfinderView.setCameraManager(cameraManager);
        surfaceHolder = previewView.getHolder();
        // When the activity resumes while its surface is still alive, surfaceCreated will not fire
        // again, so the camera has to be opened here.
        if (surfaceReady) {
            initCamera(surfaceHolder, this);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The base onPause has already closed the camera. The callback is removed only while the
        // surface isn't ready, so a live surface still reports surfaceDestroyed and clears the
        // flag.
        if (!surfaceReady) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first callback for a new surface opens the camera; the flag stays set until
        // surfaceDestroyed.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder, this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void setTorchState(int state) {
        // TORCH_ON shows the "turn off" label and any other state shows the "turn on" label; the
        // base class sends TORCH_OFF from onPause.
        torchText.setText(state == TORCH_ON ? "关闭闪光灯" : "打开闪光灯");
    }
}
