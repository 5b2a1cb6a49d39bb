/*
 * Shows the user's saved addresses in a paged list and lets them add one, delete one, or mark one
 * as default. The presenter is built with this activity as its view. onCreate asks for page 1 and
 * scrolling asks for current_page + 1. Each reply comes back through showAddressList, which
 * replaces the list for page 1 and appends for later pages. Deletes pass through a confirmation
 * dialog first. The presenter answers deletes with onItemRemoved and default changes with
 * onDefaultSet, each carrying a list position, so addressList must stay in the order the adapter
 * shows. A RESULT_OK return from the add-address screen reloads from page 1.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.MineAddressAdapter;
import com.belvalor.ddmp.bean.MineAddressDataBean;
import com.belvalor.ddmp.bean.MineAddressInfoBean;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView2;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.ActionDialog;
import unnamed.AddressPresenter;
import unnamed.AddressView;
import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;

public class MineAddressActivity extends BaseActivity implements AddressView {

    private ImageView backButton; // 返回按钮
    private TextView titleView; // 标题
    private LoadMoreRecyclerView2 recyclerView; // 列表

    private Context context;
    /**
     * The adapter is given this same list, so every change here needs a matching notify call to
     * keep rows and data aligned.
     */
    private ArrayList<MineAddressDataBean> addressList = new ArrayList<>();
    /**
     * Built in the field initializer with this activity as its view, so it already exists when
     * onCreate calls it.
     */
    private AddressPresenter presenter = new AddressPresenter(this);
    private MineAddressAdapter adapter;
    /**
     * Holds the last reply. Its current_page is the base for the next load-more request, and it is
     * only set once showAddressList has run.
     */
    private MineAddressInfoBean addressInfo; // 地址信息类
    /**
     * One dialog is reused for every delete. deleteAddress replaces its listener each time, so
     * confirming acts on the row tapped last.
     */
    private ActionDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_address);
        context = this;
        // Clears the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initView();
        // 加载地址列表
        presenter.loadAddressList(1);
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart() runs, so the base class's onStart already sees the new
        // value.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.title_ll), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initView() {
        backButton = findViewById(R.id.back_iv);
        titleView = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.lr_rv);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the one last shown. For example, once page 2 has arrived
                // this requests page 3, which showAddressList then appends.
                presenter.loadAddressList(addressInfo.current_page + 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MineAddressAdapter(addressList);
        adapter.setOnAddAddressClickListener(new MineAddressAdapter.OnAddAddressClickListener() {
            @Override
            public void onAddAddressClick() {
                // Request code 1 is matched in onActivityResult to reload the list.
                startActivityForResult(new Intent(context, AddAddressActivity.class), 1);
            }
        });
        adapter.setOnAddressListener(new MineAddressAdapter.OnAddressActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onEditClick(int position) {
                // This action makes the row the default address. A row already marked "1" sends no
                // request.
                MineAddressDataBean bean = addressList.get(position);
                String id = bean.getId();
                if (!"1".equals(bean.getIs_default())) {
                    // 设为默认地址并更新界面
                    presenter.setDefaultAddress(id, position);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // The id is read now, but the row is removed only after the user confirms and the
                // presenter calls onItemRemoved.
                String addressId = addressList.get(position).getId();
                deleteAddress(addressId, position);
            }
        });
        recyclerView.setAdapter(adapter);
        initDialog();
        titleView.setText("我的地址");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initDialog() {
        dialog = new ActionDialog(this);
        dialog.setMessageText("是否删除该地址");
    }

    /**
     * @param addressId 地址id
     * @param position  地址在列表中的位置
     */
    private void deleteAddress(final String addressId, final int position) {
        // 删除地址
        dialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The position is passed along so the presenter can hand it back to onItemRemoved.
                presenter.deleteAddress(addressId, position);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-address screen (request code 1) reloads, and page
        // 1 clears and refills the list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // 重新刷新列表
            presenter.loadAddressList(1);
        }
    }

    @Override
    public void showAddressList(MineAddressInfoBean addressInfo) {
        this.addressInfo = addressInfo;
        // A page number of 0 is treated as 1, so a reply without paging info replaces the list
        // instead of appending.
        int currentPage = addressInfo.current_page == 0 ? 1 : addressInfo.current_page;
        int lastPage = addressInfo.last_page == 0 ? 1 : addressInfo.last_page;
        recyclerView.completeLoading();
        // Load-more stays on while pages remain. For example, page 2 of 5 enables it and page 5 of
        // 5 disables it.
        if (currentPage < lastPage) recyclerView.setCanLoadMore(true);
        else recyclerView.setCanLoadMore(false);
        if (currentPage == 1) {
            addressList.clear();
            addressList.addAll(addressInfo.getList());
            adapter.notifyDataSetChanged();
        } else if (currentPage > 1) {
            // New rows start at the old size. For example, 10 existing rows plus 10 new ones
            // notifies an insert of 10 rows starting at index 10.
            int lastIndex = addressList.size();
            addressList.addAll(addressInfo.getList());
            adapter.notifyItemRangeInserted(lastIndex, addressInfo.getList().size());
        }
    }

    @Override
    public void finishLoading() {
        recyclerView.completeLoading();
    }

    @Override
    public void onItemRemoved(int position) {
        // The position is the one captured when delete was tapped. Removing and notifying with the
        // same index lets the adapter shift the later rows up.
        addressList.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onDefaultSet(int position) {
        // 取出默认的地址下标
        int index = findDefaultIndex();
        // The previous default is cleared first so only one row shows as default. -1 means no row
        // was marked.
        if (index != -1) {
            addressList.get(index).setIs_default("0");
            adapter.notifyItemChanged(index);
        }
        addressList.get(position).setIs_default("1");
        adapter.notifyItemChanged(position);
    }

    // 找出默认地址的位置
    private int findDefaultIndex() {
        // Scans in order and returns the index of the first row whose is_default is "1", or -1
        // when no row has it.
        for (MineAddressDataBean bean : addressList) {
            if ("1".equals(bean.getIs_default())) {
                return addressList.indexOf(bean);
            }
        }
        return -1;
    }
}
