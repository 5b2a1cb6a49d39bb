/*
 * Shows the other micro shop goods tab, built with adapter mode "1". It works the same way as the
 * "0" tab: pull-to-refresh and reaching the bottom post delayed MyMicroShopMessageEvent requests,
 * and a MyMicroShopListEvent stores the reply in goodsData. The host then calls refreshData or
 * appendData to put that page into the shared list. Unlike the "0" tab, its recycler keeps the
 * default scrolling layout manager, and each row's right swipe menu adds a narrow corner item
 * after delete.
 */
package com.belvalor.ddmp.view.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.adapter.MyMicroShopAdapter;
import com.belvalor.ddmp.bean.MyMicroShopFragmentEvent;
import com.belvalor.ddmp.bean.MyMicroShopListEvent;
import com.belvalor.ddmp.bean.MyMicroShopMessageEvent;
import com.belvalor.ddmp.bean.SupportGoodsListBean;
import com.belvalor.ddmp.bean.SupportGoodsListData;
import com.belvalor.ddmp.view.activity.microShop.MyMicroShopActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.OnMenuItemClickListener;
import unnamed.SwipeMenu2;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuCreator2;
import unnamed.SwipeMenuItem2;
import org.greenrobot.eventbus.Subscribe;

public class MyMicroShopUpedFragment extends BaseFragment {
    /**
     * These three views are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(2131298121)
    NestedScrollView nsl;
    @BindView(2131298122)
    SwipeRefreshLayout srl;
    @BindView(2131298123)
    SwipeMenuRecyclerView srlv;

    private MyMicroShopAdapter adapter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;
    private SwipeMenuCreator2 swipeMenuCreator;
    private Runnable refreshRunnable;
    private Runnable loadMoreRunnable;

    /**
     * Holds the last page delivered by MyMicroShopListEvent. It starts as an empty object until
     * the first event arrives.
     */
    private SupportGoodsListData goodsData = new SupportGoodsListData();
    /**
     * The same list instance is given to the adapter and returned by getGoodsList, so changes made
     * here are what the adapter shows after a notify.
     */
    private ArrayList<SupportGoodsListBean> goodsList = new ArrayList<>();

    private void setListeners() {
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each trigger waits 1000 ms before its event is posted. Repeated triggers within
                // that time queue repeated posts.
                srlv.postDelayed(refreshRunnable, 1000);
            }
        };

        loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                srlv.postDelayed(loadMoreRunnable, 1000);
            }
        };

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // The spinner is stopped before the data request goes out, so it does not wait for
                // the reply.
                srl.setRefreshing(false);
                EventBus.getDefault().post(new MyMicroShopMessageEvent("refresh"));
            }
        };

        loadMoreRunnable = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MyMicroShopMessageEvent("loadMore"));
            }
        };

        srl.setOnRefreshListener(refreshListener);

        srlv.setSwipeMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
                // The direction is taken before the bridge is closed. Only -1 leads to the delete
                // confirmation, with the row's goods id.
                menuBridge.cancel();
                // The position index points into goodsList, so the list must match what the
                // adapter is displaying.
                int direction = menuBridge.getPosition();
                menuBridge.close();
                if (direction == -1)
                    ((MyMicroShopActivity) getHostActivity()).showDeleteConfirm(goodsList.get(position).getId());
            }
        });

        nsl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 表示已经到底部，可以加载更多数据
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMoreListener.onLoadMore();
                }
            }
        });

        adapter.setOnItemClickListener(new MyMicroShopAdapter.OnGoodsActionListener() {
            @Override
            public void onGoodsAction(ArrayList<SupportGoodsListBean> goodsList, int position, int action) {
                // Actions 0 through 6 are reposted with the adapter's list and position. Any other
                // action value is ignored.
                switch (action) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        EventBus.getDefault().post(new MyMicroShopFragmentEvent(goodsList, position, action));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setupRecyclerView() {
        // The default manager leaves vertical scrolling on, unlike the "0" tab. Loading more is
        // still triggered only from nsl.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        //recycleView设置
        srlv.setLayoutManager(linearLayoutManager);
        // Adds a transparent decoration whose size is 20 scaled by AutoLayoutHelper.
        srlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent), 0, (int) AutoLayoutHelper.getInstance().scale(20.0F)));
        // Must run before setSwipeMenuCreator; otherwise a null creator would be set.
        setupSwipeMenu();
        srlv.setSwipeMenuCreator(swipeMenuCreator);
        srlv.setAdapter(adapter);
    }

    private void setupSwipeMenu() {
        swipeMenuCreator = new SwipeMenuCreator2() {
            @Override
            public void onCreateMenu(SwipeMenu2 leftMenu, SwipeMenu2 rightMenu, int direction) {
                SwipeMenuItem2 deleteItem = new SwipeMenuItem2(getContext())
                        .setBackground(2131559100)
                        .setIcon(2131558751)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(WRAP_CONTENT)
                        .setHeight(MATCH_PARENT);

                // Adds a 20-wide item with only a background and no text or icon. It is added
                // after delete, so it sits second in the right menu.
                SwipeMenuItem2 cornerItem = new SwipeMenuItem2(getContext())
                        .setBackground(2131231159)
                        .setWidth(20)
                        .setHeight(MATCH_PARENT);

                rightMenu.addMenuItem(deleteItem);
                rightMenu.addMenuItem(cornerItem);
            }
        };
    }

    /**
     * Replaces the rows with the stored page and resets the load-more state to (false, true). If
     * getList returns null, the list is left empty, the exception is printed and the adapter is
     * not notified.
     */
    public void refreshData() {
        try {
            goodsList.clear();
            goodsList.addAll(goodsData.getList());
            adapter.notifyDataSetChanged();
            srlv.loadMoreFinish(false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the stored page with no check. Calling this twice without a new list event
     * duplicates those rows.
     */
    public void appendData() {
        goodsList.addAll(goodsData.getList());
        adapter.notifyDataSetChanged();
    }

    public void setRefreshState(boolean isRefreshing, boolean isMore) {
        srlv.loadMoreFinish(isRefreshing, isMore);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /** The rows this tab shows, every page loaded so far. */
    public ArrayList<SupportGoodsListBean> getGoodsList() {
        return goodsList;
    }

    @Override
    public int getLayoutId() {
        return 2131493477;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // The adapter shares goodsList and must exist before setListeners registers its click
        // listener. Views are bound first because the listeners use them.
        adapter = new MyMicroShopAdapter(context, goodsList, "1");
        EventBus.getDefault().register(this);

        setListeners();
        setupRecyclerView();

    }


    @Override
    public void onDestroyView() {
        // Unregisters here to match the registration in initView, so a recreated view registers
        // only once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void Event(MyMicroShopListEvent event) {
        // Only stores the page; nothing is shown until refreshData or appendData is called. The
        // "0" tab receives the same event type.
        goodsData = event.getList();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
