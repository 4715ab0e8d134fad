/*
 * Stand-in for Play services' auth entry point, which no registry serves under this name.
 */
package com.google.android.gms.auth.api;

public final class d {

    /** The auth API, under which client settings keep its scopes. */
    public static final Object a = new Object();
}
