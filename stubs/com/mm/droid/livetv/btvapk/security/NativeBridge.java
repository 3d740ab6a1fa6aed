package com.mm.droid.livetv.btvapk.security;

/**
 * Stand-in for the app's native (JNI) bridge, whose library is not part of this project. The real
 * bridge hides values; this stand-in decodes nothing and refuses every call.
 */
public final class NativeBridge {
    public static Object convertByte(Byte value) {
        throw new UnsupportedOperationException("NativeBridge: native library not available");
    }
}
