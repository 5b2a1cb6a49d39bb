/*
 * Shows one group card's details and its paged member list, and offers the actions on that group:
 * sort, search, share an invite, create, edit, delete or quit. onCreate wires the views, reads the
 * groupId extra and asks GroupCardDetailPresenter for page 1. The presenter answers through the
 * GroupCardDetailView callbacks. showGroupInfo stores groupInfo, which the invite share, the
 * delete and quit prompts and the owner check in the "more" popup all read later. showMembers
 * fills memberList. The groupId, sortOrder and searchKeyword fields are sent again with every
 * reload and load-more request, so page 2 onward keeps the current filter and order.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.GroupCardDetailGroupInfoDataBean;
import com.belvalor.ddmp.bean.GroupCardDetailInfoBean;
import com.belvalor.ddmp.bean.GroupCardDetailMemberDataBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.fragment.TheAddressBookGroupCardFragment;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMenuAdapter;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.ChoiceDialog;
import unnamed.CornerStyle;
import unnamed.DisplayUtils;
import unnamed.GroupCardDetailPresenter;
import unnamed.GroupCardDetailView;
import unnamed.GroupMemberAdapter;
import unnamed.ImageLoader2;
import unnamed.KeyboardUtils3;
import unnamed.ListPopup;
import unnamed.MessageDialog2;
import unnamed.ScreenUtils;
import unnamed.ShareManager;
import unnamed.BitmapUtils;

public class GroupCardDetailActivity extends BaseActivity implements GroupCardDetailView, View.OnClickListener {

    /**
     * Popup behind the "more" button; showMorePopup rebuilds and positions it each time group info
     * arrives.
     */
    private ListPopup morePopup = new ListPopup();

    /**
     * Sheet opened by the send layout; confirming it opens CreateGroupCardActivity with no
     * groupId, unlike the edit entry in the "more" popup.
     */
    private ChoiceDialog bottomSheet = new ChoiceDialog();
    private MessageDialog2 deleteDialog = new MessageDialog2();
    private MessageDialog2 quitDialog = new MessageDialog2();

    /**
     * Built in the field initializer with this view and attached in onCreate; onDestroy detaches
     * it.
     */
    private GroupCardDetailPresenter presenter = new GroupCardDetailPresenter(this);

    private RelativeLayout anchorLayout;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout closeLayout;
    private RelativeLayout headerLayout;

    private LinearLayout infoLayout;
    private RelativeLayout moreButton;
    private ImageView moreIcon;
    private ImageView coverImage;
    private TextView groupNameText;
    private TextView memberCountText;

    private LinearLayout orderByNameLayout;
    private ImageView nameAscIcon;
    private ImageView nameDescIcon;
    private LinearLayout orderByTimeLayout;
    private ImageView timeAscIcon;
    private ImageView timeDescIcon;

    private LinearLayout searchBarLayout;
    private EditText searchEdit;

    private LoadMoreListView memberListView;
    private LinearLayout emptyLayout;
    private RelativeLayout inviteLayout;
    private LinearLayout sendLayout;
    /**
     * Backing list shared with memberAdapter and read by position in the item-click handler.
     * showMembers clears it only on page 1 and otherwise appends.
     */
    private List<GroupCardDetailMemberDataBean> memberList = new ArrayList<>();
    private GroupMemberAdapter memberAdapter;

    /**
     * Null until the first showGroupInfo call; the invite, delete, quit and owner-check paths all
     * read it.
     */
    private GroupCardDetailGroupInfoDataBean groupInfo;

    private int groupId;
    /**
     * Null until a sort header is tapped; it is passed unchanged to every later load, including
     * load-more pages.
     */
    private String sortOrder;
    /**
     * Set only by the keyboard search action and cleared by sortBy, so load-more pages use
     * whichever filter was last applied.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before the layout and data load, so callbacks triggered by initData find a view
        // to update.
        presenter.attachView(this);
        setContentView(R.layout.activity_group_card_detail);
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.header_back_btn);
        titleText = (TextView) findViewById(R.id.header_title_tv);
        anchorLayout = (RelativeLayout) findViewById(R.id.layout_more_anchor);

        closeLayout = (RelativeLayout) findViewById(R.id.header_close_layout);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

        infoLayout = (LinearLayout) findViewById(R.id.group_info_layout);
        moreButton = (RelativeLayout) findViewById(R.id.more_btn);
        moreIcon = (ImageView) findViewById(R.id.icon_more);
        coverImage = (ImageView) findViewById(R.id.cover_img);
        groupNameText = (TextView) findViewById(R.id.group_name_tv);
        memberCountText = (TextView) findViewById(R.id.group_desc_tv);

        orderByNameLayout = (LinearLayout) findViewById(R.id.order_name_layout);
        nameAscIcon = (ImageView) findViewById(R.id.name_up_arrow);
        nameDescIcon = (ImageView) findViewById(R.id.name_down_arrow);
        orderByTimeLayout = (LinearLayout) findViewById(R.id.order_time_layout);
        timeAscIcon = (ImageView) findViewById(R.id.time_up_arrow);
        timeDescIcon = (ImageView) findViewById(R.id.time_down_arrow);

        searchBarLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);

        memberListView = (LoadMoreListView) findViewById(R.id.list_view);
        inviteLayout = (RelativeLayout) findViewById(R.id.invite_layout);
        sendLayout = (LinearLayout) findViewById(R.id.send_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.blank_layout);

        backButton.setOnClickListener(this);

        titleText.setText("群名片");


        // Each sort header carries its key and its next direction as tags, so sortBy can handle
        // either header. The name header starts at true (ascending first) and the time header at
        // false (descending first).
        orderByNameLayout.setTag(R.id.sort_key, "orderByName");
        orderByTimeLayout.setTag(R.id.sort_key, "orderByTime");

        orderByNameLayout.setTag(R.id.sort_order, true);
        orderByTimeLayout.setTag(R.id.sort_order, false);

        initBottomSheet();
        initSearch();

        memberAdapter = new GroupMemberAdapter(memberList);
        memberListView.setAdapter(memberAdapter);
        // The widget reports the page it has now; the next page is requested with the current
        // keyword and sort order.
        memberListView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadDetail(groupId, searchKeyword, sortOrder, currentPage + 1);
            }
        });

        // The click position indexes memberList directly, and the card id is turned into a String
        // for the EditCardActivity extra.
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cardId = memberList.get(position).getId() + "";
                String source = memberList.get(position).getSource();

                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid", cardId);
                intent.putExtra("source", source);
                startActivity(intent);
            }
        });


        closeLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        orderByNameLayout.setOnClickListener(this);
        orderByTimeLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is missing; that 0 is then used in every presenter
            // request and outgoing intent.
            groupId = intent.getIntExtra("groupId", 0);
        }
        // The first load sends no keyword and no order, so the list comes back in the server's
        // default order.
        presenter.loadDetail(groupId, null, null, 1);
    }

    private void initSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event; event can be
                // null for editor actions, hence the check. Handled events return true so the
                // editor does not process them further.
                if (EditorInfo.IME_ACTION_SEARCH == actionId
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    String keyword = searchEdit.getText().toString();
                    // Stored before loading so that later load-more pages keep the same filter;
                    // the search always restarts from page 1.
                    searchKeyword = keyword;
                    presenter.loadDetail(groupId, keyword, sortOrder, 1);
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return true;
                }
                return false;
            }
        });
    }

    private void initBottomSheet() {
        bottomSheet.create(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                bottomSheet.hideDialog();
                openCreateGroupCard(false);
            }

            @Override
            public void onCancel() {
                bottomSheet.hideDialog();
            }
        });
    }

    private void showDeleteConfirm(String name) {
        deleteDialog.show(this, getString(R.string.group_card_delete_message, name), new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                // The request goes out first and the dialog closes at once; success is reported
                // later through onDeleteSuccess.
                presenter.deleteGroup(groupId);
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private void showQuitConfirm(String name) {
        quitDialog.show(this, getString(R.string.group_card_quit_message, name), new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                // Mirrors the delete flow; success comes back through onQuitSuccess.
                presenter.exitGroup(groupId);
                quitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                quitDialog.dismiss();
            }
        });
        quitDialog.show();
    }

    private void openQrCode() {
        Intent intent = new Intent(this, GroupCardQRCodeActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    private void openCreateGroupCard(boolean edit) {
        Intent intent = new Intent(this, CreateGroupCardActivity.class);
        // Only edit mode passes groupId; without the extra, CreateGroupCardActivity is started
        // with nothing identifying this group.
        if (edit) {
            intent.putExtra("groupId", groupId);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the close area share the same handler and just close this
            // screen.
            case R.id.header_back_btn:
            case R.id.header_close_layout:
                finish();
                break;

            case R.id.more_btn:
                morePopup.showDialog();
                break;

            case R.id.order_name_layout:
                sortBy(orderByNameLayout);
                break;

            case R.id.order_time_layout:
                sortBy(orderByTimeLayout);
                break;

            case R.id.invite_layout:
                // Builds the invite share: the share-URL format gets groupId and the logged-in
                // user's uid, the text gets the user's name and the group title, and a compressed
                // screen capture is the thumbnail. It reads groupInfo, which showGroupInfo sets.
                DDUserInfo user = AppPrefs.getInstance(this).getLoginBean().getDangdang();
                String uri = String.format(getResources().getString(R.string.group_card_shareurl), groupId+"", user.getUid());
                String content = getString(R.string.group_card_share_content, user.getName(), groupInfo.getTitle());
                //发送小程序
                byte[] binary = BitmapUtils.compressToSize(ScreenUtils.captureScreen(this),100);
                SmallProgramShareBean smallProgramBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA,uri, content,"",binary);
                ShareManager.getInstance().shareMiniProgram(this, smallProgramBean);

                break;
            case R.id.send_layout:
                bottomSheet.showDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void showGroupInfo(GroupCardDetailGroupInfoDataBean info) {
        if (info != null) {
            groupInfo = info;
            // Keeps the bean because the invite, delete and quit actions and the owner check all
            // read it later; a null info leaves the screen and the earlier groupInfo unchanged.
            ImageLoader2.getInstance().loadWithTransforms(this, info.getPic(), coverImage, -1, 20, CornerStyle.CacheType.ALL);
            groupNameText.setText(info.getTitle());
            memberCountText.setText(getString(R.string.app_group_member_count, info.getNum() + ""));
            //判断是否显示邀请功能
            if("1".equals(info.getIs_invite())){
                this.inviteLayout.setVisibility(View.VISIBLE);
            }else{
                this.inviteLayout.setVisibility(View.GONE);
            }
            //需要根据bean将多选菜单的项填充
            showMorePopup();
        }
    }

    @Override
    public void showMembers(GroupCardDetailInfoBean info) {
        // Page 1 means a fresh query (first load, search, sort or refresh), so old rows are
        // dropped. Other pages are appended after the rows already shown.
        if (info.current_page == 1) {
            memberList.clear();
        }
        // Passing both page numbers lets the list widget decide whether more pages remain before
        // the next load-more.
        memberListView.setPage(info.current_page, info.last_page);
        memberListView.completeRefresh();
        memberList.addAll(info.getList());
        memberAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDeleteSuccess() {
        showToast(getString(R.string.group_card_deleted));
        // Flags the group-card list fragment and SearchActivity to reload when they are next
        // shown, because this group no longer belongs in them; then this screen closes.
        RefreshBean.set(TheAddressBookGroupCardFragment.class, true);

        RefreshBean.set(SearchActivity.class, true);
        finish();
    }

    @Override
    public void onQuitSuccess() {
        showToast(getString(R.string.group_card_quit));
        // Same refresh flags as after a delete, since after quitting the group should drop out of
        // those lists too.
        RefreshBean.set(TheAddressBookGroupCardFragment.class, true);

        RefreshBean.set(SearchActivity.class, true);
        finish();
    }

    @Override
    public void showEmptyState(int visibility) {
        // Only VISIBLE and GONE are acted on; INVISIBLE or any other value leaves both views as
        // they are.
        switch (visibility) {
            case View.VISIBLE:
                emptyLayout.setVisibility(View.VISIBLE);
                memberListView.setVisibility(View.GONE);
                break;

            case View.GONE:
                emptyLayout.setVisibility(View.GONE);
                memberListView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so late responses have no
        // view to update.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Resets all four arrows, highlights one and sends the matching order string, then flips that
     * header's direction tag so the next tap reverses it. Example: first tap on the name header
     * reads true, highlights nameAscIcon, sends "pasc" and stores false; a second tap sends
     * "pdesc" and stores true. The time header starts at false, so its first tap sends "tdesc".
     */
    private void sortBy(LinearLayout sortLayout) {
        String flag = (String) sortLayout.getTag(R.id.sort_key);
        boolean up = (boolean) sortLayout.getTag(R.id.sort_order);

        nameAscIcon.setBackgroundResource(R.drawable.arrow_bottom);
        nameDescIcon.setBackgroundResource(R.drawable.arrow_bottom);
        timeAscIcon.setBackgroundResource(R.drawable.arrow_bottom);
        timeDescIcon.setBackgroundResource(R.drawable.arrow_bottom);

        if ("orderByName".equals(flag)) {
            if (up) {
                nameAscIcon.setBackgroundResource(R.drawable.arrow_top);
                sortOrder = "pasc";
            } else {
                nameDescIcon.setBackgroundResource(R.drawable.arrow_top);
                sortOrder = "pdesc";
            }
            orderByNameLayout.setTag(R.id.sort_order, !up);

        } else if ("orderByTime".equals(flag)) {
            if (up) {
                timeAscIcon.setBackgroundResource(R.drawable.arrow_top);
                sortOrder = "tasc";
            } else {
                timeDescIcon.setBackgroundResource(R.drawable.arrow_top);
                sortOrder = "tdesc";
            }
            orderByTimeLayout.setTag(R.id.sort_order, !up);
        }
        // Sorting drops any keyword filter and reloads from page 1 with only the new order.
        searchKeyword = null;
        presenter.loadDetail(groupId, null, sortOrder, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set this class's refresh flag; when it is set, page 1 is reloaded
        // with no keyword or order, but sortOrder and searchKeyword keep their old values for
        // later pages.
        if (RefreshBean.get(GroupCardDetailActivity.class)) {
            presenter.loadDetail(groupId, null, null, 1);
        }
    }

    private void showMorePopup() {
        // Posted so the sizes and positions below are read after layout, when the measured values
        // are filled in.
        moreButton.post(new Runnable() {
            @Override
            public void run() {
                // Position the popup so it points at the centre of the "more" icon
                int magin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                int imgWidth = moreIcon.getMeasuredWidth();
                int paddding = anchorLayout.getPaddingLeft();
                int margginRight = ((ViewGroup.MarginLayoutParams) anchorLayout.getLayoutParams()).leftMargin;

                // Horizontal offset from the right edge of the screen to the icon's centre.
                // Example on a 1080-px screen at density 3: moreButton x 900, margin 30 px, anchor
                // padding 0, icon width 60 (half is 30), anchor leftMargin 0 gives 1080 - 900 - 30
                // - 0 - 30 - 0 = 120.
                int offsetX = (int) (DisplayUtils.getScreenWidth(getContext()) - moreButton.getX() - magin - paddding - imgWidth / 2 - margginRight);
                // Vertical offset: the anchor's top plus half its height, raised by 10 px, so the
                // popup sits at the middle of the header row.
                int offsetY = (int) anchorLayout.getY() + (anchorLayout.getMeasuredHeight() / 2) + 0 - 10;
                // The four menu callbacks map in order to the QR code screen, edit, delete confirm
                // and quit confirm; each hides the popup first.
                morePopup.show(getContext(), new ActionMenuAdapter.OnMenuActionListener() {
                    @Override
                    public void onFirstOption() {
                        morePopup.hideDialog();
                        openQrCode();
                    }

                    @Override
                    public void onSecondOption() {
                        morePopup.hideDialog();
                        openCreateGroupCard(true);
                    }

                    @Override
                    public void onThirdOption() {
                        morePopup.hideDialog();
                        showDeleteConfirm(groupInfo.getTitle());
                    }

                    @Override
                    public void onFourthOption() {
                        morePopup.hideDialog();
                        showQuitConfirm(groupInfo.getTitle());
                    }

                }, offsetX, offsetY);

                // The logged-in uid string is compared with the group's uid turned into a String,
                // and the result picks which item set the popup loads.
                if (AppPrefs.getInstance(getContext()).getLoginBean().getDangdang().getUid().equals(groupInfo.getUid() + "")) {
                    //负责人
                    morePopup.loadItems(100);
                } else {
                    //会员
                    morePopup.loadItems(99);
                }
            }
        });
    }
}
