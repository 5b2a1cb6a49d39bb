/*
 * Wires an activity's pager to a sliding indicator view. It sizes indicator slots at a fifth of
 * the screen width, installs the page adapter, and moves the indicator both while pages scroll and
 * when scrollTo is called.
 */
package com.belvalor.ddmp.bean;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.OrderManagePagerAdapter;
import com.belvalor.ddmp.application.BaseApplication;

import unnamed.DisplayUtils;

public class OrderManagerHandler {

    private View v_scroller;
    private ViewPager vp_content;
    private int totalWidth;
    private int itemWidth ;

    public OrderManagerHandler(FragmentActivity activity){
        totalWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance()) ;
        itemWidth = totalWidth/5 ;
        v_scroller = activity.findViewById(R.id.v_scroller) ;
        vp_content = (ViewPager) activity.findViewById(R.id.vp_content) ;
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        vp_content.setOffscreenPageLimit(4);
        vp_content.setAdapter(new OrderManagePagerAdapter(activity.getSupportFragmentManager()));
        vp_content.addOnPageChangeListener(new OnPagerChangeListener());
    }

    public void scrollTo(int index){
        // Integer division happens first: on a 1080-pixel screen each slot is 216, so index 2
        // animates to x 432.
        v_scroller.animate().x(totalWidth/5*index).setInterpolator(new AccelerateInterpolator()).start();
        vp_content.setCurrentItem(index,false);
    }

    class OnPagerChangeListener implements ViewPager.OnPageChangeListener{

        private OnPagerChangeListener() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // The indicator tracks the drag continuously: page 1 swiped halfway (v 0.5) with
            // 216-pixel slots puts it at 324.
            v_scroller.setX(itemWidth*(i+v));
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
