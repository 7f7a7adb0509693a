/*
 * Loads images from local file paths into ImageViews off the main thread. One process-wide
 * instance runs a fixed-size thread pool whose queue is FIFO or LIFO, so under LIFO the newest
 * request runs first. Decoded bitmaps go into an LRU cache keyed by path, and every result returns
 * to the main thread through show. Each view's tag holds the path it last asked for, so a recycled
 * view never receives an older image.
 */
package com.example.a14409.countdownday.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads scaled-down local images into ImageViews on a thread pool, with a memory cache.
 */
public class ImageSelectTool {
    public enum Type {
        FIFO, LIFO
    }

    private static ImageSelectTool instance;
    private final ThreadPoolExecutor pool;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageSelectTool(int threadCount, final Type type) {
        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                // ThreadPoolExecutor queues tasks through offer. Under LIFO each new task goes to
                // the head of the deque, so idle threads take the latest request first.
                return type == Type.LIFO ? offerFirst(r) : offerLast(r);
            }
        };
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows
        // beyond threadCount and the keep-alive time has no effect.
        pool = new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * Synchronizing makes concurrent first calls create only one instance. After that, threadCount
     * and type are ignored.
     */
    public static synchronized ImageSelectTool getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageSelectTool(threadCount, type);
        }
        return instance;
    }

    /** The view's tag is set to the path; a result is shown only if the tag still matches. */
    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set before the cache lookup, so this request replaces any earlier one for the
        // same view, even on a hit.
        imageView.setTag(path);
        final Bitmap hit = cache.get(path);
        if (hit != null) {
            show(path, imageView, hit);
            return;
        }
        // A view not yet laid out reports width 0, so 100 dp in pixels is the target size.
        int def = (int) (100 * imageView.getResources().getDisplayMetrics().density);
        final int w = imageView.getWidth() > 0 ? imageView.getWidth() : def;
        final int h = imageView.getHeight() > 0 ? imageView.getHeight() : def;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // A decode with inJustDecodeBounds fills only outWidth and outHeight and returns
                // no bitmap.
                BitmapFactory.decodeFile(path, o);
                o.inSampleSize = 1;
                // The sample size doubles while both halved sides still reach the target. For a
                // 4000x3000 file and a 200x200 view it stops at 8 (500x375), because 16 would make
                // the height 187.
                while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) {
                    o.inSampleSize *= 2;
                }
                o.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, o);
                // An unreadable file decodes to null, so nothing is cached or shown and the view
                // keeps what it had.
                if (bitmap != null) {
                    // LruCache methods are synchronized, so pool threads can put entries safely.
                    cache.put(path, bitmap);
                    show(path, imageView, bitmap);
                }
            }
        });
    }

    private void show(final String path, final ImageView imageView, final Bitmap bitmap) {
        // Posted even on a cache hit, so it lands after a placeholder the caller sets right away.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
