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
import java.util.concurrent.Callable;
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
    /** The URL each view asked for last; touched on the main thread only. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, 0, 0);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        fetch(view, url, error, () -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        });
    }

    /** Shows a frame of the video at the URL. */
    public static void loadVideoImage(Context context, String url, ImageView view) {
        fetch(view, url, 0, () -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<>());
                return retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        });
    }

    /** A failed or empty source shows the error image, if one is given. */
    private static void fetch(ImageView view, String url, int error, Callable<Bitmap> source) {
        WANTED.put(view, url);
        POOL.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = source.call();
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!TextUtils.equals(WANTED.get(view), url)) {
                    return;
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        });
    }
}
