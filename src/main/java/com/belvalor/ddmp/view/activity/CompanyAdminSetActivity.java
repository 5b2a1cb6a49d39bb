/*
 * Company admin settings screen, driven by AdminSetPresenter through the AdminSetView callbacks.
 * onStart asks for page 1 and rebinds the views. onDataLoaded fills the admin header and merges
 * the returned page of operators into operateList, then tells the load-more list the current and
 * last page so it can ask for the next one. Removing an operator after confirming its dialog
 * reloads page 1, and a successful disband closes the screen. The presenter is detached in
 * onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AdminOperateListBean;
import com.belvalor.ddmp.bean.AdminOperateListData;
import com.belvalor.ddmp.bean.AdminSetData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView1;
import com.belvalor.ddmp.widget.LoadMoreListViewInScrollView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdminListAdapter;
import unnamed.AdminSetPresenter;
import unnamed.AdminSetView;
import unnamed.BaseDialog;
import unnamed.CancelManagerDialog;
import unnamed.DialogFactory;
import unnamed.DisbandCompanyDialog;
import unnamed.ImageLoader2;
import unnamed.ToastUtils2;

public class CompanyAdminSetActivity extends BaseActivity implements AdminSetView, View.OnClickListener {
    private List<AdminOperateListBean> operateList = new ArrayList<>();
    private LoadMoreListViewInScrollView1 listView;
    private AdminListAdapter operateAdapter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView positionView;
    private AdminSetPresenter presenter;
    /**
     * Null until the first onDataLoaded, then passed as "cardid" when the change-admin row opens
     * EditCardActivity.
     */
    private String card_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_admin_set);
        presenter = new AdminSetPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
        // Loading here rather than in onCreate means the data is fetched again from page 1 each
        // time the screen becomes visible, for example on returning from EditCardActivity or
        // TransferAdminActivity.
        presenter.loadData(1);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * Runs on every onStart, so views are looked up again, listeners are reset and a fresh adapter
     * wraps the same operateList.
     */
    private void initViews() {

        findViewById(R.id.iv_title_back)
                .setOnClickListener(this);
        findViewById(R.id.ll_change_admin)
                .setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.iv_public_admin_avatar);
        nameView = (TextView) findViewById(R.id.tv_public_admin_name);
        positionView = (TextView) findViewById(R.id.tv_public_admin_position);

        TextView cancelAdminView = (TextView) findViewById(R.id.tv_cancel_admin);
        listView = (LoadMoreListViewInScrollView1) findViewById(R.id.lv_admin_list);
        LinearLayout disbandCompanyView = (LinearLayout) findViewById(R.id.ll_disband_company);
        LinearLayout staffListView = (LinearLayout) findViewById(R.id.ll_staff_list_entry);

        cancelAdminView.setOnClickListener(this);
        disbandCompanyView.setOnClickListener(this);
        staffListView.setOnClickListener(this);

        //设置adapter
        operateAdapter = new AdminListAdapter(getContext(), operateList);
        listView.setAdapter(operateAdapter);

        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // currentPage is the page last given to setPage in onDataLoaded, so after
                // setPage(2, 5) this requests page 3.
                presenter.loadData(currentPage + 1);
            }
        });

        operateAdapter.setOnItemClickListener(new AdminListAdapter.OnAdminActionListener() {
            @Override
            public void onAdminAction(int position, final String cardId) {
                // Only the left button triggers removal through the presenter; the right handler
                // is empty, and the list refreshes in onRemoveSuccess.
                final CancelManagerDialog removeDialog = (CancelManagerDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.REMOVE_OPERATE_DIALOG);
                removeDialog.show();
                removeDialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        presenter.removeOperate(cardId);

                    }

                    @Override
                    public void onRightClick() {
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                // The row index is used directly into operateList to pick the card opened for
                // editing.
                intent.putExtra("cardid", operateList.get(i).getCard_id());
                intent.putExtra("source", "collect");
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_change_admin:
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid", card_id);
                intent.putExtra("source", "collect");
                startActivity(intent);
                break;
            case R.id.tv_cancel_admin:
                startActivity(new Intent(getContext(), TransferAdminActivity.class));
                break;
            case R.id.ll_disband_company:

                // The left button asks the presenter to disband the company and the right button
                // only dismisses the dialog; the screen closes in onDisbandSuccess.
                final DisbandCompanyDialog disbandDialog = (DisbandCompanyDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.DISMISS_COMPANY_DIALOG);
                disbandDialog.show();
                disbandDialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        presenter.disbandCompany();

                    }

                    @Override
                    public void onRightClick() {
                        disbandDialog.dismiss();
                    }
                });

                break;

            case R.id.ll_staff_list_entry:
                startActivity(new Intent(getContext(), CompanyStaffListActivity.class));
                break;

        }

    }

    @Override
    public void onDataLoaded(AdminSetData data) {
        card_id = data.getCard_id();
        ImageLoader2.getInstance().loadCircleImage(getContext(), data.getPic(), avatarView, R.drawable.default_logo);
        nameView.setText(data.getName());
        positionView.setText(data.getPosition());
        //处理操作权限列表
        AdminOperateListData operateListData = data.getOperate_list();
        // Page 1 replaces the whole list and any other page is appended, so reloading page 1 after
        // a removal drops every page loaded before it.
        List<AdminOperateListBean> newData = operateListData.getList();

        if (operateListData.current_page == 1) {
            operateList.clear();
            operateList.addAll(newData);
        } else {
            operateList.addAll(newData);
        }
        operateAdapter.notifyDataSetChanged();
        // Passes the page just shown and the last page to the list, whose load-more listener adds
        // one to the current page.
        listView.setPage(operateListData.current_page, operateListData.last_page);

    }

    @Override
    public void onRemoveSuccess(ResultBean removeBean) {
        ToastUtils2.showToast("删除成功");
        // Reloads from page 1 so the list is rebuilt without the removed operator.
        presenter.loadData(1);
    }

    @Override
    public void onDisbandSuccess(ResultBean resultBean) {
        ToastUtils2.showToast("解散成功");
        // Closes the screen once the disband succeeds.
        finish();

    }

}
