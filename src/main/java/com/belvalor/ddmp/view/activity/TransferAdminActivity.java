/*
 * Lists staff page by page and transfers admin to a chosen staff member. The presenter's
 * searchStaff takes a page number, a fixed "1" and a keyword. onStaffListLoaded replaces the list
 * for page 1, appends any other page, and gives LoadMoreListView1 the page range. A search runs on
 * the IME search action or Enter, and also when the field becomes empty. Tapping a staff action
 * opens a TransferAdminDialog whose confirm button calls transferAdmin, and onTransferSuccess
 * shows a toast and closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListBean;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdminSetPresenter2;
import unnamed.BaseDialog;
import unnamed.DialogFactory;
import unnamed.KeyboardUtils3;
import unnamed.StaffActionAdapter;
import unnamed.StaffListView;
import unnamed.ToastUtils2;
import unnamed.TransferAdminDialog;

public class TransferAdminActivity extends BaseActivity implements StaffListView, View.OnClickListener {
    private LoadMoreListView1 listView;
    private List<StaffListBean> staffList = new ArrayList<>();
    private StaffActionAdapter adapter;
    private AdminSetPresenter2 presenter;
    private EditText searchEdit;
    /**
     * keyword stays null until a search or a clear sets it, and load-more requests reuse it so
     * later pages keep the same filter.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_admin);
        presenter = new AdminSetPresenter2(this);
        // The first page is requested before initViews, but onStaffListLoaded uses staffList,
        // adapter and listView, and initViews is what creates the last two.
        presenter.searchStaff(1,"1",null,null,null);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        ((ImageView)findViewById(R.id.back_image)).setOnClickListener(this);
        listView = (LoadMoreListView1) findViewById(R.id.staff_list);
        adapter = new StaffActionAdapter(getContext(),staffList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int nextPage) {
                // Requests nextPage + 1 with the same fixed arguments and the searched keyword.
                presenter.searchStaff(nextPage+1,"1",keyword,null,null);
            }
        });
        adapter.setOnItemClickListener(new StaffActionAdapter.OnStaffActionListener() {
            @Override
            public void onStaffAction(int pos, final String staffUid) {
                // Each tap builds a new dialog. The right button transfers to the captured staffUid and
                // does not dismiss; the screen closes only on success.
                final TransferAdminDialog dialog = (TransferAdminDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.TRANSFER_ADMIN_DIALOG);
                dialog.show();
                dialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        presenter.transferAdmin(staffUid);
                    }
                });
            }
        });
        searchEdit = (EditText)findViewById(R.id.search_edit);
        ImageView clear = (ImageView)findViewById(R.id.clear);
        searchEdit.setOnClickListener(this);
        clear.setOnClickListener(this);
        initSearchListeners();
        // The row position indexes staffList directly to find the card id to open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),EditCardActivity.class);
                intent.putExtra("cardid",staffList.get(position).getCard_id());
                intent.putExtra("source","collect");
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.clear:
                // Setting empty text fires afterTextChanged, which already requests page 1 with
                // keyword "". This line then requests page 1 again with a null keyword.
                searchEdit.setText("");
                presenter.searchStaff(1,"1",null,null,null);
                break;
            case R.id.search_edit:
                searchEdit.requestFocus();
                break;
        }
    }

    private void initSearchListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the field becomes empty: it resets keyword to "" and reloads
                // page 1. Typing non-empty text does not search until the search action.
                if (searchEdit.getText().toString().equals("")) {
                    keyword = searchEdit.getText().toString();
                    presenter.searchStaff(1,"1",keyword,null,null);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the search IME action or an Enter key. The event can be null for IME
                // actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Log.e("nnnnnnnn","搜索加载");
                    keyword = searchEdit.getText().toString();
                    presenter.searchStaff(1,"1",keyword,null,null);
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStaffListLoaded(StaffListData staffListData) {
        List<StaffListBean> list = staffListData.getList();
        // Page 1 replaces the list and later pages append. For example, after page 1 with 10
        // staff, page 2 with 10 more leaves 20 rows.
        if(staffListData.current_page == 1){
            staffList.clear();
            staffList.addAll(list);
        }else{
            staffList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Passing current_page and last_page lets the list decide whether to offer another
        // load-more.
        listView.setPage(staffListData.current_page,staffListData.last_page);
    }

    @Override
    public void onTransferSuccess(ResultBean resultBean) {
        ToastUtils2.showToast("转让成功");
        // Closing the activity also removes the transfer dialog, which onRightClick never
        // dismisses itself.
        finish();
    }

    @Override
    public void onAddSuccess(ResultBean resultBean) {

    }
}
