/*
 * Lists company staff with checkboxes so the user can pick people and add them as operators. The
 * presenter is queried with searchStaff(page, "2", keyword, null, null); results arrive in
 * onStaffListLoaded, where page 1 replaces staffList and later pages are appended, and the list
 * view is given the current and last page for its load-more requests. StaffCheckAdapter tracks the
 * ticks; the set-admin button joins the checked uids and calls addOperator, whose success clears
 * the checks and reloads page 1 without a keyword.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdminSetPresenter2;
import unnamed.KeyboardUtils3;
import unnamed.StaffCheckAdapter;
import unnamed.StaffListView;
import unnamed.ToastUtils2;

public class CompanyStaffListActivity extends BaseActivity implements StaffListView, View.OnClickListener, AdapterView.OnItemClickListener {

    private LoadMoreListView1 listView;
    private StaffCheckAdapter adapter;
    /**
     * Backing list shared with the adapter; onStaffListLoaded changes it in place and then
     * notifies the adapter.
     */
    private List<StaffListBean> staffList = new ArrayList<>();
    private AdminSetPresenter2 presenter;
    private EditText searchEdit;
    /**
     * Search text reused by load-more so later pages stay in the same search; it is null after an
     * add and empty after the box is cleared.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_list);

        presenter = new AdminSetPresenter2(this);
        presenter.searchStaff(1, "2", null, null, null);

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
        ImageView imageView = (ImageView) findViewById(R.id.iv_avatar);
        searchEdit = (EditText) findViewById(R.id.et_search_staff);
        TextView setTextView = (TextView) findViewById(R.id.tv_set_admin);
        imageView.setOnClickListener(this);
        setTextView.setOnClickListener(this);
        searchEdit.setOnClickListener(this);

        initSearch();

        listView = (LoadMoreListView1) findViewById(R.id.list);
        adapter = new StaffCheckAdapter(getContext(), staffList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Requests the page after the one the list reports, with the current keyword, e.g.
                // after page 2 of a search this fetches page 3 of the same search.
                presenter.searchStaff(page + 1, "2", keyword, null, null);
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping anywhere on a row toggles its checkbox through the row's view holder, kept as
        // the view's tag.
        StaffCheckAdapter.StaffViewHolder vh = (StaffCheckAdapter.StaffViewHolder) view.getTag();
        vh.checkBox.toggle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                finish();
                break;

            case R.id.et_search_staff:
                searchEdit.requestFocus();

                break;
            case R.id.tv_set_admin:
                // An empty join means no one was ticked, so only a toast is shown and nothing is
                // sent.
                String admin = mapToString(adapter.getCheckedUids());
                if (admin != null && admin.length() > 0) {
                    presenter.addOperator(admin);
                } else {
                    ToastUtils2.showToast("您未选择任何一人");
                }
                break;
        }
    }

    /**
     * Joins the keys of the map with commas and ignores the Boolean values, so {a, b} gives "a,b"
     * and a single entry gives "a". An empty map gives "", which the caller treats as nothing
     * selected.
     */
    public String mapToString(Map<String, Boolean> map) {
        StringBuilder sb = new StringBuilder();
        Set set = map.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(entry.getKey());

        }
        return sb.toString();
    }

    /**
     * 搜索框初始化
     */
    private void initSearch() {
        // 搜索框输入监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only reacts when the box becomes empty: the keyword resets to "" and page 1 is
                // reloaded; typing alone does not search.
                if (searchEdit.getText().toString().equals("")) {
                    keyword = searchEdit.getText().toString();
                    presenter.searchStaff(1, "2", keyword, null, null);
                }

            }
        });

        // 搜索框点击搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or an Enter key event runs the search from page 1
                // and hides the keyboard; event can be null for IME actions, hence the check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) | ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                    Log.e("nnnnnnnn", "搜索加载");
                    keyword = searchEdit.getText().toString();
                    presenter.searchStaff(1, "2", keyword, null, null);
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStaffListLoaded(StaffListData data) {
        List<StaffListBean> staffLists = data.getList();
        // Page 1 replaces the list, so a new search or a reload after an add starts fresh; any
        // other page is appended.
        if (data.current_page == 1) {
            staffList.clear();
            staffList.addAll(staffLists);


        } else {
            staffList.addAll(staffLists);
        }
        adapter.notifyDataSetChanged();
        // Gives the list the current and last page numbers it uses for its next load-more request.
        listView.setPage(data.current_page, data.last_page);
    }

    @Override
    public void onTransferSuccess(ResultBean data) {
    }

    @Override
    public void onAddSuccess(ResultBean data) {
        ToastUtils2.showToast("添加成功");
        // After adding, checks are cleared and the keyword dropped, so page 1 of the unfiltered
        // list is reloaded.
        adapter.clearChecked(true);
        keyword = null;
        presenter.searchStaff(1, "2", null, null, null);
    }

}
