/*
 * Writes a bitmap to a file as a PNG and makes saved image or video files visible to the system
 * gallery. saveImageToGallery writes the file, registers it with MediaStore, then sends a scan
 * broadcast for its path through scanPhotos. sendUpImage and sendUpVideo both go through upMedia.
 * On KitKat and later, upMedia asks MediaScannerConnection to scan the paths, sends new-picture or
 * new-video intents as each scan completes, and also sends one scan broadcast per path. On older
 * releases it sends a single media-mounted broadcast instead, and it blocks the calling thread for
 * 300 ms per file plus one second.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.example.a14409.countdownday.ui.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * 向图库中保存图片
     *
     * @param bitmap  需要保存的图片
     * @param file    保存的文件
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, File file) {
        // A null bitmap returns false before any file is created or any broadcast is sent.
        if (bitmap == null) {
            return false;
        }
        //首先保存图片
        boolean res = false;
        try {
            // try-with-resources closes the stream even when compress throws. PNG is lossless, so
            // the quality value 100 has no effect on the output.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // res becomes true only if compress, flush and close all finish without throwing. An
            // exception leaves it false, but execution still goes on to the gallery insert and the
            // scan.
            res = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        // A FileNotFoundException here makes the method report failure even when the PNG itself
        // was written.
        try {
            // Registers the written image in MediaStore, with the file name as its title and a
            // null description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getPath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            res = false;
        }
        //最后通知图库更新: the media scanner takes a file path, not a content URI
        scanPhotos(file.getPath(), context);
        return res;
    }

    /**
     * 判断当前系统是否是kitkat或更高的
     *
     * @return 是否是kitkat或更高的
     */
    private static boolean hasKitkat() {
        // KitKat is API level 19. upMedia uses this check to choose between per-file scanning and
        // the storage-wide broadcast.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 扫描图片路径将它们插入到媒体库
     *
     * @param filePath 照片文件
     * @param context  上下文
     */
    private static void scanPhotos(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * 添加图片到系统
     */
    public static void sendUpImage(String[] files) {
        // Both public entry points pass a wildcard MIME type. upMedia uses it as the scan type and
        // to choose between the picture and video broadcasts.
        upMedia(files, "image/*");
    }

    /**
     * 添加视频到系统
     */
    public static void sendUpVideo(String[] files) {
        upMedia(files, "video/*");
    }

    /**
     * 添加媒体到系统
     *
     * @param files 文件路径
     * @param type  文件格式类型 image
     */
    private static void upMedia(final String[] files, final String type) {
        if (hasKitkat()) {
            // Scans all paths asynchronously, giving each the same MIME type. The listener runs
            // once for each scanned file.
            MediaScannerConnection.scanFile(MyApplication.getAppContext(), files, new String[]{type},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, final Uri uri) {
                            // Waits 200 ms before announcing the new media URI. The "video" test
                            // on type picks the video pair of intents for sendUpVideo and the
                            // picture pair otherwise.
                            SystemClock.sleep(200);
                            if (type.contains("video")) {
                                MyApplication.getAppContext().sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO", uri));
                                MyApplication.getAppContext().sendBroadcast(new Intent("com.android.camera.NEW_VIDEO", uri));
                            } else {
                                MyApplication.getAppContext().sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
                                MyApplication.getAppContext().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
                            }

                        }
                    });
            // Also sends a scan broadcast for each path and pauses 300 ms after each one, so three
            // files add 900 ms before the final one-second sleep.
            for (String filePath : files) {
                scanPhotos(filePath, MyApplication.getAppContext());
                SystemClock.sleep(300);
            }
        } else {
            // One media-mounted broadcast covers the whole external storage root, and the files
            // argument is not read on this path.
            MyApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        SystemClock.sleep(1000);
    }
}
