/*
 * Sets a view's background from the picture path saved under "image", or the home_bg resource when
 * none is set or it can't be read. The last decoded bitmap sits in static fields keyed by that
 * path, so repeated calls don't decode again. Pictures come from assets or the file system and are
 * sub-sampled to about screen size.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.a14409.countdownday.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Paints the theme background chosen in MoreActivity (SaveShare "image": an asset url or a file).
 */
public class ViewUtils {
    private static final String ASSET = "file:///android_asset/";
    private static String cachedPath;
    private static Bitmap cached;

    public static void setBg(View view) {
        Context ctx = view.getContext();
        String path = SaveShare.getValue(ctx, "image");
        // Decoding happens only when the saved path differs from the cached one; a failed load is
        // cached as null too, so it isn't retried until the path changes or upBg runs.
        if (!path.equals(cachedPath)) {
            cached = TextUtils.isEmpty(path) ? null : load(ctx, path);
            cachedPath = path;
        }
        if (cached == null) {
            view.setBackgroundResource(R.mipmap.home_bg);
        } else {
            view.setBackground(new BitmapDrawable(ctx.getResources(), cached));
        }
    }

    /** Drops the cached bitmap so the next setBg reads the picture again. */
    public static void upBg() {
        cachedPath = null;
        cached = null;
    }

    private static Bitmap load(Context ctx, String path) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(ctx, path, o);
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            o.inSampleSize = 1;
            // Doubles the sample size while both halved sides still cover the screen: a 4320x7680
            // picture on a 1080x1920 screen stops at 4 and decodes to 1080x1920.
            while (o.outWidth / (o.inSampleSize * 2) >= dm.widthPixels
                    && o.outHeight / (o.inSampleSize * 2) >= dm.heightPixels) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            return decode(ctx, path, o);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context ctx, String path, BitmapFactory.Options o) throws IOException {
        // Assets are opened by the path after the prefix, e.g. select/3.png; anything else is a
        // file path. Each decode opens a fresh stream because the bounds pass consumes the first
        // one.
        try (InputStream in = path.startsWith(ASSET)
                ? ctx.getAssets().open(path.substring(ASSET.length())) : new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
