/*
 * Holds shared state around a required Context: a lastSeen value starting at -1, two assignable
 * function slots, and a z_2 created with 2 and this instance.
 */
package app.epg;

import android.content.Context;

import f.z_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppState {
    public final Context context;
    public long lastSeen;
    public Function0 client;
    public Function1 sink;
    public final z_2 handler;

    public AppState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.lastSeen = -1L;
        this.handler = new z_2(2, this);
    }
}
