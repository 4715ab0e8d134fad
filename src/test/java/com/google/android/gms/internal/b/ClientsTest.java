/*
 * Robolectric tests of b and e of this package, judged only by what their methods return when
 * built on the test application and main looper; the two factory methods at the top keep all other
 * constructor arguments fixed.
 */
package com.google.android.gms.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    /**
     * Options go straight through as the fourth argument; null options are used below to check
     * that y() gives an empty Bundle.
     */
    private static b credentials(com.google.android.gms.auth.api.a_2.a options) {
        return new b(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new com.google.android.gms.common.internal.g(null, Collections.emptyMap()), options, null, null);
    }

    /**
     * Only the account name and scope map given to g vary, and j() is checked against them.
     */
    private static e auth(String accountName, Map<Object, Set<String>> scopes) {
        return new e(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new com.google.android.gms.common.internal.g(accountName, scopes), null, null, null);
    }

    @Test
    public void credentialsClientMapsBindersAndBuildsExtrasFromItsOptions() {
        b client = credentials(new com.google.android.gms.auth.api.a_2.a(true));
        assertEquals("com.google.android.gms.auth.api.credentials.internal.ICredentialsService", client.b());
        assertEquals("com.google.android.gms.auth.api.credentials.service.START", client.k_());
        assertEquals(12451000, client.f());

        Binder local = new Binder();
        c service = () -> local;
        // Attached under the descriptor that b() reports, the lambda gives local a local
        // interface, so a(local) must return that same object; a bare Binder must come back as a d
        // whose asBinder() is that Binder, and null as null.
        local.attachInterface(service, client.b());
        assertSame(service, client.a(local));
        IBinder remote = new Binder();
        assertSame(remote, ((d) client.a(remote)).asBinder());
        assertNull(client.a(null));

        // Options made with true must appear as force_save_dialog in y(); with no options y() has
        // no keys.
        assertTrue(client.y().getBoolean("force_save_dialog"));
        assertTrue(credentials(null).y().isEmpty());
    }

    @Test
    public void authClientRefusesOptionsAndNeedsAnAccountAndScopesForSignIn() {
        e client = auth("driver@example.com", Collections.singletonMap(com.google.android.gms.auth.api.d.a, Collections.singleton("email")));
        assertEquals("com.google.android.gms.auth.api.internal.IAuthService", client.b());
        assertEquals("com.google.android.gms.auth.service.START", client.k_());
        assertEquals(12451000, client.f());
        Binder local = new Binder();
        f service = () -> local;
        local.attachInterface(service, client.b());
        assertSame(service, client.a(local));
        assertTrue(client.a(new Binder()) instanceof g);
        assertNull(client.a(null));
        assertTrue(client.y().isEmpty());

        // j() must be true only when the account name and the scope map are both non-empty.
        assertTrue(client.j());
        assertFalse(auth("", Collections.singletonMap(com.google.android.gms.auth.api.d.a, Collections.singleton("email"))).j());
        assertFalse(auth("driver@example.com", Collections.emptyMap()).j());

        // The test passes only if this call throws NoSuchMethodError; a normal return reaches the
        // AssertionError, which the catch does not take.
        try {
            new e(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new com.google.android.gms.common.internal.g(null, Collections.emptyMap()), new com.google.android.gms.auth.api.f(), null, null);
            throw new AssertionError("options were taken");
        } catch (NoSuchMethodError expected) {
        }
    }
}
