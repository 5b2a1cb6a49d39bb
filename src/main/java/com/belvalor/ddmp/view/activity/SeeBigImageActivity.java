/*
 * Shows full-screen photos from the intent's "url" list in a ViewPager, starting at the "position"
 * extra; each page is a SeeBigImageFragment built on demand by the pager adapter, and tapping its
 * image closes the activity.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.view.fragment.SeeBigImageFragment;

import java.util.ArrayList;

import unnamed.Logger3;

public class SeeBigImageActivity extends BaseActivity {


    private ViewPager viewPager;
    private Context context;
    private ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
    private int position;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_big_image);
        context = this;
        initPager();
    }


    private void initPager() {

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Defaults to the first page when the extra is absent.
            position = b.getInt("position", 0);
            ArrayList<PhotoBean> photoBean = b.getParcelableArrayList("url");
            // A null or empty list leaves photoList empty, so the pager has zero pages.
            if (null != photoBean && photoBean.size() > 0) {
                photoList.addAll(photoBean);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Logger3.logError("position:" + position);
                SeeBigImageFragment fragment = new SeeBigImageFragment();
                Bundle b = new Bundle();
                b.putParcelable("url", photoList.get(position));
                fragment.setArguments(b);
                fragment.setListener(new SeeBigImageFragment.ImageClickListener() {
                    @Override
                    public void onImageClick() {
                        finish();
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return photoList.size();
            }
        });
        // Jumps only to an index that exists, e.g. with 3 photos a position of 3 leaves the pager
        // on the first page.
        if (photoList.size() > position) {
            viewPager.setCurrentItem(position);
        }

    }

}
