// Plain stand-in for the Facebook SDK class ProfileTracker, written for PrimeShots so that its
// code runs here; no real service is reached. Trackers are never told of changes here.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
