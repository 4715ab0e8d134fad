/*
 * Stand-in for Play services' API client types, which no registry serves under this name: the
 * connection callbacks and the connection-failed listener that the clients are built with.
 */
package com.google.android.gms.common.api;

public abstract class d {

    /** Connection callbacks. */
    public interface b {
    }

    /** Connection-failed listener. */
    public interface c {
    }
}
