/*
 * Shows a one-time consent dialog whose two bracketed titles open agreement pages in
 * PrivacyActivity, and records consent in private preferences. It also answers small questions
 * about installed packages and resolvable intents.
 */
package com.jalbedor.baselibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalbedor.baselibrary.ui.PrivacyActivity;

/**
 * Consent dialog, agreement pages and small package checks.
 */
public class CommonUtils {
    /**
     * onLeftClick runs on refusal, just before the activity finishes; onRight runs on consent,
     * after the flag is stored.
     */
    public interface OnClick {
        void onLeftClick();

        void onRight();
    }

    /** Shows the consent dialog until the user has agreed once. */
    public static void startPrivacyDialog(final Activity activity, final OnClick onClick, final String privacyUrl, final String userUrl) {
        final SharedPreferences sp = activity.getSharedPreferences("baselibrary", Context.MODE_PRIVATE);
        // Once the user has agreed, the method returns at once and neither callback fires, so
        // callers must not wait for onRight before continuing.
        if (sp.getBoolean("privacy_agreed", false)) {
            return;
        }
        String user = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "欢迎使用！请您仔细阅读" + user + "和" + privacy + "，同意后开始使用我们的服务。";
        SpannableString span = new SpannableString(text);
        // The span bounds come from indexOf, which works because each bracketed title occurs
        // exactly once in the text.
        int u = text.indexOf(user);
        int p = text.indexOf(privacy);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startPrivacyActivity(activity, "用户协议", userUrl);
            }
        }, u, u + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startPrivacyActivity(activity, "隐私政策", privacyUrl);
            }
        }, p, p + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView message = new TextView(activity);
        // 20 dp in pixels, e.g. 40 px at density 2.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, 0);
        message.setText(span);
        // Without a LinkMovementMethod the clickable spans would never receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is not cancelable, so back or outside taps can't dismiss it and the user must
        // press one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> {
                    onClick.onLeftClick();
                    activity.finish();
                })
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes the flag in the background, but the next getBoolean in this
                    // process already sees it.
                    sp.edit().putBoolean("privacy_agreed", true).apply();
                    onClick.onRight();
                })
                .show();
    }

    public static void startPrivacyActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * True when the named package is installed and false on NameNotFoundException; it works for
     * any package name.
     */
    public static boolean isQQClientAvailable(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when at least one activity resolves the intent, so startActivity with it won't fail for
     * lack of a target.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
