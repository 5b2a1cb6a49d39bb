/*
 * Shows a target place on an AMap map and lets the user share it or open navigation to it. The
 * target comes from intent extras: when latitude was supplied it reverse-geocodes the coordinates,
 * keeping any supplied address as the label, otherwise it geocodes the address text. When either
 * lookup fails it falls back to a single device location fix. Each path that succeeds sets
 * locationInfo, shows the address and moves the camera, and the click handlers act only once
 * locationInfo is set. Lookups start only after location permission is granted, and the MapView is
 * driven through the activity's lifecycle callbacks, saved state included.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belvalor.ddmp.bean.LocationOptions;
import com.tencent.liteav.demo.play.R;

import java.util.List;

import unnamed.AmapNavigator;
import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.PermissionHintDialog;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.PermissionExecutor;
import unnamed.ShareAuthorizer;
import unnamed.ShareManager;
import unnamed.ShareUtils;

public class MineLocationActivity extends BaseActivity implements View.OnClickListener {

    private String address;
    /**
     * -1 marks "not supplied"; requestLocationPermission compares latitude with it to pick
     * geocoding over reverse geocoding.
     */
    private double latitude = -1;
    private double longitude = -1;

    private RelativeLayout backLayout;
    private RelativeLayout locateLayout;
    private LinearLayout shareLayout;
    private TextView addressText;
    private AMap aMap;

    /**
     * Shared singleton instance; this activity calls release() on it in onDestroy.
     */
    private ShareAuthorizer permissionHelper = ShareAuthorizer.getInstance();
    /**
     * Null until a lookup or a location fix succeeds; the click handlers and shareLocation read
     * its name and coordinates.
     */
    private AmapNavigator.NavDestination locationInfo;
    /**
     * Zoom used by every camera move in moveMapCamera.
     */
    private float zoomLevel = 16;

    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_location);
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.mine_map_container), R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
        // Extras must be read before initViews, because the permission callback started there
        // chooses its lookup from latitude.
        readIntentExtras();
        initViews(savedInstanceState);
    }

    private void readIntentExtras() {
        address = getIntent().getStringExtra("address");
        // Coordinates arrive as strings; a value Double.valueOf cannot parse is only printed and
        // leaves the -1 default.
        String latStr = getIntent().getStringExtra("latitude");
        String lonStr = getIntent().getStringExtra("longitude");
        if (!TextUtils.isEmpty(latStr)) {
            try {
                latitude = Double.valueOf(latStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(latStr)) {
            try {
                longitude = Double.valueOf(lonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs each lifecycle call forwarded to it: onCreate in initMap, then onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    private MapView mapView;

    private void initViews(Bundle savedInstanceState) {
        backLayout = findViewById(R.id.mine_location_back_container);
        locateLayout = findViewById(R.id.mine_location);
        shareLayout = findViewById(R.id.mine_location_share_container);
        addressText = findViewById(R.id.mine_location_address_text);

        mapView = findViewById(R.id.mine_map);

        // Gives ShareAuthorizer the callback that runs shareLocation and then calls finish() on
        // the helper once authorization succeeds; the click on the mine_location view asks for it
        // again through authorizeAgain.
        requestSharePermission();

        // Order matters: the map must exist before a lookup can move its camera, and the listener
        // must exist before initLocationClient hands it to the client.
        initMap(savedInstanceState);
        createLocationListener();
        requestLocationPermission();

        backLayout.setOnClickListener(this);
        locateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView.onCreate gets the saved bundle before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        // The my-location layer stays off, so the camera is moved explicitly by moveMapCamera
        // instead.
        aMap.setMyLocationEnabled(false);
    }

    private void createLocationListener() {
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                if (location != null) {
                    try {
                        //停止定位
                        stopLocating();
                        // Error code 0 means success; any other code is only logged and leaves
                        // locationInfo unchanged.
                        if (location.getErrorCode() == 0) {
                            //获取位置信息
                            moveMapCamera(location.getLatitude(), location.getLongitude(), false);
                            showAddress(location.getAddress());
                            locationInfo = new AmapNavigator.NavDestination(location.getAddress(), location.getLatitude(), location.getLongitude());
                        } else {
                            Logger.error("AMapError", "location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void geocodeAddress() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Only result code 1000 with a non-empty list counts as success, and only the
                // first match is used.
                if (rCode == 1000 && !ListUtils.isNullOrEmpty(result.getGeocodeAddressList())) {
                    GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                    LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                    String address = geocodeAddress.getFormatAddress();
                    double latitude = latLonPoint.getLatitude();
                    double longitude = latLonPoint.getLongitude();
                    locationInfo = new AmapNavigator.NavDestination(address, latitude, longitude);
                    showAddress(address);
                    moveMapCamera(latitude, longitude, true);
                } else {
                    // Failed lookups fall back to the device's own position.
                    showToast("地址无法识别,已定位到当前您的位置");
                    startLocating();
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocoderesult, int i) {

            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, null);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    private void regeocodeLocation() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocoderesult, int rCode) {
                if (rCode == 1000 && regeocoderesult.getRegeocodeAddress() != null) {
                    String address;
                    // A supplied address text is shown as the label in place of the looked-up one.
                    if (TextUtils.isEmpty(MineLocationActivity.this.address)) {
                        address = regeocoderesult.getRegeocodeAddress().getFormatAddress();
                    } else {
                        address = MineLocationActivity.this.address;
                    }
                    // Coordinates are taken from the query point, so the camera goes to exactly
                    // the coordinates that were passed in.
                    double latitude = regeocoderesult.getRegeocodeQuery().getPoint().getLatitude();
                    double longitude = regeocoderesult.getRegeocodeQuery().getPoint().getLongitude();
                    locationInfo = new AmapNavigator.NavDestination(address, latitude, longitude);
                    showAddress(address);
                    moveMapCamera(latitude, longitude, true);
                } else {
                    showToast("地址无法识别,已定位到当前您的位置");
                    startLocating();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Searches within 500 of the point, using the AMAP coordinate type.
        RegeocodeQuery geocodeQuery = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(geocodeQuery);
    }

    private void moveMapCamera(double latitude, double longitude, boolean animation) {
        // Camera moves do nothing when the map was never obtained.
        if (aMap != null) {
            if (animation) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
            }
        }
    }

    private void requestSharePermission() {
        permissionHelper.authorize(this, new ShareAuthorizer.AuthCallback() {
            @Override
            public void onAuthorized() {
                shareLocation();
                permissionHelper.finish();
            }
        });
    }

    private void startLocating() {
        // The client is created on first use only, so repeated fallbacks reuse one client.
        initLocationClient();
        //启动定位
        locationClient.startLocation();
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void initLocationClient() {
        // Created once; locationListener must already exist here, which initViews ensures by
        // calling createLocationListener before any lookup can run.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(LocationOptions.getDefaultOption());
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Requests fine and coarse location; on grant the lookup depends on whether latitude was
     * supplied. On denial a settings dialog is opened with request code 24, and onActivityResult
     * runs this request again when that code returns; cancelling the dialog shows a toast instead.
     */
    private void requestLocationPermission() {
        PermissionManager.requesterForActivity(this)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        if (latitude == -1) {
                            geocodeAddress();
                        } else {
                            regeocodeLocation();
                        }
                    }
                })
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        PermissionManager.createSettingDialogForRequest(MineLocationActivity.this, 24)
                                .setCancelListener(new PermissionHintDialog.HintActionListener() {
                                    @Override
                                    public void onAction() {
                                        showToast("获取权限失败");
                                    }
                                }).show();
                    }
                })
                .rationale(new PermissionRationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, PermissionExecutor callback) {
                        // The rationale dialog receives the executor, so the request continues or
                        // stops from that dialog.
                        PermissionManager.createRationaleDialog(context, callback).show();
                    }
                })
                .start();
    }

    private void showAddress(String address) {
        addressText.setText(address);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Any result for code 24 repeats the permission request, whatever the resultCode.
        if (requestCode == 24) {
            requestLocationPermission();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_location_back_container:
                finish();
                break;
            case R.id.mine_location:
                // The mine_location view re-runs share authorization, which on success calls
                // shareLocation; it waits until a place is known.
                if (locationInfo != null) {
                    permissionHelper.authorizeAgain();
                }
                break;
            case R.id.mine_location_share_container:
                // The view with the share-container id opens navigation to the known place.
                if (locationInfo != null) {
                    AmapNavigator.navigateToAmap(locationInfo);
                }
                break;
        }
    }

    private void shareLocation() {
        showLoading();
        // Name and description are both the place's name.
        final String name = locationInfo.name;
        final String description = locationInfo.name;
        final double longitude = locationInfo.longitude;
        final double latitude = locationInfo.latitude;
        Log.e("MineLocationActivity", "微信分享请求参数:address:" + address + ",longitude:" + longitude + ",latitude:" + latitude);
        // The share URL is built from the place's coordinates before the screenshot is taken.
        final String url = ShareUtils.buildShareUrl(description, latitude, longitude);
        // The screenshot arrives asynchronously; the loading indicator stays up until compression
        // has finished.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // The screenshot is cropped to a centred square and passed with 32 to
                // compressAsync; the resulting bytes become the shared page's image.
                ShareUtils.compressAsync(ShareUtils.cropCenterSquare(bitmap), 32, new ShareUtils.CompressCallback() {
                    @Override
                    public void onResult(byte[] result) {
                        hideLoading();
                        ShareManager.getInstance().shareWebpage(MineLocationActivity.this, result, url, name, description, 0);
                    }
                });
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and destroyed, then set to null so that stopLocating does
        // nothing afterwards.
        super.onDestroy();
        permissionHelper.release();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
