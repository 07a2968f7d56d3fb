// Plain stand-in for the Facebook SDK class Profile, written for PrimeShots so that its code runs
// here; no real service is reached.
package com.facebook;

public final class Profile {
    private static volatile Profile current;

    final String id;
    final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * No tracker is notified here, unlike the real SDK.
     */
    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
