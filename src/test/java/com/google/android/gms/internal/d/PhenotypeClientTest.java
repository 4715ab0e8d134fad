/*
 * Robolectric test of e in this package, built with no account and no scopes, judged by the
 * strings from b() and k_(), the number from f() and what a(...) returns for three binders.
 */
package com.google.android.gms.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Looper;

import com.google.android.gms.common.internal.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhenotypeClientTest {

    @Test
    public void phenotypeClientMapsBinders() {
        e client = new e(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new g(null, Collections.emptyMap()), null, null);
        assertEquals("com.google.android.gms.phenotype.internal.IPhenotypeService", client.b());
        assertEquals("com.google.android.gms.phenotype.service.START", client.k_());
        assertEquals(11925000, client.f());
        Binder local = new Binder();
        b service = () -> local;
        // With the lambda attached under b()'s descriptor, a(local) must return it unchanged; a
        // bare Binder must come back as a c, and null as null.
        local.attachInterface(service, client.b());
        assertSame(service, client.a(local));
        assertTrue(client.a(new Binder()) instanceof c);
        assertNull(client.a(null));
    }
}
