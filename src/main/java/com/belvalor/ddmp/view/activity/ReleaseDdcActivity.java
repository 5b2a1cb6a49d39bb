package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ReleaseDdcAdapter;
import com.belvalor.ddmp.bean.ReleaseDdcData;
import com.belvalor.ddmp.bean.ReleaseDdcList;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ReleaseDdcPresenter;
import unnamed.ReleaseDdcView;

/**
 * 上架资产：releases the free DDC of the day and lists the release records the server answers.
 */
public class ReleaseDdcActivity extends BaseActivity implements ReleaseDdcView {
    private TextView freeDdcText;
    private ArrayList<ReleaseDdcList> ddcList = new ArrayList<>();
    private ReleaseDdcAdapter adapter;
    private ReleaseDdcPresenter presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ReleaseDdcActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_ddc);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        freeDdcText = (TextView) findViewById(R.id.release_ddc_free);
        RecyclerView listView = (RecyclerView) findViewById(R.id.release_ddc_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReleaseDdcAdapter(this, ddcList);
        listView.setAdapter(adapter);
        presenter = new ReleaseDdcPresenter(this);
        presenter.releaseWater();
    }

    @Override
    public void showReleaseResult(ReleaseDdcData data) {
        freeDdcText.setText(data.getCurrent_free_ddc() + "/" + data.getTotal_free_ddc());
        ddcList.clear();
        if (data.getList() != null) {
            ddcList.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
    }
}
