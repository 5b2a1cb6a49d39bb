/*
 * A screen for picking one department and returning its id to the caller. initViews asks
 * DepartmentListPresenter to load the list, and the presenter answers through
 * onDepartmentListLoaded, which fills departments and builds a DepartmentAdapter over it. The
 * confirm button reads the adapter's selected item and returns its id with RESULT_OK, while the
 * two back controls finish without setting a result.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DepartmentBean;
import com.belvalor.ddmp.bean.DepartmentListData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DepartmentAdapter;
import unnamed.DepartmentListPresenter;
import unnamed.DepartmentListView;
import unnamed.SelectableItem;

public class AllDepartmentListActivity extends BaseActivity implements DepartmentListView,View.OnClickListener {
    private Context context;
    private DepartmentListPresenter presenter;
    private DepartmentAdapter departmentAdapter;

    private ListView departmentList;

    private List<DepartmentBean> departments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_department);
        context = this;
        presenter = new DepartmentListPresenter(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {

        departmentList = (ListView) this.findViewById(R.id.departmentList);

        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        findViewById(R.id.tv__modality_confirm_text).setOnClickListener(this);
        // This view is looked up by raw numeric id and, like back_img, only finishes the screen.
        findViewById(2131298903).setOnClickListener(this);

        // Loading starts only after departmentList is found, because the callback sets its
        // adapter.
        presenter.loadDepartmentList();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDepartmentListLoaded(DepartmentListData resultData) {
        // The list is cleared before refilling, so a second load replaces it, and a new adapter is
        // built each time over the same list.
        departments.clear();
        departments.addAll(resultData.getDepart_list());
        try {
            departmentAdapter = new DepartmentAdapter<DepartmentBean>(departmentList, context, departments,0);
            departmentList.setAdapter(departmentAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_img:
                finish();
                break;
            case 2131298903:
                finish();
                break;
            case R.id.tv__modality_confirm_text:
                // Before the list has loaded there is no adapter, which counts as no selection and
                // leads to the toast.
                SelectableItem selectDepartment = departmentAdapter == null ? null : departmentAdapter.getSelectedItem();
                if (selectDepartment != null){
                    // The id is turned into a String, so the caller reads department_id as a
                    // string extra.
                    Intent intent = new Intent();
                    //把返回数据存入intent
                    intent.putExtra("department_id", ""+selectDepartment.getItemId());
                    //设置返回数据
                    setResult(RESULT_OK, intent);
                    //关闭Activity
                    finish();
                }else {
                    showToast(getResources().getString(R.string.select_department));
                }
                break;
            default:
                break;
        }
    }
}
