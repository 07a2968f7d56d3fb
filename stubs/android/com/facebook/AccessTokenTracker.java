// Plain stand-in for the Facebook SDK class AccessTokenTracker, written for PrimeShots so that its
// code runs here; no real service is reached. Trackers are never told of changes here.
package com.facebook;

public abstract class AccessTokenTracker {
    public AccessTokenTracker() {
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
            AccessToken currentAccessToken);
}
