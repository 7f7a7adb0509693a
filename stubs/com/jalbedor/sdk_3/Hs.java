// Stand-in for the maker's lock-screen ad SDK (not served here): a small no-op replacement written for this app.
package com.jalbedor.sdk_3;

import android.content.Context;

public class Hs {

    public static void config(Context context, String appId, String positionId) {
    }

    public static void clear(Context context) {
    }
}
