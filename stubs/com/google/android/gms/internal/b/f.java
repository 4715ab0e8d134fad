/*
 * Stand-in for Play services' auth service interface, which no registry serves under this name.
 */
package com.google.android.gms.internal.b;

import android.os.IInterface;

public interface f extends IInterface {
}
