/*
 * Shows drawable images as pages of a ViewPager, each an ImageView with 50-pixel margins inside a
 * LinearLayout with the selector_rect_corner background. instantiateItem builds the wrapper, adds
 * it to the container and returns it as the page key. destroyItem removes that same wrapper.
 * Tapping an image reports its page position to the OnImageClickListener.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

public class MainLifeMicroShopPagerAdapter extends PagerAdapter {

    private Context context;
    private OnImageClickListener listener;
    private ArrayList<Integer> imageResIds;

    public MainLifeMicroShopPagerAdapter(@NonNull Context context, ArrayList<Integer> imageResIds) {

        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {

        return imageResIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // Identity comparison works because instantiateItem returns the very LinearLayout it added
        // to the container.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(imageResIds.get(position));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The margins are in pixels, 50 on every side, and apply because the ImageView sits inside
        // a LinearLayout.
        params.setMargins(50, 50, 50, 50);
        view.setLayoutParams(params);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundResource(R.drawable.selector_rect_corner);
        linearLayout.addView(view);
        container.addView(linearLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no null check here, so a listener has to be set through
                // setOnImageClickListener before the first tap.
                listener.onImageClick(position);
            }
        });
        return linearLayout;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Removes the wrapper layout that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {

        this.listener = listener;
    }

    public interface OnImageClickListener {

        void onImageClick(int position);
    }
}
