/*
 * Shows a fixed grid of enterprise privileges, each an icon with a label string, and an open
 * button that starts ApplyEnterpriseActivity. onCreate calls initPrivileges before initViews
 * because the grid adapter is built from the privileges list. The back item finishes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PrivilegeDataBean;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PrivilegeAdapter2;

public class OpenCompanyActivity extends BaseActivity implements View.OnClickListener{

    private MeGridView gridView;
    private PrivilegeAdapter2 adapter;

    /**
     * The empty ArrayList is replaced in initPrivileges by a fixed-size Arrays.asList view, so
     * adding or removing entries later throws UnsupportedOperationException; only set is allowed.
     */
    private List<PrivilegeDataBean> privileges = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_company);
        initPrivileges();
        initViews();
    }

    private void initPrivileges() {
        // Fourteen entries; the order of this list is the order the adapter shows them in the
        // grid.
        privileges = Arrays.asList(
                new PrivilegeDataBean(R.drawable.ic_ccqx_62b63, getString(R.string.CompanyCardManage)),
                new PrivilegeDataBean(R.drawable.ic_gztz_62b63, getString(R.string.CompanyDynamic)),
                new PrivilegeDataBean(R.drawable.ic_gzry_62b63, getString(R.string.CompanyStaffMagement)),
                new PrivilegeDataBean(R.drawable.ic_ccwx_62b63, getString(R.string.CompanyContact)),
                new PrivilegeDataBean(R.drawable.ic_khyw_62b63, getString(R.string.CompanyClientManage)),
                new PrivilegeDataBean(R.drawable.ic_qddk_62b63, getString(R.string.CompanySinger)),
                new PrivilegeDataBean(R.drawable.ic_qjcx_62b63, getString(R.string.CompanyLeaveManage)),
                new PrivilegeDataBean(R.drawable.ic_qjtj_62b63, getString(R.string.CompanyLeaveAdd)),
                new PrivilegeDataBean(R.drawable.ic_rwgl_62b63, getString(R.string.CompanyTaskManage)),
                new PrivilegeDataBean(R.drawable.ic_gz_62b63, getString(R.string.CompanyPayManage)),
                new PrivilegeDataBean(R.drawable.ic_kczd_62b63, getString(R.string.CompanyReadManage)),
                new PrivilegeDataBean(R.drawable.ic_jbzq_62b63, getString(R.string.CompanyWorkManage)),
                new PrivilegeDataBean(R.drawable.ic_kclq_62b63, getString(R.string.CompanyTakeWorkminage)),
                new PrivilegeDataBean(R.drawable.ic_xzyg_62b63, getString(R.string.CompanyYgListPage))
        );
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.top_bar_title);
        titleText.setText("开通企业");
        findViewById(R.id.text_left).setOnClickListener(this);
        gridView = (MeGridView) findViewById(R.id.gv_);
        // The adapter receives the list built by initPrivileges, so reordering the calls in
        // onCreate would bind an empty grid.
        adapter = new PrivilegeAdapter2(getContext(),privileges);
        gridView.setAdapter(adapter);
        TextView open = (TextView) findViewById(R.id.tv_open);
        open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_left:
                finish();
                break;
            case R.id.tv_open:
                // Starts the application screen with no extras; this screen stays on the back
                // stack beneath it.
                Intent intent = new Intent(this,ApplyEnterpriseActivity.class);
                startActivity(intent);
                break;
        }
    }
}
