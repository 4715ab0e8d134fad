/*
 * Stand-in for Play services' auth proxy options, which no registry serves under this name; the
 * auth client takes none.
 */
package com.google.android.gms.auth.api;

public final class f {
}
