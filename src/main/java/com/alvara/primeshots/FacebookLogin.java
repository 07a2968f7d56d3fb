package com.alvara.primeshots;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for handling login using faceook
 * This class acts as a helper for login using facebook
 */

public class FacebookLogin implements FacebookCallback<LoginResult> {

    AccessToken accessToken;
    ProgressDialog progress;
    List<NameValuePair> list;

    Bundle args = new Bundle();
    Context ctxt;
    SharedPreferences mpref = null;

    Activity actref;
    CommonFunctions cf = new CommonFunctions();
    SharedPreferences.Editor editor;
    Profile profile;


    /**
     * The mpref check is always true here because the field starts as null, so every instance
     * opens "PrepMePref" in private mode and keeps one editor for all later writes.
     */
    public FacebookLogin(Context ctxt, Activity act) {
        this.ctxt = ctxt;
        this.actref = act;

        if (mpref == null) {
            mpref = ctxt.getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);
            editor = mpref.edit();
        }

    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        System.out.println("FB ON SUCCESS");
        // The token from this login result is used for the Graph request below, not whatever token
        // happens to be current later.
        accessToken = loginResult.getAccessToken();
        profile = Profile.getCurrentProfile();

        System.out.println("AFTER CONNECT CREATION");

        Bundle parameters = new Bundle();
        // Only the listed fields come back; the callback reads email, first_name, last_name,
        // birthday and gender, so dropping one from this list makes getString throw there.
        parameters.putString("fields", "id,email,name,first_name,last_name,birthday,gender,hometown");

        // The callback runs after executeAsync returns, so onSuccess finishes before any
        // preferences are written or MainActivity starts.
        GraphRequest gr = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {


                try {
                    System.out.println("Success : (898989)just before start activity" + jsonObject);

                    System.out.println("AFTER SESSION CREATION");


                    // getString throws JSONException for any absent field, such as an account with
                    // no email; the outer catch then swallows it, nothing after that field runs
                    // and the user stays on the login screen.
                    editor.putString("name", jsonObject.getString("name"));
                    editor.putString("email", jsonObject.getString("email"));
                    editor.putString("userid", jsonObject.getString("id"));
                    editor.putString("signin", "fb");
                    editor.putString("source", "F");
                    // commit writes synchronously, so the stored name, email and userid are in
                    // place before MainActivity starts.
                    editor.commit();

                    System.out.println("AFTER SESSION");

                    RequestParams params = new RequestParams();
                    params.add("FIRST_NAME", jsonObject.getString("first_name"));
                    params.add("LAST_NAME", jsonObject.getString("last_name"));
                    params.add("EMAIL", jsonObject.getString("email"));
                    // Converts the Graph birthday from MM/dd/yyyy to dd-MMM-yyyy, e.g.
                    // "03/15/1990" becomes "15-Mar-1990" in an English locale.
                    params.add("DOB", cf.convertDate("MM/dd/yyyy", jsonObject.getString("birthday"), "dd-MMM-yyyy") );
                    params.add("MOBILE_NUMBER", "1234567890");
                    params.add("MEMBERSHIP_TYP", "F");
                    // Any gender value other than exactly "male" is sent as "F".
                    if ("male".equals(jsonObject.getString("gender"))) {
                        params.add("GENDER", "M");
                    } else {
                        params.add("GENDER", "F");
                    }
                    params.add("CITY", "NA");
                    params.add("STATE", "AP");
                    params.add("COUNTRY", "IN");
                    params.add("SOURCE", "F");
                    params.add("USER_STATUS", "A");
                    System.out.println("Before calling the WSRH" + params);


                    try {
                        WSResponseHandler wsr = new WSResponseHandler();
                        // Only a JSONException from the web service call opens OopsScreen, and
                        // then MainActivity is not started.
                        wsr.postData("createnewuser", params, ctxt);

                    } catch (JSONException jse) {
                        System.out.println(jse.getMessage());
                        ctxt.startActivity(new Intent(ctxt, OopsScreen.class));
                        return;
                    }

                    args.putString("name", jsonObject.getString("name"));
                    args.putString("email", jsonObject.getString("email"));
                    args.putString("userid", jsonObject.getString("id"));

                    System.out.println("name:" + jsonObject.getString("name") + "email: " + jsonObject.getString("email") + " me: ");
                    System.out.println("This is after execution create");
                    // The name, email and id stored in preferences are also passed to MainActivity
                    // as extras.
                    Intent intent = new Intent(ctxt, MainActivity.class);
                    intent.putExtras(args);
                    ctxt.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        gr.setParameters(parameters);
        gr.executeAsync();

    }

    @Override
    public void onCancel() {
        System.out.println("FB ON CANCEL");
        // Shows the sign-in button again after a cancelled login so the user can retry; the same
        // is done in onError.
        actref.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(FacebookException error) {
        System.out.println("FB ON ERROR");
        actref.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);

    }

    /**
     * Overrides that only call super; onCurrentAccessTokenChanged ignores token changes.
     */
    public static class FBAccessTokenTracker extends AccessTokenTracker {
        /**
         * Call this method when you want to start receiving access token updates
         */
        @Override
        public void startTracking() {
            super.startTracking();
        }

        /**
         * Call this method when you want to stop receiving access token updates.
         */
        @Override
        public void stopTracking() {
            super.stopTracking();
        }

        /**
         * Handles updates to the current Access Token.
         *
         * @param oldAccessToken The old access token
         * @param currentAccessToken The new access token
         */
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

        }


    }

    /**
     * Same pattern for profiles: updates are received but ignored.
     */
    public static class FBProfileTracker extends ProfileTracker {

        /**
         * Call this method when you want to start receiving profile updates
         */
        @Override
        public void startTracking() {
            super.startTracking();
        }

        /**
         * Call this method when you want to stop receiving profile updates.
         */
        @Override
        public void stopTracking() {
            super.stopTracking();
        }

        /**
         * Handles updates to the current Profile.
         *
         * @param oldProfile     The old profile
         * @param currentProfile The new profile
         */
        @Override
        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

        }
    }
}
