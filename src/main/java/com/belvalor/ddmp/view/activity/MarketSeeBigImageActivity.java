/*
 * Shows a list of photos full screen in a swipeable pager, one fragment per photo, with an
 * "n/total" title and a page indicator, and can let the user delete photos. Callers build the
 * launch intent with createIntent; onCreate reads its extras into photos and currentPosition, then
 * builds the fragments, pager and indicator. The back arrow, system back and deleting the last
 * photo all end in finishWithResult, which returns the remaining photos. selectPage keeps
 * currentPosition, the title, the pager and the indicator in step and hides the toolbar; tapping
 * an image toggles the toolbar.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.BigImageFragmentPagerAdapter;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.view.fragment.SeeBigMarketWordImageFragment;
import com.belvalor.ddmp.widget.CommonIndicator;
import com.belvalor.ddmp.widget.ViewPagerFixed;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.ThemeManager;

public class MarketSeeBigImageActivity extends BaseActivity implements View.OnClickListener {
    private ViewPagerFixed viewPager;
    private ImageView backButton;
    private ImageView deleteButton;
    private TextView  indexText;
    private ArrayList<PhotoBean> photos = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private BigImageFragmentPagerAdapter pagerAdapter;
    private RelativeLayout toolbar;
    private CommonIndicator indicator;
    private View bottomView;

    private int currentPosition;
    private boolean showDelete;

    /**
     * The extra keys "data", "position" and "is_show_delete" must match those read in
     * getIntentData.
     */
    public static Intent createIntent(Context context, ArrayList<PhotoBean> bigImageList, int currentPosition, boolean showDelete) {
        Intent intent = new Intent(context, MarketSeeBigImageActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("data", bigImageList);
        extras.putInt("position", currentPosition);
        extras.putBoolean("is_show_delete", showDelete);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_see_big_photo);
        getWindow().setBackgroundDrawable(null);
        ThemeManager.getInstance().applyTo(getWindow().getDecorView());
        getIntentData();
        initView();
    }

    @Override
    protected void onStart() {
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this,findViewById(R.id.fl_root),R.color.transparent,1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPosition = bundle.getInt("position", 0);
            // Without extras, the first photo is selected and the delete button is shown.
            showDelete = bundle.getBoolean("is_show_delete", true);
            ArrayList<PhotoBean> list = bundle.getParcelableArrayList("data");
            if (list != null && list.size() > 0) {
                photos.addAll(list);
            }
        }
    }

    private void initView() {
        indicator = findViewById(R.id.fm_see_big_indicator);
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.iv_back);
        indexText = findViewById(R.id.f_title_tv);
        deleteButton = findViewById(R.id.iv_delete);
        bottomView = findViewById(R.id.view_bottom);
        viewPager = findViewById(R.id.view_pager);

        indexText.setTextColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.mipmap.back_icon);
        backButton.setOnClickListener(this);

        deleteButton.setImageResource(R.mipmap.ic_delete);
        // A 100 dp square with 35 dp padding on each side leaves a 30 dp icon inside a larger
        // touch area.
        deleteButton.getLayoutParams().width = (int) ThemeManager.getInstance().dpToPx(100);
        deleteButton.getLayoutParams().height = (int) ThemeManager.getInstance().dpToPx(100);
        int padding = (int) ThemeManager.getInstance().dpToPx(35);
        deleteButton.setPadding(padding,padding,padding,padding);

        deleteButton.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        // ARGB black with alpha 0x30, about 19% opacity.
        toolbar.setBackgroundColor(0x30000000);

        if (showDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        bottomView.setVisibility(View.INVISIBLE);
        // Fragments must exist before the adapter is built from them, and the pager must hold its
        // adapter before selectPage moves it.
        createFragments();
        initViewPager();
        selectPage(currentPosition);
        initIndicator();
    }

    private void initIndicator() {
        // Selected and unselected dots get the same 15 dp width.
        int mUnSelectWidth = (int) ThemeManager.getInstance().dpToPx(15);
        int mSelectWidth = (int) ThemeManager.getInstance().dpToPx(15);
        int indicatorPadding =  (int) ThemeManager.getInstance().dpToPx(20);
        indicator.setIndicatorPadding(indicatorPadding);
        indicator.setSelectWidth(mSelectWidth);
        indicator.setUnSelectWidth(mUnSelectWidth);
        indicator.setIndicatorSize(photos.size());
    }

    private void initViewPager() {
        // A limit equal to the photo count keeps every page on either side of the current one in
        // memory.
        viewPager.setOffscreenPageLimit(photos.size());
        pagerAdapter = new BigImageFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Swipes go through selectPage, so currentPosition and the title follow the pager.
                selectPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishWithResult();
                break;
            case R.id.iv_delete:
                // The photo is removed at currentPosition and the fragment at the pager's current
                // item, which selectPage keeps equal. The view then jumps to the last photo:
                // deleting photo 2 of 4 leaves three and shows 3/3.
                photos.remove(currentPosition);
                // Deleting the only photo returns an empty list at once.
                if (photos.size() == 0) {
                    finishWithResult();
                    return;
                }
                fragments.remove(viewPager.getCurrentItem());
                pagerAdapter.notifyDataSetChanged();
                selectPage(photos.size() -1);
                indicator.setIndicatorSize(photos.size());
                break;
        }
    }

    /**
     * 创建fragment
     */
    private void createFragments() {
        fragments.clear();

        for (int i = 0; i < photos.size(); i++) {
            // One fragment per photo, created from its URL, in list order so fragment and photo
            // indices match.
            SeeBigMarketWordImageFragment fragment = SeeBigMarketWordImageFragment.newInstance(photos.get(i).getUrl());
            fragment.setOnFragmentClickListener(new SeeBigMarketWordImageFragment.MarketImageClickListener() {
                @Override
                public void onImageClick() {
                    // Toggles the toolbar on each image tap.
                    if (toolbar.getVisibility() == View.VISIBLE) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });
            fragments.add(fragment);
        }
    }

    @SuppressLint("SetTextI18n")
    private void selectPage(int index) {
        currentPosition = index;
        // Every page change hides the toolbar; tapping the image shows it again.
        toolbar.setVisibility(View.GONE);
        // The title is 1-based, e.g. index 0 of 5 photos shows 1/5.
        indexText.setText((index + 1) + "/" + photos.size());
        // false jumps to the page without a smooth scroll.
        viewPager.setCurrentItem(index,false);
        indicator.scrollTo(index);
    }

    /**
     * 返回图片列表并关闭界面
     */
    private void finishWithResult() {
        // Returns the current, possibly shortened, list under "list" with RESULT_OK on every exit,
        // even when nothing was deleted.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", photos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back returns the list the same way as the back arrow.
        finishWithResult();
    }
}
