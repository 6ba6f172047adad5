// Stand-in for com.sky.wrapper.core.manager.ImageManager (not served on Maven Central): loads images from URLs into ImageViews.
package com.sky.wrapper.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads on background threads and sets the bitmap on the main thread, unless the view has
 * been asked for another URL meanwhile.
 */
public class ImageManager {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "sky-image");
        t.setDaemon(true);
        return t;
    });
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, 0, 0);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        want(view, url);
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                view.setImageResource(error);
            }
            return;
        }
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            deliver(view, url, bitmap, error);
        });
    }

    /** Shows a frame of the video at the URL. */
    public static void loadVideoImage(Context context, String url, ImageView view) {
        want(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        POOL.execute(() -> {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<>());
                bitmap = retriever.getFrameAtTime();
                retriever.release();
            } catch (Exception ignored) {
            }
            deliver(view, url, bitmap, 0);
        });
    }

    private static void want(ImageView view, String url) {
        synchronized (WANTED) {
            WANTED.put(view, url);
        }
    }

    private static void deliver(ImageView view, String url, Bitmap bitmap, int error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (WANTED) {
                if (!TextUtils.equals(WANTED.get(view), url)) {
                    return;
                }
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        });
    }
}
