/*
 * Shows and edits the user's account settings: five on/off switches and two account binding rows,
 * one marked mall and one marked site. A SettingsPresenter attached in onCreate loads the data,
 * and its callbacks drive the screen: onSettingsLoaded sets the switches, stores each flag in
 * AppPrefs and fills the binding rows, while onEditResult and onBindResult report outcomes. Switch
 * changes reach the presenter only after the user has touched that switch, so showing loaded
 * values does not send them back. Bind and unbind taps check the ID field before calling the
 * presenter, and a bind result triggers a reload so the rows follow the server state.
 */
package com.belvalor.ddmp.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.SetAllData;
import com.belvalor.ddmp.bean.SetListBean;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.bean.SetUserBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingView;
import unnamed.AppPrefs;
import unnamed.MessageDialog2;
import unnamed.SettingsPresenter;
import unnamed.ToastUtils2;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements SettingView, View.OnClickListener {

    /**
     * Created and attached in onCreate and detached in onDestroy; every load, edit and bind goes
     * through it.
     */
    private SettingsPresenter presenter;

    private Switch phoneSwitch;
    private Switch wechatSwitch;
    private Switch visitSwitch;
    private Switch loveSwitch;
    private Switch openSwitch;

    private TextView mallBindText;
    private TextView siteBindText;
    private TextView mallUnbindText;
    private TextView siteUnbindText;
    private EditText mallIdInput;
    private EditText siteIdInput;
    private CheckBox mallCheckBox;
    private CheckBox siteCheckBox;

    /**
     * Bind type and type of the last loaded mall and site entries; unbinding sends these values,
     * not the text in the ID field, so they stay null until a load has filled them.
     */
    private String mallBindType;
    private String siteBindType;
    private String siteType;
    private String mallType;
    private MessageDialog2 logoutDialog;

    private ArrayList<SetUserBean> users = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        presenter = new SettingsPresenter(this, getContext());
        // The view is attached before loadSetData is called, so the load result has a view to
        // reach.
        presenter.attachView(this);

        initViews();
        // Views are looked up first so onSettingsLoaded can fill them when the data arrives.
        presenter.loadSetData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.top_navi_left_back);
        TextView title = (TextView) findViewById(R.id.top_navi_text);

        back.setOnClickListener(this);
        title.setText("设置");

        phoneSwitch = (Switch) findViewById(R.id.phoneSwitch);
        wechatSwitch = (Switch) findViewById(R.id.wechatSwitch);
        visitSwitch = (Switch) findViewById(R.id.visitSwitch);
        loveSwitch = (Switch) findViewById(R.id.loveSwitch);
        openSwitch = (Switch) findViewById(R.id.openSwitch);

        mallIdInput = (EditText) findViewById(R.id.user_account_input1);
        siteIdInput = (EditText) findViewById(R.id.user_account_input2);

        mallCheckBox = (CheckBox) findViewById(R.id.mallCheckBox);
        siteCheckBox = (CheckBox) findViewById(R.id.siteCheckBox);
        // Both check boxes get the same selector drawable as their left icon; see setCheckBoxIcon.
        setCheckBoxIcon(mallCheckBox);
        setCheckBoxIcon(siteCheckBox);

        // The second argument is the key passed to editSet when that switch changes; is_open goes
        // with the value read by getIs_open when loading.
        setupSwitchTouch(phoneSwitch, "phone");
        setupSwitchTouch(wechatSwitch, "wechat");
        setupSwitchTouch(visitSwitch, "visit");
        setupSwitchTouch(loveSwitch, "love");
        setupSwitchTouch(openSwitch, "is_open");

        mallUnbindText = (TextView) findViewById(R.id.user_unbind1);
        siteUnbindText = (TextView) findViewById(R.id.user_unbind2);

        mallBindText = (TextView) findViewById(R.id.user_bind1);
        siteBindText = (TextView) findViewById(R.id.user_bind2);

        mallBindText.setOnClickListener(this);
        siteBindText.setOnClickListener(this);
        mallUnbindText.setOnClickListener(this);
        siteUnbindText.setOnClickListener(this);

        TextView quitLogin = (TextView) findViewById(R.id.quit_login);
        quitLogin.setOnClickListener(this);
    }

    // 用户触摸开关后才监听状态变化，避免加载数据时触发修改
    private void setupSwitchTouch(final Switch switchView, final String key) {
        switchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setupSwitchChange(switchView, key);
                // Returning false leaves the touch unconsumed so the switch still toggles
                // normally; each touch installs a new listener, replacing the one set before.
                return false;
            }
        });
    }

    /**
     * Once installed the listener stays, so any later setChecked on this switch that changes its
     * state, such as one from a reload in onSettingsLoaded, also calls editSet.
     */
    private void setupSwitchChange(final Switch switchView, final String key) {
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked sends "1" and unchecked sends "0", the same "1" test used when loading;
                // the third argument is always empty here.
                if (checked) {
                    presenter.editSet(key, "1", "");
                } else {
                    presenter.editSet(key, "0", "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_navi_left_back:
                finish();
                break;
            case R.id.user_bind1:
                String id1 = mallIdInput.getText().toString();
                // An empty ID ends the click with a toast and nothing is sent.
                if (id1.equals("")) {
                    ToastUtils2.showToast("请输入ID");
                    return;
                }
                // The check box state goes out as "1" or "0" with the row name "mall" and the
                // typed ID.
                String mallChecked = mallCheckBox.isChecked() ? "1" : "0";
                presenter.attachAccount(mallChecked, "mall", id1);
                break;
            case R.id.user_unbind1:
                // The typed ID only has to be non-empty; the unbind call itself uses the bind type
                // and type stored by the last load.
                String id2 = mallIdInput.getText().toString();
                if (id2.equals("")) {
                    ToastUtils2.showToast("请输入要解绑的ID");
                    return;
                }
                presenter.removeAccount(mallBindType, mallType);
                break;
            case R.id.user_bind2:
                String id3 = siteIdInput.getText().toString();
                if (id3.equals("")) {
                    ToastUtils2.showToast("请输入ID");
                    return;
                }
                String siteChecked = siteCheckBox.isChecked() ? "1" : "0";
                presenter.attachAccount(siteChecked, "site", id3);
                break;
            case R.id.user_unbind2:
                String id4 = siteIdInput.getText().toString();
                if (id4.equals("")) {
                    ToastUtils2.showToast("请输入要解绑的ID");
                    return;
                }
                presenter.removeAccount(siteBindType, siteType);
                break;
            case R.id.quit_login:
                // A new dialog on each tap; confirming clears the stored preferences and finishes
                // this screen, while cancelling only dismisses the dialog.
                logoutDialog = new MessageDialog2();
                logoutDialog.show(getContext(), "您确定要退出登录吗？", new MessageDialog2.MessageListener() {
                    @Override
                    public void onConfirm() {
                        AppPrefs.clearAll();
                        // Set after clearAll so the clear does not wipe it.
                        AppPrefs.getInstance(getContext()).setFirstEnterApp(true);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        logoutDialog.dismiss();
                    }
                });
                logoutDialog.show();
                break;
        }
    }

    @Override
    public void onSettingsLoaded(SetAllData response) {
        // A null response changes nothing; otherwise each switch follows its flag, where only "1"
        // means on, and the same boolean is saved to AppPrefs.
        if (response != null) {
            SetListBean list = response.getList();

            // This setChecked sends no edit unless the user has already touched this switch; see
            // setupSwitchTouch.
            if (list.getPhone().equals("1")) {
                phoneSwitch.setChecked(true);
                AppPrefs.getInstance(getContext()).setShowPhone(true);
            } else {
                phoneSwitch.setChecked(false);
                AppPrefs.getInstance(getContext()).setShowPhone(false);
            }
            if (list.getWechat().equals("1")) {
                wechatSwitch.setChecked(true);
                AppPrefs.getInstance(getContext()).setShowWechatNum(true);
            } else {
                wechatSwitch.setChecked(false);
                AppPrefs.getInstance(getContext()).setShowWechatNum(false);
            }
            if (list.getVisit().equals("1")) {
                visitSwitch.setChecked(true);
                AppPrefs.getInstance(getContext()).setShowVisitNum(true);
            } else {
                visitSwitch.setChecked(false);
                AppPrefs.getInstance(getContext()).setShowVisitNum(false);
            }
            if (list.getLove().equals("1")) {
                loveSwitch.setChecked(true);
                AppPrefs.getInstance(getContext()).setShowLove(true);
            } else {
                loveSwitch.setChecked(false);
                AppPrefs.getInstance(getContext()).setShowLove(false);
            }
            if (list.getIs_open().equals("1")) {
                openSwitch.setChecked(true);
                AppPrefs.getInstance(getContext()).setShowRmMarket(true);
            } else {
                openSwitch.setChecked(false);
                AppPrefs.getInstance(getContext()).setShowRmMarket(false);
            }

            // Each user entry may fill the mall row, the site row or both, depending on which
            // status is non-empty; with several entries, later ones overwrite what earlier ones
            // set.
            List<SetUserBean> user = response.getUser();
            int size = user.size();

            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    SetUserBean setUserBean = user.get(i);

                    String status = setUserBean.getMall_status();
                    String waimaiStatus = setUserBean.getSite_status();
                    String id = setUserBean.getBind_id();

                    // A null or empty mall status leaves the mall row untouched for this entry.
                    if (status != null && status.length() > 0) {
                        // Status "0" shows 绑定 and hides the unbind view; any other value shows 修改
                        // and the unbind view, so status "1" gives 修改 with unbind visible.
                        if (status.equals("0")) {
                            mallBindText.setText("绑定");
                            mallUnbindText.setVisibility(View.GONE);
                        } else {
                            mallBindText.setText("修改");
                            mallUnbindText.setVisibility(View.VISIBLE);
                        }

                        // Only "0" clears the check box; any other show value checks it.
                        String showShopping = setUserBean.getShow();
                        if (showShopping.equals("0")) {
                            mallCheckBox.setChecked(false);
                        } else {
                            mallCheckBox.setChecked(true);
                        }

                        // A missing or empty bind ID empties the field rather than keeping an old
                        // value.
                        if (id != null && id.length() > 0) {
                            mallIdInput.setText(id);
                        } else {
                            mallIdInput.setText("");
                        }

                        // Saved for the unbind click, which sends these two values.
                        mallBindType = setUserBean.getBind_type();
                        mallType = setUserBean.getType();
                    }

                    // The site row follows the same rules as the mall row, driven by the site
                    // status and the same entry's show, bind ID and types.
                    if (waimaiStatus != null && waimaiStatus.length() > 0) {
                        if (waimaiStatus.equals("0")) {
                            siteBindText.setText("绑定");
                            siteUnbindText.setVisibility(View.GONE);
                        } else {
                            siteBindText.setText("修改");
                            siteUnbindText.setVisibility(View.VISIBLE);
                        }

                        String showWaimai = setUserBean.getShow();
                        if (showWaimai.equals("0")) {
                            siteCheckBox.setChecked(false);
                        } else {
                            siteCheckBox.setChecked(true);
                        }

                        if (id != null && id.length() > 0) {
                            siteIdInput.setText(id);
                        } else {
                            siteIdInput.setText("");
                        }

                        siteBindType = setUserBean.getBind_type();
                        siteType = setUserBean.getType();
                    }
                }
            }
        }
    }

    @Override
    public void onEditResult(SetResultBean resultCode, String type) {
        // Only the result text is shown; the switch keeps whatever state the user set.
        ToastUtils2.showToast(resultCode.getResult());
    }

    @Override
    public void onBindResult(SetResultBean response) {
        ToastUtils2.showToast(response.getResult());
        // Reloading refreshes the bind buttons, unbind views and stored types after a bind or
        // unbind.
        presenter.loadSetData();
    }

    /**
     * Sets the selector as the left compound drawable at a fixed 40 by 40 pixels with 15 pixels of
     * padding; the bounds are set first because setCompoundDrawables draws with the drawable's own
     * bounds.
     */
    private void setCheckBoxIcon(CheckBox checkBox) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_userinfo_checkbox);
        drawable.setBounds(0, 0, 40, 40);
        checkBox.setCompoundDrawables(drawable, null, null, null);
        checkBox.setCompoundDrawablePadding(15);
    }

}
