/*
 * Lists staff from the presenter so that one member can be picked as a successor, then asks the
 * presenter to remove a member, naming either the picked member or "0" as the new owner. The
 * "removeUid" extra is passed to every staff-list load, and the "from" extra decides whether that
 * uid or an empty string goes to removeMember. Pages come back through onStaffListLoaded, and a
 * successful removal sets result 11 and closes the screen.
 */
package com.belvalor.ddmp.view.activity;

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
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils3;
import unnamed.OrganizeStaffPresenter;
import unnamed.OrganizeStaffView;
import unnamed.SingleSelectAdapter;
import unnamed.ToastUtils2;

public class OrganizeAddTransferActivity extends BaseActivity implements OrganizeStaffView, View.OnClickListener {

    private OrganizeStaffPresenter presenter;

    private LoadMoreListView1 listView;

    private SingleSelectAdapter adapter;

    private List<StaffListBean> staffList = new ArrayList<>();

    private EditText searchInput;

    /**
     * Set from the "from" extra; the value "from_set_to_add" makes both remove paths send an empty
     * uid instead of removeUid and switches the success toast.
     */
    private String fromSource;

    /**
     * Taken from the "removeUid" extra and passed as the last argument of every loadStaffList
     * call; it also goes to removeMember unless fromSource is "from_set_to_add".
     */
    private String removeUid;

    /**
     * Stays null until a search or a cleared box sets it, so the first load and any page loaded
     * before a search send null.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_add_transfer);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            fromSource = bundle.getString("from","");
            removeUid = bundle.getString("removeUid","");
        }
        presenter = new OrganizeStaffPresenter(this);
        // Loads the first page with the fixed "4" argument and no keyword, so the list is filled
        // before anything is typed.
        presenter.loadStaffList(1,"4",null,null,removeUid);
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
        this.presenter.detachView();
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back_transfer);
        searchInput = (EditText) findViewById(R.id.et_transfer_company_search);
        TextView tv_remove = (TextView) findViewById(R.id.tv_transfer_remove);
        TextView tv_ok = (TextView) findViewById(R.id.tv_transfer_ok);
        iv_back.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        setupSearch();
        listView = (LoadMoreListView1) findViewById(R.id.loadmore_lv_organize_transfer);
        adapter = new SingleSelectAdapter(getContext(), staffList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // The list view reports the page it already shows, so the next one is requested
                // with the current keyword; after page 2 is shown, page 3 is asked for.
                presenter.loadStaffList(currentPage+1,"4",searchKeyword,null,removeUid);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_transfer:
                finish();
                break;
            case R.id.tv_transfer_remove:
                // Removes the member without a successor by passing "0" as the new owner; the
                // removed uid is empty when the screen was opened with "from_set_to_add",
                // otherwise it is removeUid.
                if (fromSource.equals("from_set_to_add")){
                    presenter.removeMember("","0");
                }else {
                    presenter.removeMember(removeUid,"0");
                }

                break;
            case R.id.tv_transfer_ok:
                String uid_new = adapter.getSelectedUid();
                // A null uid means no pick has been made, so only a toast asking for one is shown
                // and nothing is sent.
                if (null != uid_new){
                    if (fromSource.equals("from_set_to_add")){
                        presenter.removeMember("",uid_new);
                    }else {
                        presenter.removeMember(removeUid,uid_new);
                    }
                }else {
                    ToastUtils2.showToast("请选择一位成员");
                }
                break;
            case R.id.et_transfer_company_search:
                searchInput.requestFocus();
                break;

        }
    }

    private void setupSearch(){
        searchInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the box becomes empty, so clearing a search brings back page 1
                // of the unfiltered list; typing itself sends nothing until the search key is
                // pressed.
                if (searchInput.getText().toString().equals("")){
                    searchKeyword = searchInput.getText().toString();
                    presenter.loadStaffList(1,"4",searchKeyword,null,removeUid);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts the search;
                // returning true consumes it, and false lets other editor actions pass.
                if (EditorInfo.IME_ACTION_SEARCH == actionId || (event!=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    Log.e("nnnnnnnn","搜索加载");
                    searchKeyword = searchInput.getText().toString();
                    presenter.loadStaffList(1,"4",searchKeyword,null,removeUid);
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return  true;
                }

                return false;
            }
        });
    }

    @Override
    public void onStaffListLoaded(StaffListData data) {
        List<StaffListBean> tListBeen = data.getList();
        // Page 1 replaces the rows so that a new search does not mix with old results, and later
        // pages append; setPage then gives the list view the current and last page for its next
        // load-more.
        if (data.current_page == 1){
            staffList.clear();
            staffList.addAll(tListBeen);
        }else {
            staffList.addAll(tListBeen);
        }
        adapter.notifyDataSetChanged();
        listView.setPage(data.current_page,data.last_page);
    }

    @Override
    public void onRemoveSuccess(ResultBean bean) {
        // OrganizeCompanyActivity starts this screen with request code 11 and reloads its page 1
        // on return, whatever result code comes back.
        setResult(11);
        if (fromSource.equals("from_set_to_add")){
            ToastUtils2.showToast("退出企业成功");
        }else {
            ToastUtils2.showToast("删除成功");
        }
        finish();
    }
}
