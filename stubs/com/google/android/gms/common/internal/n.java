/*
 * Stand-in for Play services' client base, which no registry serves under this name: the clients
 * in com.google.android.gms.internal extend it. It keeps the client settings and declares what
 * each client answers: its service interface for a binder, descriptor, minimum version, start
 * action, request extras and whether it needs sign-in.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.d;

public abstract class n {
    private final g clientSettings;

    protected n(Context context, Looper looper, int serviceId, g clientSettings,
                d.b connectionCallbacks, d.c connectionFailedListener) {
        // Keeps only the settings; the real client base uses the context, looper and callbacks to
        // connect and report.
        this.clientSettings = clientSettings;
    }

    /** The client settings. */
    protected final g D() {
        return clientSettings;
    }

    /** The service interface for a binder. */
    protected abstract IInterface a(IBinder binder);

    /** The service descriptor. */
    protected abstract String b();

    /** The lowest Play services version that the client works with. */
    public abstract int f();

    /** The action that starts the service. */
    protected abstract String k_();

    /** The extras sent with the service request. */
    protected Bundle y() {
        return new Bundle();
    }

    /** Whether the client asks the user to sign in. */
    public boolean j() {
        return false;
    }
}
