/*
 * Builds the pages of an outer ViewPager. Position 0 holds the supplied verticalPager showing the
 * cards, position 3 holds an internal micro-shop ViewPager over two fixed images, and every other
 * position shows one image from pageImages. Clicks on cards and images go to CardActionListener,
 * and page changes of the two inner pagers go to OnPageSelectListener; both listeners must be set
 * before such events occur. Because getItemPosition always returns POSITION_NONE, refresh makes
 * the outer pager destroy and re-instantiate every page, which rebuilds the card adapter from the
 * current cards.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardList;

import java.util.ArrayList;
import java.util.List;

public class MainLifeVerticalViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * cardIds and cards are handed to a new card adapter each time position 0 is instantiated;
     * cards may be null and is passed on unchanged.
     */
    private List<Integer> cardIds = new ArrayList<>();
    private ArrayList<CardList> cards = new ArrayList<>();
    private ArrayList<Integer> microShopImages = new ArrayList<>();
    private List<Integer> pageImages;
    private ViewPager verticalPager;
    private MainLifeViewPagerAdapter cardPagerAdapter; //卡片轮播适配器

    MainLifeMicroShopPagerAdapter microShopAdapter;//微店适配器
    ViewPager microShopPager;//微店viewpager

    private CardActionListener cardListener;
    private OnPageSelectListener pageListener;
    private ViewPager.OnPageChangeListener verticalPageChangeListener;
    private ViewPager.OnPageChangeListener microShopPageChangeListener;

    public MainLifeVerticalViewPagerAdapter(Context context, List<Integer> pageImages,
                                            ViewPager verticalPager, List<Integer> cardIds,
                                            @Nullable ArrayList<CardList> cards) {

        this.context = context;
        this.pageImages = pageImages;
        this.cardIds = cardIds;
        this.cards = cards;

        // The micro-shop pager and its two images are created once and reused on every
        // instantiation of position 3.
        this.microShopPager = new ViewPager(context);
        this.microShopImages.add(R.drawable.img_artboard_482);
        this.microShopImages.add(R.drawable.img_artboard_48);

        this.verticalPager = verticalPager;
    }

    @Override
    public int getCount() {

        // One page more than pageImages: with 3 images the positions are 0 to 3, where 0 is the
        // card pager, 3 is the micro-shop pager, and 1 and 2 show the images at index 0 and 1.
        return pageImages.size() + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {

        if (position == 0) {

            cardPagerAdapter = new MainLifeViewPagerAdapter(context, cardIds, cards);
            verticalPager.setAdapter(cardPagerAdapter);
            // Starts at inner item 2, the item that getCurrentCard maps to card index 0.
            verticalPager.setCurrentItem(2);

            // The same verticalPager is reused across instantiations; it is added only while
            // detached, and destroyItem detaches it by removing it from the container.
            if (verticalPager.getParent() == null) viewGroup.addView(verticalPager);

            // The listener from an earlier instantiation of position 0 is replaced. pageListener must
            // be set before a card page is selected.
            if (verticalPageChangeListener != null) verticalPager.removeOnPageChangeListener(verticalPageChangeListener);
            verticalPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    pageListener.onMainPageSelected(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            verticalPager.addOnPageChangeListener(verticalPageChangeListener);

            // Forwards card-adapter clicks under other names: its onCardClick becomes
            // onCardItemClick here, and its onImageClick becomes onCardClick.
            cardPagerAdapter.setOnPageClickListener(new MainLifeViewPagerAdapter.OnPageClickListener() {
                @Override
                public void onCardClick(String author, String groupId, int position) {

                    cardListener.onCardItemClick(author, groupId, position);
                }

                @Override
                public void onImageClick(int position) {

                    cardListener.onCardClick(position);
                }
            });

            return verticalPager;

        } else if (position == 3) {

            //创建微店页面
            microShopAdapter = new MainLifeMicroShopPagerAdapter(context, microShopImages);
            microShopPager.setAdapter(microShopAdapter);
            microShopPager.setCurrentItem(0);
            viewGroup.addView(microShopPager);

            // Replaces the listener left by an earlier instantiation of position 3, so each
            // selection is reported once.
            if (microShopPageChangeListener != null) microShopPager.removeOnPageChangeListener(microShopPageChangeListener);
            microShopPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    pageListener.onMicroShopPageSelected(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            microShopPager.addOnPageChangeListener(microShopPageChangeListener);

            microShopAdapter.setOnImageClickListener(new MainLifeMicroShopPagerAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(int position) {

                    cardListener.onMicroShopClick(position);
                }
            });

            return microShopPager;

        } else {

            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image pages read pageImages at position - 1, skipping the card page at 0.
            view.setImageResource(pageImages.get(position - 1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(50, 50, 50, 50);
            view.setLayoutParams(params);

            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setBackgroundResource(R.drawable.selector_rect_corner);
            linearLayout.addView(view);
            viewGroup.addView(linearLayout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the outer pager position, not the pageImages index.
                    cardListener.onImageClick(position);
                }
            });

            return linearLayout;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }

    /**
     * Only stores the list; the card pager picks it up when position 0 is rebuilt, as happens
     * after refresh.
     */
    public void setCards(ArrayList<CardList> cards) {

        this.cards = cards;
    }

    /**
     * Needs position 0 to have been instantiated, since cardPagerAdapter is only created there.
     * The outer notifyDataSetChanged then rebuilds all pages, because getItemPosition returns
     * POSITION_NONE.
     */
    public void refresh() {

        cardPagerAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public int getCardPosition() {

        // Falls back to 2, the starting card item, when there is no pager.
        return verticalPager != null ? verticalPager.getCurrentItem() : 2;
    }

    public CardList getCurrentCard() {

        // Undoes the offset of 2 used at startup; inner item 4 maps to cards index 2.
        return cards.get(verticalPager.getCurrentItem() - 2);
    }

    public int getMicroShopPosition() {

        return microShopPager != null ? microShopPager.getCurrentItem() : 0;
    }

    public void setCardListener(CardActionListener cardListener) {
        this.cardListener = cardListener;
    }

    public void setPageListener(OnPageSelectListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so each notifyDataSetChanged destroys and re-creates all
        // pages instead of keeping them.
        return POSITION_NONE;
    }

    //点击回调
    public interface CardActionListener {

        void onCardClick(int position);

        void onCardItemClick(String author, String groupId, int position);

        void onImageClick(int position);

        void onMicroShopClick(int position);
    }

    /**
     * onMainPageSelected receives the card pager's item index, and onMicroShopPageSelected
     * receives the micro-shop pager's item index.
     */
    public interface OnPageSelectListener {

        void onMainPageSelected(int i);

        void onMicroShopPageSelected(int i);
    }
}
