// Plain stand-in for the Facebook SDK interface FacebookCallback, written for PrimeShots so that
// its code runs here; no real service is reached.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
