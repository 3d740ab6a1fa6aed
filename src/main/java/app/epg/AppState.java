package app.epg;

import android.content.Context;

import f.z_2;

import p4.a_2;
import p4.l_2;

public final class AppState {
    public final Context context;
    public long lastSeen;
    public a_2 client;
    public l_2 sink;
    public final z_2 handler;

    public AppState(Context context) {
        k3.b_2.j("context", context);
        this.context = context;
        // lastSeen starts at -1; client and sink stay null until assigned.
        this.lastSeen = -1L;
        this.handler = new z_2(2, this);
    }
}
