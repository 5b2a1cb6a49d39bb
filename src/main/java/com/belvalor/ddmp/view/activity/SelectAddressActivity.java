/*
 * Shows the device's current position on a map and keeps it refreshed while the screen is in the
 * foreground. onResume starts location updates, either at once or, on API 23 and above, only after
 * the permission request is granted. onPause stops them, so fixes arrive only between resume and
 * pause. Each successful fix reaches onLocationChanged, which builds a LatLng and hands it to
 * showLocation to recentre the map and move the single marker, while each activity lifecycle
 * callback is forwarded to the MapView.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belvalor.ddmp.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.List;

import unnamed.PermissionExecutor;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.Logger3;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements TencentLocationListener {

    /**
     * Kept so the anonymous permission listeners below can reach the activity, since this inside
     * them refers to the listener itself.
     */
    private Context context;
    private TencentLocationManager locationManager;
    private MapView mapView;
    /**
     * The one marker on the map; showLocation removes it before adding a new one, so at most one
     * marker is shown at a time.
     */
    private Marker marker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        mapView = (MapView) findViewById(R.id.mapView);
        // Passes the saved state to the map view; the lifecycle methods below forward the other
        // callbacks the same way.
        mapView.onCreate(savedInstanceState);
        context = this;

        // The manager is only obtained here; updates are requested in onResume, after the
        // permission check.
        initLocationManager();
    }

    private void initLocationManager() {
        locationManager = TencentLocationManager.getInstance(this);
    }

    private void showLocation(LatLng latLng) {
        TencentMap tencentMap = mapView.getMap();
        tencentMap.setCenter(latLng);
        // Centre and zoom are set again on every fix, so any pan or zoom the user made is replaced
        // each time a new fix arrives.
        tencentMap.setZoom(13);

        UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);

        if (marker != null) {
            marker.remove();
        }
        // Anchor 0.5, 0.5 puts the centre of the icon on the location.
        marker = tencentMap.addMarker(new MarkerOptions()
                .position(latLng).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true));
        marker.showInfoWindow();//设置默认显示一个infowindow
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    /**
     * On API 23 and above, updates start only from the onGranted callback of the permission
     * request; below that they start at once. This runs on every resume and pairs with the stop in
     * onPause.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        // 判断定位权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 申请定位权限
            requestPermissions();
        } else {
            startLocationUpdates();
        }

    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
        // Pairs with the start in onResume so no fixes are handled while the screen is paused.
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


    private void startLocationUpdates() {
        TencentLocationRequest tencentLocationRequest = TencentLocationRequest.create();
        // The interval is in milliseconds: 5000 asks for one fix about every five seconds.
        tencentLocationRequest.setInterval(5000);//5秒定位一次
        // The returned code is only logged; a non-zero value is not acted on here.
        int error = locationManager.requestLocationUpdates(tencentLocationRequest, this);
        Logger3.logError("error:" + error);
    }

    private void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    private void requestPermissions() {
        // Asks for coarse location, phone state and external storage together; onGranted starts
        // updates, onDenied opens the settings dialog, and the rationale dialog continues the
        // request through the executor.
        PermissionManager.requesterForActivity(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> grantedPermissions) {
                        //申请成功后回调，开始定位
                        startLocationUpdates();
                    }
                })
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> deniedPermissions) {
                        //申请失败后回调
                        PermissionManager.createSettingDialog(context).show();
                    }
                })
                .rationale(new PermissionRationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, PermissionExecutor executor) {
                        PermissionManager.createRationaleDialog(context, executor).show();
                    }
                })
                .start();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // Error code 0 means a usable fix; any other code is logged with its reason and the map is
        // left unchanged.
        if (errorCode == 0) {//获取定位成功
            Logger3.logError("定位成功" + reason);
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            showLocation(latLng);
        } else {
            Logger3.logError("定位失败" + reason);
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

}
