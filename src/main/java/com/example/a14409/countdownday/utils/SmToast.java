/*
 * Shows a centered toast whose text is set on the sm_toast layout, and can be called from any
 * thread. toast checks whether the caller is on the main looper. If it is, toast calls showToast
 * at once; otherwise it posts the call to a Handler bound to the main looper, so the view is
 * always built and shown on the UI thread.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.MyApplication;

/**
 * 自定义样式的Toast，可在任意线程调用
 */

public class SmToast {
    /**
     * Created when the class loads and bound to the main looper, whichever thread loads the class.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void toast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    private static void showToast(final String message) {
        // The empty text is covered by the custom view set below. The toast uses the application
        // context, so it does not depend on any activity.
        Toast customToast = Toast.makeText(MyApplication.getAppContext(), "",
                Toast.LENGTH_SHORT);
        LayoutInflater customLayoutInflater = (LayoutInflater) MyApplication
                .getAppContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View customToastRoot = customLayoutInflater.inflate(R.layout.sm_toast,
                null);
        TextView customToastText = customToastRoot
                .findViewById(R.id.toast_msg);
        customToastText.setText(message);
        customToast.setView(customToastRoot);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }


}
