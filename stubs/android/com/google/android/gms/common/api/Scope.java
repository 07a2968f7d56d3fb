// Plain stand-in for the Google Play services class Scope, written for PrimeShots so that its code
// runs here; no real service is reached.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
