/*
 * Lists the user's cards page by page in a swipe-menu list, where each row offers block/unblock
 * and delete actions behind confirmation dialogs. The fragment implements MineCardView, and
 * results reach it through that interface: showCards appends or replaces rows, setEmptyState swaps
 * the list for the empty layout, and the success callbacks update or reload the list. cardList is
 * the one list shared by the adapter and every click, menu and dialog handler, so the positions
 * those handlers pass on index into its current contents. Rows whose card source is "paper" and
 * rows whose source is "collection" are opened and deleted differently.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.MineCardDataBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.activity.CardActivity;
import com.belvalor.ddmp.view.activity.FillBusinessInforActivity;
import com.belvalor.ddmp.view.activity.NetworkMarketActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDialog;
import unnamed.ActivityIntents;
import unnamed.AppPrefs;
import unnamed.BlacklistDialog;
import unnamed.CardPresenter;
import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.MessageDialog;
import unnamed.MineCardAdapter;
import unnamed.MineCardView;
import unnamed.PhoneHelper;
import unnamed.PromptDialog2;
import unnamed.RemoveBlacklistDialog;
import unnamed.TipMessageDialog;
import unnamed.ThemeManager;

public class TheAddressBookMineCardFragment extends BaseFragment implements MineCardView {

    private SwipeMenuListView listView;
    /**
     * Backing list of rows. The adapter renders it, and the item, menu and dialog handlers all
     * read it by list position.
     */
    private List<MineCardDataBean> cardList = new ArrayList<>();
    private MineCardAdapter cardAdapter;
    
    private BlacklistDialog blockDialog;
    private RemoveBlacklistDialog unblockDialog;

    private PromptDialog2 deletePaperDialog;
    private TipMessageDialog deleteCollectionDialog;

    /**
     * Built with this fragment at field initialization. initView still attaches the view before
     * the first load, and onDestroy detaches it.
     */
    private CardPresenter presenter = new CardPresenter(this);

    private LinearLayout emptyLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Attached and built before the first request, since showCards and setEmptyState use
        // listView, cardAdapter and emptyLayout.
        presenter.attachView(this);
        initViews();
        // Pages start at 1. A page-1 result also makes showCards clear the list first.
        presenter.loadMineCards(1);
    }

    private void initViews() {
        listView = (SwipeMenuListView) rootView.findViewById(R.id.card_list_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        // The dialogs are built once here and reused. Each confirm method attaches a listener for
        // the row at hand.
        initDialogs();

        // The empty view sits 14% of the screen height from the top and from the bottom. For
        // example, on a 1920 px tall screen 1920 × 0.14 = 268.8, which the cast truncates to 268
        // px.
        int marginSize = (int)(DisplayUtils.getScreenHeight(getContext()) * 0.14);
        ((RelativeLayout.LayoutParams) emptyLayout.getLayoutParams()).topMargin = marginSize;
        ((RelativeLayout.LayoutParams) emptyLayout.getLayoutParams()).bottomMargin = marginSize;
        // The params object is changed in place, so a layout pass must be requested for the new
        // margins to take effect.
        emptyLayout.requestLayout();

        listView.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Asks for the page after the one the list reports as current, e.g. page 3 after
                // page 2. Because that page is not 1, showCards appends instead of clearing.
                presenter.loadMineCards(currentPage + 1);
            }
        });

        cardAdapter = new MineCardAdapter(getContext(), cardList);
        // Every row gets the same three menu items, and their order fixes the indexes the click
        // listener tests: 0 is block or unblock, 1 is the divider, 2 is delete.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem blockItem = new SwipeMenuItem(
                        BaseApplication.getInstance());
                // Inflated without a parent because the swipe menu item hosts the view. The theme
                // is applied before the view is attached.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.card_item_block, null);
                ThemeManager.getInstance().apply(itemView);
                blockItem.setChildView(itemView);
                menu.addMenuItem(blockItem);

                // 分割线
                SwipeMenuItem divider = new SwipeMenuItem(
                        BaseApplication.getInstance());
                divider.setBackground(new ColorDrawable(Color.WHITE));
                // One density-independent pixel converted to pixels, e.g. 3 px at a display
                // density of 3.0.
                int dividerWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics());
                divider.setWidth(dividerWidth);
                menu.addMenuItem(divider);


                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BaseApplication.getInstance());
                View itemView1 = LayoutInflater.from(getContext()).inflate(R.layout.card_item_delete, null);
                ThemeManager.getInstance().apply(itemView1);
                deleteItem.setChildView(itemView1);
                menu.addMenuItem(deleteItem);


            }
        });
        listView.setAdapter(cardAdapter);
        listView.setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        //删除
                        if(index ==2){
                            // Index 2 is the delete item. Paper cards go to removeCard and
                            // collected cards go to unfollowCard; a card with any other source
                            // does nothing.
                            if("paper".equals(cardList.get(position).getCardSrc())){
                                confirmDeletePaper(position);
                            }else if("collection".equals(cardList.get(position).getCardSrc())){
                                confirmDeleteCollection(position);
                            }
                        }else if(index == 0){ // 拉黑黑名单
                            // Index 0 toggles the blacklist: a flag of "0" asks to block and "1"
                            // asks to unblock. Other flag values, and taps on the divider at index
                            // 1, are ignored.
                            if("0".equals(cardList.get(position).getIsBlack())){
                                confirmBlock(position);
                            }else if("1".equals(cardList.get(position).getIsBlack())){
                                confirmUnblock(position);
                            }
                        }
                        return false;
                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Paper cards open the business-info form for that card. Collected cards open the
                // card page unless their isBlacked flag is "1". Rows with any other source do
                // nothing.
                MineCardDataBean item = cardList.get(i);

                int cardId = item.getCardId();
                String cardsrc = item.getCardSrc();
                item.getUserId();
                if("paper".equals(item.getCardSrc())){



                    Intent intent = new Intent(getContext(), FillBusinessInforActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from","book_item_to_ocr");
                    // The id travels as a string extra under "card_id", together with from set to
                    // "book_item_to_ocr".
                    bundle.putString("card_id",cardId+"");
                    intent.putExtras(bundle);
                    startActivity(intent);


                }else if("collection".equals(item.getCardSrc())){
                    //先进行用户是否已拉黑的判断
                    String is_blacked = item.getIsBlacked();
                    // Only "1" shows a notice instead of opening the card. getIsBlacked is a
                    // different flag from the getIsBlack that the swipe menu tests.
                    if(is_blacked.equals("1")){
                        showMessage("暂时无法访问Ta的名片");
                    }else {
                        Intent intent = new Intent(context, EditCardActivity.class);
                        // This branch uses the keys "cardid" and "source", unlike the paper
                        // branch.
                        intent.putExtra("cardid", cardId + "");
                        intent.putExtra("source", cardsrc);
                        startActivity(intent);
                    }


                }

            }
        });
        cardAdapter.setOnMineCardListener(new MineCardAdapter.MineCardListener() {
            @Override
            public void onUserClick(String userId) {
                startActivity(ActivityIntents.createChatIntent(getContext(), userId));
            }

            @Override
            public void onPhoneClick(String phone) {
                // Both null and empty numbers get a notice instead of a dial attempt.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("该用户还未设置手机号或者不公开自己的手机号");
                } else {
                    PhoneHelper.getInstance().dialPhone(phone);
                }
            }

            @Override
            public void onDynamicClick(String userId) {
                // A userId equal to the signed-in user's card id from AppPrefs opens the user's
                // own home page; any other id opens that user's page.
                if (userId.equals(AppPrefs.getInstance(getContext()).getUserInfo().getCard_id())) {
                    startActivity(ActivityIntents.createMyHomePageIntent(getContext()));
                } else {
                    startActivity(ActivityIntents.createOtherHomePageIntent(getContext(), userId));
                }
            }
        });
    }

    private void initDialogs() {
        blockDialog = new BlacklistDialog(context);
        unblockDialog = new RemoveBlacklistDialog(context);

        deletePaperDialog = new PromptDialog2(context);
        deleteCollectionDialog = new TipMessageDialog(context);
    }

    /**
     * The position is captured, so a confirm blacklists the user of that row with flag "1".
     */
    private void confirmBlock(final int position) {
        blockDialog.show();
        // The listener is replaced on every call, so this shared dialog fires only the handlers
        // for the most recent row.
        blockDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                presenter.blacklistUser(cardList.get(position).getUserId(),"1");
                blockDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                blockDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as confirmBlock, but it sends "0" to lift the blacklist.
     */
    private void confirmUnblock(final int position) {
        unblockDialog.show();
        unblockDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                presenter.blacklistUser(cardList.get(position).getUserId(),"0");
                unblockDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                unblockDialog.dismiss();
            }
        });
    }

    /**
     * Deleting a paper card passes both the card id and the list position to the presenter.
     */
    private void confirmDeletePaper(final int position) {
        deletePaperDialog.show();
        deletePaperDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                presenter.removeCard(cardList.get(position).getCardId(), position);
                deletePaperDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deletePaperDialog.dismiss();
            }
        });
    }

    /**
     * Collected cards are unfollowed rather than deleted, and the list position is passed along
     * with the id.
     */
    private void confirmDeleteCollection(final int position) {
        deleteCollectionDialog.show();
        deleteCollectionDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                presenter.unfollowCard(cardList.get(position).getCardId(), position);
                deleteCollectionDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteCollectionDialog.dismiss();
            }
        });
    }

    @Override
    public void onOperateSuccess() {
        showMessage("操作成功");
        presenter.loadMineCards(1);
    }

    @Override
    public void showCards(MineCardInfoBean data) {
        // Page 1 replaces the list and later pages append. For example, pages 1 then 2 of 20 rows
        // each leave 40 data rows before the ListUtils passes run.
        if (data.current_page == 1) {
            cardList.clear();
        }
        // Gives the list view the current and last page, which it uses to report currentPage to
        // the load-more callback.
        listView.setPage(data.current_page, data.last_page);
        cardList.addAll(data.getPinyinList());
        // The total and letter-header passes run over the whole list after every page, not just
        // over the new rows.
        ListUtils.addTotal(cardList, data.total);
        ListUtils.removeExtraLetterHeaders(cardList);

        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(int visibility) {
        // Only View.GONE shows the list. VISIBLE and INVISIBLE both show the empty layout and hide
        // the list.
        if (visibility == View.GONE) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaperDeleted(int position) {
        showMessage(getString(R.string.delete_success));
        // Removes the row at the position captured when the dialog opened, then passes -1 to
        // addTotal.
        ListUtils.removeLetterHeaderAt(cardList, position);
        ListUtils.addTotal(cardList, -1);
        // When no rows remain, the empty layout is shown instead of refreshing the adapter.
        if (ListUtils.isNullOrEmpty(cardList)) {
            setEmptyState(View.VISIBLE);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCollectionDeleted(int position) {
        showMessage(getString(R.string.remove_success));
        ListUtils.removeLetterHeaderAt(cardList, position);
        ListUtils.addTotal(cardList, -1);
        if (ListUtils.isNullOrEmpty(cardList)) {
            setEmptyState(View.VISIBLE);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
        // Unlike a paper delete, removing a collected card flags both network market screens for
        // refresh.
        RefreshBean.set(NetworkMarketFragment.class, true);
        RefreshBean.set(NetworkMarketActivity.class, true);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the superclass teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_paper;
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host (the address book tab or CardActivity) refreshes its flagged cards both when
        // this is hidden and when shown.
        if (getParentFragment() instanceof TheAddressBookFragment) {
            ((TheAddressBookFragment) getParentFragment()).refreshChildCards();
        } else {
            ((CardActivity) getHostActivity()).refreshFragments();
        }
    }
    /**
     * Public entry that lets a host reload the list from page 1.
     */
    public void reload()
    {
        presenter.loadMineCards(1);
    }


}
