// Plain stand-in for the Facebook SDK class LoginButton, written for PrimeShots so that its code
// runs here; no real service is reached. A click answers the registered callback later on the
// main Looper: onSuccess with the FacebookSdk.setTestAccount account, else onError.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginButton extends Button {
    private Set<String> readPermissions;
    private FacebookCallback<LoginResult> callback;
    private OnClickListener outerListener;


    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outerListener != null) {
                    outerListener.onClick(v);
                }
                logIn();
            }
        });
    }

    /** Runs before the login that every click starts. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        outerListener = listener;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = new HashSet<>(Arrays.asList(permissions));
    }

    /**
     * The CallbackManager is ignored and the callback is kept directly, unlike the Facebook SDK,
     * where the login result reaches the callback only through that manager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        final FacebookCallback<LoginResult> cb = callback;
        if (cb == null) {
            return;
        }
        final Set<String> granted = readPermissions == null
                ? Collections.<String>emptySet() : new HashSet<>(readPermissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = FacebookSdk.getTestAccount();
                if (me == null) {
                    cb.onError(new FacebookException("Facebook login is not available"));
                    return;
                }
                String id = me.optString("id", null);
                AccessToken token = new AccessToken("stand-in-token-" + id, id);
                Profile.setCurrentProfile(new Profile(id, me.optString("name", null)));
                // Every requested read permission counts as granted and none as declined, whereas
                // the Facebook SDK reports what the user actually allowed.
                cb.onSuccess(new LoginResult(token, granted, Collections.<String>emptySet()));
            }
        });
    }
}
