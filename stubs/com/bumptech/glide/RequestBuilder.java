// Stands in for Glide's RequestBuilder: into(view) shows the placeholder, fetches the model's URL and decodes it off
// the main thread (kept in a small memory cache), then sets the bitmap; when that fails it runs the error request or
// shows the error drawable.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "Glide-load");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Holds at most 64 bitmaps by count, whereas Glide sizes its memory cache in bytes.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(64);

    private final String url;
    private RequestBuilder<TranscodeType> errorBuilder;

    RequestBuilder(Object model) {
        this.url = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : model == null ? null : model.toString();
    }

    public RequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        this.errorBuilder = errorBuilder;
        return this;
    }

    /**
     * No main-thread check here, while Glide's into() throws when called off the main thread.
     */
    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        ViewTarget<ImageView, TranscodeType> target = new ViewTarget<>();
        RequestManager.track(view, target);
        String key = url + " " + overrideWidth + "x" + overrideHeight + " " + format;
        Bitmap cached = skipMemoryCache ? null : MEMORY.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return target;
        }
        show(view, placeholderDrawable, placeholderId);
        LOADER.execute(() -> {
            Bitmap bitmap = fetch();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!RequestManager.isLatest(view, target)) {
                    return;
                }
                if (bitmap != null) {
                    if (!skipMemoryCache) {
                        MEMORY.put(key, bitmap);
                    }
                    view.setImageBitmap(bitmap);
                } else if (errorBuilder != null) {
                    errorBuilder.into(view);
                } else if (errorDrawable != null || errorId != 0) {
                    show(view, errorDrawable, errorId);
                }
            });
        });
        return target;
    }

    private static void show(ImageView view, Drawable drawable, int resourceId) {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    private Bitmap fetch() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return decode(in.readAllBytes());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (overrideWidth > 0 && overrideHeight > 0) {
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Only powers of two are used, halving while the next halving still meets both
            // override sides: a 4000x3000 image with override 500x500 gives inSampleSize 4
            // (1000x750). Glide can also scale by other factors.
            while (options.outWidth / (options.inSampleSize * 2) >= overrideWidth
                    && options.outHeight / (options.inSampleSize * 2) >= overrideHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        if (format == DecodeFormat.PREFER_RGB_565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
