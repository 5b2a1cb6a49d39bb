/*
 * Adds or edits a follow-up record for the customer of the hosting CustomerManageDetailActivity.
 * When the tab is shown, prepareMode reads any record the activity hands over, picks "modify" or
 * "add", and asks CustomerManagePresenter for details. onFollowDetailLoaded then renders each tag
 * group as a row of single-choice options and fills in the remark and next-follow date. On submit,
 * the input is checked, both request beans are built, and the one that matches mode is sent.
 * onFollowSaved flags tab 0 for reload and switches to it. userId is set only by the activity's
 * load-data callback.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CSFollowJSONReq;
import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowListBean;
import com.belvalor.ddmp.bean.FollowRecordModifyReqBean;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.ObjectData;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.widget.DatePicker;
import com.belvalor.ddmp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerManagePresenter;
import unnamed.CustomerManageUtils;
import unnamed.DateUtils;
import unnamed.DatePickerDialog;
import unnamed.FollowDetailView;
import unnamed.JsonUtils;
import unnamed.ListUtils;

public class CSManageDetailFollowFragment extends BaseFragment implements FollowDetailView, View.OnClickListener {
    private DatePickerDialog datePicker = new DatePickerDialog();
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);
    /**
     * Holds "add" or "modify" once prepareMode, the new-record button or a reset has run; while it
     * is still null, submit sends nothing.
     */
    private String mode;
    private String recordId;
    /**
     * Stays null until the activity fires onLoadData; prepareMode passes whatever value it holds
     * at that moment.
     */
    private String userId;
    private RelativeLayout nextFollowLayout;
    private TextView customerNameView;
    private LinearLayout tagContainer;
    private TextView nextFollowTimeView;
    private EditText remarkInput;
    private TextView submitButton;
    private TextView newRecordButton;
    /**
     * Sends the first unhide to refreshOnShow without checking tab flag 1.
     */
    private boolean firstShow = true;
    /**
     * Tag groups from the last non-empty set list; buildRequests indexes into these lists with the
     * selected option tags, so they must match what renderGroups drew.
     */
    private List<CustomerManageFollowDataBean> followGroups = new ArrayList<>();
    /**
     * Both request beans are reused and overwritten on every submit.
     */
    private FollowRecordModifyReqBean modifyRequest = new FollowRecordModifyReqBean();
    private FollowSaveReqBean saveRequest = new FollowSaveReqBean();

    @Override
    public int getLayoutId() {
        return R.layout.customer_manage_detail_follow;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.attachView(this);
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && firstShow) {
            refreshOnShow();
        } else {
            // Leaving the tab, including while firstShow is still true, resets to add mode with
            // today's date and an empty remark, so an unfinished edit is dropped.
            if (hidden) {//切换至其他fragment
                resetToAddMode();
            } else {//切换至给fragment
                // Later unhides reload only when tab flag 1 is set, e.g. by the communication
                // tab's edit action.
                if (isFollowTabVisible()) {
                    prepareMode();
                    setFollowTabLoaded();
                }
            }
        }
    }

    private void initViews() {
        customerNameView = (TextView) rootView.findViewById(R.id.customer_manage_detail_follow_name_tv);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.customer_manage_detail_follow_tags_ll);
        nextFollowLayout = (RelativeLayout) rootView.findViewById(R.id.customer_manage_detail_follow_next_follow_rl);
        nextFollowTimeView = (TextView) rootView.findViewById(R.id.customer_manage_detail_follow_next_follow_time);
        remarkInput = (EditText) rootView.findViewById(R.id.customer_manage_detail_follow_remark_et);
        submitButton = (TextView) rootView.findViewById(R.id.customer_manage_detail_follow_submit_tv);
        newRecordButton = (TextView) rootView.findViewById(R.id.customer_manage_detail_follow_new_tv);
        customerNameView.setText(((CustomerManageDetailActivity) getActivity()).getName());
        nextFollowTimeView.setText(DateUtils.getTodayDate());
        ((CustomerManageDetailActivity) getActivity()).setOnLoadDataListener(new CustomerManageDetailActivity.OnLoadDataListener() {//加载基本数据
            @Override
            public void onLoadData() {
                loadUserId();
                loadCustomerName();
            }
        });
        nextFollowLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newRecordButton.setOnClickListener(this);
    }

    private void prepareMode() {
        // The extra data is cleared after reading, so a later show without a fresh edit falls back
        // to add mode.
        ObjectData objectData = (ObjectData) ((CustomerManageDetailActivity) getActivity()).getExtraData();
        if (objectData != null) {
            mode = "modify";
            loadRecordId(objectData);
            // In add mode a null record id is sent along with userId.
            presenter.loadFollowDetail(recordId, userId);
        } else {
            mode = "add";
            presenter.loadFollowDetail(null, userId);
        }
        ((CustomerManageDetailActivity) getActivity()).setExtraData(null);
    }

    private void showDatePicker(final TextView dateView) {
        datePicker.setup(getContext(), new DatePickerDialog.OnDateListener() {
            @Override
            public void onConfirm() {
                DatePicker.Date date = datePicker.getSelectedDate();
                if (date != null) {
                    dateView.setText(DatePicker.getDateStr(date, "-"));
                }
                datePicker.dismiss();
            }

            @Override
            public void onCancel() {
                datePicker.dismiss();
            }
        });
        // The picker starts at the date shown in the view, parsed with "-", and on confirm writes
        // the choice back in the same format; a null selection leaves the text unchanged.
        datePicker.setDate(DatePicker.getStrDate(dateView.getText().toString(), "-"));
        datePicker.show();
    }

    private void renderGroups() {
        // The rows are rebuilt from scratch; groups with null or empty lists get neither a title
        // nor a row, so findSelectedIndex returns -1 for them.
        tagContainer.removeAllViews();
        for (CustomerManageFollowDataBean dataBean : followGroups) {//加载标签
            if (!ListUtils.isNullOrEmpty(dataBean.getList())) {
                addGroupTitle(dataBean.getTitle());
                addGroup(dataBean.getList(), dataBean.getTitle());
            }
        }
    }

    private void addGroupTitle(String title) {
        // The title view gets no tag, so findSelectedIndex skips it; the 15dp top and bottom
        // margins are converted to pixels.
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics()));
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.grey_6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setText(title);
        tagContainer.addView(textView);
    }

    private void addGroup(List<CustomerManageFollowListBean> list, String title) {
        final FlowLayout layout = new FlowLayout(getContext());
        // findSelectedIndex finds this row by the group title used as its tag.
        layout.setTag(title);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setMargins(5, 10);
        for (int i = 0; i < list.size(); i++) {
            CustomerManageFollowListBean listBean = list.get(i);
            if (!TextUtils.isEmpty(listBean.getText())) {
                final TextView option = new TextView(layout.getContext());
                // The tag is the option's index in the full list, not its child position, because
                // entries with empty text are skipped; e.g. [A, "", C] gives children tagged 0 and
                // 2.
                option.setTag(i);
                option.setText(listBean.getText());
                styleUnselected(option);
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every option in this row before marking this one, which keeps the
                        // choice single per group.
                        resetSelection(layout);
                        styleSelected(option);
                    }
                });
                layout.addView(option);
            }
        }
        // selectChildAt uses performClick, so the preselected option is styled and marked through
        // the same listener as a user tap.
        selectChildAt(layout, CustomerManageUtils.indexOfChosen(list));
        tagContainer.addView(layout);
    }

    private void selectChildAt(final FlowLayout layout, final int position) {
        // Clicks the child whose list index tag matches; skipped when none matches.
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Integer.valueOf(position).equals compares by value against the Integer tag; with -1
            // no child matches.
            if (Integer.valueOf(position).equals(layout.getChildAt(i).getTag())) {
                layout.getChildAt(i).performClick();
            }
        }
    }

    private void resetSelection(FlowLayout layout) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast holds because addGroup only adds TextView children to these rows.
            TextView tv = (TextView) layout.getChildAt(i);
            tv.setTag(R.id.key_for_choose_status, false);
            styleUnselected(tv);
        }
    }

    private void styleUnselected(TextView option) {
        // Padding is 12dp horizontal and 5dp vertical, converted to pixels; this method leaves the
        // choose-status tag alone.
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        option.setPadding(dp12, dp5, dp12, dp5);//content与边框的内间距
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        option.setBackgroundResource(R.drawable.follow_entry_unselected);
        option.setTextColor(0xFF666666);
    }

    private void styleSelected(TextView option) {
        option.setTag(R.id.key_for_choose_status, true);
        option.setBackgroundResource(R.drawable.follow_entry_selected);
        option.setTextColor(0xFFFF8C68);
    }

    private int findSelectedIndex(String title) {//根据title和child的选中状态寻找到选中标签的位置
        // The title must be non-null; rows are matched by their title tag, and the value returned
        // is the option's list-index tag, not its child position.
        int childCount = tagContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = tagContainer.getChildAt(i);
            if (view.getTag() == null || !title.equals(view.getTag())) {
                continue;
            }
            FlowLayout layout = (FlowLayout) view;
            int subCount = layout.getChildCount();
            for (int j = 0; j < subCount; j++) {
                View sub = layout.getChildAt(j);
                // Options that were never clicked or reset have no status tag, so null counts as
                // not selected before the value is unboxed.
                if (sub.getTag(R.id.key_for_choose_status) != null
                        && (boolean) sub.getTag(R.id.key_for_choose_status)) {
                    return (Integer) sub.getTag();
                }
            }
        }
        return -1;
    }

    private void buildRequests() {
        // Must run only after validateInput passes: otherwise findSelectedIndex can return -1, and
        // get(-1) throws.
        List<CustomerManageFollowListBean> clientTypes = CustomerManageUtils.getFollowListByTitle(followGroups, "客户类型");
        List<CustomerManageFollowListBean> achieves = CustomerManageUtils.getFollowListByTitle(followGroups, "预计成交率");
        List<CustomerManageFollowListBean> statuses = CustomerManageUtils.getFollowListByTitle(followGroups, "客户状态");
        // The list index stored on the selected child is used as the index into the group's list.
        String clientType = clientTypes.get(findSelectedIndex("客户类型")).getValue();
        String achieve = achieves.get(findSelectedIndex("预计成交率")).getValue();
        String status = statuses.get(findSelectedIndex("客户状态")).getValue();
        //编辑请求参数
        modifyRequest.setUserId(TextUtils.isEmpty(userId) ? 0 : Integer.valueOf(userId));
        modifyRequest.setRecord(TextUtils.isEmpty(recordId) ? 0 : Integer.valueOf(recordId));
        modifyRequest.setExtend(buildExtendJson(clientType, achieve, status));
        //新增跟进请求参数
        saveRequest.setUserId(TextUtils.isEmpty(userId) ? 0 : Integer.valueOf(userId));
        saveRequest.setType(clientType);
        saveRequest.setRatio(achieve);
        saveRequest.setStatus(status);
        // The remark and next-follow date are read from the views at submit time.
        saveRequest.setRemark(remarkInput.getText().toString());
        saveRequest.setFollow("1");
        saveRequest.setSource(((CustomerManageDetailActivity) getActivity()).getSource());
        saveRequest.setCustomerId(((CustomerManageDetailActivity) getActivity()).getCustomerId());
        saveRequest.setNextFollowTime(nextFollowTimeView.getText().toString());
    }

    private void submit() {
        buildRequests();
        // When mode is neither value, nothing is sent.
        if ("modify".equals(mode)) {
            presenter.modifyFollowRecord(modifyRequest);
        } else if ("add".equals(mode)) {
            presenter.saveFollowRecord(saveRequest);
        }
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first failure with a toast: all three tag groups,
        // then the date, then a non-empty remark, then at most 20 characters; e.g. a 21-character
        // remark is rejected.
        if (findSelectedIndex("客户类型") < 0 || findSelectedIndex("预计成交率") < 0
                || findSelectedIndex("客户状态") < 0) {
            showToast("请选择跟进标签");
            return false;
        }
        if (!TextUtils.isEmpty(getNextFollowTime())
                && "add".equals(mode)) {
            // The date check runs only in add mode with a non-empty date, and it rejects only a
            // negative comparison against today.
            if (DateUtils.compareDates(getNextFollowTime(), DateUtils.getTodayDate()) < 0) {
                showToast("跟进时间不能小于当前时间");
                return false;
            }
        }
        if (TextUtils.isEmpty(getRemark())) {
            showToast("请填写跟进记录");
            return false;
        }
        if (getRemark().length() > 20) {
            showToast("跟进记录不能超过20字");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_manage_detail_follow_next_follow_rl://为添加模式
                showDatePicker(nextFollowTimeView);
                break;
            case R.id.customer_manage_detail_follow_submit_tv:
                // With no groups loaded, tapping submit requests the details again instead of
                // submitting; recordId is sent only in modify mode.
                if (ListUtils.isNullOrEmpty(followGroups)) {
                    if ("modify".equals(mode)) {
                        presenter.loadFollowDetail(recordId, userId);
                    } else {
                        presenter.loadFollowDetail(null, userId);
                    }
                    return;
                }
                if (validateInput()) {
                    submit();
                }
                break;
            case R.id.customer_manage_detail_follow_new_tv:
                // Switches to add mode and clears the remark but keeps the tag selection and the
                // date.
                mode = "add";
                updateSubmitButton();
                remarkInput.setText("");
                break;
        }
    }

    @Override
    public void onFollowDetailLoaded(CustomerManageFollowInfoBean customerManageFollowInfo) {
        // An empty set list keeps the previous groups and the rows already drawn.
        if (!ListUtils.isNullOrEmpty(customerManageFollowInfo.getSetList())) {
            followGroups.clear();
            followGroups.addAll(CustomerManageFollowInfoBean.reverseList(customerManageFollowInfo.getSetList()));
            renderGroups();
        }
        // Modify mode takes the remark and date from the response.
        if ("add".equals(mode)) {
            remarkInput.setText("");
            nextFollowTimeView.setText(DateUtils.getTodayDate());//CustomerManageDetail不使用返回结果中的时间
        } else {
            remarkInput.setText(customerManageFollowInfo.getRemark());
            nextFollowTimeView.setText(customerManageFollowInfo.getNextFollowTime());
        }
        // Enables the date row only in add mode.
        updateSubmitButton();
    }

    @Override
    public void onFollowSaved() {
        showToast("保存成功");
        getActivity().setResult(Activity.RESULT_OK);
        // After a save, modify mode falls back to add; setting tab flag 0 makes the communication
        // tab's onHiddenChanged reload when it is shown.
        if ("modify".equals(mode)) {
            mode = "add";
            updateSubmitButton();
        }
        ((CustomerManageDetailActivity) getActivity()).setTabFlag(0, true);
        ((CustomerManageDetailActivity) getActivity()).switchTabWithData(0, null);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private String buildExtendJson(String clientType, String achieve, String status) {
        // The extend JSON for the modify request combines the selected values with the current
        // remark and date text.
        CSFollowJSONReq jsonReq = new CSFollowJSONReq();
        jsonReq.setType(clientType);
        jsonReq.setStatus(status);
        jsonReq.setRatio(achieve);
        jsonReq.setRemark(remarkInput.getText().toString());
        jsonReq.setNext_follow(nextFollowTimeView.getText().toString());
        return JsonUtils.toJson(jsonReq);
    }

    private boolean isFollowTabVisible() {
        return ((CustomerManageDetailActivity) getActivity()).getTabFlag(1);
    }

    private void setFollowTabLoaded() {
        ((CustomerManageDetailActivity) getActivity()).setTabFlag(1, false);
    }

    private String getNextFollowTime() {
        return nextFollowTimeView.getText().toString();
    }

    private String getRemark() {
        return remarkInput.getText().toString();
    }

    private void updateSubmitButton() {
        // This guard lets the method run before initViews has assigned the view.
        if (nextFollowLayout == null) {
            return;
        }
        // Disabling the row in modify mode keeps the date picker from opening.
        if ("modify".equals(mode)) {
            nextFollowLayout.setEnabled(false);
        } else {
            nextFollowLayout.setEnabled(true);
        }
    }

    private void resetNextFollowTime() {
        if (nextFollowTimeView != null) {
            nextFollowTimeView.setText(DateUtils.getTodayDate());
        }
    }

    private void resetRemark() {
        if (remarkInput != null) {
            remarkInput.setText("");
        }
    }

    private void loadUserId() {
        userId = ((CustomerManageDetailActivity) getActivity()).getCardUserId();
    }

    private void loadCustomerName() {
        String name = ((CustomerManageDetailActivity) getActivity()).getName();
        customerNameView.setText(name);
    }

    private void loadRecordId(ObjectData objectData) {
        // The data must be a CustomerManageCommListDataBean, as the communication tab's edit
        // action builds it; its id is turned into a string.
        recordId = "" + ((CustomerManageCommListDataBean) objectData.getData()).getId();
    }

    private void resetToAddMode() {
        mode = "add";
        updateSubmitButton();
        resetNextFollowTime();
        resetRemark();
    }

    private void refreshOnShow() {
        // Clears firstShow and tab flag 1 after prepareMode, so the next unhide prepares again
        // only if the flag is set anew.
        prepareMode();
        firstShow = false;
        setFollowTabLoaded();
    }
}
