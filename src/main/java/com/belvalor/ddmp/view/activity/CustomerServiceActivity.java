/*
 * Shows customer-service contact details and a list of service entries, all filled by
 * CustomerServicePresenter through onServiceDataLoaded. ButterKnife binds the views in onCreate,
 * and the call, menu and copy views route to onClick. Call closes the screen, menu dials the shown
 * phone number after the CALL_PHONE permission flow, and copy puts the shown WeChat number on the
 * clipboard.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ServiceAdapter;
import com.belvalor.ddmp.bean.Service;
import com.belvalor.ddmp.bean.ServiceData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.CustomerServicePresenter;
import unnamed.CustomerServiceView;
import unnamed.PermissionExecutor;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;

/**
 * @description 客服
 */
public class CustomerServiceActivity extends BaseActivity implements CustomerServiceView {

    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including inside the
     * anonymous listeners.
     */
    private Context context;

    @BindView(R.id.work_time)
    TextView work_time;

    @BindView(R.id.phone_number)
    TextView phone_number;

    @BindView(R.id.weichat_num)
    TextView weichat_num;

    @BindView(R.id.list_lv)
    SwipeMenuRecyclerView list_lv;

    private ServiceAdapter serviceAdapter;
    private ArrayList<Service> serviceList = new ArrayList<>();
    private CustomerServicePresenter servicePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        context = this;
        AutoLayoutHelper.getInstance().attach(getWindow().getDecorView());
        // Binding comes after setContentView and before initList, because the load started there
        // leads to onServiceDataLoaded, which writes to the bound TextViews.
        ButterKnife.bind(this);

        initList();

    }

    private void initList() {
        servicePresenter = new CustomerServicePresenter(this);
        servicePresenter.loadCustomerService();
        serviceAdapter = new ServiceAdapter(context, serviceList);
        list_lv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list_lv.setAdapter(serviceAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }


    @Override
    public void onServiceDataLoaded(ServiceData serviceData) {
        phone_number.setText(serviceData.getCompany_tell());
        weichat_num.setText(serviceData.getWechat_account());
        work_time.setText(serviceData.getWork_time());
        ArrayList<Service> list = serviceData.getClass_list();
        // A null or empty class list leaves the current rows as they are. The three text fields
        // are set on every reply.
        if (list != null && list.size() > 0) {
            serviceList.clear();
            serviceList.addAll(list);
            serviceAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.call, R.id.menu, R.id.copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                // The call view closes the screen; the dialing flow is tied to the menu view.
                finish();
                break;
            case R.id.menu:
                callPhone();
                break;
            //复制粘贴板
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown, so before the first reply this is whatever the
                // layout holds.
                clipboard.setText(weichat_num.getText());

                Toast.makeText(context, this.getResources().getString(R.string.personal_code_toast), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void callPhone() {
        // Builds one CALL_PHONE request with three outcomes. If granted, the dialer opens. On
        // "never ask again", a dialog leading to settings appears. When a rationale is due, a
        // dialog is shown and given the executor. start() launches the request.
        PermissionManager.requesterForActivity(this).permission(Manifest.permission.CALL_PHONE).onNeverAskAgain(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> names) {
                //引导去设置页面打开权限;
                PermissionManager.createSettingDialog(context).show();
            }

        }).onGranted(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> names) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is read from the TextView when permission is granted, so it is the
                // value the last reply set. ACTION_DIAL opens the dialer with it filled in rather
                // than placing the call.
                Uri data = Uri.parse("tel:" + phone_number.getText().toString());
                intent.setData(data);
                startActivity(intent);
            }
        }).rationale(new PermissionRationale() {
            @Override
            public void showRationale(Context context, List<String> permissionsAskAgain, PermissionExecutor executor) {
                // The parameter named context shadows the field, so the field is reached through
                // CustomerServiceActivity.this.
                PermissionManager.createRationaleDialog(CustomerServiceActivity.this.context, executor).show();
            }
        }).start();
    }
}
