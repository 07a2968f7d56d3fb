// Plain stand-in for the Facebook SDK class GraphResponse, written for PrimeShots so that its code
// runs here; no real service is reached. It holds the answer's JSONObject (null when none).
package com.facebook;

import org.json.JSONObject;

/**
 * Has no getError here, unlike the real class.
 */
public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
