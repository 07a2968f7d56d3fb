package com.alvara.primeshots;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Forgets the signed-in user and goes back to the sign-in screen.
 */
public class SignOut extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    GoogleApiClient mGoogleApiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences mpref = getActivity().getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);
        // This is read before the session keys are removed, because signin is one of them.
        boolean google = "google".equals(mpref.getString("signin", null));
        // Only the session is cleared; growthalertflag stays, so the growth explanation is not
        // shown again.
        mpref.edit().remove("name").remove("email").remove("userid").remove("signin").remove("source")
                .remove("CHILDID").remove("gm_dob").remove("gm_gender").commit();

        if (google) {
            // The default account is cleared too, else the sign-in screen signs the user back in.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Plus.API, new Plus.PlusOptions.Builder().build())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The sign-in screen opens only from the connection callbacks, once the connection has
            // succeeded or failed.
            mGoogleApiClient.connect();
        } else {
            openSignIn();
        }
        // All the work happens as the view is created; the sign-in screen replaces it afterwards.
        return new EmptyView(getActivity());
    }

    @Override
    public void onConnected(Bundle bundle) {
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        mGoogleApiClient.disconnect();
        // The sign-in screen opens only after the default account has been cleared.
        openSignIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The stored session is already gone, so a failed connection still ends at the sign-in
        // screen.
        openSignIn();
    }

    private void openSignIn() {
        // OpeningScreen stays under MainActivity, so CLEAR_TOP closes MainActivity and shows it
        // afresh.
        Intent intent = new Intent(getActivity(), OpeningScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
