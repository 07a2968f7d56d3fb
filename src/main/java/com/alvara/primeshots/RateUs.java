package com.alvara.primeshots;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens the app's store page (the web page when no store app is there); it shows nothing itself.
 */
public class RateUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonFunctions cf = new CommonFunctions();
        cf.rateUs(getActivity());
        // The fragment does its work while its view is created, so an empty view is returned.
        return new EmptyView(getActivity());
    }
}
