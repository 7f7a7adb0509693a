/*
 * Encodes text as a QR code about 200 dp square and shows it in an ImageView, through one shared
 * instance that holds no state.
 */
package com.jalbedor.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Draws a QR code of a text into an ImageView.
 */
public class ReceiveLogic {
    private static final ReceiveLogic INSTANCE = new ReceiveLogic();

    public static ReceiveLogic getInstance() {
        return INSTANCE;
    }

    public void generate(Context context, ImageView imageView, String text) {
        // 200 dp in pixels, e.g. 600 px at density 3.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        try {
            // The UTF-8 hint lets non-Latin text, such as Chinese, be encoded.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major order puts pixel (x, y) at index y*w + x; set modules are black
                    // and the others white.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
