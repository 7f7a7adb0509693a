/*
 * Posts feedback text and contact as a form to the server address taken from resources. The call
 * runs on OkHttp's own threads, and the outcome reaches OnApiResult on the activity's UI thread.
 */
package com.jalbedor.baselibrary.utils;

import android.app.Activity;

import com.jalbedor.lib.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls to the feedback server (address: string feedback_url). Results arrive on the UI thread.
 */
public class ApiUtils {
    /**
     * One client serves every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * For any server response, onResponse comes first with the success flag, then onSuccess or
     * onFailure; a network error calls only onFailure.
     */
    public interface OnApiResult {
        void onSuccess(Object o);

        void onResponse(boolean b);

        void onFailure(String msg);
    }

    /** Success means HTTP 200 with a JSON body whose code is 0. */
    public static void feedBack(final Activity activity, String content, String contact, final OnApiResult result) {
        Request request = new Request.Builder()
                .url(activity.getString(R.string.feedback_url))
                .post(new FormBody.Builder().add("content", content).add("contact", contact).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> result.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try (ResponseBody body = response.body()) {
                    JSONObject o = new JSONObject(body.string());
                    // A missing code counts as -1, which is failure; text that isn't JSON throws
                    // and is logged, leaving json null.
                    if (response.code() == 200 && o.optInt("code", -1) == 0) {
                        json = o;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject ok = json;
                final int code = response.code();
                activity.runOnUiThread(() -> {
                    result.onResponse(ok != null);
                    if (ok != null) {
                        result.onSuccess(ok);
                    } else {
                        // The message carries the HTTP status, so a 200 reply with code 1 reads
                        // 反馈失败：200.
                        result.onFailure("反馈失败：" + code);
                    }
                });
            }
        });
    }
}
