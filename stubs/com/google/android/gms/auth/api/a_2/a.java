/*
 * Stand-in for Play services' credentials options, which no registry serves under this name.
 */
package com.google.android.gms.auth.api.a_2;

import android.os.Bundle;

public final class a {
    private final boolean forceEnableSaveDialog;

    public a(boolean forceEnableSaveDialog) {
        this.forceEnableSaveDialog = forceEnableSaveDialog;
    }

    /** The options as request extras. */
    public Bundle a() {
        Bundle extras = new Bundle();
        extras.putBoolean("force_save_dialog", forceEnableSaveDialog);
        return extras;
    }
}
