/*
 * Shows a horizontal pager whose pages come in up to three groups: an image page for each entry in
 * imageIds, then card pages built from cardList, then one trailing page only when there are fewer
 * than five cards. instantiateItem picks the group by comparing the page position with the two
 * list sizes, builds a fresh view and adds it to the container. Clicks are forwarded to the
 * OnPageClickListener registered through setOnPageClickListener. Because getItemPosition always
 * answers POSITION_NONE, notifyDataSetChanged rebuilds every live page from the current lists.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.widget.TheRingImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.CornerStyle;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoader2;

public class MainLifeViewPagerAdapter extends PagerAdapter {

    private Context context;
    private OnPageClickListener listener;
    private ArrayList<CardList> cardList = new ArrayList<>();
    /**
     * Drawable resource IDs for the leading pages; image pages occupy positions 0 to
     * imageIds.size()-1, so an image's index equals its page position.
     */
    private List<Integer> imageIds;

    public MainLifeViewPagerAdapter(@NonNull Context context, List<Integer> imageIds, @Nullable ArrayList<CardList> cardList) {
        this.context = context;
        this.cardList = cardList;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        // Shows at most five cards, and adds the trailing page only below that limit. With 2
        // images and 3 cards: 2+3+1 = 6 pages (0-1 images, 2-4 cards, 5 trailing). With 2 images
        // and 7 cards: 2+5 = 7 pages, showing cards 0-4 and no trailing page.
        return cardList.size() < 5 ? (imageIds.size() + cardList.size() + 1) : (imageIds.size() + 5);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough; destroyItem depends on the same fact when it casts the object back to a View.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if (position < imageIds.size()) { //设置图片
            //1.要显示的图片
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imageIds.get(position));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // These margins are raw pixel values and are not passed through AutoLayoutHelper,
            // unlike the card pages below.
            params.setMargins(50, 50, 50, 50);
            imageView.setLayoutParams(params);
            //2.这个页面中要显示的图片
            LinearLayout pageLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pageLayout.setBackgroundResource(R.drawable.transport_shape);
            pageLayout.addView(imageView);
            container.addView(pageLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be registered before the first click, because it is called
                    // here without a null check; the index passed is the page position, which for
                    // this group is also the image index.
                    listener.onImageClick(position);
                }
            });
            return pageLayout;
        }else if (position < imageIds.size() + cardList.size()) {
            View view = View.inflate(context, R.layout.layout_main_card_content, null);
            ImageView portrait_view = (ImageView) view.findViewById(R.id.iv_portrait_view);
            TheRingImageView portrait_ringy_view = (TheRingImageView) view.findViewById(R.id.iv_portrait_ringy_view);
            TextView card_name = (TextView) view.findViewById(R.id.tv_card_name);
            TextView card_title = (TextView) view.findViewById(R.id.tv_card_title);
            TextView card_position = (TextView) view.findViewById(R.id.tv_card_position);
            ImageView portrait_bg_view2 = (ImageView) view.findViewById(R.id.iv_portrait_bg_view2);
            // Converts the page position into a card index. For example, with 2 images, page 3
            // maps to card 1.
            final CardList card = cardList.get(position - imageIds.size());
            // Exactly one of the two portrait views stays visible. Headimg_model "1" uses the ring
            // view with a circular load; any other value uses the plain view with a top-corner
            // transform.
            if (card.getHeadimg_model().equals("1")) {
                portrait_view.setVisibility(View.GONE);
                portrait_ringy_view.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadCircleImage(context, card.getPic(), portrait_ringy_view, R.drawable.default4_3);
            } else {
                portrait_view.setVisibility(View.VISIBLE);
                portrait_ringy_view.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadWithTransforms(context, card.getPic(), portrait_view, -1, 60, CornerStyle.CacheType.TOP);
            }
            card_name.setText(card.getName());
            card_title.setText(card.getCompany());
            card_position.setText(card.getPositin());
            ImageLoadUtils.loadTransformedImage(context, R.drawable.default_card, card.getImg_url(), portrait_bg_view2);
            // Runs after every child has been filled in and before the view is attached, so the
            // scaling covers the whole inflated card.
            AutoLayoutHelper.getInstance().apply(view);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the card's id and source together with the page position, not the
                    // card index.
                    listener.onCardClick(card.getId(), card.getSource(), position);
                }
            });
            return view;
        } else {
            View view = View.inflate(context, R.layout.layout_main_card_content, null);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_card_0);
            LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.ll_card_1);
            LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.ll_card_2);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports through onImageClick using its own page position. That position is
                    // past every image index, so the listener can tell this page apart by checking
                    // position >= imageIds.size().
                    listener.onImageClick(position);
                }
            });
            AutoLayoutHelper.getInstance().apply(view);
            container.addView(view);
            return view;
        }
    }

    public interface OnPageClickListener {
        void onImageClick(int index);
        void onCardClick(String cardId, String source, int index);
    }

    public void setOnPageClickListener(OnPageClickListener onImageClickListener) {
        listener = onImageClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * 当调用notifyDataSetChange()方法时,会调用该方法，默认返回的是POSITION_UNCHANGED,
     * 是不会更新的,所以不会更新之前销毁的对象
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Together with destroyItem, this makes each data change discard every live page and call
        // instantiateItem again.
        return POSITION_NONE;
    }

}
