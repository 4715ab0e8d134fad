/*
 * Stand-in for Play services' auth service proxy, which no registry serves under this name: it
 * wraps the remote binder.
 */
package com.google.android.gms.internal.b;

import android.os.IBinder;

public class g implements f {
    private final IBinder remote;

    public g(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
