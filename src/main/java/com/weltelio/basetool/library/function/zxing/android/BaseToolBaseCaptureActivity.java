package com.weltelio.basetool.library.function.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.belvalor.ddmp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.weltelio.basetool.library.function.BaseToolActivity;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import java.util.List;

import unnamed.CameraManager;
import unnamed.CaptureConfig;
import unnamed.CaptureViewProvider;

/**
 * 扫码界面的基类. A subclass shows a SurfaceView and a ViewfinderView and calls initCamera once
 * its surface is ready; camera frames, or an image picked with request code 20001, are decoded
 * with zxing and the text goes back to the caller as "codedContent" with RESULT_OK.
 */
public class BaseToolBaseCaptureActivity extends BaseToolActivity implements Camera.PreviewCallback {

    public static final String CODED_CONTENT = "codedContent";
    public static final int REQUEST_CODE_IMAGE = 20001;
    public static final int TORCH_ON = 8;
    public static final int TORCH_OFF = 0;

    protected CaptureConfig config = new CaptureConfig();
    protected CameraManager cameraManager;
    protected SurfaceHolder surfaceHolder;
    protected boolean surfaceReady;
    private CaptureViewProvider viewProvider;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplicationContext());
    }

    /**
     * Opens the camera on the surface and asks for the first frame. Without a camera it only
     * shows msg_camera_framework_bug; a picked image can still be decoded.
     */
    protected void initCamera(SurfaceHolder holder, CaptureViewProvider provider) {
        viewProvider = provider;
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(this);
        } catch (Exception e) {
            cameraManager.closeDriver();
            showToast(getString(R.string.msg_camera_framework_bug));
        }
        provider.getViewfinderView().invalidate();
    }

    @Override
    protected void onPause() {
        torchOn = false;
        if (viewProvider != null) {
            viewProvider.setTorchState(TORCH_OFF);
        }
        cameraManager.closeDriver();
        super.onPause();
    }

    /**
     * 开关闪光灯
     */
    public void switchTorch() {
        torchOn = !torchOn;
        cameraManager.setTorch(torchOn);
        if (viewProvider != null) {
            viewProvider.setTorchState(torchOn ? TORCH_ON : TORCH_OFF);
        }
    }

    /**
     * A preview frame (NV21: its first width * height bytes are the luminance); without a code in
     * it the next frame is asked for.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (result != null) {
            handleDecode(result.getText());
        } else {
            cameraManager.requestPreviewFrame(this);
        }
    }

    /**
     * 解析图片中的二维码; null when the bitmap holds none.
     */
    public String decodeBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result result = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        return result == null ? null : result.getText();
    }

    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK && data != null) {
            List<ItemEntity> images = data.getParcelableArrayListExtra("select_image");
            if (images != null && !images.isEmpty()) {
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).getPath());
                String text = bitmap == null ? null : decodeBitmap(bitmap);
                if (text != null) {
                    handleDecode(text);
                } else {
                    showToast("未发现二维码");
                }
            }
        }
    }

    /**
     * 扫码成功: beep, then hand the text back and close.
     */
    protected void handleDecode(String text) {
        MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
        Intent intent = new Intent();
        intent.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
