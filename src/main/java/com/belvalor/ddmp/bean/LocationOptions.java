/*
 * Static helpers that supply the location client option and set the map UI.
 */
package com.belvalor.ddmp.bean;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;

/**
 * 定位与地图的默认设置
 */
public class LocationOptions {

    /**
     * 定位参数用 SDK 的默认值：高精度、带地址、每 2 秒一次。
     */
    public static AMapLocationClientOption getDefaultOption() {
        // Returns a new object on each call, so a caller can change it without affecting other
        // callers.
        return new AMapLocationClientOption();
    }

    /**
     * 地图不显示缩放按钮。
     */
    public static void setDefaultMapViewOption(AMap aMap) {
        // aMap must not be null, because the call dereferences it directly.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }
}
