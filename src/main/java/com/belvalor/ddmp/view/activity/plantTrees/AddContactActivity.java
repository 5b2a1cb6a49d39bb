/*
 * A form that adds or edits a payment contact: name, wallet address, mobile number and note.
 * createIntent packs a type and an optional contact, and onCreate binds the views before
 * loadContactData reads them back to set the title, the button text and any prefilled values. The
 * scan button first asks for camera permission, then opens a QR scanner with request code 2, and
 * onActivityResult copies the scanned text into the address field. Submit runs validateForm and
 * then calls the presenter's edit or add method. onRefresh, the ContactView callback, returns
 * RESULT_OK and closes the screen.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.EnvironmentalContactList;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.List;

import unnamed.ContactPresenter;
import unnamed.ContactView;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.PermissionExecutor;
import unnamed.ThemeManager;

public class AddContactActivity extends BaseActivity implements ContactView {

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.wallet_address_et)
    EditText wallet_address_et;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.note_et)
    EditText note_et;
    @BindView(R.id.add_tv)
    TextView add_tv;

    private Context context;
    /**
     * Built when the field is initialised, holding this activity as its ContactView.
     */
    private ContactPresenter presenter = new ContactPresenter(this);
    /**
     * Value 1 means edit mode; any other value, including the default 0, means add mode.
     */
    private int contactType = 0;
    /**
     * Read only in edit mode, where its values prefill the form and its id goes to editContact.
     */
    private EnvironmentalContactList contact;

    /**
     * The keys "type" and "contact" must match the ones loadContactData reads. Passing a null
     * contact is the normal case when adding.
     */
    public static Intent createIntent(Context context, int contactType, EnvironmentalContactList contact) {
        Intent intent = new Intent(context, AddContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", contactType);
        bundle.putParcelable("contact", contact);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_add_contact);
        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        // Binding must come before loadContactData, because that method writes into the bound
        // views.
        ButterKnife.bind(this);
        loadContactData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 2, the code used in requestCameraScan, is read.
        // The scanner returns its text under the extra "codedContent".
        if (resultCode == RESULT_OK && requestCode == 2) {
            String content = data.getStringExtra("codedContent");
            wallet_address_et.setText(content);
        }
    }

    /**
     * 加载联系人数据
     */
    private void loadContactData() {
        Bundle bundle = getIntent().getExtras();
        // A missing type defaults to 0, which selects add mode.
        contactType = bundle.getInt("type", 0);
        contact = (EnvironmentalContactList) bundle.getParcelable("contact");
        if (contactType == 1) { //编辑联系人
            head_text_title.setText("编辑联系人");
            add_tv.setText("确定");
            // In edit mode with no contact, the title still reads edit but the fields stay empty.
            if (contact != null) {
                name_et.setText(contact.getName());
                wallet_address_et.setText(contact.getAddress());
                mobile_et.setText(contact.getMobile());
                note_et.setText(contact.getRemark());
            }
        } else {
            head_text_title.setText("新增联系人");
            add_tv.setText("新增");
        }
    }

    /**
     * 申请相机权限后打开二维码扫描
     */
    private void requestCameraScan() {
        // Denial opens the settings dialog and a grant starts the scanner. The rationale hook
        // hands the library's executor to createRationaleDialog.
        PermissionResultListener onDeniedListener = new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> permissions) {
                PermissionManager.createSettingDialog(context);

            }
        };
        PermissionResultListener onPermissionListener = new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> permissions) {
                startActivityForResult(EnvironmentalAssetsCaptureActivity.createIntent(context), 2);//二维码扫描
            }
        };
        PermissionManager.requesterForContext(context)
                .permission(Manifest.permission.CAMERA)
                .onDenied(onDeniedListener)
                .onGranted(onPermissionListener)
                .rationale(new PermissionRationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, PermissionExecutor callback) {
                        // The qualified field is needed here because the parameter named context
                        // shadows it.
                        PermissionManager.createRationaleDialog(AddContactActivity.this.context, callback);
                    }
                })
                .request();
    }

    @Override
    public void onRefresh() {
        // Tells the launching activity that the form completed before closing the screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 校验表单数据的合法性
     */
    private boolean validateForm() {
        // Checks run in the order name, address, mobile, and the first failure shows a hint and
        // returns false. For example, the address "abc" is not empty but its length of 3 is not
        // 34, so the user sees 钱包地址不正确. The mobile number must be exactly 11 characters, and only
        // its length is checked. The note is optional.
        String name = name_et.getText().toString();
        if (name.isEmpty()) {
            showHintDialog("请输入收款方姓名");
            return false;
        }
        String address = wallet_address_et.getText().toString();
        if (address.isEmpty()) {
            showHintDialog("请输入收款方钱包地址");
            return false;
        } else if (address.length() != 34) {
            showHintDialog("钱包地址不正确");
            return false;
        }
        String mobile = mobile_et.getText().toString();
        if (mobile.isEmpty()) {
            showHintDialog("请输入收款方手机号");
            return false;
        } else if (mobile.length() != 11) {
            showHintDialog("手机号码不正确");
            return false;
        }
        return true;
    }

    @OnClick({R.id.back_imv, R.id.close_imv, R.id.add_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imv:
                finish();
                break;
            case R.id.close_imv: //扫描二维码
                requestCameraScan();
                break;
            case R.id.add_tv: // 1 编辑 , 0 新增
                // The field values are read only after they pass validation.
                if (!validateForm()) { return; }
                String name = name_et.getText().toString();
                String address = wallet_address_et.getText().toString();
                String mobile = mobile_et.getText().toString();
                String remark = note_et.getText().toString();
                if (contactType == 1) { //编辑联系人
                    // Edit sends the passed contact's id. Add passes the fixed string "1" as its
                    // third argument.
                    presenter.editContact(contact.getId(), name, address, mobile, remark);
                } else {
                    presenter.addContact(name, address, "1", mobile, remark);
                }
                break;
            default:
                break;
        }
    }

}
