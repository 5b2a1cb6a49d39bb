/*
 * A three-wheel province, city and area picker, built from region tables read from app preferences
 * or from a JSON asset that is then saved back. Ids link the tables: a city belongs to the
 * province with the same pid, and an area belongs to the city with the same cid. The constructor
 * loads the tables and fills the province list plus the lists for the first province, and
 * onFinishInflate binds the wheels. Choosing a province or city refills the name and id lists at
 * once, then posts a message so the handler rebinds the lower wheels. getData and
 * getSelectedRegion map wheel positions back through those lists into a SelectRegion.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.Area;
import com.belvalor.ddmp.bean.AreaInfo;
import com.belvalor.ddmp.bean.City;
import com.belvalor.ddmp.bean.Province;
import com.belvalor.ddmp.bean.SelectRegion;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.FileUtils;
import unnamed.R;

public class RegionsPicker extends LinearLayout {

	// 省市区数据
	private ArrayList<Province> pData = new ArrayList<Province>();
	private ArrayList<City> cData = new ArrayList<City>();
	private ArrayList<Area> aData = new ArrayList<Area>();

	// 省 市 区列表信息 用于填充列表
	private ArrayList<String> provinceList = new ArrayList<String>();
	/**
	 * provinceId, cityId and countryId stay index-aligned with their name lists, so one wheel
	 * position gives both a name and an id.
	 */
	private ArrayList<String> provinceId = new ArrayList<String>();
	private ArrayList<String> cityList = new ArrayList<String>();
	private ArrayList<String> cityId = new ArrayList<String>();
	private ArrayList<String> countryList = new ArrayList<String>();
	private ArrayList<String> countryId = new ArrayList<String>();
	// 省 市 区 选择器 、市选择器在中间的时候的占位选择器
	private ScrollerNumberPicker province_snp;
	private ScrollerNumberPicker city_snp;
	private ScrollerNumberPicker country_snp;
	private ScrollerNumberPicker nul_place_snp;

	private LinearLayout pro_city_ll;
	private FrameLayout city_fl;
	private LinearLayout country_ll;

	private TextView province_tv;
	private TextView city_tv;

	/**
	 * The message says what to rebind after a selection: 0 rebinds the city and area wheels, 1
	 * only the area wheel. The caller has already refilled the lists. Returning false lets the
	 * Handler also run its own handleMessage.
	 */
	private Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int index = msg.arg1;
				changeCity(index, cityList);
				changeCountry(countryList);
				break;
			case 1:
				changeCountry(countryList);
				break;
			}
			return false;
		}
	};

	/**
	 * Created during construction, so it delivers messages on the thread that built the view.
	 */
	private Handler handler = new Handler(callback);

	private Context mContext;

	public RegionsPicker(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RegionsPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Data is loaded before the layout is inflated, so the lists exist by the time onFinishInflate
	 * binds the wheels.
	 */
	private void init() {
		long start = System.currentTimeMillis();
		Log.e("start",start+"");
		initData();
		long end = System.currentTimeMillis();
		Log.e("end",end+"");
		Log.e("init","------------------------------------------");
		Log.e("distance",(end-start)+"");
		LayoutInflater.from(getContext()).inflate(R.layout.order_area_select_activity, this);
		province_snp = (ScrollerNumberPicker) findViewById(R.id.province_snp);
		city_snp = (ScrollerNumberPicker) findViewById(R.id.city_snp);
		country_snp = (ScrollerNumberPicker) findViewById(R.id.country_snp);
		nul_place_snp = (ScrollerNumberPicker) findViewById(R.id.null_place_snp);

		pro_city_ll = (LinearLayout) findViewById(R.id.province_city_view);
		city_fl = (FrameLayout) findViewById(R.id.city_fl);
		country_ll = (LinearLayout) findViewById(R.id.country_view);

		province_tv = (TextView) findViewById(R.id.province_select_tv);
		city_tv = (TextView) findViewById(R.id.city_select_tv);


		for (int i = 0; i < pData.size(); i++) {
			provinceList.add(pData.get(i).getName());
			provinceId.add(pData.get(i).getPid());
		}
		// Preloads the cities of province 0 and the areas of its first city, matching the wheels'
		// default position 0. pData must be non-empty here.
		setCityAndArea(0);
	}

	private void initData() {
		long start = System.currentTimeMillis();
		Log.e("start_get",start+"");
		AppPrefs.clearPrefs("province_city_data",mContext);
		AreaInfo areaInfo = AppPrefs.getAreaInfo(mContext);
		long end = System.currentTimeMillis();
		Log.e("end_get",end+"");
		Log.e("end_get - start_get",(end-start)+"");
		// When no stored data comes back, the asset is parsed with Gson and saved, so a later load
		// can take it from preferences.
		if(areaInfo==null){
			Log.e("initData","get from assets");
			String json = FileUtils.readAssetText(mContext, "newarea.json");
			areaInfo = new Gson().fromJson(json, new TypeToken<AreaInfo>() {}.getType());
			AppPrefs.saveAreaInfo(areaInfo,mContext);
		}
		// Each table is cleared before it is refilled, so a repeated load does not add duplicate
		// entries.
		pData.clear();
		pData.addAll(areaInfo.getProvince());
		cData.clear();
		cData.addAll(areaInfo.getCity());
		aData.clear();
		aData.addAll(areaInfo.getArea());
	}

	/**
	 * Collects, in table order, the cities whose pid equals that of province i. It then collects
	 * the areas of the first of those cities, because the city wheel resets to position 0.
	 */
	private void setCityAndArea(int i) {
		cityList.clear();
		cityId.clear();
        String cid = "";
        boolean isFirst = true;
		for (int j = 0; j < cData.size(); j++) {
			if (pData.get(i).getPid().equals(cData.get(j).getPid())) {
                if(isFirst){
                    cid = cData.get(j).getCid();
                    isFirst = false;
                }
				cityList.add(cData.get(j).getName());
				cityId.add(cData.get(j).getCid());
			}
		}
		countryList.clear();
		countryId.clear();
		for (int j = 0; j < aData.size(); j++) {
			if (cid.equals(aData.get(j).getCid())) {
				countryList.add(aData.get(j).getName());
				countryId.add(aData.get(j).getAid());
			}
		}
	}

	/**
	 * i is a position in cityId, so it must come from the data currently bound to the city wheel.
	 */
	private void setArea(int i) {
		countryList.clear();
		countryId.clear();
		for (int j = 0; j < aData.size(); j++) {
			if (cityId.get(i).equals(aData.get(j).getCid())) {
				countryList.add(aData.get(j).getName());
				countryId.add(aData.get(j).getAid());
			}
		}
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		province_snp.setData(provinceList);
		province_snp.setDefault(0);
		province_snp.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// The lists are refilled synchronously, and the wheel rebinding is posted to run
				// after this callback returns. Choosing province 3 refills cityList with that
				// province's cities. Message 0 then shows them at position 0 and shows the first
				// city's areas on the area wheel.
				setCityAndArea(id);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = id;
				handler.sendMessage(msg);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		changeCity(0, cityList);
		changeCountry(countryList);
	}

	private void changeCity(int position, final ArrayList<String> cityList) {
		// An empty city list hides the wheel with INVISIBLE, which keeps its space in the row.
		// Each rebind replaces the previous select listener.
		if (cityList.size() > 0) {
			city_snp.setVisibility(VISIBLE);
			city_snp.setData(cityList);
			city_snp.setDefault(0);
			city_snp.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

				@Override
				public void endSelect(int id, String text) {
					setArea(id);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}

				@Override
				public void selecting(int id, String text) {
				}
			});
		} else{
			city_snp.setVisibility(INVISIBLE);
		}
	}

	private void changeCountry(final ArrayList<String> countryList) {
		if (countryList.size() > 0) {
			country_snp.setVisibility(VISIBLE);
			country_snp.setData(countryList);
			country_snp.setDefault(0);
			country_snp.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

				@Override
				public void endSelect(int id, String text) {
				}

				@Override
				public void selecting(int id, String text) {
				}
			});
		} else {
			country_snp.setVisibility(INVISIBLE);
		}
	}

	/**
	 * isShown is true only when the wheel and all of its ancestors are visible. A city or area
	 * hidden by an empty list or by the visibility setters is therefore left out of the result.
	 * Ids are parsed as ints, so a non-numeric id throws NumberFormatException.
	 */
	public SelectRegion  getData() {
		SelectRegion selectRegion = new SelectRegion();
		int proId = province_snp.getSelected();
		String proName = provinceList.get(proId);
		selectRegion.setProId(Integer.parseInt(provinceId.get(proId)));
		selectRegion.setProName(proName);
		if (city_snp.isShown()) {
			int cityId = city_snp.getSelected();
			String cityName = RegionsPicker.this.cityList.get(cityId);
			selectRegion.setCityId(Integer.parseInt(RegionsPicker.this.cityId.get(cityId)));
			selectRegion.setCityName(cityName);
			/**
			 * 选择时获取市区的id和area的id
			 */
			if (country_snp.isShown()) {
				int areaId = country_snp.getSelected();
				String areaName = countryList.get(areaId);
				selectRegion.setAreaId(Integer.parseInt(countryId.get(areaId)));
				selectRegion.setAreaName(areaName);

			}
		}
		return selectRegion;
	}

	/**
	 * Reads all three wheels whatever their visibility, so each of the three lists must hold the
	 * selected position.
	 */
	public SelectRegion getSelectedRegion() {
		SelectRegion selectRegion = new SelectRegion();
		int proId = province_snp.getSelected();
		String proName = provinceList.get(proId);
		selectRegion.setProId(Integer.parseInt(provinceId.get(proId)));
		selectRegion.setProName(proName);

		int cityId = city_snp.getSelected();
		String cityName = RegionsPicker.this.cityList.get(cityId);
		selectRegion.setCityId(Integer.parseInt(RegionsPicker.this.cityId.get(cityId)));
		selectRegion.setCityName(cityName);

		int areaId = country_snp.getSelected();
		String areaName = countryList.get(areaId);
		selectRegion.setAreaId(Integer.parseInt(countryId.get(areaId)));
		selectRegion.setAreaName(areaName);
		return selectRegion;
	}

	public void setProvinceVisible(int visibility){
		province_snp.setVisibility(visibility);
	}

	public void setCityVisible(int visibility){
		city_fl.setVisibility(visibility);
	}

	public void setCountryCenter(){
		// Width 0 with weight 2 gives the area column two shares of the row's free width. The
		// placeholder wheel becomes INVISIBLE but still holds its share of the row.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2);
		country_ll.setLayoutParams(params);
		nul_place_snp.setVisibility(INVISIBLE);
	}


	/**
	 * Refills the area lists for any city id, not only cities of the current province. The area
	 * wheel is rebound at position 0 and its visibility is left unchanged, even when no area
	 * matches.
	 */
	public void setCountryList(String cityId){
		countryList.clear();
		countryId.clear();
		for (Area area : aData){
			if (area.getCid().equals(cityId)){
				countryList.add(area.getName());
				countryId.add(area.getAid());
			}
		}
		country_snp.setData(countryList);
		country_snp.setDefault(0);
	}

	public void setPro_city_llVisible(int visibility){
		pro_city_ll.setVisibility(visibility);
	}

	public void setProAndCityText(String proName,String cityName){
		province_tv.setText(proName+" "+cityName);
	}

	public void setCityText(String text){
		city_tv.setText(text);
	}

	/**
	 * Scans every city; if several match, the last one wins, and an unknown id returns an empty
	 * string.
	 */
	public String getCityName(String cityId){
		String result = "";
		for (City city : cData){
			if (city.getCid().equals(cityId)){
				result = city.getName();
			}
		}
		return result;
	}

    /**
     * Uses the same scan as getCityName: the last matching province wins, and an unknown pid
     * returns an empty string.
     */
    public String getProvinceName(String pid){
        String result = "";
        for (Province province : pData){
            if (province.getPid().equals(pid)){
                result = province.getName();
            }
        }
        return result;
    }
}
