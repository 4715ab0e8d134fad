/*
 * Client for the service whose descriptor is
 * "com.google.android.gms.auth.api.internal.IAuthService", using the same binder-to-interface
 * pattern: a(IBinder) returns null for a null binder, the local object when it is an instance of
 * f, and otherwise a new g wrapping the binder. Its extras are an empty Bundle created once in the
 * constructor, and y() hands back that same instance each time. j() is true only when the settings
 * from D() carry a non-empty a() string and a non-empty result for a(d.a).
 */
package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.internal.n;

public final class e extends n {
   private final Bundle extras;

   public e(Context context, Looper looper, com.google.android.gms.common.internal.g clientSettings, com.google.android.gms.auth.api.f options, com.google.android.gms.common.api.d.b connectionCallbacks, com.google.android.gms.common.api.d.c connectionFailedListener) {
      super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
      // Non-null options are not supported by this client.
      if (options != null) {
         throw new NoSuchMethodError();
      } else {
         this.extras = new Bundle();
      }
   }

   @Override
   protected final IInterface a(IBinder binder) {
      IInterface service;
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
         if (localInterface instanceof f) {
            service = localInterface;
         } else {
            service = new g(binder);
         }
      }

      return service;
   }

   @Override
   protected final String b() {
      return "com.google.android.gms.auth.api.internal.IAuthService";
   }

   @Override
   public final int f() {
      return 12451000;
   }

   @Override
   public final boolean j() {
      com.google.android.gms.common.internal.g clientSettings = this.D();
      // Both checks must pass; an empty string from a() short-circuits the expression, so a(d.a)
      // is not called in that case.
      return !TextUtils.isEmpty(clientSettings.a()) && !clientSettings.a(com.google.android.gms.auth.api.d.a).isEmpty();
   }

   @Override
   protected final String k_() {
      return "com.google.android.gms.auth.service.START";
   }

   @Override
   protected final Bundle y() {
      return this.extras;
   }
}
