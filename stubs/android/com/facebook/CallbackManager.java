// Plain stand-in for the Facebook SDK interface CallbackManager, written for PrimeShots so that
// its code runs here; no real service is reached.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** No login activity exists here, so no result is ever handled: false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
