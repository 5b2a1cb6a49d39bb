/*
 * Gets a business card image from the camera or from a one-image gallery pick, then either returns
 * its path to the caller or opens FillBusinessInforActivity with it. The "from" extra sets the
 * route: 6 and 90 return the path as the result and close this screen, and any other value opens
 * the next screen while this one stays open. The camera path is stored in imagePath when the photo
 * is requested and saved and restored with the instance state, so a recreated activity can still
 * use it when the camera returns.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;

import java.util.List;

import unnamed.ImagePicker;
import unnamed.Logger2;
import unnamed.PermissionHelper2;

public class TakeBusinessCardActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cardLayout;
    private String imagePath;
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the layout is set so a camera result can still find the photo path
            // if the screen was recreated while the camera was open.
            imagePath = savedInstanceState.getString("imagePath");
        }
        setContentView(R.layout.activity_take_card);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    private void initViews() {
        Intent intent = getIntent();
        // Route selector: 6 and 90 return the path to the caller, and any other value, including
        // the default 0, goes on to FillBusinessInforActivity.
        fromSource = intent.getIntExtra("from", 0);
        ImageView back_img = (ImageView) findViewById(R.id.back_layout);
        TextView title = (TextView) findViewById(R.id.title);

        back_img.setOnClickListener(this);
        title.setText("拍名片");
        LinearLayout camera_layout = (LinearLayout) findViewById(R.id.camera_layout);
        LinearLayout gallery_layout = (LinearLayout) findViewById(R.id.gallery_layout);
        camera_layout.setOnClickListener(this);
        gallery_layout.setOnClickListener(this);

        cardLayout = (RelativeLayout) findViewById(R.id.rl_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_layout:
                // The photo path is fixed when the camera starts, not taken from the result
                // Intent; the result with request code 2 later reads it from imagePath.
                imagePath = PermissionHelper2.getInstance().takePhoto(this, 2, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        showHintDialog("获取权限失败");
                    }
                });
                break;
            case R.id.gallery_layout:
                // 从相册选取一张图片，结果以请求码3返回
                new ImagePicker()
                        .with(this)
                        .setMaxCount(1)
                        .setType(0)
                        .setRequestCode(3)
                        .start();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                case 2:        // 拍照
                    // A null imagePath, for example when takePhoto gave no path, makes the camera
                    // result do nothing.
                    if (imagePath != null) {
                        if (fromSource == 6) {
                            Intent intent = new Intent();
                            intent.putExtra("path", imagePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (fromSource == 90) {
                            Intent intent = new Intent();
                            intent.putExtra("path", imagePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Opens the fill-in screen with the path and the
                            // "book_takecard_to_ocr" source tag and does not finish, so back
                            // navigation returns here.
                            Intent intent1 = new Intent(getContext(), FillBusinessInforActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("path", imagePath);//传值
                            bundle1.putString("from", "book_takecard_to_ocr");
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        }
                    }
                    break;
                case 3:         // 相册
                    if (data != null) {
                        // The picker returns a list under "select_image". An empty or missing list
                        // ends handling, otherwise only the first image's path is used.
                        List<ItemEntity> imgList = data.getExtras().getParcelableArrayList("select_image");
                        if (imgList == null || imgList.size() <= 0) {
                            break;
                        }
                        path = imgList.get(0).getPath();
                        if (fromSource == 6) {
                            Intent intent = new Intent();
                            Logger2.logError("path:" + path);
                            intent.putExtra("path", path);//传值
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (fromSource == 90) {
                            Intent intent = new Intent();
                            intent.putExtra("path", path);//传值
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent1 = new Intent(getContext(), FillBusinessInforActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("path", path);//传值
                            bundle1.putString("from", "book_takecard_to_ocr");
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        }
                    }
                    break;
            }
        }
    }
}
