// Plain stand-in for the Facebook SDK class FacebookException, written for PrimeShots so that its
// code runs here; no real service is reached.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }
}
