/*
 * Stand-in for Play services' client settings, which no registry serves under this name: the
 * account name and the scopes set for each API.
 */
package com.google.android.gms.common.internal;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class g {
    private final String accountName;
    private final Map<Object, Set<String>> scopesByApi;

    public g(String accountName, Map<Object, Set<String>> scopesByApi) {
        this.accountName = accountName;
        this.scopesByApi = scopesByApi;
    }

    public String a() {
        return accountName;
    }

    /** The scopes set for an API; empty when none are. */
    public Set<String> a(Object api) {
        Set<String> scopes = scopesByApi.get(api);
        return scopes == null ? Collections.<String>emptySet() : scopes;
    }
}
