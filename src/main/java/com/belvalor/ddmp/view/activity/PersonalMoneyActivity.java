/*
 * Shows a QR code that encodes the bound mobile number from the stored user info, drawn with the
 * app logo and sized to fit its ImageView, and lets the user save the framed code to the gallery.
 * The QR bitmap is built only from onWindowFocusChanged, once the view has been measured. The save
 * button snapshots the whole QR container rather than the QR bitmap alone. Both the hardware back
 * key and the on-screen back button close the screen with RESULT_OK.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.ImageFileCache;
import unnamed.QrCodeUtils;

public class PersonalMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView qrView;
    private ImageView avatarView;
    private FrameLayout qrContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_money);
        context = this;
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initViews();
    }

    private void initViews() {
        findViewById(R.id.movements_back).setOnClickListener(this);
        qrView = (ImageView) findViewById(R.id.iv_personal_money_qr);
        avatarView = (ImageView) findViewById(R.id.iv_personal_money_avatar);
        qrContainer = (FrameLayout) findViewById(R.id.fl_qr_view);
        findViewById(R.id.tv_save_qr_code).setOnClickListener(this);
    }

    /**
     * Passes the measured width and height of qrView as the bitmap size, which are 0 until layout
     * has run, and passes the logo decoded from resources as the overlay image. The encoded text
     * is the bound mobile field of the user info held in AppPrefs.
     */
    private Bitmap createQrBitmap() {
        DDUserInfo userInfo = AppPrefs.getInstance(context).getUserInfo();
        Bitmap avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
        Bitmap result = QrCodeUtils.createQrCode(userInfo.getYg_bind_mobile(), qrView.getMeasuredWidth(), qrView.getMeasuredHeight(), avatarBitmap);
        return result;
    }
	
	//点击返回按钮返回上一个页面
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here so the caller gets RESULT_OK, the same result the on-screen
        // back button gives. Returning true consumes the event, so the default back handling does
        // not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);//关闭当前页面返回上个页面
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void saveQrCode() {
        // Turns on the drawing cache only for this snapshot of the container. The saved image
        // therefore holds everything layered in the FrameLayout, such as the QR image and the
        // avatar view, and not just the QR bitmap.
        qrContainer.setDrawingCacheEnabled(true);
        Bitmap drawingCache = qrContainer.getDrawingCache();
        ImageFileCache.getInstance().saveToGallery(drawingCache, "个人收钱二维码", getContext(), 1, true);
        qrContainer.setDrawingCacheEnabled(false);
        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    // the QR view has its measured size once the window has focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, so the QR bitmap is built
        // again each time.
        qrView.setImageBitmap(createQrBitmap());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movements_back:
                setResult(RESULT_OK);//关闭当前页面
                finish();
                break;
            case R.id.tv_save_qr_code:
                saveQrCode();
                break;
        }
    }


}
