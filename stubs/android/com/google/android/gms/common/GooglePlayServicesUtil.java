// Plain stand-in for the Google Play services class GooglePlayServicesUtil, written for PrimeShots
// so that its code runs here; no real service is reached.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /** A dialog saying Google sign-in is not available, with the error code; OK closes it. */
    public static AlertDialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Never null here, unlike Google Play services, which can return null.
        return new AlertDialog.Builder(activity)
                .setTitle("Google sign-in")
                .setMessage("Google sign-in is not available (error code " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
