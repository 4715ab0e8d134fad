/*
 * Stand-in for Play services' credentials service interface, which no registry serves under this name.
 */
package com.google.android.gms.internal.b;

import android.os.IInterface;

public interface c extends IInterface {
}
