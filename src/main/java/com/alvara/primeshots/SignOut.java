package com.alvara.primeshots;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Forgets the signed-in user and goes back to the sign-in screen.
 */
public class SignOut extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences mpref = getActivity().getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);
        // Only the session is cleared; growthalertflag stays, so the growth explanation is not
        // shown again.
        mpref.edit().remove("name").remove("email").remove("userid").remove("signin").remove("source")
                .remove("CHILDID").remove("gm_dob").remove("gm_gender").commit();

        // OpeningScreen stays under MainActivity, so CLEAR_TOP closes MainActivity and shows it
        // afresh.
        Intent intent = new Intent(getActivity(), OpeningScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return new EmptyView(getActivity());
    }
}
