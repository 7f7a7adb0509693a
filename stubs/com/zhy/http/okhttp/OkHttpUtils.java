// Stand-in for okhttputils (not served here): a small replacement written for this app; keeps the client.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
