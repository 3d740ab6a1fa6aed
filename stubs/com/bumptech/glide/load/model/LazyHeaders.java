// Stands in for Glide's LazyHeaders. The code's request header is folded into Builder.a(), whose name and value are
// hidden; this stand-in decodes none and sends no such header, so its headers are always empty.
package com.bumptech.glide.load.model;

public final class LazyHeaders {
    private LazyHeaders() {
    }

    public static final class Builder {
        public void a() {
        }

        public LazyHeaders build() {
            return new LazyHeaders();
        }
    }
}
