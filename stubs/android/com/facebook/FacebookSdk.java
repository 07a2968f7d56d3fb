// Plain stand-in for the Facebook SDK class FacebookSdk, written for PrimeShots so that its code
// runs here; no real service is reached. The account is whatever setTestAccount was given.
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

public final class FacebookSdk {
    private static volatile JSONObject testAccount;

    private FacebookSdk() {
    }

    /**
     * Does nothing here; the real SDK sets itself up for the app.
     */
    public static void sdkInitialize(Context context) {
    }

    /**
     * Sets the Graph "me" fields of the account that logs in (id, name, email, first_name, ...);
     * null clears it. Either way the current profile is cleared.
     */
    public static void setTestAccount(JSONObject me) {
        testAccount = me;
        Profile.setCurrentProfile(null);
    }

    public static JSONObject getTestAccount() {
        return testAccount;
    }
}
