/*
 * Drives Google+ sign-in through one GoogleApiClient, built in the constructor with the Plus API
 * and its login and profile scopes, with this object registered for both connection callbacks. A
 * click on the sign-in button sets mSignInClicked and tries to resolve the stored failure.
 * onConnectionFailed stores each resolvable failure and resolves it at once if the user has
 * already clicked. On connection, onConnected saves the person's details to the "PrepMePref"
 * preferences, posts a createnewuser registration and opens MainActivity. mConnectionResult,
 * mSignInClicked and mIntentInProgress are the state these callbacks share.
 */
package com.alvara.primeshots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * This class is used for handling login using google
 * This class acts as a helper for login using google
 */
public class GoogleLogin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    List<NameValuePair> list;
    private static final int RC_SIGN_IN = 0;
    /**
     * Set while a resolution activity is showing, so further onConnectionFailed calls do not start
     * a second one; OpeningScreen clears it when the resolution's result comes back.
     */
    boolean mIntentInProgress;
    /**
     * Set by signInWithGplus and cleared in onConnected; while it is true, a resolvable failure
     * reaching onConnectionFailed starts a resolution at once instead of only being stored.
     */
    boolean mSignInClicked;
    /**
     * Latest resolvable failure from onConnectionFailed; while it is null, for example when the
     * button is clicked before any failure has arrived, resolveSignInError only shows the button
     * again.
     */
    private ConnectionResult mConnectionResult;
    static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    public GoogleApiClient mGoogleApiClient;
    SharedPreferences mpref;
    Context ctxt;

    SharedPreferences.Editor editor;
    Activity mainActivity;
    CommonFunctions cf = new CommonFunctions();

    public GoogleLogin(Context ctxt, Activity activity) {
        this.ctxt = ctxt;
        this.mainActivity = activity;
        // mpref has no initializer, so this branch runs on every construction and opens the one
        // editor that onConnected writes through.
        if (mpref == null) {
            mpref = ctxt.getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);
            editor = mpref.edit();
        }


        // Three app activity types the client is allowed to write on the user's behalf.
        Plus.PlusOptions options = new Plus.PlusOptions.Builder()

                .addActivityTypes("http://schemas.google.com/AddActivity",
                        "http://schemas.google.com/ReviewActivity",
                        "http://schemas.google.com/BuyActivity")
                .build();
        System.out.println("is this getting 99999 executed???" + mGoogleApiClient);
        // Built against the Activity rather than ctxt; after this the field is non-null, so the
        // null branch in getGoogleApiClient runs only if a caller clears this public field.
        mGoogleApiClient = new GoogleApiClient.Builder(mainActivity)
                .addApi(Plus.API, options)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }


    /**
     * Returns the client from the constructor, rebuilding it with the same options, scopes and
     * listeners only when the field has been set to null.
     */
    public GoogleApiClient getGoogleApiClient() {
        if (mGoogleApiClient == null) {
            // Initializing google plus api client
            Plus.PlusOptions options = new Plus.PlusOptions.Builder()

                    .addActivityTypes("http://schemas.google.com/AddActivity", "http://schemas.google.com/ReviewActivity",
                            "http://schemas.google.com/BuyActivity")
                    .build();
            System.out.println("is this getting entered in it executed???" + mGoogleApiClient);
            mGoogleApiClient = new GoogleApiClient.Builder(mainActivity)
                    .addApi(Plus.API, options)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();

        }
        return mGoogleApiClient;
    }


    @Override
    public void onConnected(Bundle bundle) {
        // With the flag cleared, a later failure is stored but not resolved until the user clicks
        // sign-in again.
        mSignInClicked = false;
        System.out.println("Connected");

        // With no current person, the preferences and registration are skipped but MainActivity is
        // still started below.
        if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
            Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);


            // Preferences are committed before the post, so they persist even when postData throws
            // and OopsScreen opens instead.
            editor.putString("name", person.getDisplayName());
            // The value stored as "userid" is the profile image URL, not an account id; null for a
            // profile without an image.
            editor.putString("userid", person.getImage() == null ? null : person.getImage().getUrl());
            // The account name from AccountApi is stored as the email, both here and in the EMAIL
            // parameter.
            editor.putString("email", Plus.AccountApi.getAccountName(mGoogleApiClient));
            editor.putString("signin", "google");
            editor.putString("source","G");
            editor.commit();

            RequestParams params = new RequestParams();
            // Without a structured name both parts are null, which RequestParams leaves out.
            params.add("FIRST_NAME", person.getName() == null ? null : person.getName().getGivenName());
            params.add("LAST_NAME", person.getName() == null ? null : person.getName().getFamilyName());
            params.add("EMAIL", Plus.AccountApi.getAccountName(mGoogleApiClient));
            System.out.println("BIRTHDAY : " + person.getBirthday());
            // A missing birthday is replaced by a fixed DOB; a present one is sent exactly as
            // returned, with no date format conversion.
            if (person.getBirthday() == null) {
                params.add("DOB", "10-OCT-2010");
            } else {
                params.add("DOB", person.getBirthday());
            }
            params.add("MOBILE_NUMBER", "1234567890");
            params.add("MEMBERSHIP_TYP", "F");
            // Every gender other than FEMALE, including an unset one, is sent as "M".
            if (person.getGender() == Person.Gender.FEMALE) {
                params.add("GENDER", "F");
            } else {
                params.add("GENDER", "M");
            }
            params.add("CITY", person.getCurrentLocation());
            params.add("STATE", "AP");
            params.add("COUNTRY", "IN");
            params.add("SOURCE", "G");
            params.add("USER_STATUS", "A");
            System.out.println("Before calling the WSRH" + params);
            // Only a JSONException leads to OopsScreen and the early return that skips
            // MainActivity; any other exception leaves this method.
            try {
                WSResponseHandler wsr = new WSResponseHandler();
                wsr.postData("createnewuser", params, ctxt);
            } catch (JSONException jse) {
                System.out.println(jse.getMessage());
                ctxt.startActivity(new Intent(ctxt, OopsScreen.class));
                return;
            }
        }

        // Started without extras, both after a successful post and when no person was returned.
        Intent i = new Intent(ctxt,MainActivity.class);
        ctxt.startActivity(i);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once whatever the suspension cause i is.
        mGoogleApiClient.connect();
    }

    @Override
    public void onClick(View view) {
        System.out.println("on Click View");
        // Only the sign-in button id is handled; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.sign_in_button:
                signInWithGplus();

                break;

        }

    }

    private void signInWithGplus() {
        System.out.println("GOOGLE CLIENT1: " + mGoogleApiClient);
        // While a connection attempt is under way a click is ignored: the flag stays unset and no
        // resolution starts.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // An unresolvable failure shows the Play services error dialog with request code 0 and
        // returns, leaving the button's visibility unchanged.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), mainActivity,
                    0).show();
            return;
        }
        // While a resolution screen is open, new failures are neither stored nor resolved, but the
        // button is still shown below.
        if (!mIntentInProgress) {
            // Store the ConnectionResult for later usage
            mConnectionResult = result;
            if (mSignInClicked) {
                // The user has already clicked 'sign-in' so we attempt to resolve the error
                resolveSignInError();
            }
        }
        mainActivity.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
    }

    private void resolveSignInError() {
        System.out.println("GOOGLE CLIENT4: ");
        // A resolution is launched only for a stored result that has one; otherwise the method
        // just shows the button.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                // The result comes back to OpeningScreen with request code 9000, which clears
                // mIntentInProgress and connects again.
                mConnectionResult.startResolutionForResult(mainActivity, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
        // The button is made visible even right after a resolution activity has been launched.
        mainActivity.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
    }


}
