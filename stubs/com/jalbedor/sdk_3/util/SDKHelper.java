// Stand-in for the maker's ad SDK helper (not served here): a small replacement written for this app; no network, reports success.
package com.jalbedor.sdk_3.util;

import android.content.Context;

public class SDKHelper {

    public interface SDKHelperListener {
        void success();
    }

    public static SDKHelper newInstance() {
        return new SDKHelper();
    }

    public void register(Context context, String appId, String deeplink, SDKHelperListener listener) {
        listener.success();
    }

    public void unRegister() {
    }
}
