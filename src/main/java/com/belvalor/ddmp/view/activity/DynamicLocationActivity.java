/*
 * Lets the user choose a place and returns it as the "location" extra with RESULT_OK. After
 * location permission is granted, one location fix sets centerPoint and starts a paged search for
 * nearby points of interest; later, each finished camera move searches around the new map center.
 * PoiSearchListener fills poiItems and the adapter, and load-more asks for the next page only
 * after the previous search has answered. A pick from the keyword search dialog is put at the top
 * of the next first-page result, while a pick from the list suppresses one camera-driven search so
 * its selection is kept.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvalor.ddmp.bean.LocationOptions;
import com.belvalor.ddmp.bean.SearchDialogView;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.DisplayUtils;
import unnamed.PermissionExecutor;
import unnamed.PermissionHintDialog;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.AutoLayoutHelper;
import unnamed.PoiItemAdapter;
import unnamed.SearchBarTransition;

public class DynamicLocationActivity extends BaseActivity implements View.OnClickListener {
    private MapView mapView;
    private ImageView backButton;
    private AMap aMap;
    private RelativeLayout sheetContainer;
    private LinearLayout bottomBar;
    private TextView titleText;
    private TextView confirmText;
    private EditText searchEdit;
    private RelativeLayout mapContainer;
    private LoadMoreListView poiListView;
    private SearchDialogView searchDialog;
    private PoiItemAdapter poiAdapter;
    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;
    /**
     * Backing list shared with poiAdapter; PoiSearchListener clears it for page 0 and appends
     * later pages, so any change must be followed by notifyDataSetChanged.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * False from the moment searchPoi sends a query until PoiSearchListener receives its answer,
     * whether success or failure; load-more requests are ignored while it is false.
     */
    private boolean searchDone;
    /**
     * Center of the latest search area: set by the location fix, by each finished camera move, and
     * by the first result when moveToFirst is set; load-more searches around it.
     */
    private LatLonPoint centerPoint;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private CameraListener cameraListener;
    private PoiSearchListener poiSearchListener;
    /**
     * Zoom used by moveMapTo; it starts at 16 and is replaced by the zoom of each finished camera
     * move, so programmatic moves keep the zoom the user chose.
     */
    private float zoomLevel = 16;
    private SearchBarTransition slideController;
    /**
     * Passed to the permission settings dialog and matched in onActivityResult, so coming back
     * from the settings screen asks for location permission again.
     */
    private int requestCode = 24;
    /**
     * Point of interest picked in the search dialog; PoiSearchListener inserts it at the head of
     * the list once, when appendSelected is false.
     */
    private PoiItem selectedItem;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_location);
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());   //初始化精准适配类
        initViews(savedInstanceState);
    }

    @Override
    protected void onStart() {
        autoShowLoading=false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.head_layout),
                R.color.transparent, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    private void initViews(Bundle savedInstanceState) {
        sheetContainer = (RelativeLayout) findViewById(R.id.sheet_container);
        backButton = (ImageView) findViewById(R.id.head_img_left);
        backButton.setImageResource(R.mipmap.icon_back_black);
        titleText = (TextView) findViewById(R.id.head_text_title);
        confirmText = (TextView) findViewById(R.id.head_text_right);
        mapContainer = (RelativeLayout) findViewById(R.id.map_container);
        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
        searchEdit = (EditText) findViewById(R.id.keyword_etv);
        mapView = (MapView) findViewById(R.id.map);
        poiListView = (LoadMoreListView) findViewById(R.id.poi_list);
        poiAdapter = new PoiItemAdapter(poiItems);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poiAdapter.setSelectedPosition(position);
                LatLonPoint selectedPoint = poiItems.get(position).getLatLonPoint();
                moveMapTo(selectedPoint.getLatitude(), selectedPoint.getLongitude(), true);
                // With the flag false, the next onCameraChangeFinish, the one that ends this
                // animation, returns early instead of searching around the new center, which would
                // rebuild the list and move the selection back to row 0.
                cameraListener.setSkipNextChange(false);
            }
        });
        poiListView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override public void onLoadMore(int page) {
                // Asks for page + 1 around the current centerPoint with no keyword or city, and
                // only when the previous search has answered, so load-more never starts while
                // another search is pending.
                if (searchDone) {
                    searchPoi(page + 1, "", "", centerPoint, false);
                }
            }
        });
        slideController = new SearchBarTransition(sheetContainer, confirmText, bottomBar,
                searchEdit);
        // When the sheet returns to the bottom, the search dialog is closed and this activity is
        // registered again as the confirm text's click listener.
        slideController.setOnMoveToBottomListener(new SearchBarTransition.MoveToBottomListener() {
            @Override public void onMoveToBottom() {
                searchDialog.dismiss();
                confirmText.setOnClickListener(DynamicLocationActivity.this);
            }
        });

        // Order matters: initMapListeners needs aMap from initMap and must assign locationListener
        // before requestLocationPermission can start the location client, which registers that
        // listener when it is first built.
        initMap(savedInstanceState);
        initSearchWatcher();
        initSearchDialog();
        initMapListeners();
        requestLocationPermission();

        titleText.setText("位置");
        confirmText.setText("确定");
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-screen request code runs the permission request again; other results
        // are ignored here.
        if (requestCode == this.requestCode) {
            requestLocationPermission();
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // The map area takes 46% of the screen height, e.g. 1920 px gives (int) 883.2 = 883 px;
        // requestLayout applies the new height.
        mapContainer.getLayoutParams().height =
                (int) (DisplayUtils.getScreenHeight(this) * 0.46f);
        mapContainer.requestLayout();

        // MapView must receive onCreate with the saved state before getMap is used; the null check
        // keeps an existing AMap instance.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LocationOptions.setDefaultMapViewOption(aMap);
    }

    private void initSearchDialog() {
        View commandBar = findViewById(R.id.command_bar);
        View backgroundView = findViewById(R.id.translucent_background);
        LoadMoreListView searchResultLv = (LoadMoreListView) findViewById(R.id.search_result_lv);
        searchDialog = new SearchDialogView(getContext(), commandBar, backgroundView,
                searchResultLv, new SearchDialogView.OnItemClickListener() {
            // Closes the dialog and animates to the chosen point; setting appendSelected false and
            // storing the item makes the next page-0 result put this item at the top of poiItems.
            @Override public void onItemClick(PoiItem poiItem) {
                searchDialog.dismiss();
                moveMapTo(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude(), true);
                poiSearchListener.setAppendSelected(false);
                selectedItem = poiItem;
                KeyboardUtils.hideKeyboard(searchEdit);
            }
        });
    }

    private void initSearchWatcher() {
        searchEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before,
                                                int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Only non-empty text starts a keyword search in the dialog, from page 0; clearing
                // the field starts nothing.
                if (s != null && s.length() != 0) {
                    searchDialog.startSearch(0, searchEdit.getText().toString());
                }
            }
        });
    }

    private void initMapListeners() {
        cameraListener = new CameraListener();
        aMap.setOnCameraChangeListener(cameraListener);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override public void onMapClick(LatLng latLng) {

            }
        });
        poiSearchListener = new PoiSearchListener();
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Handles a single fix: location is stopped on the first callback, and centerPoint
                // is set from its coordinates even when the error code is non-zero.
                if (amapLocation != null) {
                    try {
                        stopLocation();
                        centerPoint = new LatLonPoint(amapLocation.getLatitude(),
                                amapLocation.getLongitude());
                        // Error code 0 means success: the dialog receives the location, the nearby
                        // search is limited to the fix's city, and the camera jumps there without
                        // animation.
                        if (amapLocation.getErrorCode() == 0) {
                            searchDialog.setLocation(amapLocation);
                            searchPoi(0, "", amapLocation.getCity(),
                                    new LatLonPoint(amapLocation.getLatitude(),
                                            amapLocation.getLongitude()), false);
                            moveMapTo(amapLocation.getLatitude(), amapLocation.getLongitude(),
                                    false);
                        } else {
                            //ErrCode是错误码，errInfo是错误信息
                            Logger.error("AMapError",
                                    "location Error, ErrCode:"
                                            + amapLocation.getErrorCode() + ", errInfo:"
                                            + amapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Builds the client on first use, then starts it; it is called only from the
     * permission-granted callback.
     */
    private void startLocation() {
        ensureLocationClient();
        locationClient.startLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Lazily creates one client with the application context, default options and
     * locationListener; it is reused on later grants and released in onDestroy.
     */
    private void ensureLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(LocationOptions.getDefaultOption());
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Asks for fine and coarse location. A grant starts location; a denial opens a settings dialog
     * tied to requestCode, whose cancel shows a hint; when a rationale is needed, a dialog lets
     * the executor continue the request.
     */
    private void requestLocationPermission() {
        PermissionManager.requesterForActivity(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(new PermissionResultListener() {
                    @Override public void onPermissionsResult(List<String> grantedPermissions) {
                        startLocation();
                    }
                })
                .onDenied(new PermissionResultListener() {
                    @Override public void onPermissionsResult(List<String> deniedPermissions) {
                        PermissionManager.createSettingDialogForRequest(
                                DynamicLocationActivity.this, requestCode)
                                .setCancelListener(new PermissionHintDialog.HintActionListener() {
                                    @Override public void onAction() {
                                        showHintDialog("获取权限失败");
                                    }
                                })
                                .show();
                    }
                })
                .rationale(new PermissionRationale() {
                    @Override public void showRationale(final Context context, List<String> deniedPermissions,
                                                        final PermissionExecutor executor) {
                        PermissionManager.createRationaleDialog(context, executor).show();
                    }
                })
                .start();
    }

    /**
     * Centers the camera on the point at the stored zoomLevel, animated when smoothly is true and
     * immediately otherwise; nothing happens before aMap exists.
     */
    private void moveMapTo(double latitude, double longitude, boolean smoothly) {
        if (aMap != null) {
            if (smoothly)
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                        longitude), zoomLevel));
            else { aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                    longitude), zoomLevel)); }
        }
    }

    /**
     * Starts an asynchronous search of up to 20 points per page, and the listener treats page 0 as
     * the first page. page and moveToFirstResult are stored on the one shared poiSearchListener,
     * so they describe the most recent request.
     */
    protected void searchPoi(int page, String keyword, String city, LatLonPoint center,
                             boolean moveToFirstResult) {
        // Cleared before the request so that load-more waits until PoiSearchListener answers.
        searchDone = false;
        poiQuery = new PoiSearch.Query(keyword, "", city);
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(page);//设置查询页码
        poiSearch = new PoiSearch(DynamicLocationActivity.this, poiQuery);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearchListener.setPageIndex(page);
        poiSearchListener.setMoveToFirst(moveToFirstResult);
        if (center != null) {
            // Bound radius is 5000 metres around center; without a center the query is limited
            // only by city and keyword.
            poiSearch.setBound(new PoiSearch.SearchBound(center, 5000, true));//设置周边搜索的中心点以及半径
        }
        poiSearch.searchPOIAsyn();//异步搜索
    }



    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.bar_bottom:
                slideController.expand();
                break;
            case R.id.head_text_right:
                // Returns the adapter's selected PoiItem, which AMap makes Parcelable, to the
                // caller under "location".
                PoiItem item = poiAdapter.getSelectedItem();
                Intent data = new Intent();
                data.putExtra("location", item);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Stops and destroys the location client if it was ever built, then destroys the map view;
     * resume, pause and state saving are forwarded to MapView below in the same way.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    class CameraListener implements AMap.OnCameraChangeListener {
        /**
         * Starts true, so the first finished camera move triggers a search. Setting it false makes
         * only the next finish event return early, after which it is true again.
         */
        private boolean skipNextChange = true;

        void setSkipNextChange(boolean skipNext) {
            skipNextChange = skipNext;
        }

        @Override public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Example: after a list click sets the flag false, the finishing animation returns
            // here and restores true; the following user drag then searches around its new center.
            if (!skipNextChange) {
                skipNextChange = true;
                return;
            }
            double markerLat = cameraPosition.target.latitude;
            double markerLng = cameraPosition.target.longitude;
            // Stores the new center and the user's zoom, searches the first page around it, and
            // applies the same target again at that zoom without animation.
            centerPoint = new LatLonPoint(markerLat, markerLng);
            zoomLevel = cameraPosition.zoom;
            searchPoi(0, "", "", centerPoint, false);
            moveMapTo(cameraPosition.target.latitude, cameraPosition.target.longitude, false);
        }
    }

    /**
     * Receives every result of searchPoi; its page, moveToFirst and appendSelected fields are set
     * before a request and read when the answer arrives.
     */
    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private int page;
        /**
         * appendSelected false means selectedItem is inserted once ahead of the next result;
         * moveToFirst recenters the map on the first result of a page-0 search.
         */
        private boolean appendSelected = true, moveToFirst;

        void setAppendSelected(boolean appendSelected) {
            this.appendSelected = appendSelected;
        }

        void setPageIndex(int page) {
            this.page = page;
        }

        void setMoveToFirst(boolean moveToFirst) {
            this.moveToFirst = moveToFirst;
        }

        @Override public void onPoiSearched(PoiResult result, int rcode) {
            // On a null result or a non-success code, the list only ends its refresh state and
            // searchDone is set, leaving poiItems unchanged.
            if (result == null || rcode != AMapException.CODE_AMAP_SUCCESS) {
                poiListView.completeRefresh();
                searchDone = true;
                return;
            }
            ArrayList<PoiItem> pois = result.getPois();
            // Passes the current page and the last zero-based page index; e.g. a result of 3 pages
            // gives setPage(page, 2).
            poiListView.setPage(page, result.getPageCount() - 1);
            poiListView.completeRefresh();
            // Page 0 replaces the list and later pages append. The dialog item goes in after the
            // clear and before the results, so it lands at index 0 of a page-0 list.
            if (page == 0) { poiItems.clear(); }
            if (!appendSelected) {
                poiItems.add(selectedItem);
                appendSelected = true;
            }
            poiItems.addAll(pois);
            poiAdapter.notifyDataSetChanged();
            // For a non-empty first page the selection moves back to row 0, and the list scrolls
            // to the top when the selection was elsewhere.
            if (page == 0 && !ListUtils.isNullOrEmpty(pois)) {
                if (poiAdapter.getSelectedPosition() != 0) {
                    poiListView.smoothScrollToPosition(0);
                    poiAdapter.setSelectedPosition(0);
                }
            }
            // Only for a non-empty first page requested with moveToFirst: the map animates to the
            // first result and centerPoint is updated, then the flag is cleared.
            if (page == 0 && !ListUtils.isNullOrEmpty(pois) && moveToFirst) {
                LatLonPoint firstPoint = pois.get(0).getLatLonPoint();
                centerPoint = new LatLonPoint(firstPoint.getLatitude(), firstPoint.getLongitude());
                moveMapTo(firstPoint.getLatitude(), firstPoint.getLongitude(), true);
                moveToFirst = false;
            }
            searchDone = true;
        }

        @Override public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    /**
     * Back closes the search dialog when it is open instead of leaving the activity.
     */
    @Override public void onBackPressed() {
        if (searchDialog.isShowing()) {
            searchDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
