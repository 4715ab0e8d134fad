/*
 * Stand-in for Play services' phenotype service proxy, which no registry serves under this name: it
 * wraps the remote binder.
 */
package com.google.android.gms.internal.d;

import android.os.IBinder;

public class c implements b {
    private final IBinder remote;

    public c(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
