// Stands in for Glide's RequestManager: it starts loads and knows each view's latest one, so clear(view) or a newer
// load into the view drops the answer of an older one.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;

import java.util.Map;
import java.util.WeakHashMap;

public class RequestManager {
    private static final Map<View, ViewTarget<?, ?>> LOADS = new WeakHashMap<>();

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(model);
    }

    /**
     * Only forgets the load so its answer is dropped; Glide also cancels the request and clears
     * the view.
     */
    public void clear(View view) {
        LOADS.remove(view);
    }

    static void track(View view, ViewTarget<?, ?> target) {
        LOADS.put(view, target);
    }

    static boolean isLatest(View view, ViewTarget<?, ?> target) {
        return LOADS.get(view) == target;
    }
}
