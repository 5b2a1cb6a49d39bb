/*
 * Shows a QR code built from the stored login's share link, plus an optional company-name line,
 * and lets the user save the QR card as an image. onCreate inflates the layout and then calls
 * initViews, which reads the login from AppPrefs and fills every view from it. The right-hand
 * top-bar button leads to saveQrCode. On Android 6.0 (API 23) and later, the save waits for a
 * runtime storage-permission request. On older versions it runs directly. The left top-bar item
 * finishes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginProfiles;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.ImageFileCache;
import unnamed.PermissionExecutor;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.QrCodeGenerator;

public class MyQRCodeActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private LoginBase loginBase;
    private LoginProfiles profiles;

    private TextView titleText;
    private ImageView qrImageView;
    private TextView nameText;
    private TextView saveButton;

    /**
     * The whole card container, not just the QR image view, is the source of the saved bitmap, so
     * anything else laid out inside the card also ends up in the image.
     */
    private FrameLayout qrContainer;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        context = this;

        initViews();
    }

    private void initViews(){
        // Both the name line and the QR content are read from this login snapshot, once, at
        // creation; later changes to the stored login are not reflected until the screen is
        // recreated.
        loginBase = AppPrefs.getInstance(context).getLoginBean().getBase();
        profiles = loginBase.getProfiles();
        titleText = (TextView) findViewById(R.id.top_bar_title);
        titleText.setText(getResources().getString(R.string.TITLE_0034));

        saveButton = (TextView) findViewById(R.id.tv_right);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getResources().getString(R.string.SubframBusiness));
        saveButton.setOnClickListener(this);

        findViewById(R.id.text_left).setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.identity);
        qrImageView = (ImageView) findViewById(R.id.qr_code);
        qrContainer = (FrameLayout) findViewById(R.id.qr_card);
        // The name line appears only when the profile state is exactly the string "1"; any other
        // value, including null, hides it, and calling equals on the literal keeps a null state
        // from throwing.
        if ("1".equals(profiles.getState())){
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(getResources().getString(R.string.CompanyNamee)+profiles.getName());
        } else {
            nameText.setVisibility(View.GONE);
        }
        // The bitmap encodes the share-link string taken from the login base and is set on the
        // image view as returned.
        QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
        Bitmap bitmap = qrCodeGenerator.createQrBitmap(loginBase.getSharelink());
        qrImageView.setImageBitmap(bitmap);
    }

    /**
     * Turns on the container's drawing cache to get a bitmap of its current rendering, passes that
     * bitmap to ImageFileCache with the save-title string, then turns the cache off again; the
     * success toast follows unconditionally once saveToGallery returns.
     */
    private void saveQrCode(){
        qrContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = qrContainer.getDrawingCache();
        ImageFileCache cache = ImageFileCache.getInstance();
        cache.saveToGallery(bitmap,getResources().getString(R.string.SaveImageTitle),context,1,true);
        // Disabling the drawing cache lets the view discard the cached bitmap, so the bitmap must
        // be fully consumed by the save call above before this line runs.
        qrContainer.setDrawingCacheEnabled(false);
        Toast.makeText(context, getResources().getString(R.string.SaveSuccessed), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_left:
                finish();
                break;
            case R.id.tv_right:
                // From API 23 the storage write permission is requested at runtime; below that it
                // is granted at install, so the else branch saves immediately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only the granted callback saves; a denial and a rationale request both show
                    // the same hint dialog, and the rationale path never uses the executor it
                    // receives.
                    PermissionManager.requesterForContext(context).
                            permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                            onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissions) {
                                    showHintDialog("读写");
                                }
                            }).
                            onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissions) {
                                    saveQrCode();
                                }
                            }).
                            rationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> permissions, PermissionExecutor executor) {
                                    showHintDialog("读写");
                                }
                            }).
                            start();
                } else {
                    saveQrCode();
                }
                break;
        }
    }
}
