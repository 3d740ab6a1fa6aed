package com.bumptech.glide;

/** App state and helpers that sit under a Glide-like name: the session's adult-channel unlock flag. */
public final class e_2 {
    public static boolean f;

    public static int y(int value, int maximum) {
        return value > maximum ? maximum : value;
    }
}
