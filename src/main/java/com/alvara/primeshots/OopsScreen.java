package com.alvara.primeshots;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shown when a request to the web service fails or does not answer in JSON.
 */
public class OopsScreen extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen only shows its layout; it has no logic or buttons of its own.
        setContentView(R.layout.activity_oops);
    }
}
