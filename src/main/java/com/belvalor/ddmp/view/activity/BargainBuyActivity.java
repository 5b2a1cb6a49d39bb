/*
 * Builds a shopping home page from one main-data response and loads further pages of hot goods as
 * the user scrolls. onResume asks BargainBuyMainPresenter for the main data each time the screen
 * resumes. onMainDataLoaded fills the sections only on the first response and refreshes the cart
 * badge on every response. Later requests made through presenter.goodsListPresenter come back in
 * onGoodsLoaded or onError, tagged with a GoodsCategory that selects which list to replace or
 * extend. The goods lists behind the adapters are shared state, and page, hasMore and loading
 * control hot-goods paging.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.adapter.BargainBuyClassifyAdapter;
import com.belvalor.ddmp.adapter.BrandFlagShipAdapter;
import com.belvalor.ddmp.adapter.GoodAgentAdapter;
import com.belvalor.ddmp.adapter.GoodHotAdapter;
import com.belvalor.ddmp.adapter.RecommendAdapter;
import com.belvalor.ddmp.adapter.SelectGoodsAdapter;
import com.belvalor.ddmp.adapter.TheChineseAdapter;
import com.belvalor.ddmp.bean.BrandFlagship;
import com.belvalor.ddmp.bean.Classify;
import com.belvalor.ddmp.bean.GoodBean;
import com.belvalor.ddmp.bean.GoodListBean;
import com.belvalor.ddmp.bean.Preferential;
import com.belvalor.ddmp.bean.SelectGoods;
import com.belvalor.ddmp.bean.Shop;
import com.belvalor.ddmp.bean.Slider;
import com.belvalor.ddmp.bean.TheChinese;
import com.belvalor.ddmp.bean.YJYMainBean;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AutoLayoutHelper;
import unnamed.BannerItem;
import unnamed.BannerItemListener;
import unnamed.BargainBuyBinding;
import unnamed.BargainBuyMainPresenter;
import unnamed.GoodsListPresenter;
import unnamed.ImageLoader2;
import unnamed.ImageLoader5;
import unnamed.MainDataCallback;
import unnamed.OnItemClickListener;
import unnamed.PreferentialAdapter;

/**
 * Acts as its own presenter callback, click listener and banner click listener, and also supplies
 * displayImage for ImageLoader5.
 */
public class BargainBuyActivity extends BaseActivity implements MainDataCallback, View.OnClickListener
        , BannerItemListener, ImageLoader5 {

    /**
     * Set to this in onCreate and used as the Context for adapters, intents and resource lookups.
     */
    private Context context;
    /**
     * Created and bound in initViews; every section view used below is reached through it.
     */
    private BargainBuyBinding views;
    private BargainBuyMainPresenter presenter;

    private BargainBuyClassifyAdapter classifyAdapter;
    private PreferentialAdapter preferentialAdapter;

    private RecommendAdapter recommendAdapter;

    /**
     * Backing list handed to classifyAdapter once. bindClassify changes its contents in place so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<Classify> classifies = new ArrayList<>();
    private SelectGoods selectGoods;
    /**
     * Backing list for goodHotAdapter. It receives the hot goods from the main data and then each
     * later page appended by appendGoodList.
     */
    private ArrayList<GoodBean> hotGoods = new ArrayList<>();
    private GoodHotAdapter goodHotAdapter;
    /**
     * Hot-goods page number. It starts at 1, is incremented before each load-more request, is
     * reset from the server's current_page on success, and is stepped back by onError on failure.
     */
    private int page = 1;
    /**
     * Cleared once a response reports current_page equal to last_page. After that, reaching the
     * bottom only hides the load-more view.
     */
    private boolean hasMore = true;
    /**
     * True while a hot-goods page request is in flight, so repeated move events at the bottom send
     * only one request.
     */
    private boolean loading = false;
    private ArrayList<GoodBean> specialGoods = new ArrayList<>();
    private ArrayList<GoodBean> agentGoods = new ArrayList<>();
    private TheChinese theChinese;
    private GoodAgentAdapter goodAgentAdapter;
    private String inviteShareImg;

    /**
     * True until the first onMainDataLoaded finishes. It gates section binding and the one-time
     * registration of item click listeners in the bind methods.
     */
    private boolean firstLoad = true;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BargainBuyActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493084);
        // Runs after setContentView so that the decor view already contains the inflated layout.
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        context = this;
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        views = new BargainBuyBinding();
        views.bind(this, context);

        // All eight ids registered here have a matching case in onClick.
        findViewById(2131297282).setOnClickListener(this);
        findViewById(2131298523).setOnClickListener(this);
        findViewById(2131298197).setOnClickListener(this);
        findViewById(2131299175).setOnClickListener(this);
        findViewById(2131297134).setOnClickListener(this);
        findViewById(2131297090).setOnClickListener(this);
        findViewById(2131298653).setOnClickListener(this);
        findViewById(2131297223).setOnClickListener(this);
        views.shoppingCartView.setOnClickListener(this);

        // Results come back through the MainDataCallback methods below. Loading itself starts in
        // onResume, not here.
        presenter = new BargainBuyMainPresenter(this);

        initClassifyGrid();
        initScrollListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen fetches the main data again. Because
        // of firstLoad, only the cart badge changes after the first response.
        presenter.loadMainData();
    }

    /**
     * Treats a touch move as reaching the bottom when getScrollY plus the view's height equals the
     * measured height of its first child. For example, with 3000 px of content, a 1200 px view and
     * 1800 px scrolled, 1800 + 1200 == 3000, so the next page is requested.
     */
    private void initScrollListener() {
        views.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int scrollViewHeight = view.getScrollY();
                final int scrollContentHeight = view.getHeight();
                final int offset = views.scrollView.getChildAt(0)
                        .getMeasuredHeight();
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
                        && scrollViewHeight + scrollContentHeight == offset) {
                    // ++page is applied before the request is sent. With page starting at 1, the
                    // first load-more asks for page 2.
                    if (hasMore && !loading) {
                        loading = true;
                        views.loadMoreView.setVisibility(View.VISIBLE);
                        presenter.goodsListPresenter.loadGoods("", "", "2", "1",
                                "asc", "", ++page, GoodsListPresenter.GoodsCategory.HOT_RECOMMEND);
                    } else {
                        views.loadMoreView.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the event to the scroll view, so normal scrolling still
                // works.
                return false;
            }
        });
    }

    @Override
    public void onMainDataLoaded(YJYMainBean data) {
        // The sections are bound only on the first response. Each bind method also checks
        // firstLoad to register its click listeners.
        if (firstLoad) {
            bindBanner(data.getSilder());
            bindClassify(data.getClassify());
            bindPreferential(data.getPreferential());
            selectGoods = data.getSelectGoods();
            bindSelectGoods(selectGoods, SelectGoodsAdapter.GoodsMode.SELECT_GOOD);
            bindSelectGoods(data.getAssemble(), SelectGoodsAdapter.GoodsMode.ASSEMBLE);
            bindBrandFlagship(data.getBrandFlagship());
            bindRecommend(data.getRecommend());
            theChinese = data.getTheChinese();
            bindTheChinese(theChinese);
            bindGoodAgents(data.getGoodAgent());
            bindGoodHot(data.getGoodHot());
            inviteShareImg = data.getInvite_share_img();
        }
        // getCartNum must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        showCartCount(Integer.parseInt(data.getCartNum()));
        // Cleared only after binding, so the bind methods called above still see true during this
        // first pass.
        firstLoad = false;
    }

    @Override
    public void onGoodsLoaded(GoodListBean data, GoodsListPresenter.GoodsCategory category, int parentPosition) {
        // parentPosition is not used; the category alone decides which list changes.
        appendGoodList(data, category);
    }

    @Override
    public void onError(String err, GoodsListPresenter.GoodsCategory tag, int parentPosition) {
        // Only hot-goods failures need undoing. Releasing loading and stepping page back lets the
        // next bottom scroll retry the same page. Failures for other categories are ignored.
        if (tag == GoodsListPresenter.GoodsCategory.HOT_RECOMMEND) {
            loading = false;
            page--;
            views.loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the badge when the count is zero or negative and caps the text otherwise: 5 shows "5",
     * and 150 shows "99+".
     */
    private void showCartCount(int cartCount) {
        if (cartCount > 0) {
            views.cartCountView.setVisibility(View.VISIBLE);
            String value = cartCount + "";
            if (cartCount > 99) {
                value = "99+";
            }
            views.cartCountView.setText(value);
            views.cartCountView.invalidate();
        } else {
            views.cartCountView.setVisibility(View.GONE);
        }
    }

    /**
     * datas must be non-null. Sliders can be added directly to the BannerItem list because Slider
     * is assignable to BannerItem. Clicks come back to onBannerItem.
     */
    private void bindBanner(ArrayList<Slider> datas) {
        List<BannerItem> bannerItems = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            bannerItems.add(datas.get(i));
        }
        views.banner.setBannerItems(bannerItems, this);
        views.banner.setPointColors(Color.WHITE, ContextCompat.getColor(context, 2131099740));
        views.banner.setPointPotision(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        views.banner.setPointMargins(10, 0, 10, 20);
        views.banner.startAutoPlay(2000L, 3000L);
        views.banner.setOnBannerClickListener(this);
    }

    /**
     * Called once from initViews while classifies is still empty; bindClassify fills it later. The
     * grid has five columns and vertical scrolling is disabled.
     */
    private void initClassifyGrid() {
        classifyAdapter = new BargainBuyClassifyAdapter(context, classifies);
        views.classifyList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context,
                R.color.transparent), 37, 37));
        views.classifyList.setLayoutManager(new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        views.classifyList.setSwipeItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // A position of 9 or more, or one past the loaded categories, opens
                // BrandAgencySearchActivity with from=alliance. Any other position opens that
                // category's goods list. For example, with 12 categories pos 4 opens
                // classifies.get(4), while pos 9 opens the search.
                if (pos >= 9 || pos >= classifies.size()) {
                    Intent i = new Intent(context, BrandAgencySearchActivity.class);
                    i.putExtra("from", "alliance");
                    startActivity(i);
                } else {
                    Classify classify = classifies.get(pos);
                    startActivity(GoodsListAcitivity.createIntent(context, classify.getName(),
                            "", classify.getGcopenid(), 0));
                }
            }
        });
        views.classifyList.setAdapter(classifyAdapter);
    }

    private void bindClassify(ArrayList<Classify> datas) {
        // Null or empty input keeps the previous categories, but the adapter is still notified.
        if (datas != null && datas.size() > 0) {
            classifies.clear();
            classifies.addAll(datas);
        }
        classifyAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only entries whose is_show equals "1", and builds a new adapter on each call. Both the
     * list and each entry's is_show must be non-null.
     */
    private void bindPreferential(ArrayList<Preferential> datas) {
        ArrayList<Preferential> filtered = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            Preferential item = datas.get(i);
            if (item.getIs_show().equals("1")) {
                filtered.add(item);
            }
        }
        preferentialAdapter = new PreferentialAdapter(context, filtered);
        preferentialAdapter.setListener(new PreferentialAdapter.OnPreferentialClickListener() {
            @Override
            public void onPreferentialClick(String name, String gopenid) {
                // A header click opens the goods list, passing gopenid as the third argument and 1
                // as the last. A good click opens its detail page instead.
                startActivity(GoodsListAcitivity.createIntent(context, name, gopenid, "", 1));
            }

            @Override
            public void onGoodClick(GoodBean good) {
                openGoodDetail(good, false);
            }
        });
        views.preferentialList.setAdapter(preferentialAdapter);
    }

    /**
     * Shared by the select-goods and assemble sections. mode picks the title and list view, and
     * assemble clicks open the detail with is_team=1. items must be non-null; a null goods list
     * becomes an empty one.
     */
    private void bindSelectGoods(SelectGoods items, final SelectGoodsAdapter.GoodsMode mode) {
        SwipeMenuRecyclerView recyclerView;
        if (mode == SelectGoodsAdapter.GoodsMode.SELECT_GOOD) {
            views.selectGoodsTitle.setText(items.getName());
            recyclerView = views.selectGoodsList;
        } else {
            views.assembleTitle.setText(items.getName());
            recyclerView = views.assembleList;
        }
        ArrayList<GoodBean> goods = items.getGoods();
        if (goods == null) {
            goods = new ArrayList<>();
        }
        final ArrayList<GoodBean> goodItems = goods;
        SelectGoodsAdapter adapter = new SelectGoodsAdapter(context, goodItems, mode);
        // The listener is registered on the first pass only and keeps the goodItems list from that
        // pass.
        if (firstLoad) {
            recyclerView.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (mode == SelectGoodsAdapter.GoodsMode.SELECT_GOOD) {
                        openGoodDetail(goodItems.get(pos), false);
                    } else {
                        openGoodDetail(goodItems.get(pos), true);
                    }
                }
            });
        }
        // Horizontal layout with horizontal scrolling disabled, so the items sit in a single row
        // that does not scroll.
        LinearLayoutManager llm = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.
                getColor(context, R.color.transparent),
                (int) AutoLayoutHelper.getInstance().scaleSize(11.0F), 0));
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    private void bindBrandFlagship(BrandFlagship data) {
        views.brandFlagshipTitle.setText(data.getName());
        // Splits the shops at index 5: up to five go to the top list and the rest to the shop
        // grid. For example, 8 shops give subList(0,5) and subList(5,8), while 3 shops give
        // subList(0,3) and an empty subList(3,3).
        final List<Shop> firstLineShop = data.getShop().subList(0, Math.min(5, data.getShop().size()));
        if (firstLoad) {
            views.flagshipTopList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    Shop item = firstLineShop.get(pos);
                    Intent intent = new Intent(context, BrandAllianceShopActivity.class);
                    intent.putExtra("shopname", item.getName());
                    intent.putExtra("shopimg", item.getHostimg());
                    intent.putExtra("umopenid", item.getUmopenid());
                    startActivity(intent);
                }
            });
        }
        GridLayoutManager glm = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        glm.setOrientation(GridLayoutManager.HORIZONTAL);
        // The top list is a two-row horizontal grid. Item 0 spans both rows and every later item
        // takes one row.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0) {
                    return 2;
                }
                return 1;
            }
        });
        views.flagshipTopList.setLayoutManager(glm);
        views.flagshipTopList.setAdapter(new BrandFlagShipAdapter(context, firstLineShop, BrandFlagShipAdapter.LayoutMode.ONE));

        final List<Shop> secondLineShop = data.getShop().subList(Math.min(5, data.getShop().size()), data.getShop().size());
        // The remaining shops go into a four-column grid with vertical scrolling disabled.
        GridLayoutManager glm2 = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        if (firstLoad) {
            views.flagshipShopList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    Shop item = secondLineShop.get(pos);
                    Intent intent = new Intent(context, BrandAllianceShopActivity.class);
                    intent.putExtra("shopname", item.getName());
                    intent.putExtra("shopimg", item.getHostimg());
                    intent.putExtra("umopenid", item.getUmopenid());
                    startActivity(intent);
                }
            });
        }
        views.flagshipShopList.setLayoutManager(glm2);
        views.flagshipShopList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.white),
                (int) AutoLayoutHelper.getInstance().scaleSize(11.0F), (int) AutoLayoutHelper.getInstance().scaleSize(11.0F)));
        views.flagshipShopList.setAdapter(new BrandFlagShipAdapter(context, secondLineShop, BrandFlagShipAdapter.LayoutMode.TWO));
    }

    /**
     * specialGoods is cleared and refilled in place. The same list later receives
     * SPECIAL_RECOMMEND results in appendGoodList, which notifies recommendAdapter.
     */
    private void bindRecommend(ArrayList<GoodBean> datas) {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        views.recommendList.setLayoutManager(llm);
        views.recommendList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                (int) AutoLayoutHelper.getInstance().scaleSize(11.0F), (int) AutoLayoutHelper.getInstance().scaleSize(11.0F)));
        specialGoods.clear();
        if (datas != null && datas.size() > 0) {
            specialGoods.addAll(datas);
        }
        if (firstLoad) {
            views.recommendList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    openGoodDetail(specialGoods.get(pos), false);
                }
            });
        }
        recommendAdapter = new RecommendAdapter(context, specialGoods);
        views.recommendList.setAdapter(recommendAdapter);
    }

    /**
     * data must be non-null; a null goods list becomes an empty one. The section uses a
     * four-column grid with vertical scrolling disabled.
     */
    private void bindTheChinese(TheChinese data) {
        views.theChineseTitle.setText(data.getName());
        ImageLoader2.getInstance().loadWithPlaceholder(context, data.getImg(), views.theChineseImage,
                2131558500);
        views.theChineseList.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        if (views.theChineseList.getOriginAdapter() == null) {
            views.theChineseList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {

                }
            });
        }
        views.theChineseList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                (int) AutoLayoutHelper.getInstance().scaleSize(11.0F), (int) AutoLayoutHelper.getInstance().scaleSize(30.0F)));
        ArrayList<GoodBean> goods = data.getGoods();
        if (goods == null) {
            goods = new ArrayList<>();
        }
        final ArrayList<GoodBean> goodItems = goods;
        // Registered on the first pass only. A click opens the tapped good's detail page, not as a
        // group purchase.
        if (firstLoad) {
            views.theChineseList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    openGoodDetail(goodItems.get(pos), false);
                }
            });
        }
        views.theChineseList.setAdapter(new TheChineseAdapter(context, goodItems));
    }

    private void bindGoodAgents(ArrayList<GoodBean> datas) {
        // Null or empty input keeps the current agentGoods. GOOD_AGENTS results later replace this
        // same list through appendGoodList.
        if (datas != null && datas.size() > 0) {
            agentGoods.clear();
            agentGoods.addAll(datas);
        }
        views.goodAgentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        if (firstLoad) {
            views.goodAgentList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    openGoodDetail(agentGoods.get(pos), false);
                }
            });
        }
        views.goodAgentList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                0, (int) AutoLayoutHelper.getInstance().scaleSize(25.0F)));
        goodAgentAdapter = new GoodAgentAdapter(context, agentGoods);
        views.goodAgentList.setAdapter(goodAgentAdapter);
    }

    /**
     * The cast holds because bindBanner passes Slider objects only. Links containing "gopenid"
     * open the goods detail, using the id that AppUtils.getSegmentAfterGopenid extracts from the
     * link. Any other link opens as a web page, with the share image from the main data and the
     * slider name as the description.
     */
    @Override
    public void onBannerItem(int position, BannerItem item) {
        Slider slider = (Slider) item;
        String link = slider.getUrl();
        if (link.contains("gopenid")) {
            openAllianceGoods(link, AppUtils.getSegmentAfterGopenid(link), false);
        } else {
            openWebPage(link, inviteShareImg, slider.getName());
        }
    }

    /**
     * Uses the same placeholder resource as the Chinese section image.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        ImageLoader2.getInstance().loadWithPlaceholder(context, url, imageView,
                2131558500);
    }

    private void bindGoodHot(ArrayList<GoodBean> datas) {
        if (datas != null && datas.size() > 0) {
            // Appends instead of replacing, so hotGoods starts with the main-data goods and
            // appendGoodList adds later pages after them.
            hotGoods.addAll(datas);
        }
        views.goodHotList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodHotAdapter = new GoodHotAdapter(context, hotGoods);
        if (firstLoad) {
            views.goodHotList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    openGoodDetail(hotGoods.get(pos), false);
                }
            });
        }
        views.goodHotList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                0, (int) AutoLayoutHelper.getInstance().scaleSize(25.0F)));
        views.goodHotList.setAdapter(goodHotAdapter);
    }

    /**
     * HOT_RECOMMEND appends a page, sets page to the server's current_page and clears hasMore when
     * current_page equals last_page. The two are compared as strings, so "3" and "3" end paging.
     * SPECIAL_RECOMMEND and GOOD_AGENTS replace their list only when the result is non-empty.
     */
    private void appendGoodList(GoodListBean data, GoodsListPresenter.GoodsCategory category) {
        ArrayList<GoodBean> datas = data.getList();
        switch (category) {
            case HOT_RECOMMEND:
                loading = false;
                if (data.getCurrent_page().equals(data.getLast_page())) {
                    hasMore = false;
                }
                page = Integer.parseInt(data.getCurrent_page());
                hotGoods.addAll(datas);
                goodHotAdapter.notifyDataSetChanged();
                break;
            case SPECIAL_RECOMMEND:
                if (datas != null && datas.size() > 0) {
                    specialGoods.clear();
                    specialGoods.addAll(datas);
                    recommendAdapter.notifyDataSetChanged();
                }
                break;
            case GOOD_AGENTS:
                if (datas != null && datas.size() > 0) {
                    agentGoods.clear();
                    agentGoods.addAll(datas);
                    goodAgentAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * isGroup is true only for the assemble section. It adds is_team=1 to the extras.
     */
    private void openGoodDetail(GoodBean good, boolean isGroup) {
        openAllianceGoods(good.getGoods_url(), good.getGopenid(), isGroup);
    }

    /**
     * The bundle carries the keys url and gid, plus is_team when the good is a group purchase.
     */
    private void openAllianceGoods(String url, String gopenid, boolean isGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("gid", gopenid);
        if (isGroup) {
            bundle.putString("is_team", "1");
        }
        startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
    }

    // 查看广告内容
    private void openWebPage(String url, String shareImgUrl, String desc) {
        // Links equal to "###" or empty are skipped. url itself must be non-null. The link is sent
        // as both share_url and url.
        if (!url.equals("###") && !url.equals("")) {
            Intent intent = new Intent(context, WebActivity2.class);
            intent.putExtra("tabid", 1);
            intent.putExtra("share_img", shareImgUrl);
            intent.putExtra("share_url", url);
            intent.putExtra("share_desc", desc);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search screen is opened with from=main and type=edittext.
            case 2131298523:
                Intent intent = new Intent(context, MainSearchHisActivity.class);
                intent.putExtra("from", "main");
                intent.putExtra("type", "edittext");
                startActivity(intent);
                break;
            case 2131298653:
                // Does nothing until the main data has set theChinese.
                if (theChinese != null) {
                    startActivity(GoodsListAcitivity.createIntent(context, theChinese.getName(),
                            theChinese.getPtopenid(), "", 1));
                }
                break;
            case 2131299175:
                openActivity(context, GroupShoppingActivity.class);
                break;
            case 2131297134:
                startActivity(new Intent(context, BrandShopActivity.class));
                break;
            // These two ids reload a batch into the special or agent list instead of opening a new
            // screen. Results arrive in onGoodsLoaded under their category.
            case 2131297090:
                presenter.goodsListPresenter.loadGoods("", "", "2",
                        "1", "asc", "6", 0, GoodsListPresenter.GoodsCategory.SPECIAL_RECOMMEND);
                break;
            case 2131297223:
                presenter.goodsListPresenter.loadGoods("", "", "1", "1",
                        "asc", "3", 0, GoodsListPresenter.GoodsCategory.GOOD_AGENTS);
                break;
            case 2131297282:
                finish();
                break;
            case 2131298197:
                // selectGoods is set by the first onMainDataLoaded. Until then this click does
                // nothing.
                if (selectGoods != null) {
                    startActivity(GoodsListAcitivity.createIntent(context, "精选好物",
                            selectGoods.getPtopenid(), "", 1));
                }
                break;
            case 2131298453:
                // Starts ShoppingCartActivity for a result with request code 23. On return,
                // onResume reloads the main data, which refreshes the cart badge.
                Intent intent1 = new Intent(context, ShoppingCartActivity.class);
                startActivityForResult(intent1, 23);
                break;
        }
    }

}
