/*
 * Shows a daily share poster. Date, counts and the poster list come from DailPosterPresenter, the
 * QR image from CardCodePresenter, and the avatar and shop name from stored login data and the
 * intent. The next button cycles through the posters, each one downloaded and downscaled on a
 * background thread, then shown on the UI thread. Saving copies the share container's drawing
 * cache into the gallery while a saving indicator is shown.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DailPostersBean;
import com.belvalor.ddmp.bean.DailPostersData;
import com.belvalor.ddmp.bean.MineCardCodeBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.CardCodePresenter;
import unnamed.CardCodeView;
import unnamed.DailPosterPresenter;
import unnamed.DailPosterView;
import unnamed.DisplayUtils;
import unnamed.ImageFileCache;
import unnamed.ImageLoader2;
import unnamed.ImageUtils2;

public class DailyPostersActivity extends BaseActivity implements DailPosterView, CardCodeView, View.OnClickListener {
    private Context context;
    private LinearLayout shareContainer;
    private ImageView qrCodeImageView;
    private LinearLayout nextPosterLayout;
    private TextView saveButton;
    private ImageView posterImage;
    private TextView nameText, countText, dayText, monthText, yearText, pepText;
    private ImageView qrCodeImage;
    private DDUserInfo userInfo;
    private String shopName;
    private DailPosterPresenter presenter;
    private ArrayList<DailPostersBean> posterList;
    //海报索引
    private int posterIndex = 0;
    //海报解码的最大尺寸
    private static float maxHeight = 1334;
    /**
     * Both limits are static, so all instances share them. scaleBitmap overwrites them with the
     * screen size on every call, so 1334 and 750 hold only until the first poster is scaled.
     */
    private static float maxWidth = 750;
    private int screenWidth, screenHeight;
    private LinearLayout savingIndicator, savingOverlay;
    private CardCodePresenter posterPresenter;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_poster);
        context = this;
        presenter = new DailPosterPresenter(this);

        posterPresenter = new CardCodePresenter(this);
        posterPresenter.attachView(this);
        // Login data is read before initViews, which uses the avatar URL from userInfo, and before
        // loadCardCode, which needs its card id.
        userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras shopName stays null; with extras but no "name" key it is the empty
            // string.
            shopName = extras.getString("name", "");
        }
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Views are bound before either load starts, because both replies write into them.
        initViews();

        presenter.loadDailPosters();
        posterPresenter.loadCardCode(userInfo.getCard_id());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        posterPresenter.detachView();
    }

    private void initViews() {
        ImageView backImage = (ImageView) findViewById(R.id.top_back);
        TextView titleText = (TextView) findViewById(R.id.top_title);
        backImage.setOnClickListener(this);
        titleText.setText("分享图");

        //分享海报
        shareContainer = (LinearLayout) findViewById(R.id.share_daily_poster_container);
        //下一张
        nextPosterLayout = (LinearLayout) findViewById(R.id.next_poster_layout);
        //保存海报
        saveButton = (TextView) findViewById(R.id.save_poster_button);
        //海报
        posterImage = (ImageView) findViewById(R.id.poster_image);
        //头像
        qrCodeImageView = (ImageView) findViewById(R.id.qr_code);
        //名称
        nameText = (TextView) findViewById(R.id.shop_name_text);
        //推荐pv数量
        countText = (TextView) findViewById(R.id.todays_recommend_pv_count);
        //事件相关
        dayText = (TextView) findViewById(R.id.day_text);
        monthText = (TextView) findViewById(R.id.month_text);
        yearText = (TextView) findViewById(R.id.year_text);
        pepText = (TextView) findViewById(R.id.today_pv_text);
        //二维码
        qrCodeImage = (ImageView) findViewById(R.id.qr_code_image);
        savingIndicator = (LinearLayout) findViewById(R.id.poster_saving_indicator);
        savingOverlay = (LinearLayout) findViewById(R.id.saving_overlay);

        nextPosterLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        ImageLoader2.getInstance().loadCircleImage(getContext(), userInfo.getPic(), qrCodeImageView, R.mipmap.ic_avator_default);
        nameText.setText(shopName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            //下一张海报
            case R.id.next_poster_layout:
                // Advances and wraps to 0 past the last poster. Example: with 3 posters, index 2
                // becomes 3, which resets to 0. Does nothing until showPosterData has supplied a
                // non-empty list.
                if (posterList != null && posterList.size() > 0) {
                    int size = posterList.size();
                    posterIndex++;
                    if (posterIndex == size) {
                        posterIndex = 0;
                    }

                    showPoster(posterList.get(posterIndex).getPic());
                }
                break;
            //保存图片
            case R.id.save_poster_button:
                savePoster();
                break;
        }
    }

    @Override
    public void onCardCodeLoaded(MineCardCodeBean bean) {
        String img_url = bean.getImg_url();
        ImageLoader2.getInstance().loadPlaceholderCached(getContext(), img_url, qrCodeImage, R.mipmap.img_default_square);
    }

    @Override
    public void showPosterData(DailPostersData bean) {
        dayText.setText(bean.getDay());
        monthText.setText(bean.getMonth());
        yearText.setText(bean.getYear());
        // The list is replaced but posterIndex keeps its value, so the poster shown is the one at
        // the current index of the new list.
        posterList = bean.getList();
        countText.setText(" " + bean.getCount() + " ");
        pepText.setText(bean.getPep_count());

        if (posterList != null && posterList.size() > 0) {
            showPoster(posterList.get(posterIndex).getPic());
        }

    }


    //展示图片
    private void showPoster(final String picUrl) {
        // Downloading and scaling run off the UI thread. Only the bitmap and the save button width
        // are set back on it through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(context, picUrl);
                final Bitmap bm = scaleBitmap(bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtils.getScreenWidth(context);
                        DisplayUtils.dpToPx(context, 60f);
                        // The save button is made as wide as the scaled bitmap, in pixels.
                        saveButton.getLayoutParams().width = bm.getWidth();
                        posterImage.setImageBitmap(bm);
                    }
                });
            }
        });
        thread.start();

    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        /** 获取缩略图显示到我们的ImageView上 */
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG at quality 100 so its size can be read first and then
        // decoded again with a sample size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inJustDecodeBounds = true;    //只简单从输入流中读取图片的宽、高等，不把图片读取到内存中。
        BitmapFactory.decodeStream(isBm, null, opts2);
        opts2.inJustDecodeBounds = false; //把图片加入到内存中，可以读取到数据。
        maxHeight = DisplayUtils.getScreenHeight(context);
        maxWidth = DisplayUtils.getScreenWidth(context);
        // Only the longer side is checked against its limit. Example on a 1080×1920 screen:
        // 1500×4000 gives 4000/1920 = 2.08, so 2; 2000×1500 gives 2000/1080 = 1.85, so 1 and no
        // reduction. A square image matches neither branch and keeps 1.
        int ratio = 1;
        if (opts2.outWidth > opts2.outHeight && opts2.outWidth > maxWidth) {       //如果超出了最大的宽度
            ratio = (int) (opts2.outWidth / maxWidth);

        } else if (opts2.outWidth < opts2.outHeight && opts2.outHeight > maxHeight) {
            ratio = (int) (opts2.outHeight / maxHeight);
        }
        if (ratio <= 0) {
            ratio = 1;
        }
        //这里设置与原图的尺寸比例。比如2为原图的一半，4为原图的四分之一。
        opts2.inSampleSize = ratio;
        // A fresh stream over the same bytes is needed because the bounds-only decode already
        // consumed isBm.
        Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts2);
        return bm;
    }

    /**
     * 保存图片;
     */
    private void savePoster() {
        nextPosterLayout.setVisibility(View.GONE);
        savingIndicator.setVisibility(View.VISIBLE);
        savingOverlay.setVisibility(View.VISIBLE);

        // The Handler is tied to the main thread's looper, so the capture runs as a later
        // main-thread message, after this click handler returns and the visibility changes have
        // been requested.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                shareContainer.setDrawingCacheEnabled(true);
                shareContainer.buildDrawingCache();
                // The cache is read and saved before the drawing cache is disabled, since
                // disabling it releases the cache.
                Bitmap cache = shareContainer.getDrawingCache();
                ImageFileCache.getInstance().saveToGallery(cache, "每日海报", getContext(), 1, true);
                shareContainer.setDrawingCacheEnabled(false);
                showHintDialog("保存成功");
                // Restores the controls changed at the start once the save call has returned.
                nextPosterLayout.setVisibility(View.VISIBLE);
                savingIndicator.setVisibility(View.GONE);
                savingOverlay.setVisibility(View.GONE);
            }
        }, 0);
    }


}
