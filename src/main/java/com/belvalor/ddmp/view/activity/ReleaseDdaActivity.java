package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ReleaseDdaAdapter;
import com.belvalor.ddmp.bean.ReleaseDdaType;
import com.belvalor.ddmp.bean.ReleaseDdaTypeListBean;
import com.belvalor.ddmp.bean.SelectFreeTypeBean;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.OnItemClickListener;
import unnamed.ReleaseDdaPresenter;
import unnamed.ReleaseDdaView;

/**
 * 释放DDA：lists the release types, one of which the user ticks; confirming sends it and, once
 * the server accepts, closes the screen with RESULT_OK.
 */
public class ReleaseDdaActivity extends BaseActivity implements ReleaseDdaView {
    private ArrayList<ReleaseDdaType> types = new ArrayList<>();
    private ReleaseDdaAdapter adapter;
    private ReleaseDdaPresenter presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ReleaseDdaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dda);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        SwipeMenuRecyclerView typeList = (SwipeMenuRecyclerView) findViewById(R.id.release_dda_list);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        typeList.setSwipeItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < types.size(); i++) {
                    types.get(i).setSelected(i == position ? "1" : "0");
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new ReleaseDdaAdapter(this, types);
        typeList.setAdapter(adapter);
        findViewById(R.id.release_dda_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ReleaseDdaType type : types) {
                    if ("1".equals(type.getSelected())) {
                        presenter.selectFreeType(type.getFree_type());
                        return;
                    }
                }
                showToast("请选择释放方式");
            }
        });
        presenter = new ReleaseDdaPresenter(this);
        presenter.loadReleaseTypes();
    }

    @Override
    public void showReleaseTypes(ReleaseDdaTypeListBean data) {
        types.clear();
        if (data.getList() != null) {
            types.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFreeType(SelectFreeTypeBean selectFreeTypeBean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFreeTypeError(String msg) {
        showToast(msg);
    }
}
