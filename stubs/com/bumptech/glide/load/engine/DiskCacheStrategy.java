// Stands in for Glide's DiskCacheStrategy: the strategies the code names; this stand-in keeps no disk cache.
package com.bumptech.glide.load.engine;

/**
 * Glide also defines NONE and DATA.
 */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy();
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
