package com.alvara.primeshots;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the PrimeShots web service and waits for its answer on the calling thread. GET answers a
 * JSON object; POST answers {"STATUS":..., "MESSAGE":...}.
 */
public class WSResponseHandler {

    /**
     * Base address of the web service; the paths the callers give are relative to it.
     */
    public static String BASE_URL = "http://localhost:8765/";

    /**
     * SyncHttpClient calls the handler before get or post returns, so send can read the answer set
     * here.
     */
    String answer;

    private String send(boolean post, String path, RequestParams params) {
        // It is reset so that a call that reaches neither callback returns null, not the previous
        // answer.
        answer = null;
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                answer = responseString;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("WS " + statusCode + " : " + throwable);
                // An error body is kept like a success. getData returns null only when the body is
                // absent or not JSON.
                answer = responseString;
            }
        };
        // A new client is made for each call, so no settings carry over between calls.
        SyncHttpClient client = new SyncHttpClient();
        if (post) {
            client.post(BASE_URL + path, params, handler);
        } else {
            client.get(BASE_URL + path, params, handler);
        }
        return answer;
    }

    /**
     * Returns null when the service cannot be reached or does not answer in JSON.
     */
    public JSONObject getData(String path, RequestParams params, View view) {
        String text = send(false, path, params);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException jse) {
            System.out.println(jse.getMessage());
            return null;
        }
    }

    /**
     * Shows the answer's MESSAGE in a toast; a missing or non-JSON answer throws JSONException.
     */
    public JSONObject postData(String path, RequestParams params, Context ctxt) throws JSONException {
        String text = send(true, path, params);
        if (text == null) {
            // No answer is reported as a JSONException, so callers handle it and bad JSON with one
            // catch.
            throw new JSONException("No answer from " + path);
        }
        JSONObject jso = new JSONObject(text);
        // A missing MESSAGE makes getString throw before any toast is shown.
        Toast.makeText(ctxt, jso.getString("MESSAGE"), Toast.LENGTH_LONG).show();
        return jso;
    }
}
