// Stands in for Glide (com.github.bumptech.glide:glide), an image loader: Glide.with(context) gives the
// RequestManager that loads images into views.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    /**
     * Ignores context; Glide binds managers to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
