/*
 * Stand-in for Play services' credentials service proxy, which no registry serves under this name: it
 * wraps the remote binder.
 */
package com.google.android.gms.internal.b;

import android.os.IBinder;

public class d implements c {
    private final IBinder remote;

    public d(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
