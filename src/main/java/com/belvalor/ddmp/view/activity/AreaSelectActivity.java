/*
 * Lets the user pick a province and hands the choice back to the caller. Province data come from
 * the copy cached in AppPrefs or, on first use, from the bundled newarea.json, and fill a left
 * list sized to 22% of the screen width. The boolean "from" extra picks the mode. When it is true,
 * the presenter loads areas first and confirm submits the region ids, with the result returned
 * from onSelectFinished; otherwise the local list shows at once and confirm returns the result
 * directly. In both modes the result is a SelectRegion holding the province id and name.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AreaInfo;
import com.belvalor.ddmp.bean.Province;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.bean.SelectedAreaDataBean;
import com.belvalor.ddmp.widget.AutoLineTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AreaPresenter;
import unnamed.AreaSelectView;
import unnamed.DisplayUtils;
import unnamed.FileUtils;
import unnamed.ProvinceAdapter;

public class AreaSelectActivity extends BaseActivity implements AreaSelectView , View.OnClickListener{

    private ListView provinceList;                  //左侧省级listView
    private List<Province> provinces = new ArrayList<>();       //省份列表
    private ProvinceAdapter areaAdapter;            //地区数据适配器
    private AutoLineTextView selectedText;          //选中地区文本框
    private TextView confirmButton;                 //确认按钮
    /**
     * Built by updateSelectedText as "province,city,area" with any 0 id left blank; province 11
     * with the others 0 gives "11,,".
     */
    private String regionIds;

    private AreaPresenter presenter = new AreaPresenter(this);
    private List<SelectedAreaDataBean> areaList = new ArrayList<>();
    private boolean fromOtherPage = false;                              //是否来自其他页面;
    /**
     * Set by showAreas, so a later province tap in "from" mode does not load the areas again.
     */
    private boolean areasLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        presenter.attachView(this);

        initViews();
        initData();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_apply_area));

        provinceList = (ListView) findViewById(R.id.lv_province);
        selectedText = (AutoLineTextView) findViewById(R.id.tv_area_selected);
        confirmButton = (TextView) findViewById(R.id.tv_btn_confirm);

        initListWidth();
        areaAdapter = new ProvinceAdapter(provinces);
        areaAdapter.setOnProvinceSelectedListener(new ProvinceAdapter.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(Province province) {
                // Reloads areas on a tap only in "from" mode and only while showAreas has not yet
                // run.
                if (fromOtherPage) {
                    if (!areasLoaded) {
                        presenter.loadAreas();
                    }
                }
            }
        });
        provinceList.setAdapter(areaAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**初始化数据，判断是否来自其他页面*/
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as false, which selects the local mode.
            fromOtherPage = intent.getBooleanExtra("from", false);
            if (fromOtherPage) {
                presenter.loadAreas();
            } else {
                showAreas(null);
            }
        } else {
            showAreas(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_confirm:
                // canConfirm blocks a null province, which buildSelection would otherwise
                // dereference.
                if (canConfirm()) {
                    if (fromOtherPage) {
                        // Computes regionIds before submitRegion reads it.
                        updateSelectedText(buildSelection());
                        presenter.submitRegion(regionIds);
                    } else {
                        returnResult(buildSelection());
                        finish();
                    }
                }
                break;
        }
    }

    /**初始化左侧省级选择区域宽度*/
    private void initListWidth() {
        // For example, a 1080-pixel-wide screen gives 1080 × 0.22 = 237.6, which the cast
        // truncates to 237.
        provinceList.getLayoutParams().width = (int) (DisplayUtils.getScreenWidth(this) * 0.22);
        provinceList.requestLayout();
    }

    /** 返回结果*/
    private void returnResult(SelectRegion region){
        if (region != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SelectRegion", region);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            // The result code -100 tells the caller no region was chosen, instead of RESULT_OK.
            setResult(-100);
        }
    }

    @Override
    public void showAreas(List<SelectedAreaDataBean> areas) {
        // The provinces always come from the local area info; the areas argument only refills
        // areaList, and null becomes an empty list.
        AreaInfo areaInfo = loadAreaInfo();
        this.provinces.clear();
        this.provinces.addAll(areaInfo.getProvince());
        areaAdapter.notifyDataSetChanged();
        areasLoaded = true;
        areaList.clear();
        areaList.addAll(areas == null ? new ArrayList<SelectedAreaDataBean>() : areas);
    }

    private AreaInfo loadAreaInfo() {
        //加载城市数据
        AreaInfo areaInfo = AppPrefs.getAreaInfo(this);
        // Only a cache miss reads and parses the asset; the parsed result is saved so later calls
        // skip that step.
        if (areaInfo == null) {
            String json = FileUtils.readAssetText(this, "newarea.json");
            Gson gson = new Gson();
            areaInfo = gson.fromJson(json, new TypeToken<AreaInfo>() {
            }.getType());
            AppPrefs.saveAreaInfo(areaInfo, this);
        }
        return areaInfo;
    }

    /**
     * Called by the presenter after submitRegion; it returns the same province selection that the
     * local mode returns.
     */
    @Override
    public void onSelectFinished() {

        returnResult(buildSelection());
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    private void updateSelectedText(SelectRegion region) {
        int proId = region.getProId();
        int cityId = region.getCityId();
        int areaId = region.getAreaId();

        StringBuilder builder = new StringBuilder();
        if (proId != 0) {
            builder.append(proId);
        }
        builder.append(",");
        if (cityId != 0) {
            builder.append(cityId);
        }
        builder.append(",");
        if (areaId != 0) {
            builder.append(areaId);
        }
        regionIds = builder.toString();
    }

    private SelectRegion buildSelection() {

        SelectRegion selectedRegion = new SelectRegion();
        Province province = areaAdapter.getSelectedProvince();
        // Integer.parseInt throws NumberFormatException if the province id is not a decimal
        // number.
        selectedRegion.setProId(Integer.parseInt(province.getPid()));
        selectedRegion.setProName(province.getName());
        return selectedRegion;
    }

    /**校验是否已选择省份*/
    private boolean canConfirm() {
        if (areaAdapter.getSelectedProvince() == null) {
            showHintDialog(getString(R.string.at_least_one_area));
            return false;
        }
        return true;
    }
}
