// Plain stand-in for the Facebook SDK class LoginResult, written for PrimeShots so that its code
// runs here; no real service is reached.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;

    /**
     * The granted and declined sets are dropped here.
     */
    public LoginResult(AccessToken accessToken, Set<String> granted, Set<String> declined) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
