// Stands in for Glide's DecodeFormat: the bitmap format a load decodes to (ARGB_8888 unless one is given).
package com.bumptech.glide.load;

public enum DecodeFormat {
    /**
     * Lacks Glide's PREFER_ARGB_8888 and DEFAULT.
     */
    PREFER_RGB_565
}
