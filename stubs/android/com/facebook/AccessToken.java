// Plain stand-in for the Facebook SDK class AccessToken, written for PrimeShots so that its code
// runs here; no real service is reached.
package com.facebook;

public final class AccessToken {
    final String token;
    final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
