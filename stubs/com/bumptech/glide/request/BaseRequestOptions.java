// Stands in for Glide's BaseRequestOptions: what a load carries (decode size and format, placeholder and error
// drawables, memory caching), set one call at a time or copied from other options with apply().
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int overrideWidth;
    protected int overrideHeight;
    protected DecodeFormat format;
    protected boolean skipMemoryCache;
    protected Drawable placeholderDrawable;
    protected int placeholderId;
    protected Drawable errorDrawable;
    protected int errorId;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    public T format(DecodeFormat format) {
        this.format = format;
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    // No disk cache is kept here.
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    // Images are set without a transition here.
    public T dontAnimate() {
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return self();
    }

    public T apply(BaseRequestOptions<?> options) {
        // Only a positive width counts as set, so Target.SIZE_ORIGINAL, a negative value, is not
        // copied as Glide would copy it.
        if (options.overrideWidth > 0) {
            override(options.overrideWidth, options.overrideHeight);
        }
        if (options.format != null) {
            format = options.format;
        }
        // OR-ed, so apply() never turns skipping back off, whereas Glide also copies an explicitly
        // set false.
        skipMemoryCache |= options.skipMemoryCache;
        if (options.placeholderDrawable != null || options.placeholderId != 0) {
            placeholderDrawable = options.placeholderDrawable;
            placeholderId = options.placeholderId;
        }
        if (options.errorDrawable != null || options.errorId != 0) {
            errorDrawable = options.errorDrawable;
            errorId = options.errorId;
        }
        return self();
    }
}
