/*
 * Collects an enterprise application: company, contact name, phone, region and member count. On
 * create it wires the inputs, then asks the presenter for base info, which showBaseInfo renders as
 * the applied count and a customer-service phone. The region comes only from RegionPicker, which
 * fills selectedRegion and the address text. Submit runs validateForm and, only if it passes,
 * submitForm copies the fields and region ids into one reused request bean for the presenter;
 * onSubmitSuccess shows a hint and closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ApplyEnterpriseBaseInfoBean;
import com.belvalor.ddmp.bean.ApplyEnterpriseReqBean;
import com.belvalor.ddmp.bean.SelectRegion;

import unnamed.ApplyEnterprisePresenter;
import unnamed.ApplyEnterpriseView;
import unnamed.PhoneHelper;
import unnamed.RegionPicker;

/**企业用户申请页
 * */
public class ApplyEnterpriseActivity extends BaseActivity implements ApplyEnterpriseView, View.OnClickListener {

    private TextView appliedNumText;
    private RelativeLayout addressLayout;
    private EditText companyNameEdit;
    private EditText userNameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText memberCountEdit;
    private TextView submitButton;
    private TextView csPhoneText;

    //地址选择器
    private RegionPicker regionPicker = new RegionPicker();
    /**
     * Null until the picker returns a region; the picker can also set it back to null.
     */
    private SelectRegion selectedRegion;
    /**
     * Built during field initialization with this activity as its view.
     */
    private ApplyEnterprisePresenter presenter = new ApplyEnterprisePresenter(this);
    /**
     * Reused across submits; each submit overwrites all six values it sets.
     */
    private ApplyEnterpriseReqBean requestBean = new ApplyEnterpriseReqBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_ep);

        // initViews runs first so that showBaseInfo finds its text views already assigned.
        initViews();
        requestBaseInfo();
    }

    private void initViews(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.apply_delivery_title));

        companyNameEdit = (EditText) findViewById(R.id.et_company_name);
        userNameEdit = (EditText) findViewById(R.id.et_contact_name);
        phoneEdit = (EditText) findViewById(R.id.et_ctact_phone);
        addressEdit = (EditText) findViewById(R.id.et_address);
        memberCountEdit = (EditText) findViewById(R.id.et_person_count);
        submitButton = (TextView) findViewById(R.id.tv_btn_submit);
        appliedNumText = (TextView) findViewById(R.id.tv_applied_num);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        csPhoneText = (TextView) findViewById(R.id.tv_cs_phone);

        // Tags must be set before any field gains focus, since FocusHintListener reads the hint
        // text back from the tag.
        initHints();
        initRegionPicker();
        findViewById(R.id.iv_back).setOnClickListener(this);
        addressEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    /**请求申请页面详细信息**/
    private void requestBaseInfo() {
        presenter.loadBaseInfo();
    }

    /**初始化地址三级联动*/
    private void initRegionPicker(){
        regionPicker.init(this, new RegionPicker.OnSelectListener() {
            @Override
            public void onSelected() {
                // A null result overwrites an earlier choice but leaves the old address text, so
                // validateForm rejects the form until a region is picked again.
                selectedRegion = regionPicker.getSelected();
                if(selectedRegion != null){
                    addressEdit.setText(selectedRegion.getString());
                }
                regionPicker.dismiss();
            }
        });
    }

    /**初始化输入框提示，获取焦点时隐藏缺省提示*/
    private void initHints() {
        // Each field keeps its own hint in its tag, so one listener class can restore the right
        // hint for any field on blur.
        companyNameEdit.setTag(getString(R.string.company_name_hint));
        userNameEdit.setTag(getString(R.string.user_name_hint2));
        phoneEdit.setTag(getString(R.string.phone_hint));
        addressEdit.setTag(getString(R.string.address_hint));
        memberCountEdit.setTag(getString(R.string.company_members_hint));

        companyNameEdit.setOnFocusChangeListener(new FocusHintListener());
        userNameEdit.setOnFocusChangeListener(new FocusHintListener());
        phoneEdit.setOnFocusChangeListener(new FocusHintListener());
        addressEdit.setOnFocusChangeListener(new FocusHintListener());
        memberCountEdit.setOnFocusChangeListener(new FocusHintListener());
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // Fields are checked in screen order. Only the first empty or invalid one is reported, and
        // submission stops there.
        if (TextUtils.isEmpty(getCompanyName())) {
            showHintDialog(getString(R.string.empty_hint_company_name));
            return false;
        }
        if (TextUtils.isEmpty(getUserName())) {
            showHintDialog(getString(R.string.empty_hint_user_name));
            return false;
        }
        if (TextUtils.isEmpty(getPhone())) {
            showHintDialog(getString(R.string.empty_hint_phone));
            return false;
        }
        // Both the address text and selectedRegion are checked here. submitForm reads selectedRegion,
        // which only the picker assigns.
        if (TextUtils.isEmpty(getAddressText()) || selectedRegion == null) {
            showHintDialog(getString(R.string.empty_hint_address));
            return false;
        }
        if (TextUtils.isEmpty(getMemberCountText())) {
            showHintDialog(getString(R.string.empty_hint_member_count));
            return false;
        }
        // The parsed value is discarded; the check only rejects text Integer.valueOf cannot read.
        // For example "12" passes, while "12 people" fails with the same member-count hint as
        // empty input.
        try {
            Integer.valueOf(getMemberCountText());
        } catch (NumberFormatException e) {
            showHintDialog(getString(R.string.empty_hint_member_count));
            return false;
        }
        return true;
    }

    /**
     * 提交表单
     */
    private void submitForm(){
        // Assumes validateForm returned true, so selectedRegion is non-null and the member count
        // parses.
        requestBean.setUserName(getUserName());
        requestBean.setCompanyName(getCompanyName());
        requestBean.setUserPhone(getPhone());
        requestBean.setProvinceId(selectedRegion.getProId());
        requestBean.setCityId(selectedRegion.getCityId());
        requestBean.setAreaId(selectedRegion.getAreaId());
        // Integer.valueOf throws NumberFormatException on non-numeric or out-of-int-range text.
        // validateForm rejects such text before this is reached.
        requestBean.setCompanyMemberCount(Integer.valueOf(getMemberCountText()));
        presenter.submitEnterprise(requestBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_address:
                regionPicker.show();
                break;
            case R.id.tv_btn_submit:
                if (validateForm()) {
                    submitForm();
                }
                break;
            // The address row dials the customer-service phone; while no number has arrived, a tap
            // requests the base info again instead.
            case R.id.rl_address:
                String csPhone = csPhoneText.getText().toString();
                if (TextUtils.isEmpty(csPhone)) {
                    presenter.loadBaseInfo();
                } else {
                    PhoneHelper.getInstance().dialPhone(csPhone);
                }
        }
    }

    private String getCompanyName() {
        return companyNameEdit.getText().toString();
    }

    private String getUserName() {
        return userNameEdit.getText().toString();
    }

    private String getPhone() {
        return phoneEdit.getText().toString();
    }

    private String getAddressText() {
        return addressEdit.getText().toString();
    }

    private String getMemberCountText() {
        return memberCountEdit.getText().toString();
    }

    @Override
    public void showBaseInfo(ApplyEnterpriseBaseInfoBean baseInfoBean) {
        // The applied count is placed between two string resources inside a font tag colored
        // #FF8C68, and Html.fromHtml renders that markup as styled text.
        String strFormat = getString(R.string.applyed_num) + "<font color='#FF8C68'>" + baseInfoBean.getAppliedNum() + "</font>" + getString(R.string.user_people);
        appliedNumText.setText(Html.fromHtml(strFormat));
        csPhoneText.setText(baseInfoBean.getCSPhone());
    }

    @Override
    public void onSubmitSuccess() {
        showHintDialog(getString(R.string.submit_application_success));
        finish();
    }

    /**
     * Attached only to EditText fields, so the cast in onFocusChange holds.
     */
    class FocusHintListener implements View.OnFocusChangeListener {

        private FocusHintListener() {}

        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus clears the hint; losing focus puts back the text kept in the view's
            // tag.
            if (b) {
                ((EditText) view).setHint("");
            } else {
                ((EditText) view).setHint((String) view.getTag());
            }
        }
    }
}
