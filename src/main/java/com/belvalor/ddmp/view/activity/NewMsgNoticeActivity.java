/*
 * Shows three switches, one for each message-notification type code. onCreate loads the current
 * states through the presenter, which calls onStatusLoaded to set the switches. A tap reaches
 * onCheckedChanged, which sends the type code, the new state and the switch to the presenter. The
 * presenter can set a switch back through setSwitchChecked. The codes map as follows: opt_type_1
 * to "1" (switchType1), opt_type_4 to "2" (switchType2) and opt_type_2 to "3" (switchType3).
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.NewMsgStatusDataBean;
import com.belvalor.ddmp.bean.NewMsgStatusInfoBean;

import unnamed.AutoLayoutHelper;
import unnamed.NewMsgNotificationPresenter;
import unnamed.NewMsgView;

public class NewMsgNoticeActivity extends BaseActivity implements NewMsgView, CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    private TextView titleText;
    private Switch switchType1;
    private Switch switchType2;
    private Switch switchType3;

    private NewMsgNotificationPresenter presenter = new NewMsgNotificationPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg_notice);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        initViews();
        presenter.loadNotificationStatus();
    }

    @Override
    protected void onStart() {
        // Assigned before super.onStart so the base class already sees the new value when its
        // onStart runs.
        autoShowLoading = false;
        super.onStart();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.text_left);
        titleText = (TextView) findViewById(R.id.top_bar_title);
        switchType1 = (Switch) findViewById(R.id.opt_type_1);
        // Field names and view ids do not line up: switchType2 is opt_type_4 and switchType3 is
        // opt_type_2, and the code mapping in onCheckedChanged and onStatusLoaded must stay
        // consistent with this.
        switchType2 = (Switch) findViewById(R.id.opt_type_4);
        switchType3 = (Switch) findViewById(R.id.opt_type_2);
        titleText.setText("消息提醒设置");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchType1.setOnCheckedChangeListener(this);
        switchType2.setOnCheckedChangeListener(this);
        switchType3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from onStatusLoaded and setSwitchChecked also fire this listener; only
        // a pressed switch, meaning a user touch, sends a request, so loaded or reverted states
        // never echo back to the presenter.
        if (!buttonView.isPressed()) return;

        switch (buttonView.getId()) {
            case R.id.opt_type_1:
                presenter.setNotificationSwitch("1", isChecked, switchType1);
                break;
            case R.id.opt_type_2:
                presenter.setNotificationSwitch("3", isChecked, switchType3);
                break;
            case R.id.opt_type_4:
                presenter.setNotificationSwitch("2", isChecked, switchType2);
                break;
        }
    }

    @Override
    public void setSwitchChecked(Switch toggle, boolean checked) {
        toggle.setChecked(checked);
    }

    @Override
    public void onStatusLoaded(NewMsgStatusInfoBean bean) {
        for (NewMsgStatusDataBean item : bean.getList()) {
            // Status "1" means on; any other value, including null, means off, and items with an
            // unknown type code are ignored.
            boolean isOn = "1".equals(item.getStatus());
            switch (item.getType()) {
                case "2":
                    switchType2.setChecked(isOn);
                    break;
                case "1":
                    switchType1.setChecked(isOn);
                    break;
                case "3":
                    switchType3.setChecked(isOn);
                    break;
            }
        }
    }
}
