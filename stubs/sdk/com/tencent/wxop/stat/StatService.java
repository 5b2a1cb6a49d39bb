package com.tencent.wxop.stat;

import android.content.Context;

/** Stand-in for MTA's StatService (usage statistics sent to Tencent): records nothing. */
public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
