// Stand-in for the maker's Bugly config module (not served here): a small replacement written for this app; starts the real Bugly.
package com.aixi.buglyconfig;

import android.content.Context;

import com.tencent.bugly.Bugly;

public class SmBuglyConfig {

    public static void config(Context context, String appId) {
        Bugly.init(context, appId, false);
    }
}
