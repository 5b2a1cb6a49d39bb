/*
 * Builds the new-customer form. onCreate binds the views, sizes the header and asks the presenter
 * for customer setting data, whose type, source and status options fill three tag groups once
 * onSetInfoLoaded delivers them. Text fields are filled by typing or by photographing a business
 * card: the image path returns through onActivityResult to presenter.recognizeCard, and the parsed
 * fields come back in onCardRecognized. Tapping submit runs checkInput, which copies each
 * validated value into the shared request bean and stops at the first failure. Only when every
 * check passes is the bean sent to addNewCustomer, and onSaveSuccess then returns RESULT_OK and
 * closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddNewCustomerReqBean;
import com.belvalor.ddmp.bean.CardOcrBean;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;
import com.belvalor.ddmp.bean.CustomerManageSetDataBean;
import com.belvalor.ddmp.bean.CustomerManageSetInfoBean;
import com.belvalor.ddmp.bean.CustomerManageSetListBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.widget.AutoLineTag;
import com.belvalor.ddmp.widget.DatePicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerManagePresenter;
import unnamed.CustomerManageUtils;
import unnamed.CustomerManageView;
import unnamed.DateUtils;
import unnamed.DatePickerDialog;
import unnamed.DisplayUtils;
import unnamed.ListUtils;

/**
 * Description:客户管理-新建客户
 */
public class CustomerManageAddActivity extends BaseActivity implements CustomerManageView, View.OnClickListener {
    private RelativeLayout headerLayout;
    private RelativeLayout backLayout;
    private LinearLayout cardLayout;
    private LinearLayout nameLayout;
    private LinearLayout typeLayout;
    private LinearLayout sourceLayout;
    private LinearLayout positionLayout;
    private LinearLayout companyLayout;
    private LinearLayout mobileLayout;
    private LinearLayout addressLayout;
    private LinearLayout statusLayout;
    private LinearLayout nextFollowLayout;
    private LinearLayout remarkLayout;
    private EditText nameEdit;
    private AutoLineTag typeTag;
    private AutoLineTag sourceTag;
    private AutoLineTag statusTag;
    private EditText positionEdit;
    private EditText companyEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private TextView nextFollowText;
    private EditText remarkEdit;
    private TextView submitButton;
    private TextView typeLabel, sourceLabel, statusLabel, nameLabel, remarkLabel;

    /**
     * Setting beans for each tag group. Index i here must match index i of the matching text list,
     * because checkInput looks up the chosen bean by the tag's selected position.
     */
    private List<CustomerManageSetListBean> typeItems = new ArrayList<>();
    private List<CustomerManageSetListBean> sourceItems = new ArrayList<>();
    private List<CustomerManageSetListBean> statusItems = new ArrayList<>();
    /**
     * Display labels fed to the tag groups. fillSetData replaces both these lists and the bean
     * lists rather than adding to them.
     */
    private List<String> typeTexts = new ArrayList<>();
    private List<String> sourceTexts = new ArrayList<>();
    private List<String> statusTexts = new ArrayList<>();
    /**
     * Created with this activity at construction, attached again in onCreate and detached in
     * onDestroy.
     */
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);
    /**
     * One request bean is reused for every submit attempt, so values from an earlier failed
     * attempt stay in it until checkInput overwrites them.
     */
    private AddNewCustomerReqBean request = new AddNewCustomerReqBean();
    /**
     * A single dialog instance; showDatePicker registers a new listener on it each time it opens.
     */
    private DatePickerDialog dateDialog = new DatePickerDialog();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before loadData so a settings reply has a view to call back.
        // Views are bound before loadData too, since onSetInfoLoaded builds tags on them.
        presenter.attachView(this);
        setContentView(2131492946);
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        headerLayout = findViewById(R.id.header_layout);
        backLayout = findViewById(R.id.back_layout);
        nameLayout = findViewById(R.id.name_layout);
        typeLayout = findViewById(R.id.type_layout);
        sourceLayout = findViewById(R.id.source_layout);
        positionLayout = findViewById(R.id.position_layout);
        companyLayout = findViewById(R.id.company_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        addressLayout = findViewById(R.id.address_layout);
        statusLayout = findViewById(R.id.status_layout);
        nextFollowLayout = findViewById(R.id.next_follow_layout);
        remarkLayout = findViewById(R.id.remark_layout);
        nameEdit = findViewById(R.id.name_edit);
        typeTag = findViewById(R.id.type_tag);
        sourceTag = findViewById(R.id.source_tag);
        statusTag = findViewById(R.id.status_tag);
        positionEdit = findViewById(R.id.position_edit);
        companyEdit = findViewById(R.id.company_edit);
        mobileEdit = findViewById(R.id.mobile_edit);
        addressEdit = findViewById(R.id.address_edit);
        nextFollowText = findViewById(R.id.next_follow_text);
        remarkEdit = findViewById(R.id.remark_edit);
        submitButton = findViewById(R.id.submit_button);
        //设置标题的文字
        typeLabel = findViewById(R.id.type_label);
        sourceLabel = findViewById(R.id.source_label);
        statusLabel = findViewById(R.id.status_label);
        nameLabel = findViewById(R.id.name_label);
        remarkLabel = findViewById(R.id.remark_label);
        cardLayout = findViewById(R.id.card_layout);

        initLabels();

        // Seeds the next-follow field with today's date joined by "-", so the field is normally
        // non-empty and checkInput's past-date test applies.
        nextFollowText.setText(DatePicker.getNowDateStr("-"));

        backLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        nextFollowLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
    }

    private void loadData() {
        // Passes 1 to the presenter's settings request; the reply arrives in onSetInfoLoaded.
        presenter.loadCustomerSet(1);
    }

    /**
     * 将设置数据加载到标签
     */
    private void initTags() {
        // All three groups share one setup: right-aligned, position 0 preselected and the same
        // style from createTagStyle. A click restyles the tapped tag through selectTag.
        typeTag.data(typeTexts)
                .setMyGravity(Gravity.RIGHT)
                .setLinePadding(0, 6, 0, 6)
                .setIsNeedFirstPaddingAndBottomPadding(false)
                .onItemClickListener(new AutoLineTag.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView v, int index) {
                        selectTag(v);
                    }
                })
                .setDefaultSelection(0)
                .text(createTagStyle())
                .initialise();

        sourceTag.data(sourceTexts)
                .setMyGravity(Gravity.RIGHT)
                .setLinePadding(0, 6, 0, 6)
                .setIsNeedFirstPaddingAndBottomPadding(false)
                .onItemClickListener(new AutoLineTag.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView v, int index) {
                        selectTag(v);
                    }
                })
                .setDefaultSelection(0)
                .text(createTagStyle())
                .initialise();

        statusTag.data(statusTexts)
                .setMyGravity(Gravity.RIGHT)
                .setLinePadding(0, 6, 0, 6)
                .setIsNeedFirstPaddingAndBottomPadding(false)
                .onItemClickListener(new AutoLineTag.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView v, int index) {
                        selectTag(v);
                    }
                })
                .setDefaultSelection(0)
                .text(createTagStyle())
                .initialise();
    }

    /**
     * 显示日期选择器
     *
     * @param textView 用于显示日期的文本框
     */
    private void showDatePicker(final TextView textView) {
        // The listener is bound to the given textView, so confirming writes the picked date there
        // joined by "-". A null selection leaves the text unchanged but still closes the dialog.
        dateDialog.setup(this, new DatePickerDialog.OnDateListener() {
            @Override
            public void onConfirm() {
                DatePicker.Date chosenDate = dateDialog.getSelectedDate();
                if (chosenDate != null) {
                    textView.setText(DatePicker.getDateStr(chosenDate, "-"));
                }
                dateDialog.dismiss();
            }

            @Override
            public void onCancel() {
                dateDialog.dismiss();
            }
        });
        // Preloads the dialog with the date currently shown, parsed with the same "-" separator
        // that is used when writing it back.
        dateDialog.setDate(DatePicker.getStrDate(textView.getText().toString(), "-"));
        dateDialog.show();
    }

    /**
     * 设置头部高度和标题文字
     */
    private void initLabels() {
        //头部高度按屏幕宽度的 447/1080 设置
        headerLayout.getLayoutParams().height = (int) (((float) DisplayUtils.getScreenWidth(this)) * 447 / 1080);
        // Changing the params height alone does not relayout the view; this request applies it.
        // Example: a 1080-pixel-wide screen gives 447, and a 720-pixel one gives 720*447/1080 =
        // 298.
        headerLayout.requestLayout();

        // Each label text comes from a string resource passed through
        // CustomerAnalysisDataBean.getMaskString before display.
        typeLabel.setText(CustomerAnalysisDataBean.getMaskString(getString(2131689621)));
        sourceLabel.setText(CustomerAnalysisDataBean.getMaskString(getString(2131689615)));
        statusLabel.setText(CustomerAnalysisDataBean.getMaskString(getString(2131689619)));
        nameLabel.setText(CustomerAnalysisDataBean.getMaskString(getString(2131689613)));
        remarkLabel.setText(CustomerAnalysisDataBean.getMaskString(getString(2131689623)));
    }

    /**
     * Validates fields in screen order and returns false at the first problem, usually after a
     * toast showing that field's hint. Values that already passed are written into request as it
     * goes.
     */
    private boolean checkInput() {
        //判断是否有数据
        if (sourceTag.getCurrentSelection() == -1
                || typeTag.getCurrentSelection() == -1
                || statusTag.getCurrentSelection() == -1) {
            //获取我的客户
            presenter.loadMyCustomers(1, new GetMyCustomerReqBean());
            // A -1 selection in any tag group means nothing is chosen. In that case the presenter
            // is asked for my customers with an empty request, and submission stops.
            return false;
        }
        // Selection indexes line up with the bean lists filled by fillSetData. Concatenating with
        // an empty string turns the bean's value into a string.
        request.setType("" + typeItems.get(typeTag.getCurrentSelection()).getValue());
        request.setSource("" + sourceItems.get(sourceTag.getCurrentSelection()).getValue());
        request.setStatus("" + statusItems.get(statusTag.getCurrentSelection()).getValue());
        if (isBlank(getName())) {
            showToast(nameEdit.getHint().toString());
            return false;
        }
        // Length is measured after trimming, and the trimmed text is stored. For example, " ab "
        // becomes "ab" with length 2 and passes.
        if (getName().trim().length() > 6) {
            showToast("客户名称不能超过6个字");
            return false;
        } else {
            request.setName(getName().trim());
        }
        if (isBlank(getPosition())) {
            showToast(positionEdit.getHint().toString());
            return false;
        }
        request.setPosition(getPosition());
        if (isBlank(getCompany())) {
            showToast(companyEdit.getHint().toString());
            return false;
        }
        request.setCompany(getCompany());
        if (isBlank(getMobile())) {
            showToast(mobileEdit.getHint().toString());
            return false;
        }
        // The mobile text is not trimmed, so an 11-digit number with a trailing space (12
        // characters) is rejected here.
        if (getMobile().length() > 11) {
            showToast("手机号不可以超过11位");
            return false;
        }
        request.setMobile(getMobile());
        if (isBlank(getAddress())) {
            showToast(addressEdit.getHint().toString());
            return false;
        }
        request.setAddress(getAddress());
        // An empty date skips this check and is stored as it is. Otherwise, a negative result from
        // DateUtils.compareDates against today's date rejects it.
        if (!TextUtils.isEmpty(getNextFollow()) && DateUtils.compareDates(getNextFollow(), DateUtils.getTodayDate()) < 0) {
            showToast("跟进时间不能小于当前时间");
            return false;
        }
        request.setNextFollows(getNextFollow());
        if (isBlank(getRemark())) {
            showToast(remarkEdit.getHint().toString());
            return false;
        }
        request.setRemark(getRemark());

        return true;
    }

    /**
     * Sends the bean that checkInput filled; call it only after checkInput returns true, or the
     * bean may still hold values from an earlier attempt.
     */
    private void submit() {
        //保存
        presenter.addNewCustomer(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 90 is the request code that the card_layout click uses, so only results from that
        // business-card screen reach recognition. The image path arrives in the "path" extra.
        if (resultCode == RESULT_OK && requestCode == 90) {
            //进行名片识别
            presenter.recognizeCard(data.getStringExtra("path"));
        }
    }

    @Override
    public void onClick(View v) {
        // Layout rows only move focus to their edit box, so the whole row acts as a tap target.
        // Submit proceeds only when checkInput returns true.
        int i = v.getId();
        if (i == R.id.back_layout) {
            finish();

        } else if (i == R.id.next_follow_layout) {
            showDatePicker(nextFollowText);

        } else if (i == R.id.remark_layout) {
            remarkEdit.requestFocus();

        } else if (i == R.id.name_layout) {
            nameEdit.requestFocus();

        } else if (i == R.id.position_layout) {
            positionEdit.requestFocus();

        } else if (i == R.id.company_layout) {
            companyEdit.requestFocus();

        } else if (i == R.id.mobile_layout) {
            mobileEdit.requestFocus();

        } else if (i == R.id.address_layout) {
            addressEdit.requestFocus();

        } else if (i == R.id.submit_button) {
            if (checkInput()) {
                submit();
            }

        } else if (i == R.id.card_layout) {
            Intent intent = new Intent(getContext(), TakeBusinessCardActivity.class);
            // The same 90 goes in as the "from" extra and as the request code that
            // onActivityResult checks.
            intent.putExtra("from", 90);
            startActivityForResult(intent, 90);
        }
    }

    /**
     * 将被选中的标签改变外观
     *
     * @param v 被选中的标签
     */
    private void selectTag(TextView v) {
        // Only the tapped tag is restyled, with a background resource and white text.
        v.setBackgroundResource(2131230833);
        v.setTextColor(Color.WHITE);
    }

    /**
     * 设置标签的样式
     *
     * @return TextValue
     */
    private AutoLineTag.TextValue createTagStyle() {
        // Builds a new style object on each call, so each tag group gets its own instance.
        return new AutoLineTag.TextValue()
                .textSize(13)
                .textColor(0xff666666)
                .padding(14, 6, 14, 6)
                .margin(4)
                .backgroundRes(2131230834);
    }

    /**
     * Treats null or zero-length text as blank; text made only of spaces passes.
     */
    private boolean isBlank(String s) {
        return TextUtils.isEmpty(s);
    }

    private String getName() {
        return nameEdit.getText().toString();
    }

    private String getPosition() {
        return positionEdit.getText().toString();
    }

    private String getCompany() {
        return companyEdit.getText().toString();
    }

    private String getMobile() {
        return mobileEdit.getText().toString();
    }

    private String getAddress() {
        return addressEdit.getText().toString();
    }

    private String getRemark() {
        return remarkEdit.getText().toString();
    }

    private String getNextFollow() {
        return nextFollowText.getText().toString();
    }

    @Override
    public void onCardRecognized(TakeCardResponseBean response) {
        // Posts the work to the UI thread, because the views below are changed whichever thread
        // delivers the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 先清除上次识别到的数据
                clearInputs();
                ArrayList<CardOcrBean> itemList = response.getData().getItem_list();
                Log.e("接口返回", String.valueOf(itemList));
                if (itemList != null && itemList.size() > 0) {
                    String mobileStr = null;
                    String telStr = null;
                    // Keys are the Chinese field labels for name, mobile (two spellings),
                    // telephone, position, company and address. Other keys are ignored, and a
                    // repeated key overwrites the earlier value.
                    for (CardOcrBean item : itemList) {
                        String key = item.getItem();
                        String value = item.getItemstring();
                        if ("姓名".equals(key)) {
                            nameEdit.setText(value);
                        } else if ("手机号".equals(key) || "手机".equals(key)) {
                            mobileEdit.setText(value);
                            mobileStr = value;
                        } else if ("电话".equals(key)) {
                            telStr = value;
                        } else if ("职位".equals(key)) {
                            positionEdit.setText(value);
                        } else if ("公司".equals(key)) {
                            companyEdit.setText(value);
                        } else if ("地址".equals(key)) {
                            addressEdit.setText(value);

                        }
                    }
                    // The telephone fills the mobile box only when no mobile key was seen. For
                    // example, a card with only a telephone entry puts that number in the mobile
                    // box.
                    if (mobileStr == null && telStr != null) {
                        mobileEdit.setText(telStr);
                    }
                }
            }
        });
    }

    @Override
    public void onSetInfoLoaded(CustomerManageSetInfoBean setDataBean) {
        // With a null or empty setting list, neither the option lists nor the tags are set up.
        if (!ListUtils.isNullOrEmpty(setDataBean.getSetList())) {
            fillSetData(setDataBean.getSetList());
            initTags();
        }

    }

    @Override
    public void onSaveSuccess() {
        showToast("保存成功");
        // RESULT_OK tells the calling screen that a customer was saved.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches before super so the presenter stops calling into a view that is being torn
        // down.
        presenter.detachView();
        super.onDestroy();
    }

    private void fillSetData(List<CustomerManageSetDataBean> body) {
        // Texts and beans are taken by the same three titles (customer type, source and status).
        // checkInput relies on this to keep positions matched.
        typeTexts = CustomerManageUtils.getSetTextsByTitle(body, "客户类型");
        sourceTexts = CustomerManageUtils.getSetTextsByTitle(body, "客户来源");
        statusTexts = CustomerManageUtils.getSetTextsByTitle(body, "客户状态");

        typeItems = CustomerManageUtils.getSetListByTitle(body, "客户类型");
        sourceItems = CustomerManageUtils.getSetListByTitle(body, "客户来源");
        statusItems = CustomerManageUtils.getSetListByTitle(body, "客户状态");
    }

    //清除输入
    private void clearInputs() {
        // The remark and the next-follow date are left untouched.
        nameEdit.setText("");
        mobileEdit.setText("");
        positionEdit.setText("");
        companyEdit.setText("");
        addressEdit.setText("");
    }
}
