/*
 * Holds app-wide settings as static fields: an enable flag, an API key, status codes used for
 * filtering, a platform code, and a device tag built once at class load from the device model and
 * OS release.
 */
package com.belvalor.ddmp.config;

import android.os.Build;

/**
 * 保存常量值。
 */

public class Constants {

    /**
     * These fields are public, static and non-final, so any code can reassign them at runtime and
     * every reader sees the change.
     */
    public static Boolean enabled = true;

    public static String apiKey = "YOUR_API_KEY";


    /**
     * 过滤用的状态值
     */
    public static String  statusActive = "1";

    public static String  statusInactive = "2";

    /**
     * Holds the same value as statusActive.
     */
    public static String  defaultStatus = "1";       // 默认状态

    /**
     * 平台代码
     */
    public static String platformCode = "4";

    /**
     * 设备标记：机型与系统版本
     */
    public static String deviceTag = "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE;

}
