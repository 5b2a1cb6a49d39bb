/*
 * Shows a paged list of cards filtered by card type, with an ad banner, a horizontal type bar, a
 * search entry and a menu for the user's own card. Types and ads come from the stored user info,
 * while list pages, favourite changes and the empty state arrive through the presenter's
 * NetworkMarketView callbacks. Tapping a type reloads page 1 for it, and load-more asks for the
 * following page. A RefreshBean flag set for this class makes the next resume or hidden change
 * reload page 1 of the current type. The fragment passes itself to the banner with the ad items
 * and implements displayImage with Glide.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weltelio.basetool.library.function.banner.BannerLayout;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AdDataBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.NetworkMarketDataBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.view.activity.SearchActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.HorizontalListView;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.ShareManager;
import unnamed.AppConstants;
import unnamed.BannerItem;
import unnamed.BannerItemListener;
import unnamed.BitmapUtils;
import unnamed.CardBackgroundView;
import unnamed.ListUtils;
import unnamed.ActionDialog2;
import unnamed.ImageLoader5;
import unnamed.MarketPersonAdapter;
import unnamed.NetworkMarketPresenter;
import unnamed.NetworkMarketView;
import unnamed.AppPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NetworkMarketFragment extends BaseFragment implements NetworkMarketView, View.OnClickListener, BannerItemListener, ImageLoader5 {
    private BannerLayout bannerLayout;
    private RelativeLayout refreshLayout;
    private HorizontalListView typeList;
    private LinearLayout searchLayout;
    private View placeholderView;
    private View rightAreaView;
    private LoadMoreListView listView;
    private LinearLayout emptyLayout;
    private RelativeLayout titleLayout;
    /**
     * Set only when a type is tapped. Load-more reads this field once set and otherwise, like the
     * other page-1 loads, reads the type at the list's current position.
     */
    private String currentTypeId;
    private ActionDialog2 cardMenu = ActionDialog2.create();
    private List<NetworkMarketDataBean> cards = new ArrayList<>();
    private MarketPersonAdapter cardAdapter;
    private List<NetworkMarketTypeDataBean> cardTypes = new ArrayList<>();
    /**
     * The presenter receives this view both here and through attachView in initView; detachView
     * runs in onDestroy.
     */
    private NetworkMarketPresenter presenter = new NetworkMarketPresenter(this);
    /**
     * Lets the first time the fragment is shown load page 1 even when no refresh flag is set.
     */
    private boolean firstShow = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_market;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // bindViews must run before setupTypes, because adjustLayout, reached from setupTypes,
        // measures views found in bindViews.
        presenter.attachView(this);
        bindViews();
        setupTypes();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        boolean requested = false;
        if (!hidden) {
            // Skipped while cardTypes is empty, since the current type's id is read from it by
            // position.
            if (firstShow && !cardTypes.isEmpty()) {
                presenter.loadMarketList(1, cardTypes.get(typeList.getCurrentPosition()).getId());
                firstShow = false;
                requested = true;
            }
        }

        // Checked on every hidden change, hidden or shown; requested stops the same call from
        // sending a second page-1 request right after the first-show load, and in that case the
        // flag is left set.
        if (RefreshBean.get(NetworkMarketFragment.class) && !requested && !cardTypes.isEmpty()) {
            presenter.loadMarketList(1, cardTypes.get(typeList.getCurrentPosition()).getId());
            RefreshBean.set(NetworkMarketFragment.class, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same reload as in onHiddenChanged; clearing the flag keeps the next resume from
        // repeating it.
        if (RefreshBean.get(NetworkMarketFragment.class) && !cardTypes.isEmpty()) {
            presenter.loadMarketList(1, cardTypes.get(typeList.getCurrentPosition()).getId());
            RefreshBean.set(NetworkMarketFragment.class, false);
        }
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.networkmarket_title);
        bannerLayout = (BannerLayout) rootView.findViewById(R.id.networkmarket_banner);
        refreshLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_networkmarket_refresh);
        typeList = (HorizontalListView) rootView.findViewById(R.id.fragment_networkmarket_type_list);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.fragment_networkmarket_search_layout);
        placeholderView = rootView.findViewById(R.id.fragment_networkmarket_search_placeholder);
        rightAreaView = rootView.findViewById(R.id.fragment_networkmarket_search_rightarea);
        listView = (LoadMoreListView) rootView.findViewById(R.id.fragment_networkmarket_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.networkmarket_empty_layout);
        setupBanner();
        setupList();
        setupCardMenu();

        refreshLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    private void setupBanner() {
        // Without stored user info the banner is left unconfigured.
        DDUserInfo info = AppPrefs.getInstance(context).getUserInfo();
        if (info == null) {
            return;
        }

        // Only ads whose belong value is "2" go into the banner; with none, the banner is not set
        // up at all.
        List<AdDataBean> ads = ListUtils.filterByBelong(info.getAd(), "2");

        if (!ListUtils.isNullOrEmpty(ads)) {
            List<BannerItem> sourceItems = new ArrayList<>();
            // AdDataBean is a BannerItem, so the ads copy into a List<BannerItem> for
            // setBannerItems.
            sourceItems.addAll(ads);
            bannerLayout.setBannerItems(sourceItems, this);
            bannerLayout.setPointColors(Color.WHITE, Color.WHITE);
            bannerLayout.setPointPotision(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            bannerLayout.startAutoPlay(2000L, 3000L);
            bannerLayout.setPointMargins(0, 0, 0, 60);
            bannerLayout.setOnBannerClickListener(this);
        }
    }

    private void setupList() {
        cardAdapter = new MarketPersonAdapter(cards);
        listView.setAdapter(cardAdapter);
        listView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Example: if the list reports page 2, page 3 is requested for the tapped type, or
                // for the type at the bar's current position when none has been tapped.
                String typeId = currentTypeId != null ? currentTypeId : cardTypes.get(typeList.getCurrentPosition()).getId();
                presenter.loadMarketList(page + 1, typeId);
            }
        });
        cardAdapter.setOnItemClickListener(new MarketPersonAdapter.OnPersonActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                // The numeric id is passed as a string under "cardid", along with the card's
                // source.
                intent.putExtra("cardid", cards.get(position).getId() + "");
                intent.putExtra("source", cards.get(position).getSource());
                startActivity(intent);
            }

            @Override
            public void onFavoriteAdd(int position) {
                int id = cards.get(position).getId();
                String source = cards.get(position).getSource();
                // collectCard takes the position first while unfollowCard takes the id first; the
                // presenter answers with onCollectSuccess or onCancelCollectSuccess for that
                // position.
                presenter.collectCard(position, id, source);
            }

            @Override
            public void onFavoriteRemove(int position) {
                int id = cards.get(position).getId();
                presenter.unfollowCard(id, position);
            }

            @Override
            public void onContactClick(int i) {
                startActivity(ActivityIntents.createOtherHomePageIntent(getContext(), cards.get(i).getId() + ""));
            }
        });
    }

    private void setupTypes() {
        DDUserInfo info = AppPrefs.getInstance(context).getUserInfo();
        // The type bar is filled only when the user info has groups; otherwise cardTypes stays
        // empty, which the page-1 loads in onHiddenChanged and onResume check for.
        if (info.getGroup() == null) {
            return;
        }

        cardTypes.clear();
        cardTypes.addAll(info.getGroup());

        // The bar shows cardTypes; positions from its clicks and from getCurrentPosition index
        // this list.
        typeList.setData2(cardTypes).initialise();
        typeList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String id = cardTypes.get(position).getId();
                currentTypeId = id;
                presenter.loadMarketList(1, id);
            }
        });

        // Runs after the bar is filled, so its measured height reflects its content.
        adjustLayout();
    }

    private void setupCardMenu() {
        // Confirm opens the user's own card for editing and cancel shares it as a mini program;
        // each choice hides the menu afterwards.
        cardMenu.show(context, new ActionDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, EditCardActivity.class);
                intent.putExtra("cardid", AppPrefs.getInstance(getContext()).getUserInfo().getCard_id());
                intent.putExtra("source", "own");
                startActivity(intent);
                cardMenu.hideDialog();
            }

            @Override
            public void onCancel() {
                // share the own card as a mini program
                DDUserInfo info = AppPrefs.getInstance(getContext()).getUserInfo();
                // The title template is filled with the user's name, and the description template
                // with the card id and the uid.
                String title = String.format(getString(R.string.card_detail_share_mini_title), info.getName());

                String cardNo = info.getCard_id();
                String uid = info.getUid();
                String description = String.format(getResources().getString(R.string.card_detail_share_mini_description), cardNo, uid);

                // The shared image is a capture from CardBackgroundView, compressed by BitmapUtils
                // with a limit of 100.
                Bitmap bitmap = CardBackgroundView.getInstance().captureCard();
                byte[] image = BitmapUtils.compressToSize(bitmap, 100);

                SmallProgramShareBean shareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA, description, title, "", image);
                ShareManager.getInstance().shareMiniProgram(getContext(), shareBean);

                cardMenu.hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_networkmarket_refresh: {
                // The refresh area opens the own-card menu rather than reloading the list.
                cardMenu.showDialog();
                break;
            }

            case R.id.fragment_networkmarket_search_layout: {
                Intent intent = new Intent(context, SearchActivity.class);
                // The search screen receives this class's simple name as "type".
                intent.putExtra("type", this.getClass().getSimpleName());
                startActivity(intent);
                break;
            }
        }
    }

    // sizes the placeholder and the right area to the measured type list and search box
    private void adjustLayout() {
        // MeasureSpec.UNSPECIFIED equals 0, so passed as a whole spec it means unspecified mode
        // with size 0, letting each view measure to its natural size.
        typeList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        searchLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = typeList.getMeasuredHeight();
        int rightMargin = searchLayout.getMeasuredWidth();
        // The placeholder takes the type bar's height; the right area takes the same height and a
        // right margin equal to the search box's width.
        placeholderView.getLayoutParams().height = height;
        RelativeLayout.LayoutParams rightAreaLp = (RelativeLayout.LayoutParams) rightAreaView.getLayoutParams();
        rightAreaLp.height = height;
        rightAreaLp.rightMargin = rightMargin;
        // The placeholder's params were changed in place, so requestLayout is needed; the right
        // area gets the same effect through setLayoutParams.
        placeholderView.requestLayout();
        rightAreaView.setLayoutParams(rightAreaLp);
    }

    @Override
    public void onBannerItem(int position, BannerItem bannerItem) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onMarketLoaded(NetworkMarketInfoBean bean) {
        // A page number of 0 is treated as 1; for example, current_page 0 and last_page 0 give
        // setPage(1, 1), so the list sees a single page.
        int currentPage = bean.current_page == 0 ? 1 : bean.current_page;
        int lastPage = bean.last_page == 0 ? 1 : bean.last_page;

        listView.setPage(currentPage, lastPage);
        listView.completeRefresh();
        // Page 1 replaces the cards, and later pages append to them.
        if (currentPage == 1) {
            cards.clear();
        }
        cards.addAll(bean.getList());
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyStateChanged(int result) {
        // Only the value 8 shows the list and hides the empty layout; any other value does the
        // reverse.
        if (result == 8) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectSuccess(int position) {
        showToast(getString(R.string.mycard_add_friend_success));
        // Flags the address-book card fragment for a reload, since its favourites changed.
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        // is_collection is stored as the string "true" or "false", not as a boolean.
        cards.get(position).setIs_collection("true");
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelCollectSuccess(int position) {
        showToast("取消收藏成功");
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        cards.get(position).setIs_collection("false");
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // Loaded as a bitmap and center-cropped into the given view.
        Glide.with(getContext()).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {

            @Override
            public boolean onException(Exception exception, String imgUri, Target<Bitmap> imageTarget, boolean isFirstResource) {
                // Both callbacks return false, so Glide carries on with its own handling of the
                // failure or the loaded bitmap.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String imgUri, Target<Bitmap> imageTarget,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                return false;
            }
        }).centerCrop().into(imageView);
    }
}
