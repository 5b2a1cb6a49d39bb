/*
 * Shows a generated business-card image for the logged-in user and lets the user save it to the
 * device gallery. On create, a presenter is attached and asked to load the card code. Its view
 * callback stores the returned image URL and loads it into the progress web view. Long-pressing an
 * image in that web view opens a context menu whose single item decodes the image source as
 * Base64, writes it as a PNG under DCIM/Camera and sends a media-scan broadcast. A second save
 * path downloads the URL as a bitmap on a worker thread and passes it to the image cache on the UI
 * thread.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppPrefs;
import unnamed.CardCodeView2;
import unnamed.BuildCardPresenter;
import unnamed.ImageFileCache;
import unnamed.ImageUtils2;

// 生成名片图
public class BuildCardActivity extends BaseWebActivity implements CardCodeView2, View.OnClickListener {
    /**
     * Attached in onCreate and detached in onDestroy, so it holds this activity as its view only
     * while the activity is alive.
     */
    private BuildCardPresenter presenter;

    private ProgressWebView webView;
    private ImageView qrImageView;
    private LinearLayout saveLayout;
    /**
     * Set only by onCardCodeLoaded and empty until then, which is why the save click checks it.
     */
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card);
        presenter = new BuildCardPresenter(this);
        presenter.attachView(this);
        AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
        initViews();
        presenter.loadBuildCardCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        back_img.setOnClickListener(this);
        title_tv.setText("生成名片图");

        TextView save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        // The save button starts hidden, so in the shown code saving goes through the web view's
        // long-press menu.
        save_tv.setVisibility(View.GONE);

        qrImageView = (ImageView) findViewById(R.id.business_qr_img);
        saveLayout = (LinearLayout) findViewById(R.id.save_ll);

        webView = (ProgressWebView) findViewById(R.id.business_card_pwebview);
        webView.setLongClickable(true);
        // Making the web view long-clickable and registering it for a context menu makes a long
        // press call onCreateContextMenu.
        registerForContextMenu(webView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The listener is built before the hit test but attached only when an image was hit; it
        // reads extraData when clicked, after this method has stored it.
        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle() == "保存到手机") {
                    if (saveImageToGallery(getContext(), extraData))
                        showToast("保存名片图成功");
                    else
                        showToast("保存失败");
                    return true;
                }
                return false;
            }
        };
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result) return;
            int type = result.getType();
            // Only image hits add the menu item; for any other hit type, or a null hit result, the
            // menu gets no save entry.
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 这里可以拦截很多类型，我们只处理图片类型就可以了
                extraData = result.getExtra();
                // 弹出保存图片的对话框
                menu.setHeaderTitle("提示");
                menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
            }
        }
    }

    /**
     * Source of the last long-pressed image, kept between creating the menu and clicking its item.
     */
    private String extraData;

    public static boolean saveImageToGallery(Context context, String data) {
        // Drops everything up to the first comma, such as a "data:image/png;base64," header; with
        // no comma indexOf gives -1, so the whole string is decoded.
        String image = data.substring(data.indexOf(",") + 1, data.length());
        File appDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!appDir.exists()) {
            // mkdir creates only the last folder, so this relies on the DCIM folder already
            // existing.
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, so saves made in different milliseconds
        // get distinct names.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        byte[] imageByte;
        try {
            // Malformed Base64 throws IllegalArgumentException, which is reported as a failed
            // save.
            imageByte = Base64.decode(image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        for (int i = 0; i < imageByte.length; ++i) {
            if (imageByte[i] < 0) {
                imageByte[i] += 256;
            }
        }
        try {
            FileOutputStream fout = new FileOutputStream(file);
            try {
                fout.write(imageByte);
                fout.flush();
            } finally {
                // Closing in finally releases the file even when write or flush throws; that
                // IOException then reaches the outer catch and the method returns false.
                fout.close();
            }
            // 通知图库更新
            scanMediaFile(context, file);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void scanMediaFile(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        // Broadcasting the file URI asks the media scanner to index the new PNG so gallery apps
        // list it.
        context.sendBroadcast(mediaScanIntent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.save_tv:
                // Skips saving until onCardCodeLoaded has supplied a non-empty URL.
                if (imgUrl != null && imgUrl.length() > 0) {
                    saveCardImage();
                }
                break;
        }
    }

    @Override
    public void onCardCodeLoaded(MineCardCodeBean bean) {
        imgUrl = bean.getImg_url();
        loadWebPage(webView, imgUrl);
    }

    private void saveCardImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread so loading the bitmap does not block the UI; a null
                // bitmap ends the thread with no toast.
                final Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(getContext(), imgUrl);
                if (bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted back to the UI thread because the Toast has to be shown from
                            // there.
                            ImageFileCache.getInstance()
                                    .saveToGallery(bitmap, "生成海报", getContext(), 1, true);
                            Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
