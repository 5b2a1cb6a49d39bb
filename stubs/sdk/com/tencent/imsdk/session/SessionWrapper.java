package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;

/** Stand-in for Tencent IM's SessionWrapper. */
public class SessionWrapper {
    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
