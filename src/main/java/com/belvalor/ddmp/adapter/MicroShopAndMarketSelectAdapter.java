/*
 * Pages through a list of drawable resource ids, showing one full ImageView per page.
 * instantiateItem creates the view, adds it to the container and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity and why destroyItem can cast the key
 * back to a View to remove it.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MicroShopAndMarketSelectAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> backgroundResIds;

    public MicroShopAndMarketSelectAdapter(Context context, List<Integer> backgroundResIds) {
        this.context = context;
        this.backgroundResIds = backgroundResIds;
    }

    @Override
    public int getCount() {
        return backgroundResIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each id becomes the view's background, not its image source.
        imageView.setBackgroundResource(backgroundResIds.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
