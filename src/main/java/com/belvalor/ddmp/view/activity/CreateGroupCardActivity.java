/*
 * Lets the user create a card group or, when started with a "groupId" extra, edit an existing one.
 * onCreate binds the views and asks GroupCardPresenter for the group types and invite-permission
 * options. onGroupCardTypesLoaded builds one tag per type and fills the two permission
 * descriptions. It then reads the extra and, for an edit, asks GroupCardDetailPresenter for the
 * group, whose callback prefills the name, type and permission. The choice is held in
 * selectedTypeIndex and selectedAuthIndex, which index typeList and authList; submit checks the
 * name and sends the chosen values to createGroup. Success callbacks show a hint, finish and flag
 * other screens to refresh.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GroupCardDetailGroupInfoDataBean;
import com.belvalor.ddmp.bean.GroupCardTypeInfoBean;
import com.belvalor.ddmp.bean.GroupInvitationAuthDataBean;
import com.belvalor.ddmp.bean.GroupTypeDataBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.fragment.TheAddressBookGroupCardFragment;
import com.belvalor.ddmp.widget.FlowTagGroup;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupCardDetailPresenter;
import unnamed.GroupCardPresenter;
import unnamed.GroupManageView;
import unnamed.ListUtils;

/**
 * 创建/编辑名片组页面
 */
public class CreateGroupCardActivity extends BaseActivity
        implements GroupManageView, View.OnClickListener {

    // 标题
    private RelativeLayout headerLayout, backLayout;
    private ImageView backIcon;
    private TextView titleText;

    // 内容
    private EditText groupNameEdit;
    private FlowTagGroup typeTagGroup;
    private ImageView adminCheckIcon;
    private ImageView allCheckIcon;
    private LinearLayout adminOptionLayout, allOptionLayout;
    private TextView adminDescText, allDescText;
    private TextView submitButton, cancelButton;

    // 标签及授权信息
    private List<GroupTypeDataBean> typeList = new ArrayList<>();
    /**
     * Position in typeList of the highlighted tag. It starts at 0, which matches the first tag
     * that addTypeTags draws as selected.
     */
    private int selectedTypeIndex;
    private List<GroupInvitationAuthDataBean> authList = new ArrayList<>();
    /**
     * Index into authList: selectInviteType sets 0 for the admin row and 1 for the all row. It
     * starts at 0 before any row is tapped.
     */
    private int selectedAuthIndex;

    // Presenters
    private GroupCardPresenter createPresenter = new GroupCardPresenter(this);
    private GroupCardDetailPresenter detailPresenter = new GroupCardDetailPresenter(this);

    /**
     * A value of -1 means create. The real value comes from the "groupId" extra, read only once
     * the types have loaded, and is sent as the group id when editing.
     */
    private int groupId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter.attachView(this);
        setContentView(R.layout.activity_create_edit_group_card);
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 加载标签及权限设置数据
     */
    private void loadData() {
        // Only the types are requested here. The edit details are fetched from
        // onGroupCardTypesLoaded, because prefilling needs the tags and authList to exist first.
        createPresenter.loadCardTypes();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // 标题
        headerLayout = findViewById(R.id.rl_title_yandy_card_group_new);
        backLayout = findViewById(R.id.rl_back_yandy_card_group_new);
        backIcon = findViewById(R.id.iv_back_yandy_card_group_new);
        titleText = findViewById(R.id.tv_title_yandy_card_group_new);
        // 内容
        groupNameEdit = findViewById(R.id.et_content_yandy_card_group_new);
        typeTagGroup = findViewById(R.id.ftg_tag_group_yandy_card_group_new);
        adminCheckIcon = findViewById(R.id.iv_admin_choices_yandy_card_group_new);
        allCheckIcon = findViewById(R.id.iv_all_choices_yandy_card_group_new);
        adminOptionLayout = findViewById(R.id.ll_admin_choices_yandy_card_group_new);
        allOptionLayout = findViewById(R.id.ll_all_choices_yandy_card_group_new);
        submitButton = findViewById(R.id.tv_btn_confirm_yandy_card_detail);
        cancelButton = findViewById(R.id.tv_btn_cancel_yandy_card_detail);
        adminDescText = findViewById(R.id.tv_admin_choices_text_yandy_card_group_new);
        allDescText = findViewById(R.id.tv_all_choices_text_yandy_card_group_new);

        // The title always reads as create, even when editing; only the submit button text changes
        // once the details load.
        titleText.setText("创建名片组");

        // initExtras has an empty body; the "groupId" extra is read later, in
        // onGroupCardTypesLoaded.
        initExtras();

        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        adminOptionLayout.setOnClickListener(this);
        allOptionLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 选择权限方式
     */
    private void selectInviteType(int index) {
        // Both icons are reset to the empty circle before one is marked. An index other than 0 or
        // 1 leaves both unmarked and keeps selectedAuthIndex unchanged.
        adminCheckIcon.setBackgroundResource(R.mipmap.btn_colorless_circle);
        allCheckIcon.setBackgroundResource(R.mipmap.btn_colorless_circle);

        switch (index) {
            case 0:
                adminCheckIcon.setBackgroundResource(R.mipmap.btn_blue_circle);
                selectedAuthIndex = 0;
                break;

            case 1:
                allCheckIcon.setBackgroundResource(R.mipmap.btn_blue_circle);
                selectedAuthIndex = 1;
                break;
        }
    }

    /**
     * 添加名片组标签
     */
    private void addTypeTags() {
        // All tags share one params object: 8dp left and right margins and 6dp top and bottom.
        // applyDimension converts dp to pixels, so 8dp at density 2.0 becomes 16px.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        // One TextView is added per type, in typeList order, so child i of typeTagGroup matches
        // typeList entry i. onGroupDetailLoaded relies on this when it clicks a tag by its index.
        for (int i = 0; i < typeList.size(); i++) {
            final TextView tagView = new TextView(getContext());
            tagView.setBackgroundResource(R.drawable.btn_selector_common_tag_unselected);
            tagView.setGravity(Gravity.CENTER);
            tagView.setText(typeList.get(i).getTypeName());
            tagView.setTextColor(0xFF666666);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            tagView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // The first tag is pre-styled as selected so that it agrees with the default
            // selectedTypeIndex of 0.
            if (i == 0) {
                tagView.setBackgroundResource(R.drawable.btn_selector_common_tag_selected);
                tagView.setTextColor(getResources().getColor(R.color.white));
            }

            // Copies i into a final local so each listener captures its own tag's index.
            final int position = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTypeIndex = position;

                    // Every child is reset to the unselected style, then the tapped tag is
                    // highlighted. Each child is cast to TextView, so the group must hold only tag
                    // views.
                    for (int i = 0; i < typeTagGroup.getChildCount(); i++) {
                        TextView textView = (TextView) typeTagGroup.getChildAt(i);
                        textView.setBackgroundResource(R.drawable.btn_selector_common_tag_unselected);
                        textView.setTextColor(0xFF666666);
                    }

                    tagView.setBackgroundResource(R.drawable.btn_selector_common_tag_selected);
                    tagView.setTextColor(getResources().getColor(R.color.white));
                }
            });

            typeTagGroup.addView(tagView, params);
        }
    }

    /**
     * 设置权限说明
     */
    private void setAuthDescriptions() {
        // Reads entries 0 and 1, so authList needs at least two items, in admin-then-all order, to
        // match selectInviteType.
        adminDescText.setText(authList.get(0).getInviteTypeDesc());
        allDescText.setText(authList.get(1).getInviteTypeDesc());
    }

    /**
     * 校验输入
     *
     * @return 是否校验通过
     */
    private boolean validateInput() {
        // The empty check runs first, then the length check. "a" gets the invalid-name hint and
        // "ab" passes; spaces count as characters because the text is not trimmed.
        if (TextUtils.isEmpty(groupNameEdit.getText().toString())) {
            showHintDialog(getString(R.string.tip_common_group_name_empty));
            return false;
        }

        if (groupNameEdit.getText().toString().length() < 2) {
            showHintDialog(getString(R.string.tip_common_group_name_invalid));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_yandy_card_group_new:
            case R.id.rl_back_yandy_card_group_new:
                finish();
                break;

            case R.id.ll_admin_choices_yandy_card_group_new:
                // 管理员可邀请名片
                selectInviteType(0);
                break;

            case R.id.ll_all_choices_yandy_card_group_new:
                // 所有人可邀请名片
                selectInviteType(1);
                break;

            case R.id.tv_btn_confirm_yandy_card_detail:
                // 确认提交
                if (validateInput()) {
                    String title = groupNameEdit.getText().toString();
                    // selectedTypeIndex is the tag last tapped, or 0 if none was tapped.
                    int typeId = typeList.get(selectedTypeIndex).getTypeId();
                    String inviteType = authList.get(selectedAuthIndex).getInviteType();

                    // A groupId of -1 is sent as null; any other id is sent as its string form, so
                    // 15 becomes "15".
                    createPresenter.createGroup(typeId, title, inviteType, groupId == -1 ? null : "" + groupId);
                }

                break;

            case R.id.tv_btn_cancel_yandy_card_detail:
                // 取消
                finish();
                break;
        }
    }

    @Override
    public void onCreateGroupSuccess() {
        // The hint is shown, and then the activity finishes.
        showHintDialog(getString(R.string.create_group_card_success));
        finish();

        // 标记刷新
        RefreshBean.set(TheAddressBookGroupCardFragment.class, true);
        RefreshBean.set(SearchActivity.class, true);
    }

    @Override
    public void onEditGroupSuccess() {
        showHintDialog(getString(R.string.edit_group_card_success));
        finish();

        // 标记刷新
        RefreshBean.set(GroupCardDetailActivity.class, true);
        RefreshBean.set(TheAddressBookGroupCardFragment.class, true);
        RefreshBean.set(SearchActivity.class, true);
    }

    @Override
    public void onGroupCardTypesLoaded(GroupCardTypeInfoBean groupCardTypeBean) {
        // typeList is cleared before it is refilled, and the tags are built right after, so tag
        // positions follow the new list.
        typeList.clear();
        typeList.addAll(groupCardTypeBean.getList());
        addTypeTags();

        authList.clear();
        authList.addAll(groupCardTypeBean.getAuth());
        setAuthDescriptions();

        // 检查是否是编辑
        Intent intent = getIntent();

        // The extra is read here, after the tags and authList exist, because the detail callback
        // needs both.
        if (intent != null) {
            groupId = intent.getIntExtra("groupId", -1);

            // 如果是编辑的话，拉取详情
            if (groupId != -1) {
                // Only the edit path loads details. A create keeps the defaults of first tag and
                // authList index 0.
                detailPresenter.loadDetail(groupId, null, null, 1);
            }
        }
    }

    @Override
    public void onGroupDetailLoaded(GroupCardDetailGroupInfoDataBean groupInfoDataBean) {
        groupNameEdit.setText(groupInfoDataBean.getTitle());

        // indexOfTypeId maps the group's type id to a position in typeList. performClick on that
        // child runs the tag listener, which sets selectedTypeIndex and restyles the tags.
        int typeIndex = ListUtils.indexOfTypeId(typeList,
                groupInfoDataBean.getType_id());
        typeTagGroup.getChildAt(typeIndex).performClick();

        // "admin" maps to index 0 and "all" to index 1. Any other value leaves the previous
        // permission choice in place.
        if ("admin".equals(groupInfoDataBean.getInvite_type())) {
            selectInviteType(0);
        } else if ("all".equals(groupInfoDataBean.getInvite_type())) {
            selectInviteType(1);
        }

        // The submit button shows the edit label once the details are in. The submit path itself
        // is the same; only the non-null group id differs.
        submitButton.setText(getString(R.string.edit));
    }

    @Override
    protected void onDestroy() {
        // Only createPresenter is detached here; detailPresenter is neither attached nor detached
        // in this class.
        createPresenter.detach();
        super.onDestroy();
    }

    /**
     * Has an empty body, though initViews calls it.
     */
    private void initExtras() {
    }
}
