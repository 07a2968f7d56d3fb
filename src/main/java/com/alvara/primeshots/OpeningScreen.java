package com.alvara.primeshots;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;

/**
 * Launcher and sign-in screen. It stays under MainActivity, so GrowthMetrics' Exit can reach it
 * with CLEAR_TOP and the EXIT extra, which closes the app.
 */
public class OpeningScreen extends ActionBarActivity {

    GoogleLogin googleLogin;
    CallbackManager callbackManager;
    SharedPreferences mpref;
    CommonFunctions cf = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent with EXIT set, reaching this screen through CLEAR_TOP, closes the app here,
        // before any sign-in set-up runs.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        mpref = getSharedPreferences("PrepMePref", MODE_PRIVATE);
        // GrowthMetrics reads this flag and shows its explanation while it is "N".
        if (mpref.getString("growthalertflag", null) == null) {
            mpref.edit().putString("growthalertflag", "N").commit();
        }

        // The SDK is initialised before setContentView, because the layout inflates the Facebook
        // LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_opening);

        googleLogin = new GoogleLogin(this, this);
        findViewById(R.id.sign_in_button).setOnClickListener(googleLogin);

        LoginButton fbLoginButton = (LoginButton) findViewById(R.id.fb_login_button);
        fbLoginButton.setReadPermissions("public_profile", "email", "user_birthday");
        fbLoginButton.registerCallback(callbackManager, new FacebookLogin(this, this));

        // A stored sign-in opens MainActivity on top of this screen, which stays underneath for
        // the EXIT path.
        if (mpref.getString("signin", null) != null) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A signed-in user goes straight on; otherwise Google sign-in starts when there is a
        // network.
        if (mpref.getString("signin", null) == null) {
            if (cf.isConnectingToInternet(this)) {
                googleLogin.mGoogleApiClient.connect();
            } else {
                cf.showAlert(getFragmentManager(), "No Internet Connection. Please connect to the internet to sign in.");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a connected client is disconnected; onStart connects it again when the screen
        // returns.
        if (googleLogin.mGoogleApiClient.isConnected()) {
            googleLogin.mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook gets every result whatever the request code, because its own login result
        // arrives here too.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The Google account choice has ended: connect again to sign in with the chosen account.
        // A cancelled choice is resolved again only after the next tap.
        if (requestCode == GoogleLogin.REQUEST_CODE_RESOLVE_ERR) {
            if (resultCode != RESULT_OK) {
                googleLogin.mSignInClicked = false;
            }
            googleLogin.mIntentInProgress = false;
            // No second connect is started while one is already in progress.
            if (!googleLogin.mGoogleApiClient.isConnecting()) {
                googleLogin.mGoogleApiClient.connect();
            }
        }
    }
}
