/*
 * Stand-in for Play services' phenotype service interface, which no registry serves under this name.
 */
package com.google.android.gms.internal.d;

import android.os.IInterface;

public interface b extends IInterface {
}
