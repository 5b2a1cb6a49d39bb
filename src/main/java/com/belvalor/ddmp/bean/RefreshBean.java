/*
 * Keeps per-screen refresh flags in a private SharedPreferences file named REFRESH, with one
 * boolean per class keyed by its simple name. set writes the flag with apply, get reads it with a
 * false default, and clear drops every flag.
 */
package com.belvalor.ddmp.bean;

import android.content.Context;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.view.fragment.NetworkMarketFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;

public class RefreshBean {
    private static final String SP_NAME = "REFRESH";

    public static void set(Class<?> cls, boolean isRefresh) {
        BaseApplication.getInstance()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(cls.getSimpleName(), isRefresh).apply();
    }

    /**
     * Returns false for a class that was never set or was cleared. Two classes with the same
     * simple name share one flag.
     */
    public static boolean get(Class<?> cls) {
        return BaseApplication.getInstance()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(cls.getSimpleName(), false);
    }

    public static void clear() {
        BaseApplication.getInstance()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .clear().apply();
    }

    //各身份的刷新
    public static void refreshTXL(boolean isRefresh) {
        // Both branches store the argument unchanged, so this equals
        // set(TheAddressBookMineCardFragment.class, isRefresh).
        if (isRefresh) {
            RefreshBean.set(TheAddressBookMineCardFragment.class, true);
        } else {
            RefreshBean.set(TheAddressBookMineCardFragment.class, false);
        }
    }

    public static void refreshRMJS(boolean isRefresh) {
        if (isRefresh) {
            RefreshBean.set(NetworkMarketFragment.class, true);
        } else {
            RefreshBean.set(NetworkMarketFragment.class, false);
        }
    }
}
