/*
 * Connects to a remote service identified by the descriptor string
 * "com.google.android.gms.auth.api.credentials.internal.ICredentialsService", which b() returns
 * and a(IBinder) uses for its local lookup. a(IBinder) turns a binder into an interface: a null
 * binder gives null, an in-process object that is an instance of c is used directly, and anything
 * else is wrapped in a new d. k_() supplies a start action string and f() a fixed constant. y()
 * returns a Bundle taken from the options, or a fresh empty Bundle when no options were given.
 */
package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.n;

public final class b extends n {
   @Nullable
   private final com.google.android.gms.auth.api.a_2.a options;

   public b(Context context, Looper looper, com.google.android.gms.common.internal.g clientSettings, com.google.android.gms.auth.api.a_2.a options, com.google.android.gms.common.api.d.b connectionCallbacks, com.google.android.gms.common.api.d.c connectionFailedListener) {
      super(context, looper, 68, clientSettings, connectionCallbacks, connectionFailedListener);
      this.options = options;
   }

   @Override
   protected final IInterface a(IBinder binder) {
      IInterface service;
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
         if (localInterface instanceof c) {
            service = localInterface;
         } else {
            service = new d(binder);
         }
      }

      return service;
   }

   @Override
   protected final String b() {
      return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
   }

   @Override
   public final int f() {
      return 12451000;
   }

   @Override
   protected final String k_() {
      return "com.google.android.gms.auth.api.credentials.service.START";
   }

   @Override
   protected final Bundle y() {
      Bundle extras;
      if (this.options == null) {
         extras = new Bundle();
      } else {
         extras = this.options.a();
      }

      return extras;
   }
}
