package com.unicom.wohome.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 本地图片加载: decodes image files on worker threads, scaled down to the view's size, keeps them
 * in a memory cache and sets them on the views on the main thread. Waiting requests are served
 * oldest first (FIFO) or newest first (LIFO, so the rows just scrolled to come first).
 * <p>
 * One loader per process: the thread count and order of the first getInstance call are kept.
 */
public class ImageLoader2 {

    public enum QueueOrder {
        FIFO, LIFO
    }

    private static ImageLoader2 instance;

    private final QueueOrder order;
    private final LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<>();
    private final LruCache<String, Bitmap> cache;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2(int threadCount, QueueOrder order) {
        this.order = order;
        // 内存缓存: an eighth of the heap, counted in bytes
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Runnable task = ImageLoader2.this.order == QueueOrder.LIFO
                                    ? tasks.takeLast() : tasks.takeFirst();
                            task.run();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "ImageLoader2-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public static synchronized ImageLoader2 getInstance(int threadCount, QueueOrder order) {
        if (instance == null) {
            instance = new ImageLoader2(threadCount, order);
        }
        return instance;
    }

    /**
     * Shows the image file at path in the view. A view reused for another path before its image
     * arrives gets only the image of its latest path.
     */
    public void displayImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : metrics.widthPixels;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : metrics.heightPixels;
        tasks.offerLast(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
