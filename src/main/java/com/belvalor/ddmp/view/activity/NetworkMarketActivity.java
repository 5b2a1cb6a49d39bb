/*
 * Shows a paged list of market cards filtered by a group type picked from a horizontal strip. The
 * types come from the stored user info. NetworkMarketPresenter fetches pages for the current type
 * and reports back through the NetworkMarketView callbacks at the end of the class. The cards list
 * is shared with the adapter, so every change to it is followed by notifyDataSetChanged.
 * currentTypeId is shared by the initial load, type clicks and load-more, which keeps later pages
 * on the same type. A RefreshBean flag set elsewhere triggers a reload of page 1 on resume.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.NetworkMarketDataBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;
import com.belvalor.ddmp.widget.HorizontalListView;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDialog2;
import unnamed.ActivityIntents;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.MarketPersonAdapter;
import unnamed.NetworkMarketPresenter;
import unnamed.NetworkMarketView;

public class NetworkMarketActivity extends BaseActivity implements NetworkMarketView {

    private Context context;
    private LoadMoreListView cardListView;
    private LinearLayout emptyView;

    private TextView titleText;
    private MarketPersonAdapter cardAdapter;
    private HorizontalListView typeListView;
    private LinearLayout typeListContainer;
    private View topSpacer;
    private View rightShadow;
    /**
     * Created with the activity; its listener is registered once in initDialogHelper, and the
     * text_right button later only calls showDialog.
     */
    private ActionDialog2 dialogHelper = ActionDialog2.create();
    private List<NetworkMarketDataBean> cards = new ArrayList<>();
    private List<NetworkMarketTypeDataBean> types = new ArrayList<>();

    /**
     * Type id whose pages are currently listed; load-more reads it so page N+1 is fetched for the
     * same type as page 1.
     */
    private String currentTypeId;
    /**
     * Built with this activity, then also attached in onCreate and detached in onDestroy, so
     * callbacks are bound to this activity's lifetime.
     */
    private NetworkMarketPresenter presenter = new NetworkMarketPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_market_2);

        context = this;
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        presenter.attachView(this);

        // Runs the generated binding, which attaches the @OnClick handler below to the three
        // listed ids.
        ButterKnife.bind(this);
        initViews();

        initTypeList();
        // Relies on initTypeList having filled types with at least one entry; page 1 is requested
        // for whatever position the strip starts on.
        currentTypeId = types.get(typeListView.getCurrentPosition()).getId();
        presenter.loadMarketList(1, currentTypeId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen sets this per-class flag to ask for a refresh; page 1 is reloaded once,
        // and the flag is cleared so later resumes do not reload again.
        if (RefreshBean.get(NetworkMarketActivity.class)) {
            presenter.loadMarketList(1, types.get(typeListView.getCurrentPosition()).getId());
            RefreshBean.set(NetworkMarketActivity.class, false);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.top_bar_title);
        titleText.setText("人脉集市");
        typeListView = (HorizontalListView) findViewById(R.id.type_list);
        typeListContainer = (LinearLayout) findViewById(R.id.ll_search);
        topSpacer = findViewById(R.id.view_);
        rightShadow = findViewById(R.id.right_shadow);
        cardListView = (LoadMoreListView) findViewById(R.id.card_list);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // These helpers use the views found above, so they must stay after the findViewById calls.
        initCardList();
        initDialogHelper();
    }

    private void initCardList() {
        cardAdapter = new MarketPersonAdapter(cards);
        cardListView.setAdapter(cardAdapter);

        cardListView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Requests the page after the one the list reports, for example page 3 when page 2
                // is showing, always for currentTypeId.
                presenter.loadMarketList(currentPage + 1, currentTypeId);
            }
        });

        cardAdapter.setOnItemClickListener(new MarketPersonAdapter.OnPersonActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                // The numeric card id is sent as a string extra together with the card's source.
                intent.putExtra("cardid", cards.get(position).getId() + "");
                intent.putExtra("source", cards.get(position).getSource());
                startActivity(intent);
            }

            @Override
            public void onFavoriteAdd(int position) {
                int id = cards.get(position).getId();
                String source = cards.get(position).getSource();
                // The row position travels with the request so onCollectSuccess can update that
                // same row.
                presenter.collectCard(position, id, source);
            }

            @Override
            public void onFavoriteRemove(int position) {
                int id = cards.get(position).getId();
                presenter.unfollowCard(id, position);
            }

            @Override
            public void onContactClick(int position) {
                // Compares the stored user's card id with the row's id as strings; a match opens
                // the user's own home page, otherwise the other person's page for that id.
                if (AppPrefs.getInstance(getContext()).getUserInfo().getCard_id().equals(cards.get(position).getId() + "")) {
                    startActivity(ActivityIntents.createMyHomePageIntent(getContext()));
                } else {
                    startActivity(ActivityIntents.createOtherHomePageIntent(getContext(), cards.get(position).getId() + ""));
                }
            }
        });
    }

    private void initTypeList() {
        DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        // With no group list, types stays as it was (empty on first call), and the strip data, its
        // click listener and adjustLayoutHeights are all skipped.
        if (userInfo.getGroup() == null) return;
        types.clear();
        // Clearing and refilling the same list instance, rather than replacing it, keeps the
        // reference handed to the strip valid.
        types.addAll(userInfo.getGroup()); // 更新所有 Type 数据
        typeListView.setData2(types).initialise();

        typeListView.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing a type resets to page 1 and remembers the type for later load-more
                // requests.
                String typeId = types.get(position).getId();
                currentTypeId = typeId;
                presenter.loadMarketList(1, typeId);
            }
        });

        adjustLayoutHeights();
    }

    private void initDialogHelper() {
        // Both buttons open EditCardActivity for the user's own card with source "own"; confirm
        // hides the dialog after starting it, cancel hides it first.
        dialogHelper.show(getContext(), new ActionDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid", AppPrefs.getInstance(getContext()).getUserInfo().getCard_id());
                intent.putExtra("source", "own");
                startActivity(intent);
                dialogHelper.hideDialog();
            }

            @Override
            public void onCancel() {
                DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
                dialogHelper.hideDialog();
                Intent intent = new Intent(context, EditCardActivity.class);
                intent.putExtra("cardid", userInfo.getCard_id());
                intent.putExtra("source", "own");
                startActivity(intent);
            }
        });
    }

    /**
     * Measuring with spec 0 (UNSPECIFIED) gives natural sizes before any layout pass. A strip 120
     * px tall inside a container 90 px wide makes the spacer and the shadow 120 px high, with a 90
     * px right margin on the shadow.
     */
    private void adjustLayoutHeights() {
        typeListView.measure(0, 0);
        typeListContainer.measure(0, 0);
        int verticalHeight = typeListView.getMeasuredHeight();
        int horizontalWidth = typeListContainer.getMeasuredWidth();

        topSpacer.getLayoutParams().height = verticalHeight;
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) rightShadow.getLayoutParams();

        shadowParams.height = verticalHeight;
        shadowParams.rightMargin = horizontalWidth;

        // The spacer's params were changed in place, so requestLayout is needed for the new height
        // to take effect; the shadow's params are applied back through setLayoutParams.
        topSpacer.requestLayout();
        rightShadow.setLayoutParams(shadowParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick({R.id.text_left, R.id.text_right, R.id.ll_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_left:
                finish();
                break;
            case R.id.text_right:
                dialogHelper.showDialog();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // The search screen receives this class's simple name, "NetworkMarketActivity", as
                // its "type" extra.
                intent.putExtra("type", getClass().getSimpleName());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onMarketLoaded(NetworkMarketInfoBean bean) {
        // A page field of 0 is treated as 1, so a response with current_page 0 and last_page 0
        // becomes setPage(1, 1).
        int currentPage = bean.current_page == 0 ? 1 : bean.current_page;
        int totalPage = bean.last_page == 0 ? 1 : bean.last_page;
        cardListView.setPage(currentPage, totalPage);
        cardListView.completeRefresh();

        // Page 1 replaces the list, and later pages append: ten cards on page 1 followed by ten on
        // page 2 leaves twenty rows.
        if (currentPage == 1) {
            cards.clear();
        }

        cards.addAll(bean.getList());
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyStateChanged(int state) {
        // Only View.GONE shows the card list; any other state, VISIBLE or INVISIBLE, shows the
        // empty view instead.
        if (state == View.GONE) {
            emptyView.setVisibility(View.GONE);
            cardListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            cardListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectSuccess(int position) {
        showMessage(getString(R.string.CollectSuccess));
        // Flags the address-book card fragment to refresh, and marks the row collected locally
        // with the string "true" instead of reloading the page.
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        cards.get(position).setIs_collection("true");
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelCollectSuccess(int position) {
        showMessage("取消收藏成功");
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        cards.get(position).setIs_collection("false");
        cardAdapter.notifyDataSetChanged();
    }
}
