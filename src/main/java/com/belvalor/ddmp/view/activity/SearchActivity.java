/*
 * Runs a keyword search whose target depends on the screen named in the launching intent's "type"
 * extra: the card lists and group cards when opened from CardActivity, or network-market groups
 * when opened from NetworkMarketFragment or NetworkMarketActivity. Pressing search or Enter calls
 * loadPage(1), and the list's load-more callback asks for later pages. The presenters answer
 * through the FollowItemView callbacks, which on page 1 swap the list's adapter and clear its
 * backing list before appending. The type popup, built on first window focus, sets the label that
 * loadPage reads. RefreshBean flags reload this screen on resume and mark other screens after
 * changes.
 */
package com.belvalor.ddmp.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.GroupCardDataBean;
import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.MineCardDataBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketDataBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.fragment.NetworkMarketFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.CardPresenter;
import unnamed.ChoiceDialog;
import unnamed.FollowItemView;
import unnamed.GroupCardAdapter2;
import unnamed.KeyboardUtils3;
import unnamed.ListUtils;
import unnamed.MarketPersonAdapter;
import unnamed.MessageDialog2;
import unnamed.MineCardAdapter;
import unnamed.NetworkMarketPresenter;
import unnamed.PhoneHelper;
import unnamed.SearchPresenter;
import unnamed.SelectableListAdapter;
import unnamed.TypePopupWindow;

public class SearchActivity extends BaseActivity implements FollowItemView, View.OnClickListener {

    /**
     * Chooses which empty-state view showContent reveals when there are no results:
     * customEmptyView, groupEmptyView or inviteEmptyView.
     */
    public enum ViewMode {
        CUSTOM, GROUP_CARD, INVITE
    }

    private LinearLayout searchTypeContainer;
    private LinearLayout typeSelector;
    private RelativeLayout titleBar;
    private TextView typeText;
    private ImageView arrowIcon;
    private LinearLayout searchContainer;
    private EditText searchInput;
    private RelativeLayout clearButtonLayout;

    private SwipeMenuListView resultList;

    private LinearLayout customEmptyView;
    private LinearLayout inviteEmptyView;
    private TextView inviteButton;

    private RelativeLayout groupEmptyView;
    private TextView groupCreateText;
    private RelativeLayout groupCreateLayout;

    /**
     * Backing lists are handed to the adapters in initAdapters and then only cleared and appended
     * in place, so each adapter keeps seeing the same list object.
     */
    private List<NetworkMarketDataBean> networkMarketList = new ArrayList<>();
    private List<MineCardDataBean> mineCardList = new ArrayList<>();
    private List<GroupCardDataBean> groupCardList = new ArrayList<>();

    private TypePopupWindow typePopup;
    private ChoiceDialog addMenu;
    private MineCardAdapter mineCardAdapter;
    private GroupCardAdapter2 groupCardAdapter;
    private MarketPersonAdapter networkMarketAdapter;

    /**
     * Each presenter is given this activity as its view, and its results come back through the
     * FollowItemView callbacks below (onMineCardsLoaded, onMineCardDeleted,
     * onNetworkMarketCollected and the rest).
     */
    private SearchPresenter searchPresenter = new SearchPresenter(this);
    private CardPresenter mineCardPresenter = new CardPresenter(this);
    private NetworkMarketPresenter  networkMarketPresenter = new NetworkMarketPresenter(this);

    /**
     * One dialog instance per delete flow; it is set up again on every swipe delete through
     * show(this, text, listener).
     */
    private MessageDialog2 deleteCardDialog = new MessageDialog2();
    private MessageDialog2 deleteCollectionDialog = new MessageDialog2();

    //启动当前activity的类
    private String sourceType;
    /**
     * Lets onResume skip the refresh check on the resume that follows onCreate, when no search has
     * run yet.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any refresh request for this screen left from an earlier visit, so only changes
        // made after creation can trigger the reload in onResume.
        RefreshBean.set(SearchActivity.class, false);
        AutoLayoutHelper.getInstance().adjust(this.getWindow().getDecorView());
        ButterKnife.bind(this);
        setContentView(R.layout.activity_search);
        // Must run before initViews, which checks sourceType to decide whether the type selector
        // is shown.
        readIntentType();
        initViews();
    }

    private void readIntentType() {

        Intent intent = getIntent();
        if (intent != null) {
            // Holds the simple class name of the launching screen; if the extra is absent it stays
            // null, no sourceType comparison matches, and both setupTypes and loadPage do nothing.
            sourceType = intent.getStringExtra("type");
        }
    }

    private void initViews() {

        ((TextView)findViewById(R.id.tv_dangdang_title)).setText(getString(R.string.dangdang_search));

        searchTypeContainer = (LinearLayout)findViewById(R.id.ll_search_type_container);
        typeSelector = (LinearLayout) findViewById(R.id.ll_search_type_selector);
        titleBar = (RelativeLayout) findViewById(R.id.rl_dangdang_toolBar);
        typeText = (TextView) findViewById(R.id.tv_search_type);
        arrowIcon = (ImageView) findViewById(R.id.iv_search_arrow);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search_input_container);
        searchInput = (EditText) findViewById(R.id.et_search_input);
        clearButtonLayout = (RelativeLayout) findViewById(R.id.rl_search_input_clear);
        resultList = (SwipeMenuListView) findViewById(R.id.ll_dangdang_Y_cdListView);
        customEmptyView = (LinearLayout) findViewById(R.id.ll_search_empty_custom);
        inviteEmptyView = (LinearLayout) findViewById(R.id.ll_search_empty_invite);
        inviteButton = (TextView) findViewById(R.id.tv_search_empty_invite);
        groupEmptyView = (RelativeLayout) findViewById(R.id.rl_search_empty_group_cards);
        groupCreateText = (TextView) findViewById(R.id.tv_create_group_cards_createbutton);
        groupCreateLayout = (RelativeLayout) findViewById(R.id.rl_group_cards_createbutton);

        setupAddMenu();
        setupSearchListener();
        resultList.setOnMeasureHeight(false);
        resultList.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Requests the page after the one the list reports, e.g. onLoadMore(2) calls
                // loadPage(3) with the current label and keyword.
                loadPage(page + 1);
            }
        });
        initAdapters();

        // Only a launch from CardActivity shows the selector; network-market launches still get a
        // popup in setupTypes, which fixes the label that loadPage uses.
        if (CardActivity.class.getSimpleName().equals(sourceType)) {
            typeSelector.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rl_dangdang_arrowback).setOnClickListener(this);
        typeSelector.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        clearButtonLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        groupCreateText.setOnClickListener(this);
        groupCreateLayout.setOnClickListener(this);
    }

    private void initAdapters() {

        mineCardAdapter = new MineCardAdapter(getContext(), mineCardList);
        mineCardAdapter.setShowMore(false);
        mineCardAdapter.setShowLastDivider(true);
        mineCardAdapter.setOnMineCardListener(new MineCardAdapter.MineCardListener() {
            @Override
            public void onUserClick(String userName) {

                startActivity(ActivityIntents.createChatIntent(getContext(), userName));
            }

            @Override
            public void onPhoneClick(String phone) {
                // An empty or null number shows a toast instead of dialing.
                if (TextUtils.isEmpty(phone)) {
                    showToast("该用户还未设置手机号或者不公开自己的手机号");
                } else {
                    PhoneHelper.getInstance().dialPhone(phone);
                }
            }

            @Override
            public void onDynamicClick(String cardId) {
                // Compares against the logged-in user's own card id: the user's own card opens
                // their own market world, and any other card opens that card's market world.
                if (cardId.equals(AppPrefs.getInstance(getContext()).getLoginBean().getDangdang().getCard_id())) {

                    startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
                } else {

                    startActivity(ActivityIntents.createOtherMarketWorldIntent(getContext(), cardId));
                }
            }
        });

        groupCardAdapter = new GroupCardAdapter2(groupCardList);
        groupCardAdapter.setShowAddItem(false);
        groupCardAdapter.setShowLastDivider(true);
        groupCardAdapter.setOnItemClickListener(new GroupCardAdapter2.OnGroupCardClickListener() {
            @Override
            public void onItemClick(int position) {

                //show details
                openGroupDetail(groupCardList.get(position).getGroup_id());
            }

            @Override
            public void onAddClick() {

                //open create group
                openCreateGroup();
            }
        });

        networkMarketAdapter = new MarketPersonAdapter(networkMarketList);
        // Any value other than "1" counts as non-VIP and adds the extra item; its click starts
        // OpenVIPActivity with request code 98, and onActivityResult hides the item again after
        // RESULT_OK.
        if (!"1".equals(AppPrefs.getInstance(this).getLoginBean().getDangdang().getIs_vip())) {
            networkMarketAdapter.setShowExtraItem(true);
            networkMarketAdapter.setExchangeVIPListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getContext(), OpenVIPActivity.class), 98);
                }
            });
        }
        networkMarketAdapter.setOnItemClickListener(new MarketPersonAdapter.OnPersonActionListener() {
            //编辑点击事件
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                // The numeric id is turned into a string extra by concatenating it with an empty
                // string; the same pattern is used for every "cardid" and "card_id" extra here.
                intent.putExtra("cardid", "" + networkMarketList.get(position).getId());
                intent.putExtra("source", networkMarketList.get(position).getSource());
                startActivity(intent);
            }

            //添加收藏
            @Override
            public void onFavoriteAdd(int position) {

                int cardId = networkMarketList.get(position).getId();
                String source = networkMarketList.get(position).getSource();
                // The row position is passed along so that onNetworkMarketCollected can mark that
                // row as collected.
                networkMarketPresenter.collectCard(position, cardId, source);
            }

            //取消收藏
            @Override
            public void onFavoriteRemove(int position) {

                int cardId = networkMarketList.get(position).getId();
                networkMarketPresenter.unfollowCard(cardId, position);
            }

            @Override
            public void onContactClick(int position) {

                startActivity(ActivityIntents.createOtherHomePageIntent(getContext(), networkMarketList.get(position).getId() + ""));
            }
        });
    }

    /**
     * Picks the popup entries from sourceType: a fixed pair of titles for the card screen, or the
     * titles of the login's group list for either network-market screen. Any other source builds
     * no popup and leaves typePopup null.
     */
    private void setupTypes() {
        List<String> typesList = Arrays.asList("名片夹", "群名片");
        List<NetworkMarketTypeDataBean> networkMarketTypes =
                AppPrefs.getInstance(this).getLoginBean().getDangdang().getGroup();
        if (CardActivity.class.getSimpleName().equals(sourceType)) {
            showTypePopup(typesList);

        } else if (NetworkMarketFragment.class.getSimpleName().equals(sourceType)) {
            showTypePopup(ListUtils.extractTitles(networkMarketTypes));

        } else if (NetworkMarketActivity.class.getSimpleName().equals(sourceType)) {
            showTypePopup(ListUtils.extractTitles(networkMarketTypes));
        }
    }

    private void showTypePopup(List<String> itemList) {

        typePopup = new TypePopupWindow();
        // Both widths are measured against the arrow icon and the type container before show, so
        // the popup lines up with the selector.
        int popupWidth = typePopup.measureWidth(this, arrowIcon);
        int anchorWidth = typePopup.measureAnchorWidth(searchTypeContainer, arrowIcon);

        // 需要显示的搜索类型
        typePopup.show(this, itemList, new SelectableListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selecting an entry updates the popup's own selection, the visible label (which
                // loadPage reads), and the input hint. Only the two card-screen titles change the
                // hint.
                typePopup.selectItem(position);

                typeText.setText(typePopup.getSelectedText());
                typePopup.dismiss();
                // Turns the arrow back from the 180 degrees set when onClick opened the popup; the
                // dismiss listener does the same when the popup closes any other way.
                arrowIcon.animate().rotation(0);
                //按不同的搜索类型，设置搜索默认Hint
                if ("名片夹".equals(typePopup.getSelectedText())) {
                    searchInput.setHint("请输入姓名、电话、地址等信息");
                } else if ("群名片".equals(typePopup.getSelectedText())) {
                    searchInput.setHint("请输入群名称");
                }

            }
        }, popupWidth, anchorWidth);
        typePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                arrowIcon.animate().rotation(0);
            }
        });
        // Sets the label to the popup's default selection right away, so a search typed before any
        // pick still has a type for loadPage to match.
        typeText.setText(typePopup.getSelectedText());
    }

    private void setupAddMenu() {
        addMenu = new ChoiceDialog();
        // Confirm closes the dialog and opens CreateGroupCardActivity; cancel only closes it.
        addMenu.create(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                // create group card
                addMenu.hideDialog();
                startActivity(new Intent(SearchActivity.this, CreateGroupCardActivity.class));
            }

            @Override
            public void onCancel() {
                addMenu.hideDialog();
            }
        });
    }

    private void setupSearchListener() {

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key; the event can be
                // null for keyboard actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // Returning true consumes the action and hides the keyboard after starting
                    // page 1; an empty keyword returns false, which leaves default editor handling
                    // in place.
                    if (hasKeyword()) {
                        Log.e("nnnnnnnn","搜索加载");
                        loadPage(1);
                        KeyboardUtils3.hideKeyboard(getCurrentFocus());
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private boolean hasKeyword() {

        // TextUtils.isEmpty checks only for zero length, so a keyword made of spaces still passes
        // and is searched.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            showToast("请输入搜索内容");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dangdang_arrowback:

                finish();
                break;

            case R.id.rl_search_input_clear:

                searchInput.setText("");
                break;

            case R.id.ll_search_type_selector:

                // Rotates the arrow to 180 degrees while the popup is open; both reset paths in
                // showTypePopup turn it back to 0.
                typePopup.showPopup();
                arrowIcon.animate().rotation(180);
                break;

            case R.id.tv_search_empty_invite:

                showToast("快去邀请TA");
                break;

            // The create layout asks for confirmation through addMenu, while the create text below
            // opens CreateGroupCardActivity directly.
            case R.id.rl_group_cards_createbutton:
                addMenu.showDialog();
                break;

            case R.id.tv_create_group_cards_createbutton:

                // create group card
                startActivity(new Intent(this, CreateGroupCardActivity.class));
                break;

            case R.id.ll_search_input_container:
                searchInput.requestFocus();
                break;

            default:
                break;
        }
    }

    /**
     * Attaches the mine-card adapter together with a one-item swipe delete menu and row clicks.
     * The other result types call clearListListeners instead, so only mine-card results can be
     * swiped or clicked through this list.
     */
    private void bindMineCardList() {

        resultList.setAdapter(mineCardAdapter);
        resultList.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(BaseApplication.getInstance());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x8C, 0x68)));
                deleteItem.setIcon(R.mipmap.icon_swipe_delete);
                // Converts 60 dp to pixels for the current display, e.g. 120 px at a density of
                // 2.0.
                deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
                menu.addMenuItem(deleteItem);
            }
        });

        resultList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                    // Index 0 is the only menu item, delete. A cardSrc of "paper" deletes the card
                    // and "collection" removes it from the collection; any other source does
                    // nothing.
                    case 0:     // delete card

                        if ("paper".equals(mineCardList.get(position).getCardSrc())) {
                            deletePaperCard(position);
                        } else if ("collection".equals(mineCardList.get(position).getCardSrc())) {
                            deleteCollectCard(position);

                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MineCardDataBean mineCardDataBean = mineCardList.get(position);
                int cardId = mineCardDataBean.getCardId();
                // Paper cards open the fill-in screen with the "book_item_to_ocr" origin; cards
                // whose cardSrc is "collect" open the edit screen; rows with any other source
                // ignore the click.
                if ("paper".equals(mineCardDataBean.getCardSrc())) {
                    Intent intent = new Intent(getContext(), FillBusinessInforActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("from","book_item_to_ocr");
                    bundles.putString("card_id", cardId + "");
                    intent.putExtras(bundles);
                    startActivity(intent);
                } else if ("collect".equals(mineCardDataBean.getCardSrc())) {
                    Intent intent = new Intent(getContext(), EditCardActivity.class);
                    intent.putExtra("cardid", cardId + "");
                    intent.putExtra("source", mineCardDataBean.getCardSrc());
                    startActivity(intent);
                }
            }
        });
    }

    private void clearListListeners() {

        resultList.setMenuCreator(null);
        resultList.setOnMenuItemClickListener(null);
        resultList.setOnItemClickListener(null);
    }

    @Override
    public void onMineCardsLoaded(MineCardInfoBean dataBean) {

        // A page value of 0 is treated as 1, so a response without paging data counts as a single
        // page, e.g. current_page 0 and last_page 0 give setPage(1, 1).
        int currentPage = (dataBean.current_page == 0) ? 1 : dataBean.current_page;
        int lastPage = (dataBean.last_page == 0) ? 1 : dataBean.last_page;
        resultList.setPage(currentPage, lastPage);

        // Page 1 rebinds the adapter and its listeners and empties the list before appending, so a
        // new search replaces old results while later pages accumulate.
        if (currentPage == 1) {
            bindMineCardList();
            mineCardList.clear();
        }
        mineCardList.addAll(dataBean.getList());
        mineCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupCardsLoaded(GroupCardInfoBean dataBean) {

        // Same page handling as onMineCardsLoaded; clearListListeners removes the mine-card swipe
        // menu and row clicks before the group adapter goes in.
        int currentPage = (dataBean.current_page == 0) ? 1 : dataBean.current_page;
        int lastPage = (dataBean.last_page == 0) ? 1 : dataBean.last_page;
        resultList.setPage(currentPage, lastPage);

        if (currentPage == 1) {
            clearListListeners();
            resultList.setAdapter(groupCardAdapter);
            groupCardList.clear();
        }
        groupCardList.addAll(dataBean.getList());
        groupCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkMarketLoaded(NetworkMarketInfoBean dataBean) {

        // Same paging as the other loaders; row actions for this adapter come from its own
        // listener set in initAdapters, not from the list.
        int currentPage = (dataBean.current_page == 0) ? 1 : dataBean.current_page;
        int lastPage = (dataBean.last_page == 0) ? 1 : dataBean.last_page;
        resultList.setPage(currentPage, lastPage);

        if (currentPage == 1) {
            clearListListeners();
            resultList.setAdapter(networkMarketAdapter);
            networkMarketList.clear();
        }
        networkMarketList.addAll(dataBean.getList());
        networkMarketAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContent(int contentType, ViewMode viewMode) {

        // All three empty views are hidden first, so at most one empty view is ever visible.
        groupEmptyView.setVisibility(View.GONE);
        customEmptyView.setVisibility(View.GONE);
        inviteEmptyView.setVisibility(View.GONE);

        // contentType is a View visibility constant. GONE means results exist and shows the list.
        // Any other value hides the list and applies that visibility to the empty view chosen by
        // viewMode, e.g. showContent(View.VISIBLE, ViewMode.CUSTOM) shows customEmptyView.
        if (contentType == View.GONE) {
            resultList.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.GONE);
            switch (viewMode) {
                case CUSTOM:
                    customEmptyView.setVisibility(contentType);
                    break;
                case INVITE:
                    inviteEmptyView.setVisibility(contentType);
                    break;
                case GROUP_CARD:
                    groupEmptyView.setVisibility(contentType);
                    positionGroupCreate();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The popup is built once, on the first focus gain rather than in onCreate; after that
        // typePopup is set and later focus changes skip it.
        if (typePopup == null) {
            setupTypes();
        }
    }

    private void loadPage(int page) {

        // The label set by the type popup decides the branch. On the card screen it maps to a
        // search category 1, 2 or 3, and an unmatched label sends no request. The network-market
        // screens look up the login's group entry whose title equals the label and search with its
        // id.
        String type = typeText.getText().toString();
        String keyword = searchInput.getText().toString();

        if (CardActivity.class.getSimpleName().equals(sourceType)) {
            if ("名片夹".equals(type)) {
                searchPresenter.search(1, keyword, page);
            } else if ("同事".equals(type)) {
                searchPresenter.search(2, keyword, page);
            } else if ("群名片".equals(type)) {
                searchPresenter.search(3, keyword, page);
            }
        } else if (NetworkMarketFragment.class.getSimpleName().equals(sourceType)) {
            NetworkMarketTypeDataBean dataBean = ListUtils.findByTitle(
                    AppPrefs.getInstance(this).getLoginBean().getDangdang().getGroup(),
                    type);

            searchPresenter.searchNetwork(keyword, dataBean.getId(), page);
        } else if (NetworkMarketActivity.class.getSimpleName().equals(sourceType)) {
            NetworkMarketTypeDataBean dataBean = ListUtils.findByTitle(
                    AppPrefs.getInstance(this).getLoginBean().getDangdang().getGroup(),
                    type);
            searchPresenter.searchNetwork(keyword, dataBean.getId(), page);
        }
    }

    private void deletePaperCard(final int position) {

        // Confirm asks the presenter to remove the card at this position; cancel closes the dialog
        // and slides the swiped row's menu shut.
        deleteCardDialog.show(this, getString(R.string.dangdang_delete_card),
                new MessageDialog2.MessageListener() {
                    @Override
                    public void onConfirm() {
                        mineCardPresenter.removeCard(mineCardList.get(position).getCardId(), position);
                        deleteCardDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        deleteCardDialog.dismiss();
                        resultList.smoothCloseMenu();
                    }
                });
        deleteCardDialog.show();
    }

    private void deleteCollectCard(final int position) {
        // Same flow as deletePaperCard, but it unfollows the card and closes the dialog before
        // sending the request.
        deleteCollectionDialog.show(this, getString(R.string.base_cancel_collect), new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                deleteCollectionDialog.dismiss();
                mineCardPresenter.unfollowCard(mineCardList.get(position).getCardId(), position);
            }

            @Override
            public void onCancel() {
                deleteCollectionDialog.dismiss();
                resultList.smoothCloseMenu();
            }
        });
        deleteCollectionDialog.show();
    }

    @Override
    public void onMineCardDeleted(int position) {

        // Drops the entry at the deleted position with ListUtils; if the list is now empty the
        // custom empty view replaces the list, otherwise the adapter is told to redraw.
        showToast(getString(R.string.dangdang_delete_succeed));
        ListUtils.removeLetterHeaderAt(mineCardList, position);

        if (ListUtils.isNullOrEmpty(mineCardList)) {
            showContent(View.VISIBLE, ViewMode.CUSTOM);
        } else {
            mineCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMineCardRemoved(int position) {

        showToast(getString(R.string.dangdang_remove_succeed));
        ListUtils.removeLetterHeaderAt(mineCardList, position);

        if (ListUtils.isNullOrEmpty(mineCardList)) {
            showContent(View.VISIBLE, ViewMode.CUSTOM);
        } else {
            mineCardAdapter.notifyDataSetChanged();
        }

        // Queue refresh actions
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        RefreshBean.set(NetworkMarketFragment.class, true);
    }

    @Override
    public void onNetworkMarketCollected(int position) {
        showToast(getString(R.string.dangdang_collect_succeed));
        // Queue actions
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);

        // Notify dataSet
        networkMarketList.get(position).setIs_collection("true");
        networkMarketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkMarketUncollected(int position) {
        showToast("取消收藏成功");
        // Queue actions
        RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        RefreshBean.set(NetworkMarketFragment.class, true);

        // Notify dataSet
        networkMarketList.get(position).setIs_collection("false");
        networkMarketAdapter.notifyDataSetChanged();
    }

    private void openGroupDetail(int groupId) {

        Intent intent = new Intent(this, GroupCardDetailActivity.class);
        // The group id travels as an int extra under "groupId".
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    private void openCreateGroup() {

        Intent intent = new Intent(this, CreateGroupCardActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto refresh
        if (RefreshBean.get(SearchActivity.class) && !firstResume) {
            loadPage(1);
            RefreshBean.set(SearchActivity.class, false);
        }
        firstResume = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 98 is the OpenVIPActivity request from the non-VIP extra item; a successful
                // result hides that item.
                case 98:
                    networkMarketAdapter.setShowExtraItem(false);
                    break;
                default:
                    break;
            }
        }
    }

    private void positionGroupCreate() {
        // Posted so it runs after layout, when measured sizes and positions are available. It
        // centres the create layout on the create text vertically, e.g. text at y 400 with height
        // 100 gives centre 450, and a 60-px layout is placed at y 420. The halves use integer
        // division, so an odd height of 61 becomes 30.
        groupEmptyView.post(new Runnable() {
            @Override
            public void run() {
                float y = groupCreateText.getY() + groupCreateText.getMeasuredHeight() / 2;
                groupCreateLayout.setY(y - groupCreateLayout.getMeasuredHeight() / 2);
            }
        });
    }
}
