/*
 * Shows one tab of a micro shop's goods list, the one built with adapter mode "0", inside a
 * NestedScrollView. The fragment never fetches data itself. A pull-to-refresh or reaching the
 * bottom posts a MyMicroShopMessageEvent ("refresh" or "loadMore") after one second. A
 * MyMicroShopListEvent then stores the page in goodsData, and the host calls refreshData or
 * appendData to copy that page into the list the adapter shows. Row actions 0 to 6 are reposted as
 * MyMicroShopFragmentEvent, and the swipe delete asks MyMicroShopActivity to confirm.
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

public class MyMicroShopDownedFragment extends BaseFragment {
    /**
     * These three views are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(2131298092)
    NestedScrollView nsl;
    @BindView(2131298093)
    SwipeRefreshLayout srl;
    @BindView(2131298094)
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
                // The direction is read before the bridge is closed. Only direction -1 asks for
                // delete confirmation, for the row's goods id.
                menuBridge.cancel();
                // The position index passed to the click handler points into goodsList, so the
                // list must match what the adapter is displaying.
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
        // The list does not scroll itself. The outer NestedScrollView does the scrolling, which is
        // why the bottom check is placed on nsl.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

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
                // The right menu holds a single delete item, handled by the click listener in
                // setListeners.
                SwipeMenuItem2 deleteItem = new SwipeMenuItem2(getContext())
                        .setBackground(2131559100)
                        .setIcon(2131559098)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(WRAP_CONTENT)
                        .setHeight(MATCH_PARENT);

                rightMenu.addMenuItem(deleteItem);
            }
        };
    }

    /**
     * Replaces the rows with the stored page and resets the load-more state to (false, true). If
     * getList returns null, addAll throws and the exception is only printed. The list is then left
     * empty and the adapter is not notified.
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
     * Appends the stored page with no check. Calling this twice without a new list event adds the
     * same rows twice.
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
        return 2131493475;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // The adapter shares goodsList and is built before setListeners, which registers its click
        // listener. Views are bound first because the listeners use srl, srlv and nsl.
        adapter = new MyMicroShopAdapter(context, goodsList, "0");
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
        // Only stores the page; refreshData or appendData must be called afterwards to show it.
        // MyMicroShopUpedFragment subscribes to the same event type, so both tabs store every list
        // event they receive while registered.
        goodsData = event.getList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
