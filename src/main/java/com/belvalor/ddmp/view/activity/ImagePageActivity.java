/*
 * Shows a swipeable pager of images and keeps a "current/total" counter above it in step with the
 * page on screen. The URL list, the starting index and a load-method number all arrive as intent
 * extras. onCreate sets the layout and then runs setupViewPager, which reads the extras, builds
 * the adapter and jumps to the start page.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ImagePageAdapter;
import com.belvalor.ddmp.widget.HackyViewPager;

import java.util.ArrayList;

public class ImagePageActivity extends BaseActivity {

    private Context context;

    private HackyViewPager viewPager;

    private TextView pageCounter;

    private ImagePageAdapter adapter;

    /**
     * Filled once from the "urls" extra. The adapter and the counter both read this same list, so
     * its size is the counter's total.
     */
    private ArrayList<String> urls = new ArrayList<>();

    private int position;

    /**
     * Used only when the intent carries no "load_method" extra. Either way the value is passed
     * unchanged to the adapter.
     */
    private int loadMethod = 79;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        context = this;

        setupViewPager();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            ArrayList<String> uriList = bundle.getStringArrayList("urls");
            if (uriList != null && uriList.size() > 0) {
                urls.addAll(uriList);
            }
            loadMethod = bundle.getInt("load_method", 79);
        }

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        pageCounter = (TextView) findViewById(R.id.image_page_counter_tv);

        // Integer addition runs before string concatenation, so position 2 with five URLs shows
        // "3/5". An empty list shows "1/0".
        pageCounter.setText(position + 1 + "/" + urls.size());

        adapter = new ImagePageAdapter(getSupportFragmentManager(), urls, loadMethod);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                pageCounter.setText(position + 1 + "/" + urls.size());
            }

        });

        // Runs after setAdapter so the requested page exists to select; from then on
        // onPageSelected keeps the counter current.
        viewPager.setCurrentItem(position);

    }


}
