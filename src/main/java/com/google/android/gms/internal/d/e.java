/*
 * Client for the service whose descriptor is
 * "com.google.android.gms.phenotype.internal.IPhenotypeService": a(IBinder) maps a null binder to
 * null, returns the in-process object when it is an instance of b, and otherwise wraps the binder
 * in a new c. b() and k_() supply the descriptor and start action strings, and f() a fixed
 * constant. Unlike the two clients in the other package, it does not override y() to supply
 * extras.
 */
package com.google.android.gms.internal.d;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.n;

public final class e extends n {
   public e(Context context, Looper looper, com.google.android.gms.common.internal.g clientSettings, com.google.android.gms.common.api.d.b connectionCallbacks, com.google.android.gms.common.api.d.c connectionFailedListener) {
      super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
   }

   @Override
   protected final IInterface a(IBinder binder) {
      IInterface service;
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
         if (localInterface instanceof b) {
            service = localInterface;
         } else {
            service = new c(binder);
         }
      }

      return service;
   }

   @Override
   protected final String b() {
      return "com.google.android.gms.phenotype.internal.IPhenotypeService";
   }

   @Override
   public final int f() {
      return 11925000;
   }

   @Override
   protected final String k_() {
      return "com.google.android.gms.phenotype.service.START";
   }
}
