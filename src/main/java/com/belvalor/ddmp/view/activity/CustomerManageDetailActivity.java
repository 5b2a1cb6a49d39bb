/*
 * Shows one contact's detail screen: a header card, an editable tag row and two or three tab
 * pages, depending on whether the contact is already a customer. The intent extras set customerId,
 * targetUid and isCustomer, and these decide which fragments are built and which buttons show.
 * MarketingRadarPresenter loads data and calls back through the CustomerManageView2 methods, which
 * fill the header and tags and then notify the listener set by a page. Tabs, indicator position
 * and tab colours all index into the fragments list, so they must change together, as in
 * onTransferSuccess. On leaving, the customer state is handed back as the activity result.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CardInfoDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.DialogAddTagView;
import com.belvalor.ddmp.bean.DialogCSOceanView;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.ObjectData;
import com.belvalor.ddmp.bean.TagInfoBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.fragment.CSManageDetailAnalysisFragment;
import com.belvalor.ddmp.view.fragment.CSManageDetailCommunicationFragment;
import com.belvalor.ddmp.view.fragment.CSManageDetailFollowFragment;
import com.belvalor.ddmp.widget.FlowLayout;
import com.belvalor.ddmp.widget.LoadMoreNestedScrollView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CustomerManageUtils;
import unnamed.CustomerManageView2;
import unnamed.DisplayUtils;
import unnamed.FollowDialogController;
import unnamed.FragmentVisibility;
import unnamed.ImageLoader2;
import unnamed.ListUtils;
import unnamed.MarketingRadarPresenter;
import unnamed.PhoneHelper;
import unnamed.TagEditDialog;

public class CustomerManageDetailActivity extends BaseActivity implements CustomerManageView2, View.OnClickListener{
    /**
     * View references bound in initViews; none are usable before onCreate has run it.
     */
    private RelativeLayout headerLayout_cml_act;
    private RelativeLayout titleLayout_ci_act;
    private ImageView avatarIcon_cdh_act;
    private TextView nameText_ci_act;
    private TextView positionText_ci_act;
    private TextView companyText_ci_act;
    private ImageView phoneIcon_cdh_act;
    private TextView editCardButton_cdh_act;
    private TextView convertCustomerBtn_cdh_act;
    private TextView writeFollowBtn_cdh_act;
    private FlowLayout tagLayout_ci_act;
    private TextView communicationBtn_cm_act;
    private TextView followRecordBtn_cm_act;
    private TextView analysisReportBtn_cm_act;
    private View indicatorLine_cm_act;
    private LoadMoreNestedScrollView loadMoreNestedScrollView_cml_act;
    /**
     * customerId and targetUid come from readIntent; an empty customerId means the contact is not
     * yet a customer, which drives button visibility and the detail request.
     */
    private String customerId;
    private String targetUid;
    private boolean isCustomer;
    /**
     * Set by switchTabWithData or setExtraData and read back by pages through getExtraData.
     */
    private Object extraData;

    private FollowDialogController followDialogController_cml_act;
    /**
     * Created with this activity as its view, so its results arrive through the
     * CustomerManageView2 callbacks below.
     */
    private  MarketingRadarPresenter marketingRadarPresenter = new MarketingRadarPresenter(this);
    private LoadMoreNestedScrollView.OnLoadMoreListener onLoadMoreListener;
    private OnLoadDataListener onLoadDataListener;
    private TagEditDialog tagEditDialog = new TagEditDialog();
    /**
     * Tag labels in display order; refreshTagViews renders the last entry as the clickable add-tag
     * button, so the add label is kept at the end.
     */
    private List<String> tags = new ArrayList<>();

    public interface OnLoadDataListener {
        void onLoadData();
    }

    /**
     * Index 0 is the communication page; for a customer the follow page is at 1 and analysis at 2,
     * otherwise analysis is at 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the visible page; switchTab moves it and onTransferSuccess remaps
     * it.
     */
    private int currentTab = 0;
    private TagInfoBean tagInfoBean = new TagInfoBean();
    /**
     * Replaced by the card info of each detail load; the phone, edit and follow-save actions read
     * it.
     */
    private CardInfoDataBean cardInfoData = new CardInfoDataBean();

    // 各标签页的标志位
    private List<Boolean> flags1 = Arrays.asList(false, false, false);

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_customer_manage_detail_customer);
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.titleLayout_ci_act), R.color.transparent, 2);
        DisplayUtils.setDefaultStatusBar(this);

        // readIntent must run before initViews, because initFragments reads isCustomer and
        // requestDetail reads the ids.
        readIntent();
        initViews();
    }

    @Override
    protected void onStart() {
        // Cleared before delegating to super.onStart().
        autoShowLoading = false;
        super.onStart();
    }

    private void initViews (){
        headerLayout_cml_act = (RelativeLayout) findViewById(R.id.headerLayout_cml_act);
        titleLayout_ci_act = (RelativeLayout) findViewById(R.id.titleLayout_ci_act);
        avatarIcon_cdh_act = (ImageView) findViewById(R.id.avatarIcon_cdh_act);
        nameText_ci_act = (TextView) findViewById(R.id.nameText_ci_act);
        positionText_ci_act = (TextView) findViewById(R.id.positionText_ci_act);
        companyText_ci_act = (TextView) findViewById(R.id.companyText_ci_act);
        phoneIcon_cdh_act = (ImageView) findViewById(R.id.phoneIcon_cdh_act);
        editCardButton_cdh_act = (TextView) findViewById(R.id.editCardButton_cdh_act);
        convertCustomerBtn_cdh_act = (TextView) findViewById(R.id.convertCustomerBtn_cdh_act);
        writeFollowBtn_cdh_act = (TextView) findViewById(R.id.writeFollowBtn_cdh_act);
        tagLayout_ci_act = (FlowLayout) findViewById(R.id.tagLayout_ci_act);
        communicationBtn_cm_act = (TextView) findViewById(R.id.communicationBtn_cm_act);
        followRecordBtn_cm_act = (TextView) findViewById(R.id.followRecordBtn_cm_act);
        analysisReportBtn_cm_act = (TextView) findViewById(R.id.analysisReportBtn_cm_act);
        indicatorLine_cm_act = findViewById(R.id.indicatorLine_cm_act);
        loadMoreNestedScrollView_cml_act = (LoadMoreNestedScrollView) findViewById(R.id.loadMoreNestedScrollView_cml_act);



        // Built on the global content layout and shared by the follow, ocean and add-tag dialogs
        // below.
        followDialogController_cml_act =  new FollowDialogController(findViewById(R.id.contentLayout_rd_global));

        // 添加fragment
        initFragments();

        updateTabVisibility();

        // 加载用户详情
        requestDetail();

        // 布局调整
        layoutHeader();
        // 标签数据
        tags.add("+添加标签");
        refreshTagViews();
        // 更新游标
        updateIndicatorWidth();


        updateButtonVisibility();

        updateTabColors(0);
        // Forwards a load-more only while the first page reports itself visible, and relies on a
        // page having set onLoadMoreListener first.
        loadMoreNestedScrollView_cml_act.setLoadMoreListener(new LoadMoreNestedScrollView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                if (fragments.get(0).getUserVisibleHint()) {
                    onLoadMoreListener.onLoadMore(currentPage);
                }
            }
        });

        titleLayout_ci_act.setOnClickListener(this);
        communicationBtn_cm_act.setOnClickListener(this);
        followRecordBtn_cm_act.setOnClickListener(this);
        analysisReportBtn_cm_act.setOnClickListener(this);
        editCardButton_cdh_act.setOnClickListener(this);
        convertCustomerBtn_cdh_act.setOnClickListener(this);
        writeFollowBtn_cdh_act.setOnClickListener(this);
        phoneIcon_cdh_act.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.titleLayout_ci_act:
                finishWithResult();
                break;
            case R.id.communicationBtn_cm_act:
                switchTab(0);
                break;
            case R.id.followRecordBtn_cm_act:
                switchTab(1);
                break;
            case R.id.analysisReportBtn_cm_act:
                // The analysis page is at index 2 with three pages and at index 1 when the follow
                // page is absent.
                switchTab(isCustomer?2:1);
                break;
            case R.id.editCardButton_cdh_act:
            // Both buttons open the same editor for the current card, using its id and source.
            case R.id.convertCustomerBtn_cdh_act:
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid",cardInfoData.getCardId());
                intent.putExtra("source",cardInfoData.getSource());
                startActivity(intent);
                break;
            case R.id.writeFollowBtn_cdh_act:
                // With no ocean dialog built yet, the presenter is asked to load one; otherwise
                // the existing dialog is shown.
                if (!followDialogController_cml_act.hasOceanDialog()) {
                    marketingRadarPresenter.loadFollowDialog(true);
                } else {
                    followDialogController_cml_act.show();
                }
                break;
            case R.id.phoneIcon_cdh_act:
                // An empty mobile gets a hint instead of a dial attempt.
                if(TextUtils.isEmpty(cardInfoData.getMobile())){
                    showHintDialog("该用户还未设置手机号");
                }else{
                    PhoneHelper.getInstance().dialPhone(cardInfoData.getMobile());
                }
                break;
        }
    }

    private void requestDetail() {
        // Looks up by customerId; targetUid is sent only when customerId is empty, and null
        // otherwise.
        marketingRadarPresenter.loadUserDetail(customerId, TextUtils.isEmpty(customerId) ? targetUid : null);
    }

    private void updateButtonVisibility() {
        // Non-customers get the convert and write-follow buttons; customers get edit and the tag
        // row.
        if(TextUtils.isEmpty(customerId)){
            phoneIcon_cdh_act.setImageResource(R.drawable.cs3_213);
            convertCustomerBtn_cdh_act.setVisibility(View.VISIBLE);
            writeFollowBtn_cdh_act.setVisibility(View.VISIBLE);
            editCardButton_cdh_act.setVisibility(View.GONE);
            tagLayout_ci_act.setVisibility(View.GONE);
        }else{
            phoneIcon_cdh_act.setImageResource(R.drawable.cs3_212);
            convertCustomerBtn_cdh_act.setVisibility(View.GONE);
            writeFollowBtn_cdh_act.setVisibility(View.GONE);
            editCardButton_cdh_act.setVisibility(View.VISIBLE);
            tagLayout_ci_act.setVisibility(View.VISIBLE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing intent leaves both ids null and isCustomer false; a missing cs_is_customer
        // extra defaults to true.
        if (intent != null) {
            customerId = intent.getStringExtra("cs_customer_id");
            targetUid = intent.getStringExtra("cs_target_uid");
            isCustomer = intent.getBooleanExtra("cs_is_customer", true);
        }
    }

    // 只有两个页面时隐藏跟进记录标签
    private void updateTabVisibility() {
        // Two pages means the non-customer layout, which has no follow page.
        if (fragments.size() == 2) {
            followRecordBtn_cm_act.setVisibility(View.GONE);
        } else {
            followRecordBtn_cm_act.setVisibility(View.VISIBLE);
        }
    }

    private void showTagDialog() {
        // On confirm, the edited tags are saved as a follow record built from tagInfoBean, sent
        // both joined and as a list.
        tagEditDialog.show(this, tags, new TagEditDialog.TagListener() {
            @Override
            public void onTagsConfirmed(List<String> tags) {
                FollowSaveReqBean followSaveReqBean = new FollowSaveReqBean();
                followSaveReqBean.setUserId(Integer.valueOf(tagInfoBean.getUserId()));
                followSaveReqBean.setTags(TagEditDialog.joinTags(tags));
                followSaveReqBean.setTagList(tags);
                followSaveReqBean.setSource(tagInfoBean.getSource());
                followSaveReqBean.setCustomerId(tagInfoBean.getCustomerId());
                followSaveReqBean.setType(tagInfoBean.getType());
                followSaveReqBean.setStatus(tagInfoBean.getStatus());
                followSaveReqBean.setRatio(tagInfoBean.getRatio());
                marketingRadarPresenter.saveFollowRecord(followSaveReqBean);
                tagEditDialog.hideDialog();
            }

            @Override
            public void onTagsCancel() {
                tagEditDialog.hideDialog();
            }
        });
        tagEditDialog.showDialog();
    }

    private void initFragments() {
        // The layout of this list is what onClick, updateTabColors and onTransferSuccess index
        // against.
        if(isCustomer) {
            fragments.add(new CSManageDetailCommunicationFragment());
            fragments.add(new CSManageDetailFollowFragment());
            fragments.add(new CSManageDetailAnalysisFragment());
        }else{
            fragments.add(new CSManageDetailCommunicationFragment());
            fragments.add(new CSManageDetailAnalysisFragment());
        }

        FragmentVisibility.showOnlyAt(getSupportFragmentManager(), fragments, currentTab, R.id.contentLayout_ci_act);
    }

    private void switchTab(int targetTab) {
        // Ignores a tap on the current tab and any index outside 0 to size-1; currentTab changes
        // last, after the indicator and colours move.
        if (currentTab != targetTab && targetTab >= 0 && targetTab <= fragments.size() - 1) {
            // 隐藏所有fragment
            FragmentVisibility.hideAll(getSupportFragmentManager());
            // 显示目标fragment
            FragmentVisibility.showFragment(getSupportFragmentManager(), fragments.get(targetTab));

            moveIndicator(targetTab);
            updateTabColors(targetTab);

            currentTab = targetTab;
        }
    }
    // 切换fragment
    public void switchTabWithData(int targetTab, Object data) {
        // Stored before switching so the target page can read it through getExtraData when it
        // becomes visible.
        this.extraData = data;
        switchTab(targetTab);
    }
    // 设置加载更多监听
    public void setOnLoadMoreListener(LoadMoreNestedScrollView.OnLoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }
    public void setOnLoadDataListener(OnLoadDataListener loadDataListener) {
        this.onLoadDataListener = loadDataListener;
    }
    /**
     * Passes paging state to the scroll view so it knows whether more pages remain.
     */
    public void setScrollPage(int currentPage, int lastPage) {
        loadMoreNestedScrollView_cml_act.setPage(currentPage, lastPage);
    }
    // 刷新标签视图
    private void refreshTagViews() {
        tagLayout_ci_act.removeAllViews();
        int len = tags.size();
        for (int i = 0; i < len; i++) {
            String tagText = tags.get(i);
            // Empty strings are skipped, but the last index still decides the button, so a blank
            // last entry leaves no add button.
            if (!TextUtils.isEmpty(tagText)) {
                if (i < len - 1) {
                    addPlainTag(tagText);
                } else {
                    addSelectedTag(tagText);
                }
            }
        }
    }
    // 尾加添加标签按钮视图
    private void addSelectedTag(String tagText) {
        TextView textView = new TextView(this);
        // 10dp and 4dp padding converted to pixels for the current density, e.g. 30 and 12 px at
        // density 3.
        int leftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int topBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.cs2_015);
        textView.setTextColor(0xFF999999);
        textView.setText(tagText);
        // Only this last-entry view is clickable; it opens the tag edit dialog.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });
        tagLayout_ci_act.addView(textView);
    }
    // 尾加普通标签视图
    private void addPlainTag(String tagText) {
        TextView textView = new TextView(this);
        // Same sizing as addSelectedTag, but with a different background and text colour and no
        // click handler.
        int leftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int topBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.cs2_017);
        textView.setTextColor(getResources().getColor(R.color.color_text1));
        textView.setText(tagText);
        tagLayout_ci_act.addView(textView);
    }
    public String getCustomerId() {
        return customerId;
    }
    public String getTargetUid() {
        return targetUid;
    }
    public String getCardUserId() {
        // Empty or stale until onCommListLoaded replaces cardInfoData.
        return cardInfoData.getUserId();
    }
    public String getSource() {
        return tagInfoBean.getSource();
    }
    public String getName() {
        return cardInfoData.getName();
    }
    public Object getExtraData() {
        return extraData;
    }
    public void setExtraData(ObjectData extraData) {
        this.extraData = extraData;
    }

    /**
     * Sizes the line to one tab's width less 22dp per side and centres it under the first tab;
     * with 1080 px width, density 3 and 3 tabs: margin 66, width 360-132=228, startX 180-114=66.
     */
    private void updateIndicatorWidth() {
        int fragmentCount = fragments.size();
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        // fragmentCount is never zero here, since initFragments always adds at least two pages.
        int width = DisplayUtils.getScreenWidth(this) / fragmentCount - sideMargin * 2;
        int startX = DisplayUtils.getScreenWidth(this) / (fragmentCount * 2) - width / 2;
        indicatorLine_cm_act.getLayoutParams().width = width;
        indicatorLine_cm_act.requestLayout();
        indicatorLine_cm_act.setX(startX);
    }
    /**
     * Centres the line under tab i at width/(2n)*(2i+1) minus half its measured width; with 1080
     * px, 3 tabs and a 228 px line, tab 1 gives 180*3-114=426.
     */
    private void moveIndicator(int targetTab) {
        int fragmentCount = fragments.size();
        int width = DisplayUtils.getScreenWidth(this);
        int halfLineWidth = indicatorLine_cm_act.getMeasuredWidth() / 2;
        // The loop only acts on i equal to targetTab, so an out-of-range index moves nothing.
        for (int i = 0; i < fragmentCount; i++) {
            if (targetTab == i) {
                // width/(fragmentCount*2) is integer division and truncates before the multiply.
                int x = width / (fragmentCount * 2) * ((i + 1) * 2 - 1) - halfLineWidth;
                indicatorLine_cm_act.animate().translationX(x);
            }
        }
    }
    private void updateTabColors(int selectedTab) {
        // All three tabs are reset first so that only the selected one is highlighted.
        communicationBtn_cm_act.setTextColor(getResources().getColor(R.color.color_text3));
        followRecordBtn_cm_act.setTextColor(getResources().getColor(R.color.color_text3));
        analysisReportBtn_cm_act.setTextColor(getResources().getColor(R.color.color_text3));
        switch (selectedTab) {
            case 0:
                communicationBtn_cm_act.setTextColor(getResources().getColor(R.color.color_text1));
                break;
            case 1:
                (isCustomer ? followRecordBtn_cm_act : analysisReportBtn_cm_act).setTextColor(getResources().getColor(R.color.color_text1));
                break;
            case 2:
                analysisReportBtn_cm_act.setTextColor(getResources().getColor(R.color.color_text1));
                break;
        }
    }
    // header布局调整
    private void layoutHeader() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // Keeps the header at a 447:1080 height-to-width ratio, e.g. 298 px tall on a 720 px wide
        // screen.
        int height = (int) (screenWidth * 447f / 1080f);
        headerLayout_cml_act.getLayoutParams().height = height;
        headerLayout_cml_act.requestLayout();
        // Pins the convert button to the bottom-right corner of its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertCustomerBtn_cdh_act.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        convertCustomerBtn_cdh_act.setLayoutParams(layoutParams);
    }

    @Override
    public void onTagsChanged(List<String> tagNames) {
        // Replaces the list wholesale; the last name given becomes the clickable add entry in
        // refreshTagViews.
        tags.clear();
        tags.addAll(tagNames);
        refreshTagViews();
    }
    @Override
    public void onCommListLoaded(CustomerManageCommListInfoBean customerManageCommListInfoBean) {
        // Assumes the communication page is at index 0, which initFragments and onTransferSuccess
        // both keep.
        CSManageDetailCommunicationFragment communicationFragment = (CSManageDetailCommunicationFragment)fragments.get(0);

        communicationFragment.onCommListLoaded(customerManageCommListInfoBean);

        CardInfoDataBean cardInfoDataBean = customerManageCommListInfoBean.getCardInfo();

        // Without card info the header and cardInfoData keep their previous values.
        if( cardInfoDataBean != null) {
            cardInfoData = cardInfoDataBean;
            ImageLoader2.getInstance().loadCircleImage(this, cardInfoDataBean.getPic(), avatarIcon_cdh_act, R.drawable.pic_head_moren);
            nameText_ci_act.setText(cardInfoDataBean.getName());
            positionText_ci_act.setText(cardInfoDataBean.getPosition());
            companyText_ci_act.setText(cardInfoDataBean.getCompany());
            // Only a mobile status of "1" shows the phone icon.
            if("1".equals(cardInfoDataBean.getMobileStatus())){
                phoneIcon_cdh_act.setVisibility(View.VISIBLE);
            }else{
                phoneIcon_cdh_act.setVisibility(View.GONE);
            }
        }

        tagInfoBean = customerManageCommListInfoBean.getInfo();

        // tag view
        tags.clear();
        tags.add("+添加标签");
        // Inserting at index 0 puts the loaded names before the add label, keeping it last.
        tags.addAll(0,CustomerManageUtils.getTagNames(customerManageCommListInfoBean.getTags()));
        refreshTagViews();

        // Runs after the header and tags are refreshed, so the listening page can read getName,
        // getSource and the other getters.
        notifyLoadData();
    }

    @Override
    public void onFollowInfoLoaded(CustomerManageFollowInfoBean customerManageFollowInfoBean, boolean isWriteFollow) {
        // Nothing is set up when the set list is null or empty, not even for a write-follow
        // request.
        if(!ListUtils.isNullOrEmpty(customerManageFollowInfoBean.getSetList())) {
            showFollowDialog(customerManageFollowInfoBean.getSetList());

            showAddTagDialog();


            // Dialogs are always prepared, but shown only when the load was a write-follow
            // request.
            if (isWriteFollow) {
                followDialogController_cml_act.show();
            }
        }
    }

    @Override
    public void onTransferSuccess(String customerId) {
        showHintDialog("成功转为客户");
        // Switches the screen to customer mode in place rather than reloading it.
        isCustomer = true;
        this.customerId = customerId;
        CSManageDetailFollowFragment followFragment  =  new CSManageDetailFollowFragment();
        // The follow page goes in at index 1, which pushes the analysis page from 1 to 2.
        fragments.add(1,followFragment);
        FragmentVisibility.applyOperation(getSupportFragmentManager(), 222, followFragment, R.id.contentLayout_ci_act);
        // These run after the insert, so they see the customerId and three pages.
        updateButtonVisibility();
        updateTabVisibility();
        requestDetail();
        updateIndicatorWidth();
        // 插入跟进页后，分析页的索引变为2
        if (currentTab != 0) {
            currentTab = 2;
        }
        // Posted so the layout requested by updateIndicatorWidth can run first and
        // getMeasuredWidth sees the new line width.
        indicatorLine_cm_act.post(new Runnable() {
            @Override
            public void run() {
                moveIndicator(currentTab==0?0:2);
            }
        });
    }

    private void showFollowDialog(List<CustomerManageFollowDataBean> oceanData) {
        followDialogController_cml_act.showOceanDialog(oceanData, new DialogCSOceanView.OnClickListener() {
            @Override
            public void onClose() {
                followDialogController_cml_act.hide();
            }

            @Override
            public void onConfirm() {
                FollowSaveReqBean followSaveReqBean = followDialogController_cml_act.getFollowSaveData();
                String userId = cardInfoData.getUserId();
                // A null user id is sent as 0; a non-numeric one makes Integer.valueOf throw
                // NumberFormatException.
                followSaveReqBean.setUserId(userId == null ? 0 : Integer.valueOf(userId));
                followSaveReqBean.setSource(cardInfoData.getSource());

                // Converting the contact is requested here, and success comes back through
                // onTransferSuccess.
                marketingRadarPresenter.transferCustomer(followSaveReqBean);
                followDialogController_cml_act.hide();
            }
        });
    }

    private void showAddTagDialog(){
        followDialogController_cml_act.initSecondDialog(new DialogAddTagView.OnSaveCancelListener() {
            @Override
            public void onSave(List<String> customTags) {
                // Custom tags go to the follow dialog's data, not straight to the server.
                followDialogController_cml_act.addCustomTags(customTags);

                followDialogController_cml_act.hide();
            }

            @Override
            public void onCancel() {
                followDialogController_cml_act.hide();
            }
        });
    }

    public void setTabFlag(int index, boolean flag) {
        flags1.set(index, flag);
    }
    public boolean getTabFlag(int index) {
        return flags1.get(index);
    }
    private void notifyLoadData() {
        // No-op until a page has registered through setOnLoadDataListener.
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only when the dialog controller reports it did not consume the back
        // press.
        if (followDialogController_cml_act.onBackPressed())
            finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Uses the same keys as readIntent, so the caller sees a conversion made on this screen.
        intent.putExtra("cs_is_customer", isCustomer);
        intent.putExtra("cs_customer_id", customerId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
