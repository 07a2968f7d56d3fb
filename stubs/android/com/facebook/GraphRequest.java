// Plain stand-in for the Facebook SDK class GraphRequest, written for PrimeShots so that its code
// runs here; no real service is reached. A "me" request answers from FacebookSdk.setTestAccount.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /**
     * Answers later on the main Looper with the account's fields named in "fields" that it has
     * (all of them without "fields"); with no account, with (null, response).
     */
    public void executeAsync() {
        // Returns nothing here; the real executeAsync returns the task it started.
        final String fields = parameters.getString("fields");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = answer(FacebookSdk.getTestAccount(), fields);
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse(me));
                }
            }
        });
    }

    /**
     * No account gives a response without an error here; the real class reports one.
     */
    private static JSONObject answer(JSONObject account, String fields) {
        if (account == null) {
            return null;
        }
        JSONObject out = new JSONObject();
        Iterator<String> keys = fields == null ? account.keys() : Arrays.asList(fields.split(",")).iterator();
        try {
            while (keys.hasNext()) {
                String key = keys.next().trim();
                if (account.has(key)) {
                    out.put(key, account.get(key));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return out;
    }
}
