// Stands in for Glide's GlideUrl: a URL to load, with headers that here are always empty (see LazyHeaders).
package com.bumptech.glide.load.model;

public class GlideUrl {
    private final String url;

    /**
     * The headers argument is ignored.
     */
    public GlideUrl(String url, LazyHeaders headers) {
        this.url = url;
    }

    public String toStringUrl() {
        return url;
    }
}
